package com.elvivik.socialcloud.sdk.api.core

/**
 * Marks an API that may change in a later version.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalAmityApi
