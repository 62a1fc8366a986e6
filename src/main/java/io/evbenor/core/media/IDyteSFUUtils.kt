/*
 * Declares the operations shared by IDyteHive and IDyteMediaSoupUtils: consumer pause and resume,
 * self mute and unmute, producing media, screen sharing, camera switching and cleanup.
 */
package io.evbenor.core.media

interface IDyteSFUUtils {

    fun handlePauseConsumer(id: String)
    fun handleResumeConsumer(id: String)
    suspend fun cleanupProducers(reason : String? = null)
    suspend fun cleanupTransport()
    suspend fun leaveCall()
    suspend fun muteSelfAudio(): Boolean
    suspend fun muteSelfVideo(): Boolean
    suspend fun produceMedia()
    fun switchCamera()
    suspend fun cleanupConsumers()
    suspend fun refreshTracks()
    fun startShareScreen()
    suspend fun stopShareScreen()
    suspend fun unmuteSelfAudio(): Boolean
    suspend fun unmuteSelfVideo(): Boolean
}
