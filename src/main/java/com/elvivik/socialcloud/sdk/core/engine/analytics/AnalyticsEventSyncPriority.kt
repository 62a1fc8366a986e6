/*
 * Each constant carries an apiKey string, and capturers hand the constant itself to
 * AnalyticsRepository.
 */
package com.elvivik.socialcloud.sdk.core.engine.analytics

/**
 * How soon a captured analytics event is sent: high-priority events go on a short timer, low ones
 * on a long one.
 */
enum class AnalyticsEventSyncPriority(val apiKey: String) {
    HIGH("high"),
    LOW("low")
}
