/*
 * Callers set a user context with the suspend initializer, then read flags and config values
 * without suspending.
 */
package io.evbenor.core.featureflag

/**
 * Feature flags for the current participant; an unknown flag reads as disabled.
 */
interface FeatureFlagService {
    suspend fun initializeWithUserContext(identifier: String, userAttributes: Map<String, Any>)

    fun isFeatureEnabled(featureName: String): Boolean

    fun getConfigValue(configName: String): String
}
