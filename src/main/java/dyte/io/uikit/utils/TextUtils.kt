/*
 * Truncates to maxLength plus three dots, and tests for ASCII Latin letters.
 */
package dyte.io.uikit.utils

internal object TextUtils {
  fun String.ellipsize(maxLength: Int): String {
    return if (this.length > maxLength) this.substring(0, maxLength) + "..." else this
  }

  fun Char.isAlphabet() = (this in 'a'..'z') || (this in 'A'..'Z')
}
