/*
 * Keeps channels, per-channel memberships, message feeds, messages and video streams as in-memory
 * Gson objects in ChatPart, and registers HTTP routes on SocialServerStub that read and change
 * those objects in place. Each route checks existence, membership, ban or moderator role, then
 * builds its reply through channelList, messageList, feedList or streamList, which attach the
 * related users and files. Creating a channel makes the caller a member with the moderator role,
 * adds the other listed users as members, and opens a default feed whose id equals the channel id.
 * Changes to channels, feeds and messages are published as events on the object's path. A new
 * message's segment is the count of messages already in its feed plus one.
 */
package com.elvivik.socialcloud.stub

// Part of the social SDK's server stand-in (see SocialServerStub): channels and their members, message
// feeds (sub channels), messages, read markers, and video streams.

import com.elvivik.socialcloud.stub.SocialServerStub.Companion.array
import com.elvivik.socialcloud.stub.SocialServerStub.Companion.obj
import com.elvivik.socialcloud.stub.SocialServerStub.Companion.strings
import com.elvivik.socialcloud.stub.SocialServerStub.Fail
import com.elvivik.socialcloud.stub.SocialServerStub.Req
import com.google.gson.JsonArray
import com.google.gson.JsonObject

private const val CHANNEL_MODERATOR = "channel-moderator"

