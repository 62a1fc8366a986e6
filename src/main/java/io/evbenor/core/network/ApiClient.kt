/*
 * Implements IApiClient with one Ktor HttpClient, turning meeting operations into HTTP calls: room
 * node lookup, ICE servers, participant and preset details, recording control, plugins, live
 * streams and log upload. The isV2AuthToken flag set at construction chooses between the v1
 * endpoints, one of which is a GraphQL query, and the v2 REST endpoints. The constructor values
 * roomName, meetingId, orgId, peerId and authToken fill in paths, query strings and bodies.
 * getRoomNodeData first calls getIpDetails, a best-effort location lookup that returns null on
 * failure, and then puts that result into the room request. Responses are decoded into model
 * classes with body(), and getRoomNodeData throws when a required field is missing.
 */
package io.evbenor.core.network

import io.evbenor.core.network.info.MeetingSessionInfo
import io.evbenor.core.network.info.ParticipantInfo
import io.evbenor.core.network.info.RecordingInfo
import io.evbenor.core.network.models.ActiveLiveStreamResponse
import io.evbenor.core.network.models.GraphQlRequest
import io.evbenor.core.network.models.GraphQlRequestVariables
import io.evbenor.core.network.models.IceServersWrapper
import io.evbenor.core.network.models.IpDetailsResponsePayload
import io.evbenor.core.network.models.MeetingSessionDataResponseV1
import io.evbenor.core.network.models.MeetingSessionDataWrapper
import io.evbenor.core.network.models.MultiplePluginResponse
import io.evbenor.core.network.models.PauseRecordingModelV2
import io.evbenor.core.network.models.PluginAuthResponse
import io.evbenor.core.network.models.PluginAuthorizationModel
import io.evbenor.core.network.models.PluginConfigResponse
import io.evbenor.core.network.models.PluginResponse
import io.evbenor.core.network.models.RecordingResponseWrapper
import io.evbenor.core.network.models.RecordingResponseWrapperV2
import io.evbenor.core.network.models.ResumeRecordingModelV2
import io.evbenor.core.network.models.StartLiveStreamResponse
import io.evbenor.core.network.models.StartRecordingModel
import io.evbenor.core.network.models.StopLiveStreamResponse
import io.evbenor.core.network.models.StopRecordingModel
import io.evbenor.core.network.models.StopRecordingModelV2
import io.evbenor.core.network.models.UserDataWrapper
import io.evbenor.core.network.models.UserDataWrapperV1
import io.evbenor.core.network.models.UserPresetDataWrapper
import io.evbenor.core.network.models.UserPresetRequestModel
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.observability.PostDyteLogs
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement

/**
 * GraphQL session query taking roomName and an optional password; unlike the companion query it
 * has no ipInformation argument and does not select useHiveMedia.
 */
private const val GRAPHQL_REQUEST_QUERY =
    "\nquery Session(\$roomName: String!, \$password: String) {\n" +
        "\tsession(roomName: \$roomName, password: \$password) {\n" +
        "\t  title,\n" +
        "\t  roomNodeLink,\n" +
        "\t  roomName,\n" +
        "\t  password\n" +
        "\t}\n" +
        "  }\n"
/**
 * Sent unchanged in every getUserPreset request body, together with the auth token and room name.
 */
private const val CLIENT_TYPE = "CLIENT_APP"
private const val VERSION = "0.5.0"

/**
 * The identity and routing values given here stay fixed for the instance, and the methods below
 * read them on every request, so an instance is bound to one set of room, meeting, organization
 * and token values.
 */
