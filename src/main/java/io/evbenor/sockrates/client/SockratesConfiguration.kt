package io.evbenor.sockrates.client

/**
 * Sockrates configuration
 *
 * @property autoReconnect set to false if you don't want to reconnect automatically
 */
data class SockratesConfiguration(
    val pingTimeoutInMillis: Long = 30000,
    val responseTimeoutInMillis: Long = 20000,
    val maxReconnectionAttempts: Int = 10,
    val disconnectOnPingTimeout: Boolean = true,
    val autoReconnect: Boolean = true,
    val retryConnectionOnFailure: Boolean = false,
    val enableLatencyTracker: Boolean = false,
)
