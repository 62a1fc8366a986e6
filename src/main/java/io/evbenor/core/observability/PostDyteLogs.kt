/*
 * Serializable payload bundling meeting metadata, a service name and key-value log entries.
 */
package io.evbenor.core.observability

import kotlinx.serialization.Serializable

@Serializable
data class PostDyteLogs(
	val meetingMetadata: MeetingMetaData,
	val logs: List<Map<String, String?>>,
	val serviceName: String,
)
