// Stands in for the image picker library com.github.dhaval2404:imagepicker (not served): the
// result code and error reader the app calls.
package com.github.dhaval2404.imagepicker

import android.content.Intent

class ImagePicker {
    companion object {
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "extra.error"

        @JvmStatic
        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }
}
