/*
 * Corner styles a design token can choose; BorderRadiusRepo maps each one to a radius multiplier.
 */
package dyte.io.uikit.designtokens

enum class BorderRadiusType {
    SHARP,
    ROUNDED,
    EXTRA_ROUNDED,
    CIRCULAR
}
