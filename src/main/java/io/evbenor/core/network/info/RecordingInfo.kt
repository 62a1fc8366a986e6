package io.evbenor.core.network.info

/**
 * The recording the API started or reports as active, by its id.
 */
data class RecordingInfo(val id: String)
