/*
 * Prefixes each message with "SocketIO::" and writes it to an installed ExternalLogger, or
 * otherwise to standard output. Threshold and sink are process-wide state.
 */
package io.evbenor.socketio.src

object Logger {
    private var externalLogger: ExternalLogger? = null

    fun setExternalLogger(l: ExternalLogger) {
        this.externalLogger = l
    }

    val instance: String = "SocketIO"

    fun error(message: String, cause: Throwable? = null) {
        // Error messages ignore the level and are always emitted. A null cause prints as "null".
        var msg = "$instance::$message : $cause"
        if (externalLogger != null) {
            externalLogger!!.error(msg);
        }  else {
            println(msg)
            // Stack traces are printed only on the console path; an external logger receives just
            // the text.
            cause?.printStackTrace()
        }
    }

    /**
     * Levels compare by declaration order ERROR < WARN < INFO < DEBUG. At the default WARN, info
     * and debug return early.
     */
    private var level: LogLevel = LogLevel.WARN

    fun warn(message: String, cause: Throwable? = null) {
        if (level < LogLevel.WARN) {
            return
        }
        var msg = "$instance::${message}::${cause}"
        if (externalLogger != null) {
            externalLogger!!.warn(msg);
        }  else {
            println(msg)
            cause?.printStackTrace()
        }
    }

    fun info(message: String) {
        if (level < LogLevel.INFO) {
            return
        }

        var msg = "${instance}::${message}"
        if (externalLogger != null) {
            externalLogger!!.info(msg);
        }  else {
            println(msg)
        }
    }

    fun debug(message: String) {
        if (level < LogLevel.DEBUG) {
            return
        }

        val msg = "$instance::${message}"
        if (externalLogger != null) {
            externalLogger!!.debug(msg);
        }  else {
            println(msg)
        }
    }

    fun setLevel(l: LogLevel) {
        level = l
    }
}
