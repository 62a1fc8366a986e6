/*
 * Receives trace text at three severities: log, warning and error.
 */
package io.evbenor.media.utils

/**
 * Receives the media client's trace output; the SDK hands it to its own logger.
 */
interface IMediaClientLogger {
    fun traceLog(message: String)

    fun traceWarning(message: String)

    fun traceError(message: String)
}
