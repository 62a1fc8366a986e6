/*
 * Keeps one process-wide push contract. Each init call replaces it, and getInstance reads it, so
 * init must run before the first getInstance.
 */
package com.elvivik.socialcloud.sdk.push

/**
 * Holds the one push contract of the process, set when the SDK's API services start.
 */
class EkoPushContractWrapper private constructor(val pushContract: EkoPushContract) {

    companion object {
        private var instance: EkoPushContractWrapper? = null

        fun init(ekoPushContractImpl: EkoPushContract) {
            instance = EkoPushContractWrapper(ekoPushContractImpl)
        }

        fun getInstance(): EkoPushContractWrapper {
            // Throws instead of returning null, so callers can use pushContract without a null
            // check.
            return instance ?: throw IllegalStateException("push contract is not initialized")
        }
    }
}
