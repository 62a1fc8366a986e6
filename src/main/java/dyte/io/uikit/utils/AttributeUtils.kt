/*
 * Extension checks that classify a styled attribute by the TypedValue type of its raw value.
 * Callers can tell whether a color, a string-typed value or a text-style flag was supplied.
 */
package dyte.io.uikit.utils

import android.content.res.TypedArray
import android.util.TypedValue

object AttributeUtils {
  fun TypedArray.isValueColor(attrIndex: Int): Boolean {
    val attrValue = TypedValue()

    return if (getValue(attrIndex, attrValue)) {
      attrValue.isColor
    } else false
  }

  fun TypedArray.isValueReferenceOrColor(attrIndex: Int): Boolean {
    val attrValue = TypedValue()

    return if (getValue(attrIndex, attrValue)) {
      attrValue.isReferenceOrColor
    } else false
  }

  fun TypedArray.isValueTextStyleFlag(attrIndex: Int): Boolean {
    val value = getInt(attrIndex, -1)
    // Only 0 to 3 pass. When getInt falls back to its -1 default, the result is false.
    return value >= 0 && value < 4
  }

  val TypedValue.isColor: Boolean
    get() = type >= TypedValue.TYPE_FIRST_COLOR_INT &&
      type <= TypedValue.TYPE_LAST_COLOR_INT

  val TypedValue.isDimension: Boolean
    get() = type == TypedValue.TYPE_DIMENSION

  /**
   * Counts a value typed as a string, or any color-int type.
   */
  val TypedValue.isReferenceOrColor: Boolean
    get() = type == TypedValue.TYPE_STRING || isColor
}
