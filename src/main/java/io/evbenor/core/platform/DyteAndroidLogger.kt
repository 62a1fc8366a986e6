/*
 * Sends SDK log calls to Android's Log, each gated by one enable flag that starts off. Every call
 * builds its tag through getTag, and errors passed with only a throwable are turned into
 * stack-trace text first.
 */
package io.evbenor.core.platform

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

private const val TAG_PREFIX = "DyteSDK:"

class DyteAndroidLogger : IDyteLoggerUtils {
	/**
	 * Off by default, so nothing reaches Logcat until enableLogger(true) is called.
	 */
	private var isLogEnabled = false

	override fun enableLogger(enable: Boolean) {
		isLogEnabled = enable
	}

	override val isLoggerEnabled: Boolean
		get() = isLogEnabled

	override fun logI(tag: Any?, message: String) {
		if (isLogEnabled) Log.i(getTag(tag), message)
	}

	override fun logD(tag: Any?, message: String) {
		if (isLogEnabled) Log.d(getTag(tag), message)
	}

	override fun logW(tag: Any?, message: String) {
		if (isLogEnabled) Log.w(getTag(tag), message)
	}

	override fun logE(tag: Any?, message: String) {
		if (isLogEnabled) Log.e(getTag(tag), message)
	}

	override fun logE(tag: Any?, throwable: Throwable) {
		if (isLogEnabled) Log.e(getTag(tag), getStackString(throwable))
	}

	override fun logE(tag: Any?, message: String, throwable: Throwable) {
		if (isLogEnabled) Log.e(getTag(tag), message, throwable)
	}

	/**
	 * Example: "Room" gives "DyteSDK:Room", an instance of class Foo gives "DyteSDK:Foo", and null
	 * gives "DyteSDK:null".
	 */
	private fun getTag(tag: Any?): String {
		return TAG_PREFIX + when (tag) {
			null -> "null"
			is String -> tag
			else -> tag.javaClass.simpleName
		}
	}

	private fun getStackString(t: Throwable): String {
		val sw = StringWriter()
		t.printStackTrace(PrintWriter(sw))
		return sw.toString()
	}
}
