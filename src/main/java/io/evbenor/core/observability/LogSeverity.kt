/*
 * The constants are lowercase, so each serializes as the plain word, for example "warn".
 */
package io.evbenor.core.observability

import kotlinx.serialization.Serializable

/**
 * How severe a log line is; warnings and errors are uploaded.
 */
@Serializable
enum class LogSeverity {
    debug,
    info,
    warn,
    error,
}
