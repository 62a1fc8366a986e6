/*
 * At provider creation it runs AmityCoreSDKInitializer.init and then raises a process-wide flag,
 * which isInitialized reports.
 */
package com.syvavia.ekosdk.internal.init

import com.elvivik.socialcloud.sdk.infra.android.BaseInitProvider
import java.util.concurrent.atomic.AtomicBoolean

class EkoSdkInitProvider : BaseInitProvider() {

    companion object {
        private val isInitialized = AtomicBoolean(false)
        fun isInitialized(): Boolean = isInitialized.get()
    }

    override fun onCreate(): Boolean {

        // Throws if no context is attached.
        AmityCoreSDKInitializer.init(context!!)
        // Set only after init returns, so a throwing init leaves the flag false.
        isInitialized.set(true)

        return true
    }
}
