/*
 * Registers routes on SocialServerStub for sign-in, user lookup and editing, file upload and
 * download, and fixed network settings, all working on the server's shared maps. Sign-in checks
 * the user's stored auth token if there is one, drops that user's earlier session on the same
 * device, and issues a random access token. The token expires one year after issue, found by
 * adding one to the year digits of the issue time. An upload keeps its metadata and its bytes in
 * two maps under one id, and the download and delete routes use both. Several settings routes
 * return fixed values or empty bodies.
 */
package com.elvivik.socialcloud.stub

// Part of the social SDK's server stand-in (see SocialServerStub): sessions, users, files and the
// network settings the SDK reads at sign-in.

import com.elvivik.socialcloud.stub.SocialServerStub.Companion.obj
import com.elvivik.socialcloud.stub.SocialServerStub.Fail
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun SocialServerStub.sessionRoutes() {
    val register = { req: SocialServerStub.Req ->
        val userId = req.str("userId")?.takeIf { it.isNotBlank() } ?: throw Fail(400, SocialServerStub.BAD_REQUEST, "userId is required")
        val deviceId = req.str("deviceId") ?: throw Fail(400, SocialServerStub.BAD_REQUEST, "deviceId is required")
        authTokens[userId]?.let { if (it != req.str("authToken")) throw Fail(401, SocialServerStub.UNAUTHORIZED, "Invalid auth token") }
        val u = user(userId, req.str("displayName"))
        if (u["isGlobalBan"].asBoolean) throw Fail(403, 400312, "User is globally banned")
        req.str("displayName")?.let { u.addProperty("displayName", it); touch(u) }
        sessions.entries.removeIf { it.value == userId && deviceIds[it.key] == deviceId }
        val token = SocialServerStub.uuid()
        sessions[token] = userId
        deviceIds[token] = deviceId
        val issued = now()
        obj(
            "accessToken" to token,
            "refreshToken" to SocialServerStub.uuid(),
            "issuedAt" to issued,
            "expiresAt" to issued.replaceRange(0, 4, (issued.take(4).toInt() + 1).toString()),
            "users" to usersOf(listOf(userId)),
            "files" to filesOf(listOf(u["avatarFileId"]?.takeIf { !it.isJsonNull }?.asString))
        )
    }
    route("POST", "api/v5/sessions", open = true, handler = register)
    route("POST", "api/v3/sessions", open = true, handler = register)
    // token check: the interceptor signs it; an unknown token never reaches here (401)
    route("GET", "api/v3/sessions") { Unit }

    // users
    fun userList(list: List<JsonObject>) = obj(
        "users" to SocialServerStub.array(list),
        "files" to filesOf(list.map { it["avatarFileId"]?.takeIf { f -> !f.isJsonNull }?.asString })
    )
    route("GET", "api/v3/users/list") { req -> userList(req.qs("userIds[]").mapNotNull { users[it] }) }
    route("GET", "api/v3/users/{userId}/isflagbyme") { req -> isFlagged("user", req.args[0], req.me) }
    route("POST", "api/v3/users/{userId}/flag") { req ->
        val u = users[req.args[0]] ?: notFound("User")
        flag("user", req.args[0], u, req.me, true); userList(listOf(u))
    }
    route("DELETE", "api/v3/users/{userId}/unflag") { req ->
        val u = users[req.args[0]] ?: notFound("User")
        flag("user", req.args[0], u, req.me, false); userList(listOf(u))
    }
    route("GET", "api/v3/users/{userId}") { req -> userList(listOf(users[req.args[0]] ?: notFound("User"))) }
    route("GET", "api/v3/users") { req ->
        val keyword = req.q("keyword")?.lowercase()
        val found = users.values.filter { u ->
            !u["isDeleted"].asBoolean && (keyword == null ||
                u["displayName"].asString.lowercase().contains(keyword) || u["userId"].asString.lowercase().contains(keyword))
        }.let { list ->
            when (req.q("sortBy")) {
                "displayName" -> list.sortedBy { it["displayName"].asString.lowercase() }
                "firstCreated" -> list
                else -> list.reversed()
            }
        }
        val out = JsonObject()
        val items = page(req, found, out)
        userList(items).also { it.add("paging", out["paging"]) }
    }
    route("PUT", "api/v3/users") { req ->
        if (req.str("userId") != null && req.str("userId") != req.me) denied("A user can edit only itself")
        val u = user(req.me)
        listOf("displayName", "description", "avatarFileId", "avatarCustomUrl").forEach { k ->
            if (req.body.has(k)) u.add(k, req.body[k])
        }
        req.obj("metadata")?.let { u.add("metadata", it) }
        touch(u)
        userList(listOf(u))
    }

    // files
    fun upload(req: SocialServerStub.Req, type: String): JsonArray {
        val part = req.parts.firstOrNull() ?: throw Fail(400, SocialServerStub.BAD_REQUEST, "No file in the request")
        if (part.bytes.isEmpty()) throw Fail(400, SocialServerStub.BAD_REQUEST, "The file is empty")
        val id = newId()
        val mime = SocialServerStub.mimeOf(part)
        val name = part.fileName ?: "file"
        val download = url() + "api/v3/files/$id/download"
        val file = touch(obj(
            "fileId" to id,
            "fileUrl" to download,
            "type" to type,
            "status" to "uploaded",
            "userId" to req.me,
            "attributes" to obj(
                "name" to name,
                "extension" to name.substringAfterLast('.', ""),
                "size" to part.bytes.size,
                "mimeType" to mime,
                "metadata" to JsonObject().apply {
                    // the pixel size of an image the server can read
                    if (type == "image") runCatching { javax.imageio.ImageIO.read(part.bytes.inputStream()) }.getOrNull()?.let {
                        addProperty("width", it.width)
                        addProperty("height", it.height)
                    }
                }
            )
        ))
        if (type == "video") {
            file.add("videoUrl", obj("original" to download))
            file.addProperty("feedType", req.fields["feedType"])
        }
        files[id] = file
        fileBytes[id] = part.bytes
        return SocialServerStub.array(listOf(file))
    }
    route("POST", "api/v3/images") { req -> upload(req, "image") }
    route("POST", "api/v4/videos") { req -> upload(req, "video") }
    route("POST", "api/v3/files") { req -> upload(req, if (req.parts.firstOrNull()?.type?.startsWith("audio") == true) "audio" else "file") }
    route("GET", "api/v3/files/{fileId}/download", open = true) { req ->
        val file = files[req.args[0]] ?: notFound("File")
        SocialServerStub.Raw(fileBytes[req.args[0]]!!, file["attributes"].asJsonObject["mimeType"].asString)
    }
    route("GET", "api/v3/files/{fileId}") { req -> files[req.args[0]] ?: notFound("File") }
    route("DELETE", "api/v3/files/{fileId}") { req ->
        val file = files[req.args[0]] ?: notFound("File")
        if (file["userId"].asString != req.me) denied("Only the uploader can delete a file")
        files.remove(req.args[0]); fileBytes.remove(req.args[0])
        file
    }

    // the SDK's deprecated socket.io channel is not served: its polling is refused quietly
    route("GET", "socket.io", open = true) { throw Fail(404, SocialServerStub.ITEM_NOT_FOUND, "No socket.io here") }

    // settings the SDK reads after sign-in
    route("GET", "api/v3/network-settings/chat") {
        obj("enable" to true, "mentions" to obj("isAllowMentionedChannelEnabled" to true),
            "message_preview" to obj("enabled" to true, "isIncludeDeleted" to false))
    }
    route("GET", "api/v3/network-settings/feed-setting") { obj("feeds" to JsonArray()) }
    route("POST", "api/v3/allowlists/verify") { req ->
        req.strs("data").firstOrNull { link -> allowedLinks.isNotEmpty() && allowedLinks.none { link.contains(it, true) } }
            ?.let { throw Fail(400, SocialServerStub.LINK_NOT_ALLOWED, "Link not allowed: $it") }
        obj("success" to true)
    }
    route("POST", "api/v3/blocklists/verify") { req ->
        req.strs("data").firstOrNull { text -> blockedWords.any { text.contains(it, true) } }
            ?.let { throw Fail(400, SocialServerStub.BAN_WORD_FOUND, "Blocked word found: $it") }
        obj("success" to true)
    }
    route("GET", "api/v1/presence/settings") {
        obj("user" to obj("enabled" to false), "network" to obj("heartbeatInterval" to 30000, "presenceSyncInterval" to 30000))
    }
    route("POST", "api/v1/presence/heartbeat") { JsonObject() }
    route("POST", "api/v1/analytics/activities") { JsonObject() }
    route("POST", "api/v3/user-event/video-streaming") { Unit }
}
