/*
 * Writes each span boundary as its own debug line: startSpan("join") logs "span::start::join". No
 * timing is measured here.
 */
package io.evbenor.core.observability

/**
 * Marks the start and end of named spans (init, join) in the SDK log.
 */
internal class DyteTracer : IDyteTracer {
    override fun startSpan(name: String) = DyteLogger.debug("span::start::$name")
    override fun endSpan(name: String) = DyteLogger.debug("span::end::$name")
}
