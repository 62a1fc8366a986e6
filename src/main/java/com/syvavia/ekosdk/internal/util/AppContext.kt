/*
 * Stores a Context set by init and returned by get.
 */
package com.syvavia.ekosdk.internal.util

import android.content.Context

/**
 * Holds the application context from SDK start.
 */
object AppContext {

    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /**
     * Calling get before init throws, because the lateinit field is still unset.
     */
    @JvmStatic
    fun get(): Context = context
}
