/*
 * Keeps follow relations, notification settings and push registrations in in-memory ordered maps
 * held by PeoplePart, and registers HTTP routes on SocialServerStub that read and change them. A
 * follow is keyed "from>to" and has the status pending, accepted or blocked. A missing follow
 * reads as "none", and a removed follow is returned marked "none". Route handlers check the status
 * first, then call set, and build each reply through list, which adds follow counts and the users
 * and avatar files involved. Settings get defaults on first read, and a save merges the incoming
 * events by moduleName or name.
 */
package com.elvivik.socialcloud.stub

// Part of the social SDK's server stand-in (see SocialServerStub): follows and blocks, notification
// settings (user, community, channel level) and push registrations.

import com.elvivik.socialcloud.stub.SocialServerStub.Companion.array
import com.elvivik.socialcloud.stub.SocialServerStub.Companion.obj
import com.elvivik.socialcloud.stub.SocialServerStub.Fail
import com.elvivik.socialcloud.stub.SocialServerStub.Req
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class PeoplePart(private val stub: SocialServerStub) {
    /** "from>to" -> {from, to, status: pending|accepted|blocked} */
    val follows = LinkedHashMap<String, JsonObject>()
    /** userId -> user level settings; "userId:communityId" / "userId:channelId" -> community / channel level */
    val settings = LinkedHashMap<String, JsonObject>()
    /** deviceId -> {userId, deviceId, token, platform} */
    val pushTokens = LinkedHashMap<String, JsonObject>()

    fun status(from: String, to: String): String = follows["$from>$to"]?.get("status")?.asString ?: "none"

    fun counts(uid: String) = obj(
        "userId" to uid,
        "followerCount" to follows.values.count { it["to"].asString == uid && it["status"].asString == "accepted" },
        "followingCount" to follows.values.count { it["from"].asString == uid && it["status"].asString == "accepted" },
        "pendingCount" to follows.values.count { it["to"].asString == uid && it["status"].asString == "pending" }
    )

    fun set(from: String, to: String, status: String?): JsonObject? {
        if (status == null) return follows.remove("$from>$to")?.also { it.addProperty("status", "none") }
        return stub.touch(follows.getOrPut("$from>$to") { obj("from" to from, "to" to to) }.apply { addProperty("status", status) })
    }

    fun list(list: List<JsonObject>, countsOf: List<String>, out: JsonObject = JsonObject()): JsonObject {
        val users = list.flatMap { listOf(it["from"].asString, it["to"].asString) } + countsOf
        out.add("follows", array(list))
        out.add("followCounts", array(countsOf.distinct().map { counts(it) }))
        out.add("users", stub.usersOf(users))
        out.add("files", stub.filesOf(users.mapNotNull { stub.users[it]?.get("avatarFileId")?.takeIf { f -> !f.isJsonNull }?.asString }))
        return out
    }

    fun userSettings(uid: String): JsonObject = settings.getOrPut(uid) {
        obj("isPushNotifiable" to true, "notifiableEvents" to array(listOf("chat", "social", "video-streaming").map {
            obj("moduleName" to it, "isPushNotifiable" to true, "listenFromRoleIds" to JsonArray(), "ignoreFromRoleIds" to JsonArray())
        }))
    }

    fun levelSettings(key: String, events: List<String>): JsonObject = settings.getOrPut(key) {
        obj("isPushNotifiable" to true, "notifiableEvents" to array(events.map {
            obj("name" to it, "isPushNotifiable" to true, "listenFromRoleIds" to JsonArray(), "ignoreFromRoleIds" to JsonArray(),
                "isNetworkEnabled" to true)
        }))
    }

    /** Merges the events of a save request into the stored ones, by [key] (moduleName or name). */
    fun merge(stored: JsonObject, req: Req, key: String) {
        req.flag("isPushNotifiable")?.let { stored.addProperty("isPushNotifiable", it) }
        val events = stored.getAsJsonArray("notifiableEvents")
        req.body.getAsJsonArray("notifiableEvents")?.forEach { e ->
            val ev = e.asJsonObject
            val name = ev.get(key)?.takeIf { !it.isJsonNull }?.asString ?: ev.get("name")?.takeIf { !it.isJsonNull }?.asString ?: return@forEach
            val target = events.map { it.asJsonObject }.firstOrNull { it[key].asString == name }
                ?: obj(key to name, "listenFromRoleIds" to JsonArray(), "ignoreFromRoleIds" to JsonArray()).also { events.add(it) }
            ev.get("isPushNotifiable")?.takeIf { !it.isJsonNull }?.let { target.add("isPushNotifiable", it) }
            target.add("listenFromRoleIds", ev.get("listenFromRoleIds")?.takeIf { !it.isJsonNull } ?: JsonArray())
            target.add("ignoreFromRoleIds", ev.get("ignoreFromRoleIds")?.takeIf { !it.isJsonNull } ?: JsonArray())
        }
    }
}

private val COMMUNITY_EVENTS = listOf("post.created", "post.reacted", "comment.created", "comment.replied",
    "comment.reacted", "story.created", "story.reacted")

