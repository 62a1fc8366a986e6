/*
 * Declares the operations a meeting session needs from its backend: preset, participant and
 * room-node data, ICE servers, plugins, live-stream and recording control, log upload and peer IP
 * details. All of them are suspend functions, while getClient and getApiBaseUrl are plain
 * accessors for the underlying Ktor client and the base address.
 */
package io.evbenor.core.network

import io.evbenor.core.network.info.MeetingSessionInfo
import io.evbenor.core.network.info.ParticipantInfo
import io.evbenor.core.network.info.RecordingInfo
import io.evbenor.core.network.models.IceServersWrapper
import io.evbenor.core.network.models.IpDetailsResponsePayload
import io.evbenor.core.network.models.MultiplePluginResponse
import io.evbenor.core.network.models.PluginAuthResponse
import io.evbenor.core.network.models.PluginConfigResponse
import io.evbenor.core.network.models.PluginResponse
import io.evbenor.core.network.models.UserPresetDataWrapper
import io.evbenor.core.observability.PostDyteLogs
import io.ktor.client.HttpClient

interface IApiClient {
    
    suspend fun getUserPreset(): UserPresetDataWrapper
    suspend fun getParticipantInfo(): ParticipantInfo
    suspend fun getRoomNodeData(): MeetingSessionInfo
    suspend fun getICEServers(): IceServersWrapper
    suspend fun getPlugins(): MultiplePluginResponse
    suspend fun getPluginDetails(pluginId: String): PluginResponse
    /**
     * Unlike getPluginDetails, the result is nullable, so callers must handle a missing
     * authorization response.
     */
    suspend fun authorizePlugin(pluginId: String): PluginAuthResponse?
    suspend fun getPluginConfig(pluginBaseUrl: String): PluginConfigResponse
    suspend fun getLiveStreamUrl(): String?
    suspend fun uploadLogs(logs: PostDyteLogs)
    suspend fun getActiveRecording(): RecordingInfo?
    suspend fun startLiveStream()
    suspend fun stopLiveStream()
    /**
     * startRecording and getActiveRecording yield the RecordingInfo type that stopRecording,
     * resumeRecording and pauseRecording take as input.
     */
    suspend fun startRecording(): RecordingInfo?
    suspend fun stopRecording(recordingInfo: RecordingInfo)
    suspend fun resumeRecording(recordingInfo: RecordingInfo)
    suspend fun pauseRecording(recordingInfo: RecordingInfo)
    suspend fun getIpDetails(peerId: String): IpDetailsResponsePayload?
    
    fun getClient(): HttpClient
    fun getApiBaseUrl(): String
}
