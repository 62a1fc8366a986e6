/*
 * Carries producer settings, with RTP parameters and app data kept as strings.
 */
package io.evbenor.core.models

data class ProduceData(
    val transportId: String,
    val kind: String,
    val rtpParameters: String,
    val appData: String?
)
