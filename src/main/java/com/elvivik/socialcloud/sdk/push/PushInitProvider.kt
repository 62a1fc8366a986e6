/*
 * Records in a process-wide flag that this provider's onCreate ran, and any code can query that
 * flag through isInitialized.
 */
package com.elvivik.socialcloud.sdk.push

import com.elvivik.socialcloud.sdk.infra.android.BaseInitProvider
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Marks the push module as started once the app process creates this provider.
 */
class PushInitProvider : BaseInitProvider() {

    companion object {
        /**
         * Atomic, so a read on any thread sees the value set in onCreate; nothing here resets it
         * to false.
         */
        private val isInitialized = AtomicBoolean(false)

        @JvmStatic
        fun isInitialized(): Boolean = isInitialized.get()
    }

    override fun onCreate(): Boolean {
        isInitialized.set(true)
        return true
    }
}
