package io.evbenor.stub

import draretor.Events
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import kotlinx.serialization.json.addJsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import socket.livestreaming.LiveStreamingEvent
import socket.recording.RecordingEvent

/**
 * Stands in for the meeting SDK's REST API (`https://api.<baseUrl>`, io.evbenor.core.network.ApiClient,
 * V2 paths): the room lookup, the participant and its preset, ICE servers, recordings, livestreams,
 * plugins and chat file uploads, kept in memory per meeting. Every request must carry a token made
 * by [MeetingServers.token]; recording and livestream changes are pushed to the meeting's peers
 * over the socket service, as the service's own server does.
 */
class MeetingApiStub(private val servers: MeetingServers) {

    class Recording(val id: String, var status: String)

    class Plugin(val id: String, val name: String, val description: String)

    val recordings = mutableMapOf<String, Recording>()
    val livestreams = mutableMapOf<String, String>()

    /** The meetings whose media goes through the socket service's media hub (the Hive path) instead of the room node. */
    val hiveMeetings: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())
    val plugins = listOf(
        Plugin("whiteboard", "Whiteboard", "Draw together"),
        Plugin("notes", "Notes", "Shared notes"),
    )
    private val uploads = mutableMapOf<String, ByteArray>()
    private val recorder = RoomNodeRecorder(servers)

    fun serve(request: RecordedRequest): MockResponse = synchronized(this) {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        if (path.startsWith("/uploads/")) return upload(request, path)
        // The chat's file uploader asks for an upload place by room, without the participant's token.
        if (path.endsWith("/meetings/genPreSignedUploadUrl")) {
            val body = MeetingServers.json(request.body.readUtf8())
            val room = (body["roomUUID"] ?: body["roomName"])?.jsonPrimitive?.content ?: return error(400, "no room")
            val file = "/uploads/$room/${UUID.randomUUID()}/${body["filename"]?.jsonPrimitive?.content ?: "file"}"
            val location = "https://${url.host}:${url.port}$file"
            return ok { put("success", true); putJsonObject("data") { put("putLocation", location); put("getLocation", location) } }
        }
        val who = servers.participant(request.getHeader("Authorization"))
            ?: return error(401, "invalid auth token")
        val body = MeetingServers.json(request.body.readUtf8())
        val segments = url.pathSegments
        return when {
            path == "/v2/internals/rooms" -> ok {
                put("success", true)
                putJsonObject("data") {
                    put("title", "Meeting ${who.meetingId}")
                    put("room_node_link", servers.roomNodeLink(who.meetingId))
                    put("use_hive_media", who.meetingId in hiveMeetings)
                }
            }
            path == "/v2/internals/participant-details" -> ok {
                put("success", true)
                putJsonObject("data") {
                    putJsonObject("participant") {
                        put("id", who.id); put("name", who.name)
                        put("custom_participant_id", who.id); put("organization_id", who.orgId)
                    }
                    put("preset", preset(who.preset))
                }
            }
            path == "/iceservers" -> ok {
                putJsonArray("iceServers") { addJsonObject { put("url", "stun:${url.host}:${url.port}") } }
            }
            path == "/v2/recordings" && request.method == "POST" -> {
                if (!allows(who, "can_record")) return error(403, "recording not allowed")
                val recording = Recording(UUID.randomUUID().toString(), "RECORDING")
                recordings[who.meetingId] = recording
                pushRecording(who, Events.socketHub_roomMessage_recordingStarted, recording)
                ok { put("success", true); putJsonObject("data") { put("id", recording.id) } }
            }
            segments.take(3) == listOf("v2", "recordings", "active-recording") -> {
                val recording = recordings[segments.getOrNull(3)]?.takeIf { it.status != "STOPPED" }
                    ?: return error(404, "no active recording")
                ok { put("success", true); putJsonObject("data") { put("id", recording.id) } }
            }
            segments.take(2) == listOf("v2", "recordings") && request.method == "PUT" -> {
                val recording = recordings.values.find { it.id == segments.getOrNull(2) }
                    ?: return error(404, "no such recording")
                if (!allows(who, "can_record")) return error(403, "recording not allowed")
                when (body["action"]?.jsonPrimitive?.content) {
                    "stop" -> Events.socketHub_roomMessage_recordingStopped.also { recording.status = "STOPPED" }
                    "pause" -> Events.socketHub_roomMessage_recordingPaused.also { recording.status = "PAUSED" }
                    "resume" -> Events.socketHub_roomMessage_recordingStarted.also { recording.status = "RECORDING" }
                    else -> return error(400, "unknown action")
                }.let { pushRecording(who, it, recording) }
                ok { put("success", true); putJsonObject("data") { put("id", recording.id) } }
            }
            path == "/v2/plugins/user" -> ok {
                put("success", true)
                putJsonObject("data") { putJsonArray("plugins") { plugins.forEach { add(plugin(it, url.host, url.port)) } } }
            }
            segments.take(3) == listOf("v2", "plugins", "view") -> {
                val plugin = plugins.find { it.id == segments.getOrNull(3) } ?: return error(404, "no such plugin")
                ok { put("success", true); put("data", plugin(plugin, url.host, url.port)) }
            }
            segments.take(3) == listOf("v2", "plugins", "authorize") -> {
                val plugin = plugins.find { it.id == segments.getOrNull(3) } ?: return error(404, "no such plugin")
                ok { put("success", true); putJsonObject("data") { put("token", servers.token(who.meetingId, "${plugin.id}:${who.name}", "plugin")) } }
            }
            segments.size == 4 && segments.take(2) == listOf("v2", "meetings") && segments[3] == "active-livestream" -> {
                val playback = livestreams[segments[2]] ?: return error(404, "no active livestream")
                ok { put("success", true); putJsonObject("data") { put("playback_url", playback) } }
            }
            segments.size == 4 && segments[3] == "livestreams" && request.method == "POST" -> {
                if (!allows(who, "can_livestream")) return error(403, "livestream not allowed")
                val playback = "https://${url.host}:${url.port}/live/${segments[2]}/${UUID.randomUUID()}.m3u8"
                livestreams[segments[2]] = playback
                pushLivestream(who, Events.socketHub_roomMessge_livestreamingStarted, playback)
                ok { put("success", true); putJsonObject("data") { put("playback_url", playback) } }
            }
            segments.size == 5 && segments[3] == "active-livestream" && segments[4] == "stop" -> {
                if (!allows(who, "can_livestream")) return error(403, "livestream not allowed")
                val playback = livestreams.remove(segments[2]) ?: return error(404, "no active livestream")
                pushLivestream(who, Events.socketHub_roomMessge_livestreamingStopped, playback)
                ok { put("success", true); putJsonObject("data") { put("message", "stopped") } }
            }
            else -> error(404, "no route ${request.method} $path")
        }
    }

    private fun upload(request: RecordedRequest, path: String): MockResponse = when (request.method) {
        "PUT" -> MockResponse().also { uploads[path] = request.body.readByteArray() }
        else -> uploads[path]?.let { MockResponse().setBody(okio.Buffer().write(it)) } ?: error(404, "no such file")
    }

    private fun allows(who: MeetingServers.Participant, permission: String): Boolean =
        preset(who.preset)["permissions"].let { it as JsonObject }[permission]?.jsonPrimitive?.content == "true"

    private fun pushRecording(who: MeetingServers.Participant, event: Events, recording: Recording) {
        servers.socketService.broadcast(
            who.meetingId, event.value, null,
            RecordingEvent.ADAPTER.encode(RecordingEvent(recording_id = recording.id)),
        )
        when (event) {
            Events.socketHub_roomMessage_recordingStarted -> "websocket/recording-started"
            Events.socketHub_roomMessage_recordingStopped -> "websocket/recording-stopped"
            else -> null
        }?.let { type -> servers.roomNode.push(who.meetingId, type) { put("id", recording.id) } }
        // The recorder is in the room while the recording runs (paused too), and leaves when it stops.
        when (event) {
            Events.socketHub_roomMessage_recordingStarted -> recorder.join(who.meetingId, recording.id)
            Events.socketHub_roomMessage_recordingStopped -> recorder.leave(who.meetingId, recording.id)
            else -> Unit
        }
    }

    private fun pushLivestream(who: MeetingServers.Participant, event: Events, playback: String) {
        servers.socketService.broadcast(
            who.meetingId, event.value, null,
            LiveStreamingEvent.ADAPTER.encode(
                LiveStreamingEvent(
                    livestream_id = playback.substringAfterLast('/').substringBefore('.'),
                    meeting_id = who.meetingId, playback_url = playback, org_id = who.orgId,
                    status = if (event == Events.socketHub_roomMessge_livestreamingStarted) "LIVE" else "OFFLINE",
                )
            ),
        )
    }

    private fun plugin(plugin: Plugin, host: String, port: Int) = buildJsonObject {
        put("id", plugin.id); put("name", plugin.name); put("description", plugin.description)
        put("picture", "https://$host:$port/plugins/${plugin.id}.png")
        put("private", false); put("staggered", false)
        put("base_url", "https://$host:$port/plugins/${plugin.id}")
        put("created_at", "2024-01-01T00:00:00Z"); put("updated_at", "2024-01-01T00:00:00Z")
    }

    private fun ok(body: JsonObjectBuilder.() -> Unit) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(buildJsonObject(body).toString())

    private fun error(code: Int, message: String) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(buildJsonObject { put("success", false); putJsonObject("error") { put("message", message) } }.toString())

    companion object {
        /**
         * The presets participants can be given: `host` may do everything, `participant` takes part
         * without host controls, `guest` waits in the waiting room until a host lets it in, and
         * `viewer` watches a webinar and asks to join the stage; `audience` watches a livestream
         * the same way; `chat` takes part in a chat meeting, with chat channels.
         */
        val PRESETS = listOf("host", "participant", "guest", "viewer", "audience", "plugin", "chat")

        fun preset(name: String): JsonObject {
            val host = name == "host"
            val viewer = name == "viewer" || name == "audience"
            val media = if (viewer) "CAN_REQUEST" else "ALLOWED"
            return buildJsonObject {
                put("name", name)
                putJsonObject("config") {
                    put("view_type", if (name == "audience") "LIVESTREAM" else if (viewer) "WEBINAR" else if (name == "chat") "CHAT" else "GROUP_CALL")
                    putJsonObject("streams_config") { put("mobile", 6); put("desktop", 9) }
                }
                putJsonObject("ui") {
                    putJsonObject("design_tokens") {
                        put("border_radius", "rounded"); put("border_width", "thin")
                        putJsonObject("colors") {
                            putJsonObject("brand") { put("500", "#2160FD") }
                            putJsonObject("background") { put("1000", "#080808") }
                            put("danger", "#FF2D2D"); put("text", "#EEEEEE"); put("text_on_brand", "#EEEEEE")
                            put("success", "#62A504"); put("video_bg", "#191919"); put("warning", "#FFCD07")
                        }
                    }
                }
                putJsonObject("permissions") {
                    put("accept_waiting_requests", host)
                    put("disable_participant_audio", host)
                    put("disable_participant_screensharing", host)
                    put("disable_participant_video", host)
                    put("kick_participant", host)
                    put("pin_participant", host)
                    put("can_record", host)
                    put("waiting_room_type", if (name == "guest") "ON_PRIVILEGED_USER_ENTRY" else "SKIP")
                    putJsonObject("plugins") {
                        put("can_close", host); put("can_start", host); putJsonObject("config") {}
                    }
                    putJsonObject("polls") { put("can_create", !viewer); put("can_vote", true); put("can_view", true) }
                    putJsonObject("media") {
                        putJsonObject("video") { put("can_produce", media) }
                        putJsonObject("audio") { put("can_produce", media) }
                        putJsonObject("screenshare") { put("can_produce", media) }
                    }
                    putJsonObject("chat") {
                        putJsonObject("public") { put("can_send", true); put("text", true); put("files", true) }
                        putJsonObject("private") {
                            put("can_send", true); put("can_receive", true); put("text", true); put("files", true)
                        }
                        putJsonObject("channel") {
                            put("can_create", "ALL"); put("can_delete", "NONE"); put("can_update", "ALL"); put("can_read_all", false)
                        }
                    }
                    put("hidden_participant", false)
                    put("show_participant_list", true)
                    put("can_edit_display_name", true)
                    put("can_accept_production_requests", host)
                    put("can_livestream", host)
                    put("recorder_type", "NONE")
                    put("can_spotlight", host)
                    put("stage_enabled", viewer || host)
                    put("stage_access", media)
                }
            }
        }
    }
}
