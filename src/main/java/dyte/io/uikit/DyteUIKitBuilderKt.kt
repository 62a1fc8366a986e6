/*
 * Shared design tokens, seeded from the cached kit and replaced by builds.
 */
@file:JvmName("DyteUIKitBuilderKt")

package dyte.io.uikit

var tokens = DyteUIKitBuilder.dyteUIKit.designTokens
