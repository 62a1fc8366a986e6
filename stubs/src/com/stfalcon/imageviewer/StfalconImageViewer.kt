// Stands in for the image viewer library com.stfalcon:stfalcon-imageviewer (not served): the
// builder members the app calls. show() opens a full-screen dialog that pages through the images
// with a ViewPager2, each page filled by the caller's ImageLoader.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor(private val builder: Builder<T>) {

    private val dialog = Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

    fun show(): StfalconImageViewer<T> {
        val pager = ViewPager2(builder.context)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                // A tap anywhere on the image dismisses the dialog when this flag is on, unlike
                // the library, which dismisses on a vertical swipe.
                if (builder.swipeToDismiss) image.setOnClickListener { dialog.dismiss() }
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                builder.imageLoader.loadImage(holder.itemView as ImageView, builder.images[position])
            }

            override fun getItemCount(): Int = builder.images.size
        }
        dialog.setContentView(pager)
        if (builder.hiddenStatusBar) dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.show()
        return this
    }

    class Builder<T>(val context: Context, val images: List<T>, val imageLoader: ImageLoader<T>) {
        internal var hiddenStatusBar = true
        /**
         * This flag is stored but nothing reads it, so images can't be zoomed here, unlike the
         * library, which allows pinch zoom when it is on.
         */
        internal var zooming = true
        internal var swipeToDismiss = true

        fun withHiddenStatusBar(value: Boolean): Builder<T> = apply { hiddenStatusBar = value }

        fun allowZooming(value: Boolean): Builder<T> = apply { zooming = value }

        fun allowSwipeToDismiss(value: Boolean): Builder<T> = apply { swipeToDismiss = value }

        fun show(): StfalconImageViewer<T> = StfalconImageViewer(this).show()
    }
}
