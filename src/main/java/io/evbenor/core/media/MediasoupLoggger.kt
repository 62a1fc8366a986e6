/*
 * Forwards media client trace calls to DyteLogger with the same level mapping as HiveLogger:
 * error, info and warn.
 */
package io.evbenor.core.media

import io.evbenor.core.observability.DyteLogger
import io.evbenor.media.utils.IMediaClientLogger

class MediasoupLoggger() : IMediaClientLogger {
    override fun traceError(message: String) {
        DyteLogger.error(message)
    }

    override fun traceLog(message: String) {
        DyteLogger.info(message)
    }

    override fun traceWarning(message: String) {
        DyteLogger.warn(message)
    }
}
