/*
 * Writes messages to Android's Log at five priorities, with an optional one-shot tag. tag() stores
 * a tag for the current thread, and the next log call on that thread reads and clears it. Every
 * public overload funnels into prepareLog, which stops when AmityLogProvider hides logs. Otherwise
 * it builds the text from the message, its format arguments and any throwable's stack trace, and
 * hands it to log for the matching Log call.
 */
package com.elvivik.socialcloud.sdk.log

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object AmityLog {

    /**
     * Per-thread, so a tag set on one thread never labels a message logged from another.
     */
    private val explicitTag = ThreadLocal<String?>()

    /**
     * Each read clears the stored tag, making it single-use.
     */
    private val tag: String?
        get() {
            val tag = explicitTag.get()
            if (tag != null) {
                explicitTag.remove()
            }
            return tag
        }

    fun tag(tag: String): AmityLog {
        explicitTag.set(tag)
        return this
    }

    fun v(message: String, vararg args: Any?) {
        v(null, message, *args)
    }

    fun v(throwable: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(Log.VERBOSE, throwable, message, *args)
    }

    fun v(throwable: Throwable?) {
        v(throwable, null)
    }

    fun d(message: String?, vararg args: Any?) {
        // The cast selects the throwable overload, because with a String? message a bare null
        // could match both d overloads.
        d(null as Throwable?, message, *args)
    }

    fun d(throwable: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(Log.DEBUG, throwable, message, *args)
    }

    fun d(throwable: Throwable?) {
        d(throwable, null)
    }

    fun i(message: String?, vararg args: Any?) {
        i(null as Throwable?, message, *args)
    }

    fun i(throwable: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(Log.INFO, throwable, message, *args)
    }

    fun i(throwable: Throwable?) {
        i(throwable, null)
    }

    fun w(message: String?, vararg args: Any?) {
        w(null as Throwable?, message, *args)
    }

    fun w(throwable: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(Log.WARN, throwable, message, *args)
    }

    fun w(throwable: Throwable?) {
        w(throwable, null)
    }

    fun e(message: String?, vararg args: Any?) {
        e(null as Throwable?, message, *args)
    }

    fun e(throwable: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(Log.ERROR, throwable, message, *args)
    }

    fun e(throwable: Throwable?) {
        e(throwable, null)
    }

    private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        // The tag is read before the loggability check so it is cleared even when nothing is
        // printed.
        val tag = tag
        var finalMessage: String
        if (!isLoggable()) {
            return
        }

        // With no text, the throwable's stack trace becomes the message; with neither, nothing is
        // logged.
        if (message == null || message.isEmpty()) {
            if (t == null) {
                return  // Swallow message if it's null and there's no throwable.
            }
            finalMessage = getStackTraceString(t)
        } else {
            finalMessage = if (args.isNotEmpty()) {
                // Formatting happens only when arguments are given, so a message containing a
                // literal % and no args is logged unchanged.
                String.format(message, *args)
            } else {
                message
            }
            if (t != null) {
                // trimIndent drops this block's blank first and last lines and its common
                // indentation before it is appended.
                finalMessage += ("\n\t        \t\n\t        \t" + getStackTraceString(t) +
                        "\n\t        \t").trimIndent()
            }
        }
        log(priority, tag, finalMessage, t)
    }

    private fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Any other priority value writes nothing.
        when (priority) {
            Log.VERBOSE -> Log.v(tag, message, t)
            Log.DEBUG -> Log.d(tag, message, t)
            Log.INFO -> Log.i(tag, message, t)
            Log.WARN -> Log.w(tag, message, t)
            Log.ERROR -> Log.e(tag, message, t)
        }
    }

    private fun isLoggable(): Boolean {
        return if (AmityLogProvider.isHiddenAmityLog()) {
            false
        } else {
            true
        }
    }

    private fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

}
