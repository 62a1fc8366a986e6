package dyte.io.uikit.utils

import android.view.View

/**
 * The density defaults to 1, so calling without it returns the value unchanged.
 */
fun Float.dpToPx(displayDensity: Float = 1f) = this * displayDensity

val View.displayDensity: Float
  get() = context.resources.displayMetrics.density
