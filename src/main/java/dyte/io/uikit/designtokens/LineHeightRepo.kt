/*
 * Returns a line-height multiplier for a token name the caller passes in, using 1 when the name is
 * not in the table; it reads no design token.
 */
package dyte.io.uikit.designtokens

class LineHeightRepo() :  LineHeightRepoType {

        private val lineHeightTokenToLineHeight = hashMapOf(
            "line-height-150" to 1.5f,
            "line-height-125" to 1.25f,
            "line-height-100" to 1f
        )

        override fun getLineHeight(token: String): Float {
            return lineHeightTokenToLineHeight[token] ?: 1f
        }
    }