class ApiClient(
  baseDomain: String,
  val authToken: String,
  val peerId: String,
  private val roomName: String,
  private val meetingId: String,
  private val orgId: String,
  private val isV2AuthToken: Boolean
) : IApiClient {

  companion object {
    /**
     * Passes ipInformation as a string argument to the roomNodeLink field; the V1 branch of
     * getRoomNodeData fills it with serialized IP details.
     */
    private const val GRAPHQL_ROOM_NODE_DATA_QUERY =
      """
      query Session(${'$'}roomName: String!, ${'$'}password: String, ${'$'}ipInformation: String) {
        session(roomName: ${'$'}roomName, password: ${'$'}password) {
          title,
          roomNodeLink(ipInformation: ${'$'}ipInformation),
          useHiveMedia,
          roomName,
          password
        }
      }
    """
  }

  /**
   * Every relative path below is appended to this value, built by prefixing the api subdomain over
   * HTTPS to baseDomain.
   */
  private val baseUrl = "https://api.$baseDomain"

  internal val client: HttpClient = HttpClient {

    // ContentNegotiation lets setBody accept model objects and lets body() decode them; the
    // defaultRequest block is given this ApiClient instance.
    install(ContentNegotiation, ::contentNegotiationConfig)
    install(HttpTimeout, ::httpTimeoutConfig)
    defaultRequest { defaultRequestConfig(this@ApiClient) }
  }

  /**
   * Public Json instance built by applyJsonConfig; the IP-details encoding and decoding in this
   * class use BaseApiService.json instead.
   */
  val json: Json = Json { applyJsonConfig(this) }

  /**
   * API used for getting room node data.
   *
   * V1 uses graphql while V2 supports REST
   */
  override suspend fun getRoomNodeData(): MeetingSessionInfo {
    // Resolved before either branch; a null result is tolerated and only changes the location data
    // that gets sent.
    val data: IpDetailsResponsePayload? = getIpDetails(peerId = peerId)

    // Only the V2 branch sends this: with data it becomes {"ip_information": {...}}, and with null
    // data it is the empty object {}.
    val ipDetailsPayload =
      buildJsonObject {
        if (data != null) {
          put("ip_information", BaseApiService.json.encodeToJsonElement(data))
        }
      }

    if (!isV2AuthToken) {
      // V1 sends the IP details as a JSON string inside the GraphQL variables. When the lookup
      // returned null it sends a default-constructed IpDetailsResponsePayload, and the password is
      // always empty.
      val requestData =
        GraphQlRequest(
          query = GRAPHQL_ROOM_NODE_DATA_QUERY,
          variables =
            GraphQlRequestVariables(
              roomName = roomName,
              password = "",
              ipInformation =
                BaseApiService.json.encodeToString(
                  IpDetailsResponsePayload.serializer(),
                  data ?: IpDetailsResponsePayload()
                )
            )
        )

      val responseBody =
        client
          .post("$baseUrl/graphql") {
            contentType(ContentType.Application.Json)
            setBody(requestData)
          }
          .body<MeetingSessionDataResponseV1>()

      // Title and room node link are required, so a null in either ends the call with an
      // exception; a missing useHive just becomes false.
      val meetingTitle =
        responseBody.data.session.title ?: throw Exception("Meeting title in room data is null")

      val meetingRoomNodeUrl =
        responseBody.data.session.roomNodeLink
          ?: throw Exception("Room node link must be non-null")

      return MeetingSessionInfo(
        title = meetingTitle,
        roomNodeLink = meetingRoomNodeUrl,
        useHive = responseBody.data.session.useHive ?: false
      )
    } else {
      // V2 posts the ipDetailsPayload object directly, and the fields sit directly under data
      // rather than under data.session.
      val responseBody =
        client
          .post("$baseUrl/v2/internals/rooms") {
            setBody(ipDetailsPayload)
            contentType(ContentType.Application.Json)
          }
          .body<MeetingSessionDataWrapper>()

      val meetingTitle =
        responseBody.data.title ?: throw Exception("Meeting title in room data is null")

      val meetingRoomNodeUrl =
        responseBody.data.roomNodeLink ?: throw Exception("Room node link must be non-null")

      return MeetingSessionInfo(
        title = meetingTitle,
        roomNodeLink = meetingRoomNodeUrl,
        useHive = responseBody.data.useHive ?: false
      )
    }
  }

  /** API used for getting ICE servers required for WebRTC communication. */
  override suspend fun getICEServers(): IceServersWrapper {
    return client.get("$baseUrl/iceservers").body()
  }

  /** API used for getting participant info. */
  override suspend fun getParticipantInfo(): ParticipantInfo {
    if (!isV2AuthToken) {
      // V1 needs two requests: basic details with the auth token in the query string, then the
      // preset from getUserPreset. getParticipantInfoFromV1 merges the two, while V2 gets
      // everything from a single endpoint.
      val authDetails: UserDataWrapperV1 =
        client.get("$baseUrl/auth/basicUserDetails?authToken=$authToken").body()

      val preset = getUserPreset()

      return ParticipantInfo.getParticipantInfoFromV1(authDetails, preset)
    } else {
      val authDetails: UserDataWrapper = client.get("$baseUrl/v2/internals/participant-details").body()

      return ParticipantInfo.getParticipantInfoFromV2(authDetails)
    }
  }

  /** API used for getting user preset info */
  override suspend fun getUserPreset(): UserPresetDataWrapper {
    val requestData =
      UserPresetRequestModel(
        authToken = authToken,
        clientType = CLIENT_TYPE,
        roomName = roomName,
        version = VERSION
      )
    val userPresetDetails =
      client
        .post("$baseUrl/v1/userpreset") {
          contentType(ContentType.Application.Json)
          setBody(requestData)
        }
        .body<UserPresetDataWrapper>()
    return userPresetDetails
  }

  /** API used for starting a recording. */
  override suspend fun startRecording(): RecordingInfo {
    if (!isV2AuthToken) {
      // V1 posts with no body, identifies the room by orgId and roomName in the path, and reads
      // the id from the nested data.recording object.
      val response =
        client
          .post("$baseUrl/v1/organizations/$orgId/rooms/$roomName/recording") {
            contentType(ContentType.Application.Json)
          }
          .body<RecordingResponseWrapper>()

      return RecordingInfo(response.data.recording.id)
    } else {
      // V2 identifies the meeting by meetingId in the body, and the new recording's id is read
      // from data.id.
      val payload = StartRecordingModel(meetingId = meetingId)

      val response =
        client
          .post("$baseUrl/v2/recordings") {
            contentType(ContentType.Application.Json)
            setBody(payload)
          }
          .body<RecordingResponseWrapperV2>()

      return RecordingInfo(response.data.id)
    }
  }

  /** API used for pausing a recording. */
  override suspend fun pauseRecording(recordingInfo: RecordingInfo) {
    // Only V2 can pause. For V1 no request is sent and only a warning is logged, so the caller
    // gets no error.
    if (isV2AuthToken) {
      val requestData = PauseRecordingModelV2(action = "pause")

      client.put("$baseUrl/v2/recordings/${recordingInfo.id}") {
        contentType(ContentType.Application.Json)
        setBody(requestData)
      }
    } else {
      DyteLogger.warn("pause recording not supported in v1 meetings")
    }
  }

  /** API used for resuming a paused recording. */
  override suspend fun resumeRecording(recordingInfo: RecordingInfo) {
    // Same as pauseRecording except for the action value: V2 updates the recording by id, and V1
    // only logs.
    if (isV2AuthToken) {
      val requestData = ResumeRecordingModelV2(action = "resume")

      client.put("$baseUrl/v2/recordings/${recordingInfo.id}") {
        contentType(ContentType.Application.Json)
        setBody(requestData)
      }
    } else {
      DyteLogger.warn("resume recording not supported in v1 meetings")
    }
  }

  /** API used for stopping a recording. */
  override suspend fun stopRecording(recordingInfo: RecordingInfo) {
    // Both versions can stop, but with different bodies: V2 sends action "stop", and V1 sends
    // recordingAction "stop" to a path scoped by organization and room.
    if (isV2AuthToken) {
      val requestData = StopRecordingModelV2(action = "stop")
      client.put("$baseUrl/v2/recordings/${recordingInfo.id}") {
        contentType(ContentType.Application.Json)
        setBody(requestData)
      }
    } else {
      val requestData = StopRecordingModel(recordingAction = "stop")
      client.put("$baseUrl/v1/organizations/$orgId/rooms/$roomName/recordings/${recordingInfo.id}") {
        contentType(ContentType.Application.Json)
        setBody(requestData)
      }
    }
  }

  /**
   * This API gets the current active recording.
   *
   * @return [RecordingInfo] containing data.
   */
  override suspend fun getActiveRecording(): RecordingInfo {
    // Mirrors startRecording with the same response wrappers, so the id comes from
    // data.recording.id for V1 and from data.id for V2.
    if (!isV2AuthToken) {
      val response =
        client
          .get("$baseUrl/v1/organizations/$orgId/rooms/$roomName/active-recording/") {
            contentType(ContentType.Application.Json)
          }
          .body<RecordingResponseWrapper>()

      return RecordingInfo(response.data.recording.id)
    } else {
      val response =
        client
          .get("$baseUrl/v2/recordings/active-recording/$meetingId") {
            contentType(ContentType.Application.Json)
          }
          .body<RecordingResponseWrapperV2>()

      return RecordingInfo(response.data.id)
    }
  }

  /** Gets plugins presented for this user. */
  override suspend fun getPlugins(): MultiplePluginResponse {
    // The server picks the plugins for this user; no room or peer value is added to the request
    // here.
    val response =
      client
        .get("$baseUrl/v2/plugins/user") { contentType(ContentType.Application.Json) }
        .body<MultiplePluginResponse>()
    return response
  }

  /** Gets the details for a particular plugin */
  override suspend fun getPluginDetails(pluginId: String): PluginResponse {
    val response =
      client
        .get("$baseUrl/v2/plugins/view/$pluginId") { contentType(ContentType.Application.Json) }
        .body<PluginResponse>()
    return response
  }

  /** Gets plugin configuration fot the given plugin */
  override suspend fun getPluginConfig(pluginBaseUrl: String): PluginConfigResponse {
    // Fetches from the plugin's own base URL rather than baseUrl, appending the config file name
    // to it.
    val response =
      client
        .get("$pluginBaseUrl/dyte-config.json") { contentType(ContentType.Application.Json) }
        .body<PluginConfigResponse>()
    return response
  }

  /** Authorizes the given plugin for this room and peer. */
  override suspend fun authorizePlugin(pluginId: String): PluginAuthResponse {
    // The authorization is scoped to this instance's roomName and peerId, with the plugin id in
    // the path.
    val requestData = PluginAuthorizationModel(roomName = roomName, peerId = peerId)
    val response =
      client
        .post("$baseUrl/v2/plugins/authorize/$pluginId") {
          contentType(ContentType.Application.Json)
          setBody(requestData)
        }
        .body<PluginAuthResponse>()
    return response
  }

  override suspend fun uploadLogs(logs: PostDyteLogs) {
    // Log upload goes to a fixed host that does not depend on baseDomain.
    client.post("https://api-silos.example/otel/logs") {
      contentType(ContentType.Application.Json)
      setBody(logs)
    }
  }

  override suspend fun getLiveStreamUrl(): String? {
    val response =
      client.get("$baseUrl/v2/meetings/$meetingId/active-livestream").body<ActiveLiveStreamResponse>()
    // url may be null when the response carries none, and that null is passed on to the caller.
    return response.data.url
  }

  override suspend fun startLiveStream() {
    // Addressed by meetingId only, with no request body.
    val response = client.post("$baseUrl/v2/meetings/$meetingId/livestreams").body<StartLiveStreamResponse>()
  }

  override suspend fun stopLiveStream() {
    val response = client.post("$baseUrl/v2/meetings/$meetingId/active-livestream/stop").body<StopLiveStreamResponse>()
  }

  /**
   * Returns the same HttpClient used by every call here, so callers share its installed plugins
   * and default request setup.
   */
  override fun getClient(): HttpClient {
    return client
  }

  override fun getApiBaseUrl(): String {
    return baseUrl
  }

  /**
   * Tries the primary location service first, and tries the legacy one only when the primary
   * answers with a non-2xx status. Each failure along the way is caught and turned into null
   * rather than thrown.
   */
  override suspend fun getIpDetails(peerId: String): IpDetailsResponsePayload? {
    val v1Response =
      try {
        // A network failure on the primary lookup returns null straight away without trying the
        // fallback.
        client.get("https://location.example") { method = HttpMethod.Get }
      } catch (ex: Exception) {
        return null
      }
    if (v1Response.status.value in 200..299) {
      try {
        val res =
          BaseApiService.json.decodeFromString<IpDetailsResponsePayload>(v1Response.bodyAsText())
        // A decoded result whose location has 5 or fewer characters is dropped. For example, a
        // 5-character location returns null and a 6-character one returns the payload.
        return if (res.location.length > 5) {
          res
        } else {
          null
        }
      } catch (ex: Exception) {
        return null
      }
    } else {
      // Falls back to the legacy location service
      val v2Response =
        try {
          client
            .post("https://location-legacy.example/?token=YOUR_LOCATION_TOKEN&peerId=$peerId") {
              method = HttpMethod.Post
            }
        } catch (ex: Exception) {
          return null
        }

      // Only exactly 200 is accepted here, which is narrower than the 200..299 range above, and no
      // location-length check is applied to the decoded result.
      if (v2Response.status.value != 200) {
        return null
      }
      try {
        return BaseApiService.json.decodeFromString<IpDetailsResponsePayload>(v2Response.bodyAsText())
      } catch (ex: Exception) {
        return null
      }
    }
  }
}
