/*
 * Border thickness levels a design token can pick; BorderWidthRepo turns each level into a width.
 */
package dyte.io.uikit.designtokens

enum class BorderWidthType {
    NONE,
    THIN,
    FAT
}
