package com.syvavia.ekosdk.internal.org.immutables.value

import kotlin.annotation.AnnotationTarget
import org.immutables.value.Value

/**
 * Defines Immutable style for all Eko classes. This way we can hide the generated 'Immutable...' classes.
 */
@Value.Style(
    builderVisibility = Value.Style.BuilderVisibility.PACKAGE,
    visibility = Value.Style.ImplementationVisibility.PRIVATE,
    overshadowImplementation = true
)
/**
 * BINARY retention keeps the annotation in class files for the Immutables annotation processor
 * without exposing it to reflection at runtime.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FILE,
    AnnotationTarget.ANNOTATION_CLASS,
    AnnotationTarget.CLASS
)
annotation class EkoImmutableValueStyle