internal fun SocialServerStub.peopleRoutes() {
    val p = people
    fun other(req: Req): String {
        val uid = req.args[0]
        if (uid == req.me) throw Fail(400, SocialServerStub.BAD_REQUEST, "A user cannot follow or block itself")
        users[uid] ?: notFound("User")
        return uid
    }
    fun query(req: Req, filter: (JsonObject) -> Boolean, status: String?, countsOf: String): JsonObject {
        val states = when (status) { null, "accepted" -> listOf("accepted"); "all" -> listOf("accepted", "pending"); else -> listOf(status) }
        val out = JsonObject()
        val items = page(req, p.follows.values.filter { filter(it) && it["status"].asString in states }.reversed(), out, "limit", "token")
        return p.list(items, listOf(countsOf), out)
    }
    route("GET", "api/v4/users/{userId}/followers") { req ->
        query(req, { it["to"].asString == req.args[0] }, req.q("status"), req.args[0])
    }
    route("GET", "api/v4/users/{userId}/following") { req ->
        query(req, { it["from"].asString == req.args[0] }, req.q("status"), req.args[0])
    }
    route("GET", "api/v4/me/followers") { req -> query(req, { it["to"].asString == req.me }, req.q("status"), req.me) }
    route("GET", "api/v4/me/following") { req -> query(req, { it["from"].asString == req.me }, req.q("status"), req.me) }
    route("GET", "api/v5/users/{userId}/followInfo") { req ->
        users[req.args[0]] ?: notFound("User")
        p.list(listOfNotNull(p.follows["${req.me}>${req.args[0]}"]), listOf(req.args[0]))
    }
    route("GET", "api/v4/me/followInfo") { req -> p.list(emptyList(), listOf(req.me)) }
    route("POST", "api/v4/me/following/{userId}") { req ->
        val uid = other(req)
        if (p.status(uid, req.me) == "blocked") denied("This user blocked you")
        if (p.status(req.me, uid) == "blocked") denied("Unblock this user first")
        val f = if (p.status(req.me, uid) == "accepted") p.follows["${req.me}>$uid"]!! else p.set(req.me, uid, "pending")!!
        p.list(listOf(f), listOf(req.me, uid))
    }
    route("POST", "api/v4/me/followers/{userId}") { req ->
        val uid = other(req)
        if (p.status(uid, req.me) != "pending") notFound("Follow request")
        p.list(listOf(p.set(uid, req.me, "accepted")!!), listOf(req.me, uid))
    }
    route("DELETE", "api/v4/me/followers/{userId}") { req ->
        val uid = other(req)
        if (p.status(uid, req.me) !in listOf("pending", "accepted")) notFound("Follow")
        p.list(listOf(p.set(uid, req.me, null)!!), listOf(req.me, uid))
    }
    route("DELETE", "api/v4/me/following/{userId}") { req ->
        val uid = other(req)
        if (p.status(req.me, uid) !in listOf("pending", "accepted")) notFound("Follow")
        p.list(listOf(p.set(req.me, uid, null)!!), listOf(req.me, uid))
    }
    route("POST", "api/v4/me/user-blocks/{userId}") { req ->
        val uid = other(req)
        p.set(uid, req.me, null)
        p.list(listOf(p.set(req.me, uid, "blocked")!!), listOf(req.me, uid))
    }
    route("DELETE", "api/v4/me/user-blocks/{userId}") { req ->
        val uid = other(req)
        if (p.status(req.me, uid) != "blocked") notFound("Block")
        p.list(listOf(p.set(req.me, uid, null)!!), listOf(req.me, uid))
    }
    route("GET", "api/v4/me/user-blocks") { req -> query(req, { it["from"].asString == req.me }, "blocked", req.me) }

    // notification settings
    route("GET", "api/v3/notification/setting") { req ->
        when (req.q("level")) {
            "community" -> {
                val cid = req.q("communityId")!!
                social.community(cid)
                val u = p.userSettings(req.me)
                p.levelSettings("${req.me}:$cid", COMMUNITY_EVENTS).deepCopy().apply {
                    addProperty("isUserEnabled", u["isPushNotifiable"].asBoolean &&
                        u.getAsJsonArray("notifiableEvents").any { it.asJsonObject["moduleName"].asString == "social" && it.asJsonObject["isPushNotifiable"].asBoolean })
                }
            }
            "channel" -> {
                val chid = req.q("channelId")!!
                chat.channel(chid)
                obj("isPushNotifiable" to (p.settings["${req.me}:$chid"]?.get("isPushNotifiable")?.asBoolean ?: true),
                    "isUserEnabled" to p.userSettings(req.me)["isPushNotifiable"].asBoolean)
            }
            else -> p.userSettings(req.me)
        }
    }
    route("POST", "api/v3/notification/setting") { req ->
        when (req.str("level")) {
            "community" -> {
                val cid = req.str("communityId")!!
                social.community(cid)
                p.merge(p.levelSettings("${req.me}:$cid", COMMUNITY_EVENTS), req, "name")
            }
            "channel" -> {
                val chid = req.str("channelId")!!
                chat.channel(chid)
                p.settings["${req.me}:$chid"] = obj("isPushNotifiable" to (req.flag("isPushNotifiable") ?: false))
            }
            else -> p.merge(p.userSettings(req.me), req, "moduleName")
        }
        obj("success" to true)
    }

    // push registrations (the API key header is the caller's; the user must be known)
    route("POST", "api/v1/notification", open = true) { req ->
        val uid = req.str("userId") ?: throw Fail(400, SocialServerStub.BAD_REQUEST, "userId is required")
        users[uid] ?: notFound("User")
        val device = req.str("deviceId") ?: throw Fail(400, SocialServerStub.BAD_REQUEST, "deviceId is required")
        p.pushTokens[device] = obj("userId" to uid, "deviceId" to device, "token" to req.str("token"), "platform" to req.str("platform"))
        obj("status" to "success")
    }
    route("DELETE", "api/v1/notification", open = true) { req ->
        val uid = req.str("userId")
        val device = req.str("deviceId")
        p.pushTokens.values.removeIf { (device == null || it["deviceId"].asString == device) && (uid == null || it["userId"].asString == uid) }
        obj("status" to "success")
    }
}
