/*
 * View and attribute helpers. The is*AttributeSet checks forward to AttributeUtils so styled views
 * can tell whether a background, text color or text style was given. Both setBackground overloads
 * paint a new GradientDrawable whose radius comes from a DyteBorderRadiusToken scaled by the
 * view's display density. The show and hide helpers set visibility directly, while the animate
 * variants only fade alpha.
 */
package dyte.io.uikit.utils

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.utils.AttributeUtils.isValueReferenceOrColor
import dyte.io.uikit.utils.AttributeUtils.isValueTextStyleFlag

internal object ViewUtils {

  internal fun Context.getOrientation() = resources.configuration.orientation

  internal fun isBackgroundAttributeSet(attributes: TypedArray, backgroundAttrIndex: Int): Boolean {
    return attributes.isValueReferenceOrColor(backgroundAttrIndex)
  }

  internal fun isTextColorAttributeSet(attributes: TypedArray, textColorAttrIndex: Int): Boolean {
    return attributes.isValueReferenceOrColor(textColorAttrIndex)
  }

  internal fun isTextStyleAttributeSet(attributes: TypedArray, textStyleAttrIndex: Int): Boolean {
    return attributes.isValueTextStyleFlag(textStyleAttrIndex)
  }

  // Corners whose flag in [corners] is not true get no rounding; a null array rounds all of them.
  internal fun View.setBackground(
    color: Int,
    borderRadiusToken: DyteBorderRadiusToken,
    borderRadiusSize: DyteBorderRadiusToken.BorderRadiusSize,
    corners: BooleanArray? = null
  ) {
    val defaultBorderRadius = borderRadiusToken.getRadius(borderRadiusSize, displayDensity)
    val topLeftRadius =
      if (corners == null || corners.getOrNull(0) == true) defaultBorderRadius else 0f
    val topRightRadius =
      if (corners == null || corners.getOrNull(1) == true) defaultBorderRadius else 0f
    val bottomRightRadius =
      if (corners == null || corners.getOrNull(2) == true) defaultBorderRadius else 0f
    val bottomLeftRadius =
      if (corners == null || corners.getOrNull(3) == true) defaultBorderRadius else 0f

    val drawable = GradientDrawable()
    // cornerRadii takes an x and a y radius for each corner in this clockwise order, so each value
    // appears twice.
    drawable.cornerRadii = floatArrayOf(
      topLeftRadius, topLeftRadius,
      topRightRadius, topRightRadius,
      bottomRightRadius, bottomRightRadius,
      bottomLeftRadius, bottomLeftRadius
    )
    drawable.setColor(color)
    // Every call installs a fresh drawable, replacing the previous background.
    background = drawable
  }

  fun View.setBackground(radiusToken: DyteBorderRadiusToken, @ColorInt color: Int) {
    val drawable = GradientDrawable()
    // Always uses size ONE of the token and rounds all four corners equally.
    drawable.cornerRadius =
      radiusToken.getRadius(DyteBorderRadiusToken.BorderRadiusSize.ONE, displayDensity)
    drawable.setColor(color)
    background = drawable
  }

  fun View.visible() {
    visibility = View.VISIBLE
  }

  fun View.gone() {
    visibility = View.GONE
  }

  fun View.invisible() {
    visibility = View.INVISIBLE
  }

  fun View.visibleAnimate() {
    // Only alpha changes. A GONE or INVISIBLE view stays hidden until its visibility is also set.
    animate().alpha(1f)
  }

  fun View.goneAnimate() {
    animate().alpha(0f)
  }
}