private fun JsonObject.s(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
private fun JsonObject.b(key: String): Boolean = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean == true

class ChatPart(private val stub: SocialServerStub) {
    val channels = LinkedHashMap<String, JsonObject>()
    /** channelId -> userId -> membership */
    val members = LinkedHashMap<String, LinkedHashMap<String, JsonObject>>()
    /** messageFeedId -> message feed (sub channel) */
    val feeds = LinkedHashMap<String, JsonObject>()
    val messages = LinkedHashMap<String, JsonObject>()
    val streams = LinkedHashMap<String, JsonObject>()

    fun channel(id: String?): JsonObject = id?.let { channels[it] }?.takeIf { !it.b("isDeleted") } ?: stub.notFound("Channel")
    fun membership(chid: String, uid: String) = members[chid]?.get(uid)?.s("membership") ?: "none"
    fun isMember(chid: String, uid: String) = membership(chid, uid) == "member"
    fun isModerator(chid: String, uid: String) =
        isMember(chid, uid) && members[chid]?.get(uid)?.getAsJsonArray("roles")?.any { it.asString == CHANNEL_MODERATOR } == true

    /** A user's membership of a channel they never joined: "none". */
    private fun outsider(chid: String, uid: String) = obj("channelId" to chid, "userId" to uid, "membership" to "none",
        "isBanned" to false, "isMuted" to false, "roles" to JsonArray(), "permissions" to JsonArray(), "readToSegment" to 0, "lastMentionedSegment" to 0)

    fun setMember(chid: String, uid: String, state: String, roles: List<String>? = null): JsonObject {
        stub.user(uid)
        val m = members.getOrPut(chid) { LinkedHashMap() }.getOrPut(uid) { outsider(chid, uid) }
        m.addProperty("membership", state)
        m.addProperty("isBanned", state == "banned")
        roles?.let { m.add("roles", strings(it)) }
        return stub.touch(m)
    }

    fun newFeed(chid: String, feedId: String, name: String, creator: String): JsonObject = stub.touch(obj(
        "messageFeedId" to feedId, "channelId" to chid, "channelPublicId" to chid, "channelType" to channels[chid]?.s("type"),
        "name" to name, "lastMessageId" to null, "lastMessageTimestamp" to null, "creatorId" to creator,
        "creatorPublicId" to creator, "path" to "channels/$chid/feeds/$feedId", "messagePreviewId" to null,
        "childCount" to 0, "isDeleted" to false, "editedAt" to null
    )).also { feeds[feedId] = it }

    fun renderChannel(c: JsonObject): JsonObject = c.deepCopy().apply {
        val chid = c.s("channelId")
        addProperty("memberCount", members[chid]?.values?.count { it.s("membership") == "member" } ?: 0)
        addProperty("moderatorMemberCount", members[chid]?.keys?.count { isModerator(chid!!, it) } ?: 0)
        addProperty("messageCount", messages.values.count { feeds[it.s("messageFeedId")]?.s("channelId") == chid && !it.b("isDeleted") })
    }

    fun channelList(list: List<JsonObject>, viewer: String, memberships: List<JsonObject>? = null, out: JsonObject = JsonObject()): JsonObject {
        val ms = memberships ?: list.map { members[it.s("channelId")]?.get(viewer) ?: stub.touch(outsider(it.s("channelId")!!, viewer)) }
        out.add("channels", array(list.map { renderChannel(it) }))
        out.add("channelUsers", array(ms))
        out.add("users", stub.usersOf(ms.map { it.s("userId") }))
        out.add("files", stub.filesOf(list.map { it.s("avatarFileId") }))
        out.add("messagePreviews", JsonArray())
        out.add("messageFeedsInfo", array(feeds.values.filter { f -> list.any { it.s("channelId") == f.s("channelId") } }
            .map { obj("messageFeedId" to it.s("messageFeedId"), "name" to it.s("name"), "createdAt" to it.s("createdAt"), "updatedAt" to it.s("updatedAt")) }))
        return out
    }

    fun messageList(list: List<JsonObject>, out: JsonObject = JsonObject()): JsonObject {
        out.add("messages", array(list.map { m ->
            m.deepCopy().apply { addProperty("childCount", messages.values.count { it.s("parentId") == m.s("messageId") && !it.b("isDeleted") }) }
        }))
        out.add("users", stub.usersOf(list.map { it.s("creatorPublicId") }))
        out.add("files", stub.filesOf(list.map { it.getAsJsonObject("data")?.s("fileId") }))
        out.add("reactions", JsonArray())
        out.add("messageFeeds", array(list.mapNotNull { feeds[it.s("messageFeedId")] }.distinct()))
        return out
    }

    fun message(id: String): JsonObject = messages[id] ?: stub.notFound("Message")

    /** Publishes a channel event on each channel's path: the channel list [answer], its feed infos under the event's key. */
    fun publishChannel(eventType: String, answer: JsonObject): JsonObject {
        val data = answer.deepCopy().apply { add("messageFeedInfos", remove("messageFeedsInfo")) }
        answer.getAsJsonArray("channels").forEach { stub.publish((it as JsonObject).s("path")!!, eventType, data) }
        return answer
    }

    /** Publishes a message event (a message list of [m]) on the message's path. */
    fun publishMessage(eventType: String, m: JsonObject, out: JsonObject = messageList(listOf(m))): JsonObject =
        out.also { stub.publish(m.s("path")!!, eventType, it) }

    fun streamList(list: List<JsonObject>, out: JsonObject = JsonObject()): JsonObject {
        out.add("videoStreamings", array(list))
        out.add("users", stub.usersOf(list.map { it.s("userId") }))
        out.add("files", stub.filesOf(list.map { it.s("thumbnailFileId") }))
        return out
    }
}

internal fun SocialServerStub.chatRoutes() {
    val c = chat
    fun create(req: Req, type: String, userIds: List<String>): JsonObject {
        val chid = newId()
        c.channels[chid] = touch(obj(
            "channelId" to chid, "_id" to chid, "path" to "channels/$chid", "type" to type,
            "displayName" to req.str("displayName"), "metadata" to (req.obj("metadata") ?: JsonObject()),
            "isRateLimited" to false, "isMuted" to false, "lastActivity" to now(), "tags" to strings(req.strs("tags")),
            "avatarFileId" to req.str("avatarFileId"), "isDeleted" to false, "messagePreviewId" to null,
            "isPublic" to (req.flag("isPublic") ?: (type != "conversation"))
        ))
        c.setMember(chid, req.me, "member", listOf(CHANNEL_MODERATOR))
        userIds.filter { it != req.me }.forEach { c.setMember(chid, it, "member") }
        c.newFeed(chid, chid, "default", req.me)
        return c.publishChannel("channel.created", c.channelList(listOf(c.channels[chid]!!), req.me))
    }
    route("POST", "api/v3/channels/conversation") { req ->
        val wanted = (req.strs("userIds") + req.me).toSet()
        val same = if (req.flag("isDistinct") == true) c.channels.values.firstOrNull { ch ->
            ch.s("type") == "conversation" && !ch.b("isDeleted") &&
                c.members[ch.s("channelId")]?.values?.filter { it.s("membership") == "member" }?.map { it.s("userId") }?.toSet() == wanted
        } else null
        same?.let { c.channelList(listOf(it), req.me) } ?: create(req, "conversation", req.strs("userIds"))
    }
    route("POST", "api/v3/channels") { req -> create(req, req.str("type") ?: "community", req.strs("userIds")) }
    route("GET", "api/v3/channels/list") { req -> c.channelList(req.qs("channelIds[]").mapNotNull { c.channels[it] }, req.me) }
    route("POST", "api/v3/channels/{channelId}/join") { req ->
        val ch = c.channel(req.args[0])
        when {
            c.membership(req.args[0], req.me) == "banned" -> throw Fail(403, SocialServerStub.USER_IS_BANNED, "You are banned from this channel")
            !ch.b("isPublic") && !c.isMember(req.args[0], req.me) -> denied("This channel is joined by invitation")
        }
        c.setMember(req.args[0], req.me, "member")
        c.publishChannel("channel.joined", c.channelList(listOf(ch), req.me))
    }
    route("DELETE", "api/v3/channels/{channelId}/leave") { req ->
        val ch = c.channel(req.args[0])
        if (!c.isMember(req.args[0], req.me)) denied("You are not a member of this channel")
        c.setMember(req.args[0], req.me, "none", emptyList())
        c.publishChannel("channel.left", c.channelList(listOf(ch), req.me))
    }
    route("GET", "api/v3/channels/{channelId}") { req -> c.channelList(listOf(c.channel(req.args[0])), req.me) }
    fun moderated(req: Req): JsonObject {
        val ch = c.channel(req.args[0])
        if (!c.isModerator(req.args[0], req.me)) denied("Only a moderator of the channel may do this")
        return ch
    }
    route("PUT", "api/v3/channels/{channelId}") { req ->
        val ch = moderated(req)
        listOf("displayName", "tags", "metadata", "avatarFileId").forEach { k -> req.body[k]?.takeIf { !it.isJsonNull }?.let { ch.add(k, it) } }
        c.channelList(listOf(touch(ch)), req.me)
    }
    route("GET", "api/v3/channels") { req ->
        val tags = req.qs("tags[]")
        val excluded = req.qs("excludeTags[]")
        val types = req.qs("types[]")
        val list = c.channels.values.filter { ch ->
            val chid = ch["channelId"].asString
            val chTags = ch.getAsJsonArray("tags").map { it.asString }
            (req.bool("isDeleted") == true || !ch.b("isDeleted")) &&
                (types.isEmpty() || ch.s("type") in types) &&
                (tags.isEmpty() || chTags.any { it in tags }) && chTags.none { it in excluded } &&
                when (req.q("filter")) {
                    "member" -> c.isMember(chid, req.me)
                    "notMember" -> !c.isMember(chid, req.me)
                    else -> ch.b("isPublic") || c.isMember(chid, req.me)
                }
        }.let { list ->
            when (req.q("sortBy")) {
                "displayName" -> list.sortedBy { it.s("displayName")?.lowercase() ?: "" }
                "firstCreated" -> list
                "lastCreated" -> list.reversed()
                else -> list.sortedByDescending { it.s("lastActivity") }
            }
        }
        val out = JsonObject()
        c.channelList(page(req, list, out), req.me, out = out)
    }

    // channel members
    route("GET", "api/v4/channels/{channelId}/users") { req ->
        val ch = c.channel(req.args[0])
        val keyword = req.q("search")?.lowercase()
        val roles = req.qs("roles[]")
        val states = req.qs("memberships[]").ifEmpty { listOf("member") }
        val list = sorted((c.members[req.args[0]]?.values ?: emptyList()).filter { m ->
            (m.s("membership") in states || ("muted" in states && m.b("isMuted"))) &&
                (roles.isEmpty() || m.getAsJsonArray("roles").any { it.asString in roles }) &&
                (keyword == null || user(m["userId"].asString)["displayName"].asString.lowercase().contains(keyword))
        }, req.q("sortBy"))
        val out = JsonObject()
        c.channelList(listOf(ch), req.me, page(req, list, out), out)
    }
    fun answer(req: Req, ch: JsonObject) =
        c.channelList(listOf(ch), req.me, req.strs("userIds").mapNotNull { c.members[req.args[0]]?.get(it) })
    route("POST", "api/v3/channels/{channelId}/users") { req ->
        val ch = moderated(req)
        req.strs("userIds").filter { c.membership(req.args[0], it) != "banned" }.forEach { c.setMember(req.args[0], it, "member") }
        c.publishChannel("channel.membersAdded", answer(req, ch))
    }
    route("DELETE", "api/v3/channels/{channelId}/users") { req ->
        val ch = moderated(req)
        req.strs("userIds").forEach { c.setMember(req.args[0], it, "none", emptyList()) }
        c.publishChannel("channel.membersRemoved", answer(req, ch))
    }
    route("PUT", "api/v3/channels/{channelId}/users/ban") { req ->
        val ch = moderated(req)
        req.strs("userIds").forEach { c.setMember(req.args[0], it, "banned") }
        c.publishChannel("channel.banned", answer(req, ch))
    }
    route("PUT", "api/v3/channels/{channelId}/users/unban") { req ->
        val ch = moderated(req)
        req.strs("userIds").filter { c.membership(req.args[0], it) == "banned" }.forEach { c.setMember(req.args[0], it, "none") }
        answer(req, ch)
    }
    route("POST", "api/v3/channels/{channelId}/users/roles") { req ->
        val ch = moderated(req)
        req.strs("userIds").forEach { uid ->
            val now = c.members[req.args[0]]?.get(uid)?.getAsJsonArray("roles")?.map { it.asString } ?: emptyList()
            c.setMember(req.args[0], uid, c.membership(req.args[0], uid), (now + listOfNotNull(req.str("role"))).distinct())
        }
        answer(req, ch)
    }
    route("DELETE", "api/v3/channels/{channelId}/users/roles") { req ->
        val ch = moderated(req)
        req.strs("userIds").forEach { uid ->
            val now = c.members[req.args[0]]?.get(uid)?.getAsJsonArray("roles")?.map { it.asString } ?: emptyList()
            c.setMember(req.args[0], uid, c.membership(req.args[0], uid), now - listOfNotNull(req.str("role")).toSet())
        }
        answer(req, ch)
    }
    route("PUT", "api/v2/channel/{channelId}/mute") { req ->
        val ch = moderated(req)
        ch.addProperty("isMuted", (req.body["mutePeriod"]?.takeIf { !it.isJsonNull }?.asLong ?: 0L) != 0L)
        touch(ch)
        Unit
    }

    // message feeds (sub channels)
    fun feed(id: String): JsonObject = c.feeds[id]?.takeIf { !it.b("isDeleted") } ?: notFound("Message feed")
    fun feedList(list: List<JsonObject>, out: JsonObject = JsonObject()) = out.apply {
        add("messageFeeds", array(list))
        add("messages", array(list.mapNotNull { f -> f.s("lastMessageId")?.let { c.messages[it] } }))
        add("users", usersOf(list.map { it.s("creatorId") }))
    }
    route("GET", "api/v5/message-feeds/channel/{channelId}") { req ->
        c.channel(req.args[0])
        val list = c.feeds.values.filter {
            it.s("channelId") == req.args[0] && (req.bool("isDeleted") == true || !it.b("isDeleted")) &&
                !(req.bool("excludeDefaultMessageFeed") == true && it.s("messageFeedId") == req.args[0])
        }
        val out = JsonObject()
        feedList(page(req, list, out), out)
    }
    route("POST", "api/v5/message-feeds") { req ->
        val chid = req.str("channelId")
        c.channel(chid)
        if (!c.isMember(chid!!, req.me)) denied("Only members add message feeds")
        feedList(listOf(c.newFeed(chid, newId(), req.str("name") ?: "", req.me)))
    }
    route("GET", "api/v5/message-feeds/{subChannelId}") { req -> feedList(listOf(c.feeds[req.args[0]] ?: notFound("Message feed"))) }
    route("PUT", "api/v5/message-feeds/{subChannelId}") { req ->
        val f = feed(req.args[0])
        if (f.s("creatorId") != req.me && !c.isModerator(f.s("channelId")!!, req.me)) denied("Only the creator renames a message feed")
        req.str("name")?.let { f.addProperty("name", it) }
        f.addProperty("editedAt", now())
        feedList(listOf(touch(f))).also { publish(f.s("path")!!, "message-feed.updated", it) }
    }
    route("DELETE", "api/v5/message-feeds/{subChannelId}") { req ->
        val f = feed(req.args[0])
        if (f.s("creatorId") != req.me && !c.isModerator(f.s("channelId")!!, req.me)) denied("Only the creator deletes a message feed")
        if (req.bool("permanent") == true) c.feeds.remove(req.args[0]) else { f.addProperty("isDeleted", true); touch(f) }
        feedList(listOf(f)).also { publish(f.s("path")!!, "message-feed.deleted", it) }
    }

    // messages
    route("POST", "api/v5/messages") { req ->
        val f = feed(req.str("messageFeedId") ?: throw Fail(400, SocialServerStub.BAD_REQUEST, "messageFeedId is required"))
        val chid = f["channelId"].asString
        val ch = c.channel(chid)
        when {
            c.membership(chid, req.me) == "banned" -> throw Fail(403, SocialServerStub.USER_IS_BANNED, "You are banned from this channel")
            !c.isMember(chid, req.me) -> denied("Only members send messages")
            ch.b("isMuted") && !c.isModerator(chid, req.me) -> throw Fail(403, 400303, "The channel is muted")
        }
        req.str("parentId")?.let { c.message(it) }
        val data = req.obj("data") ?: JsonObject()
        req.str("fileId")?.let { fid -> files[fid] ?: notFound("File"); data.addProperty("fileId", fid) }
        val mid = req.str("messageId") ?: newId()
        if (c.messages.containsKey(mid)) throw Fail(409, SocialServerStub.CONFLICT, "The message exists")
        val m = touch(obj(
            "messageId" to mid, "referenceId" to req.str("referenceId"), "messageFeedId" to f["messageFeedId"].asString,
            "channelPublicId" to chid, "creatorPublicId" to req.me, "parentId" to req.str("parentId"),
            "dataType" to (req.str("dataType") ?: "text"), "segment" to c.messages.values.count { it.s("messageFeedId") == f.s("messageFeedId") } + 1,
            "childCount" to 0, "data" to data, "isDeleted" to false, "flagCount" to 0, "hashFlag" to null,
            "tags" to (req.body["tags"]?.takeIf { it.isJsonArray } ?: JsonArray()), "reactionCount" to 0, "reactions" to JsonObject(),
            "myReactions" to JsonArray(), "editedAt" to null, "metadata" to (req.obj("metadata") ?: JsonObject()),
            "mentionedUsers" to (req.body["mentionedUsers"]?.takeIf { it.isJsonArray } ?: JsonArray()),
            "path" to "${f["path"].asString}/messages/$mid"
        ))
        c.messages[mid] = m
        f.addProperty("lastMessageId", mid)
        f.addProperty("lastMessageTimestamp", m["createdAt"].asString)
        ch.addProperty("lastActivity", m["createdAt"].asString)
        c.publishMessage("message.created", m)
    }
    route("GET", "api/v5/messages/{messageId}/isflagbyme") { req -> isFlagged("message", req.args[0], req.me) }
    route("POST", "api/v5/messages/{messageId}/flag") { req ->
        flag("message", req.args[0], c.message(req.args[0]), req.me, true); c.messageList(listOf(c.message(req.args[0])))
    }
    route("DELETE", "api/v5/messages/{messageId}/unflag") { req ->
        flag("message", req.args[0], c.message(req.args[0]), req.me, false); c.messageList(listOf(c.message(req.args[0])))
    }
    route("GET", "api/v5/messages/{messageId}") { req -> c.messageList(listOf(c.message(req.args[0]))) }
    route("PUT", "api/v5/messages/{messageId}") { req ->
        val m = c.message(req.args[0])
        if (m.s("creatorPublicId") != req.me) denied("Only the sender edits a message")
        listOf("data", "tags", "metadata", "mentionedUsers").forEach { k -> req.body[k]?.takeIf { !it.isJsonNull }?.let { m.add(k, it) } }
        m.addProperty("editedAt", now())
        c.publishMessage("message.updated", touch(m))
    }
    route("DELETE", "api/v5/messages/{messageId}") { req ->
        val m = c.message(req.args[0])
        if (m.s("creatorPublicId") != req.me && !c.isModerator(m.s("channelPublicId")!!, req.me)) denied("Only the sender or a moderator deletes a message")
        m.addProperty("isDeleted", true)
        m.add("data", JsonObject())
        c.publishMessage("message.deleted", touch(m))
    }
    route("GET", "api/v5/messages") { req ->
        val feedId = req.q("messageFeedId")
        val f = c.feeds[feedId] ?: notFound("Message feed")
        if (!c.channel(f.s("channelId")).b("isPublic") && !c.isMember(f.s("channelId")!!, req.me)) denied("Only members read this channel")
        val tags = req.qs("tags[]")
        val excluded = req.qs("excludeTags[]")
        var list = c.messages.values.filter { m ->
            val mTags = m.getAsJsonArray("tags").map { it.asString }
            m.s("messageFeedId") == feedId && (req.bool("isDeleted") != false || !m.b("isDeleted")) &&
                (if (req.bool("filterByParentId") == true || req.q("parentId") != null) m.s("parentId") == req.q("parentId") else true) &&
                (tags.isEmpty() || mTags.any { it in tags }) && mTags.none { it in excluded } &&
                (req.q("dataType") == null || m.s("dataType") == req.q("dataType"))
        }
        if (req.q("options[sortBy]") != "firstCreated") list = list.reversed()
        req.q("options[around]")?.let { around ->
            val at = list.indexOfFirst { it.s("messageId") == around }.coerceAtLeast(0)
            val half = (req.q("options[limit]")?.toIntOrNull() ?: 20) / 2
            list = list.drop((at - half).coerceAtLeast(0))
        }
        val out = JsonObject()
        c.messageList(page(req, list, out), out)
    }

    // message reactions: a message keeps its count by name; who reacted with what is kept here ("messageId" -> reactors)
    val reactors = LinkedHashMap<String, MutableList<JsonObject>>()
    fun react(req: Req, add: Boolean): JsonObject {
        if (req.str("referenceType") != "message") throw Fail(400, SocialServerStub.BAD_REQUEST, "Only message reactions are kept")
        val m = c.message(req.str("referenceId") ?: "")
        val name = req.str("reactionName") ?: throw Fail(400, SocialServerStub.BAD_REQUEST, "reactionName is required")
        val list = reactors.getOrPut(m.s("messageId")!!) { mutableListOf() }
        val mine = list.firstOrNull { it.s("userId") == req.me && it.s("reactionName") == name }
        val reactor = if (!add) (mine ?: notFound("Reaction")).also { list -= it }
            else if (mine != null) throw Fail(409, SocialServerStub.CONFLICT, "The reaction exists")
            else touch(obj("reactionId" to newId(), "reactionName" to name, "userId" to req.me)).also { list += it }
        m.add("reactions", JsonObject().apply { list.groupingBy { it.s("reactionName")!! }.eachCount().forEach { (k, n) -> addProperty(k, n) } })
        m.addProperty("reactionCount", list.size)
        c.publishMessage(if (add) "message.reactionAdded" else "message.reactionRemoved", touch(m), c.messageList(listOf(m)).apply {
            add("reactions", array(listOf(reactor)))
            add("users", usersOf(listOf(m.s("creatorPublicId"), req.me)))
        })
        return reactor
    }
    route("POST", "api/v2/reactions") { req -> obj("addedId" to react(req, true).s("reactionId")) }
    route("DELETE", "api/v2/reactions") { req -> react(req, false); obj("removed" to true) }

    // read markers: the last segment of each feed; per-user markers are not kept
    fun markers(feedIds: List<String>) = obj(
        "feedMarkers" to array(feedIds.mapNotNull { c.feeds[it] }.map { f ->
            obj("feedId" to f.s("messageFeedId"), "entityId" to f.s("channelId"), "isDeleted" to f.b("isDeleted"),
                "lastSegment" to c.messages.values.count { it.s("messageFeedId") == f.s("messageFeedId") })
        }),
        "userFeedMarkers" to JsonArray(), "userEntityMarkers" to JsonArray(), "userMarkers" to JsonArray()
    )
    route("POST", "api/v1/markers/message-feeds/{messageFeedId}/start-reading") { req -> markers(listOf(req.args[0])) }
    route("POST", "api/v1/markers/message-feeds/{messageFeedId}/stop-reading") { req -> markers(listOf(req.args[0])) }
    route("POST", "api/v1/markers/message-feeds/reading") { req -> markers(req.strs("messageFeedIds")) }
    route("PUT", "api/v1/markers/message-feeds/{messageFeedId}/mark-delivering") { req -> markers(listOf(req.args[0])) }
    route("PUT", "api/v1/markers/message-feeds/{messageFeedId}/mark-read") { req ->
        publish("user/${req.me}/marker/${req.args[0]}", "marker.userFeed-updated", obj("userFeedMarkers" to array(listOf(
            obj("feedId" to req.args[0], "entityId" to c.feeds[req.args[0]]?.s("channelId"), "userId" to req.me)))))
        JsonObject()
    }
    route("GET", "api/v1/markers/message-feeds") { req -> markers(req.qs("messageFeedIds[]")) }
    route("GET", "api/v1/markers/entities") { obj("userEntityMarkers" to JsonArray(), "userMarkers" to JsonArray()) }
    route("GET", "api/v1/markers/contents") { req ->
        markers(req.qs("contentIds[]").mapNotNull { c.messages[it]?.s("messageFeedId") }.distinct()).apply {
            add("contentMarkers", array(req.qs("contentIds[]").mapNotNull { c.messages[it] }.map {
                obj("contentId" to it.s("messageId"), "feedId" to it.s("messageFeedId"), "readCount" to 0, "deliveredCount" to 0)
            }))
        }
    }

    // video streams
    route("POST", "api/v3/video-streaming") { req ->
        val sid = newId()
        val title = req.str("title")?.takeIf { it.isNotBlank() } ?: throw Fail(400, SocialServerStub.BAD_REQUEST, "title is required")
        req.str("thumbnailFileId")?.let { files[it] ?: notFound("File") }
        val host = url().removePrefix("http://").trimEnd('/')
        c.streams[sid] = touch(obj(
            "streamId" to sid, "title" to title, "description" to (req.str("description") ?: ""),
            "metadata" to (req.obj("metadata") ?: JsonObject()), "isReconnecting" to false,
            "thumbnailFileId" to req.str("thumbnailFileId"), "userId" to req.me, "status" to "idle",
            "resolution" to (req.str("resolution") ?: "SD"), "isDeleted" to false, "recordings" to JsonArray(),
            "streamerUrl" to obj("url" to "rtmp://$host/live/$sid", "components" to obj("origin" to "rtmp://$host/live", "streamName" to sid)),
            "watcherUrl" to obj("hls" to obj("url" to "http://$host/live/$sid.m3u8"), "rtmp" to obj("url" to "rtmp://$host/live/$sid"))
        ))
        c.streamList(listOf(c.streams[sid]!!))
    }
    route("GET", "api/v3/video-streaming/{streamId}") { req -> c.streamList(listOf(c.streams[req.args[0]] ?: notFound("Stream"))) }
    route("DELETE", "api/v3/video-streaming/{streamId}") { req ->
        val st = c.streams[req.args[0]] ?: notFound("Stream")
        if (st.s("userId") != req.me) denied("Only the streamer ends a stream")
        st.addProperty("status", "ended")
        c.streamList(listOf(touch(st)))
    }
    route("GET", "api/v3/video-streaming") { req ->
        val statuses = req.qs("statuses[]")
        val list = c.streams.values.filter { !it.b("isDeleted") && (statuses.isEmpty() || it.s("status") in statuses) }.reversed()
        val out = JsonObject()
        out.add("results", c.streamList(page(req, list, out)))
        out
    }
}
