/*
 * Declares logging at error, debug, info and warning levels with a tag of any type, plus a switch
 * that turns logging on or off.
 */
package io.evbenor.core.platform

interface IDyteLoggerUtils {
    fun logE(tag: Any?, message: String)
    fun logE(tag: Any?, throwable: Throwable)
    fun logE(tag: Any?, message: String, throwable: Throwable)

    fun logD(tag: Any?, message: String)

    fun logI(tag: Any?, message: String)

    fun logW(tag: Any?, message: String)

    val isLoggerEnabled: Boolean

    fun enableLogger(enable: Boolean)
}
