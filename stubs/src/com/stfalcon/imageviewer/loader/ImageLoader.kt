// Stands in for the image viewer library com.stfalcon:stfalcon-imageviewer (not served): its image
// loader callback, with the one member the app calls.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

fun interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
