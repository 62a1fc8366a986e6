/*
 * Callers bracket a piece of work by calling startSpan and endSpan with the same name.
 */
package io.evbenor.core.observability

/**
 * Marks the spans of SDK work (join, leave, media) so their timing can be followed in the logs.
 */
interface IDyteTracer {
    fun startSpan(name: String)

    fun endSpan(name: String)
}
