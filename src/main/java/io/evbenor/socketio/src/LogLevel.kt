package io.evbenor.socketio.src

/**
 * Declaration order matters: Logger compares levels by ordinal, so ERROR < WARN < INFO < DEBUG.
 */
enum class LogLevel {
    /**
     * Log only ERRORS.
     */
    ERROR,

    /**
     * Log ERRORS and WARNINGS.
     */
    WARN,

    /**
     * Log ERRORS, WARNINGS and INFO messages.
     */
    INFO,

    /**
     * Log ERRORS, WARNINGS, INFO and DEBUG level logs.
     */
    DEBUG
}
