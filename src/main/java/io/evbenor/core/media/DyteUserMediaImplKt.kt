/*
 * Exposes DyteUserMediaImpl as the package-level userMedia value, typed as DyteUserMedia.
 */
package io.evbenor.core.media

val userMedia : DyteUserMedia  = DyteUserMediaImpl
