/*
 * Scales a dp value by a density, which views read from their resources.
 */
package dyte.io.uikit.utils

import android.view.View

fun dpToPx(value: Float, displayDensity: Float = 1f) = value * displayDensity

val View.displayDensity: Float
  get() = context.resources.displayMetrics.density
