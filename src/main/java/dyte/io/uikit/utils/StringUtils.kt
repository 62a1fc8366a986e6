/*
 * Truncates to maxLength characters, then appends three dots.
 */
package dyte.io.uikit.utils

internal object StringUtils {
  fun String.ellipsize(maxLength: Int): String {
    return if (this.length > maxLength) this.substring(0, maxLength) + "..." else this
  }
}
