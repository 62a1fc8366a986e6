package com.elvivik.socialcloud.stub

// Part of the social SDK's server stand-in (see SocialServerStub): communities, their members and
// categories, posts and feeds, comments.

import com.elvivik.socialcloud.stub.SocialServerStub.Companion.array
import com.elvivik.socialcloud.stub.SocialServerStub.Companion.obj
import com.elvivik.socialcloud.stub.SocialServerStub.Companion.strings
import com.elvivik.socialcloud.stub.SocialServerStub.Fail
import com.elvivik.socialcloud.stub.SocialServerStub.Req
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

private const val MODERATOR = "community-moderator"

private fun JsonObject.s(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
private fun JsonObject.b(key: String): Boolean = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean == true

/** Lists sorted by "sortBy": firstCreated keeps insertion order, lastCreated (the default) reverses it. */
internal fun <T> sorted(list: List<T>, sortBy: String?, name: (T) -> String = { "" }): List<T> = when (sortBy) {
    "firstCreated" -> list
    "displayName", "name" -> list.sortedBy { name(it).lowercase() }
    else -> list.reversed()
}

class SocialPart(private val stub: SocialServerStub) {
    val communities = LinkedHashMap<String, JsonObject>()
    /** communityId -> userId -> membership */
    val members = LinkedHashMap<String, LinkedHashMap<String, JsonObject>>()
    val categories = LinkedHashMap<String, JsonObject>()
    val posts = LinkedHashMap<String, JsonObject>()
    val comments = LinkedHashMap<String, JsonObject>()
    val stories = LinkedHashMap<String, JsonObject>()

    /** Categories are made by the network's admins, not through the SDK; tests add them here. */
    fun addCategory(name: String): String = stub.newId().also { id ->
        categories[id] = stub.touch(obj("categoryId" to id, "name" to name, "avatarFileId" to null,
            "metadata" to JsonObject(), "isDeleted" to false))
    }

    fun membership(cid: String, uid: String): String = members[cid]?.get(uid)?.s("communityMembership") ?: "none"
    fun isMember(cid: String, uid: String) = membership(cid, uid) == "member"
    fun isModerator(cid: String, uid: String) =
        isMember(cid, uid) && members[cid]?.get(uid)?.getAsJsonArray("roles")?.any { it.asString == MODERATOR } == true

    fun community(cid: String?): JsonObject =
        cid?.let { communities[it] }?.takeIf { !it.b("isDeleted") } ?: stub.notFound("Community")

    fun setMember(cid: String, uid: String, state: String, roles: List<String>? = null): JsonObject {
        val m = members.getOrPut(cid) { LinkedHashMap() }.getOrPut(uid) {
            obj("communityId" to cid, "channelId" to cid, "userId" to uid, "roles" to JsonArray(),
                "permissions" to JsonArray(), "metadata" to JsonObject())
        }
        stub.user(uid)
        m.addProperty("communityMembership", state)
        m.addProperty("isBanned", state == "banned")
        m.addProperty("displayName", stub.users[uid]?.s("displayName"))
        m.addProperty("lastActivity", stub.now())
        roles?.let { m.add("roles", strings(it)) }
        return stub.touch(m)
    }

    /** A community as the viewer sees it, with its counts. */
    fun render(c: JsonObject, viewer: String): JsonObject = c.deepCopy().apply {
        val cid = c.s("communityId")!!
        addProperty("isJoined", isMember(cid, viewer))
        addProperty("membersCount", members[cid]?.values?.count { it.s("communityMembership") == "member" } ?: 0)
        addProperty("postsCount", posts.values.count {
            it.s("targetId") == cid && it.s("parentPostId") == null && !it.b("isDeleted") && it.s("feedType") == "published"
        })
    }

    fun communityList(list: List<JsonObject>, viewer: String, memberships: List<JsonObject>? = null) = obj(
        "communities" to array(list.map { render(it, viewer) }),
        "memberships" to array(memberships ?: list.mapNotNull { members[it.s("communityId")]?.get(viewer) }),
        "users" to stub.usersOf((memberships ?: emptyList()).map { it.s("userId") } + list.map { it.s("userId") }),
        "categories" to array(list.flatMap { c -> c.getAsJsonArray("categoryIds").mapNotNull { categories[it.asString] } }.distinct()),
        "files" to stub.filesOf(list.map { it.s("avatarFileId") }),
        "feeds" to JsonArray()
    )

    /** A post as the viewer sees it, with its counts and children. */
    fun renderPost(p: JsonObject): JsonObject = p.deepCopy().apply {
        val pid = p.s("postId")
        add("children", strings(posts.values.filter { it.s("parentPostId") == pid }.map { it.s("postId")!! }))
        addProperty("commentsCount", comments.values.count { it.s("referenceId") == pid && !it.b("isDeleted") })
    }

    fun postList(req: Req, list: List<JsonObject>, out: JsonObject = JsonObject()): JsonObject {
        val children = list.flatMap { p -> posts.values.filter { it.s("parentPostId") == p.s("postId") } }
        val all = list + children
        val cids = all.filter { it.s("targetType") == "community" }.mapNotNull { it.s("targetId") }.distinct()
        val fileIds = children.flatMap { c ->
            val d = c.getAsJsonObject("data") ?: JsonObject()
            listOf(d.s("fileId"), d.s("thumbnailFileId"), d.get("videoFileId")?.takeIf { it.isJsonObject }?.asJsonObject?.s("original"))
        }
        out.add("posts", array(list.map { renderPost(it) }))
        out.add("postChildren", array(children.map { renderPost(it) }))
        out.add("users", stub.usersOf(all.map { it.s("postedUserId") } + all.filter { it.s("targetType") == "user" }.map { it.s("targetId") }))
        out.add("files", stub.filesOf(fileIds))
        out.add("communities", array(cids.mapNotNull { communities[it] }.map { render(it, req.me) }))
        out.add("communityUsers", array(cids.mapNotNull { members[it]?.get(req.me) }))
        listOf("comments", "categories", "feeds", "videoStreamings", "polls").forEach { out.add(it, JsonArray()) }
        return out
    }

    fun post(id: String): JsonObject = posts[id] ?: stub.notFound("Post")

    /** The poster, or a moderator of the post's community, may change a post. */
    fun mayModerate(p: JsonObject, uid: String) = p.s("postedUserId") == uid ||
        (p.s("targetType") == "community" && isModerator(p.s("targetId")!!, uid))

    fun commentList(list: List<JsonObject>, out: JsonObject = JsonObject()): JsonObject {
        fun render(c: JsonObject) = c.deepCopy().apply {
            val kids = comments.values.filter { it.s("parentId") == c.s("commentId") }
            add("children", strings(kids.map { it.s("commentId")!! }))
            addProperty("childrenNumber", kids.count { !it.b("isDeleted") })
        }
        val children = list.flatMap { c -> comments.values.filter { it.s("parentId") == c.s("commentId") } }
        out.add("comments", array(list.map { render(it) }))
        out.add("commentChildren", array(children.map { render(it) }))
        out.add("users", stub.usersOf((list + children).map { it.s("userId") }))
        out.add("files", stub.filesOf((list + children).flatMap { c ->
            c.getAsJsonArray("attachments")?.map { (it as JsonObject).s("fileId") } ?: emptyList()
        }))
        out.add("communityUsers", JsonArray())
        return out
    }

    fun comment(id: String): JsonObject = comments[id] ?: stub.notFound("Comment")

    /** Stories not deleted whose 24 hours have not run out (the ISO times compare as text). */
    fun activeStories(type: String?, id: String?) = stories.values.filter {
        it.s("targetType") == type && it.s("targetId") == id && !it.b("isDeleted") && it.s("expiresAt")!! > stub.now()
    }

    fun storyTarget(type: String, id: String): JsonObject {
        val active = activeStories(type, id)
        return obj("targetId" to id, "targetPublicId" to id, "targetType" to type,
            "lastStoryExpiresAt" to active.maxOfOrNull { it.s("expiresAt")!! }, "lastStorySeenExpiresAt" to null,
            "targetUpdatedAt" to active.maxOfOrNull { it.s("updatedAt")!! })
    }

    fun storyList(req: Req, list: List<JsonObject>, targets: List<Pair<String, String>>, out: JsonObject = JsonObject()): JsonObject {
        val cids = targets.filter { it.first == "community" }.map { it.second }
        out.add("stories", array(list.map { st ->
            st.deepCopy().apply { addProperty("commentsCount", comments.values.count { it.s("referenceId") == st.s("storyId") && !it.b("isDeleted") }) }
        }))
        out.add("storyTargets", array(targets.distinct().map { storyTarget(it.first, it.second) }))
        out.add("users", stub.usersOf(list.map { it.s("creatorId") } + targets.filter { it.first == "user" }.map { it.second }))
        out.add("files", stub.filesOf(list.map { it.getAsJsonObject("data")?.s("fileId") }))
        out.add("communities", array(cids.mapNotNull { communities[it] }.map { render(it, req.me) }))
        out.add("communityUsers", array(cids.mapNotNull { members[it]?.get(req.me) }))
        out.add("communityCategories", JsonArray())
        out.add("reactions", JsonArray())
        return out
    }
}

/** The (targetType, targetId) pairs of a query's targets[i][targetType] / targets[i][targetId]. */
private fun targetsOf(req: Req): List<Pair<String, String>> = generateSequence(0) { it + 1 }
    .map { i -> req.q("targets[$i][targetType]") to req.q("targets[$i][targetId]") }
    .takeWhile { it.first != null && it.second != null }.map { it.first!! to it.second!! }.toList()

internal fun SocialServerStub.socialRoutes() {
    val s = social

    // communities
    route("POST", "api/v3/communities") { req ->
        val name = req.str("displayName")?.takeIf { it.isNotBlank() } ?: throw Fail(400, SocialServerStub.BAD_REQUEST, "displayName is required")
        val cid = newId()
        s.communities[cid] = touch(obj(
            "communityId" to cid, "_id" to cid, "channelId" to cid, "path" to "$networkId/community/$cid",
            "displayName" to name, "description" to (req.str("description") ?: ""),
            "categoryIds" to strings(req.strs("categoryIds")), "isPublic" to (req.flag("isPublic") ?: true),
            "metadata" to (req.obj("metadata") ?: JsonObject()), "avatarFileId" to req.str("avatarFileId"),
            "userId" to req.me, "tags" to JsonArray(), "isOfficial" to false, "isDeleted" to false,
            "onlyAdminCanPost" to (req.flag("onlyAdminCanPost") ?: false),
            "needApprovalOnPostCreation" to (req.flag("needApprovalOnPostCreation") ?: false),
            "allowCommentInStory" to (req.flag("allowCommentInStory") ?: true), "editedAt" to null
        ))
        s.setMember(cid, req.me, "member", listOf(MODERATOR))
        req.strs("userIds").filter { it != req.me }.forEach { s.setMember(cid, it, "member") }
        s.communityList(listOf(s.communities[cid]!!), req.me)
    }
    route("GET", "api/v3/communities/top-trending") { req ->
        val list = s.communities.values.filter { !it.get("isDeleted").asBoolean && it.get("isPublic").asBoolean }
            .sortedByDescending { s.render(it, req.me)["membersCount"].asInt }
        val out = JsonObject()
        s.communityList(page(req, list, out), req.me).also { it.add("paging", out["paging"]) }
    }
    route("GET", "api/v3/communities/recommended") { req ->
        val list = s.communities.values.filter {
            !it.get("isDeleted").asBoolean && it.get("isPublic").asBoolean && !s.isMember(it["communityId"].asString, req.me)
        }.sortedByDescending { s.render(it, req.me)["membersCount"].asInt }
        val out = JsonObject()
        s.communityList(page(req, list, out), req.me).also { it.add("paging", out["paging"]) }
    }
    route("GET", "api/v3/communities/{communityId}/users") { req ->
        val c = s.community(req.args[0])
        val cid = req.args[0]
        val keyword = req.q("search")?.lowercase()
        val roles = req.qs("roles[]")
        val states = req.qs("memberships[]").ifEmpty { listOf("member") }
        val list = sorted((s.members[cid]?.values ?: emptyList()).filter { m ->
            m["communityMembership"].asString in states &&
                (roles.isEmpty() || m.getAsJsonArray("roles").any { it.asString in roles }) &&
                (keyword == null || (user(m["userId"].asString)["displayName"].asString.lowercase().contains(keyword)))
        }, req.q("sortBy"))
        val out = JsonObject()
        s.communityList(listOf(c), req.me, page(req, list, out)).also { it.add("paging", out["paging"]) }
    }
    fun moderated(req: Req): JsonObject {
        val c = s.community(req.args[0])
        if (!s.isModerator(req.args[0], req.me)) denied("Only a moderator of the community may do this")
        return c
    }
    fun answer(req: Req, c: JsonObject) =
        s.communityList(listOf(c), req.me, req.strs("userIds").mapNotNull { s.members[req.args[0]]?.get(it) })
    route("POST", "api/v3/communities/{communityId}/users") { req ->
        val c = moderated(req)
        req.strs("userIds").filter { s.membership(req.args[0], it) != "banned" }.forEach { s.setMember(req.args[0], it, "member") }
        answer(req, c)
    }
    route("DELETE", "api/v3/communities/{communityId}/users") { req ->
        val c = moderated(req)
        req.strs("userIds").forEach { s.setMember(req.args[0], it, "none", emptyList()) }
        answer(req, c)
    }
    route("PUT", "api/v3/communities/{communityId}/users/ban") { req ->
        val c = moderated(req)
        req.strs("userIds").forEach {
            if (s.isModerator(req.args[0], it)) throw Fail(400, 400306, "A moderator cannot be banned")
            s.setMember(req.args[0], it, "banned")
        }
        answer(req, c)
    }
    route("PUT", "api/v3/communities/{communityId}/users/unban") { req ->
        val c = moderated(req)
        req.strs("userIds").filter { s.membership(req.args[0], it) == "banned" }.forEach { s.setMember(req.args[0], it, "none") }
        answer(req, c)
    }
    route("POST", "api/v4/communities/{communityId}/users/roles") { req ->
        val c = moderated(req)
        req.strs("userIds").forEach { uid ->
            val now = s.members[req.args[0]]?.get(uid)?.getAsJsonArray("roles")?.map { it.asString } ?: emptyList()
            s.setMember(req.args[0], uid, s.membership(req.args[0], uid), (now + req.strs("roles")).distinct())
        }
        answer(req, c)
    }
    route("DELETE", "api/v4/communities/{communityId}/users/roles") { req ->
        val c = moderated(req)
        req.strs("userIds").forEach { uid ->
            val now = s.members[req.args[0]]?.get(uid)?.getAsJsonArray("roles")?.map { it.asString } ?: emptyList()
            s.setMember(req.args[0], uid, s.membership(req.args[0], uid), now - req.strs("roles").toSet())
        }
        answer(req, c)
    }
    route("POST", "api/v3/communities/{communityId}/join") { req ->
        val c = s.community(req.args[0])
        when {
            s.membership(req.args[0], req.me) == "banned" -> throw Fail(403, SocialServerStub.USER_IS_BANNED, "You are banned from this community")
            !c["isPublic"].asBoolean && !s.isMember(req.args[0], req.me) -> denied("A private community is joined by invitation")
        }
        s.setMember(req.args[0], req.me, "member")
        s.communityList(listOf(c), req.me)
    }
    route("DELETE", "api/v3/communities/{communityId}/leave") { req ->
        val c = s.community(req.args[0])
        if (!s.isMember(req.args[0], req.me)) denied("You are not a member of this community")
        s.setMember(req.args[0], req.me, "none", emptyList())
        s.communityList(listOf(c), req.me)
    }
    route("GET", "api/v3/communities/{communityId}") { req -> s.communityList(listOf(s.community(req.args[0])), req.me) }
    route("PUT", "api/v3/communities/{communityId}") { req ->
        val c = moderated(req)
        listOf("displayName", "description", "isPublic", "categoryIds", "metadata", "avatarFileId",
            "needApprovalOnPostCreation", "onlyAdminCanPost", "allowCommentInStory").forEach { k ->
            req.body[k]?.takeIf { !it.isJsonNull }?.let { c.add(k, it) }
        }
        c.addProperty("editedAt", now())
        s.communityList(listOf(touch(c)), req.me)
    }
    route("DELETE", "api/v3/communities/{communityId}") { req ->
        val c = s.community(req.args[0])
        if (c["userId"].asString != req.me) denied("Only the creator may delete a community")
        c.addProperty("isDeleted", true)
        touch(c)
        obj("success" to true)
    }
    route("GET", "api/v3/communities") { req ->
        val keyword = req.q("keyword")?.lowercase()
        val category = req.q("categoryId")
        val list = sorted(s.communities.values.filter { c ->
            val cid = c["communityId"].asString
            (req.bool("isDeleted") == true || !c["isDeleted"].asBoolean) &&
                (keyword == null || c["displayName"].asString.lowercase().contains(keyword)) &&
                (category == null || c.getAsJsonArray("categoryIds").any { it.asString == category }) &&
                when (req.q("filter")) {
                    "member" -> s.isMember(cid, req.me)
                    "notMember" -> !s.isMember(cid, req.me)
                    else -> true
                }
        }, req.q("sortBy")) { it["displayName"].asString }
        val out = JsonObject()
        s.communityList(page(req, list, out), req.me).also { it.add("paging", out["paging"]) }
    }
    route("GET", "api/v3/community-categories") { req ->
        val list = sorted(s.categories.values.filter { req.bool("isDeleted") == true || !it["isDeleted"].asBoolean },
            req.q("sortBy")) { it["name"].asString }
        val out = JsonObject()
        val items = page(req, list, out)
        out.add("categories", array(items))
        out.add("files", filesOf(items.map { it.get("avatarFileId")?.takeIf { f -> !f.isJsonNull }?.asString }))
        out
    }

    // posts
    route("POST", "api/v4/posts") { req ->
        val targetType = req.str("targetType") ?: "user"
        val targetId = req.str("targetId") ?: req.me
        var feedType = "published"
        if (targetType == "community") {
            val c = s.community(targetId)
            when {
                s.membership(targetId, req.me) == "banned" -> throw Fail(403, SocialServerStub.USER_IS_BANNED, "You are banned from this community")
                !s.isMember(targetId, req.me) -> denied("Only members may post in a community")
                c["onlyAdminCanPost"].asBoolean && !s.isModerator(targetId, req.me) -> denied("Only moderators may post here")
                c["needApprovalOnPostCreation"].asBoolean && !s.isModerator(targetId, req.me) -> feedType = "reviewing"
            }
        } else user(targetId)
        fun newPost(dataType: String, data: JsonElement, parent: String?): JsonObject {
            val pid = newId()
            return touch(obj(
                "postId" to pid, "_id" to pid, "path" to "$networkId/social/$targetType/$targetId/post/$pid", "feedId" to "$targetType:$targetId",
                "parentPostId" to parent, "postedUserId" to req.me, "sharedUserId" to null, "dataType" to dataType,
                "data" to data, "metadata" to (req.obj("metadata") ?: JsonObject()), "sharedCount" to 0,
                "targetType" to targetType, "targetId" to targetId, "reactions" to JsonObject(), "reactionsCount" to 0,
                "myReactions" to JsonArray(), "commentsCount" to 0, "flagCount" to 0, "hashFlag" to null,
                "children" to JsonArray(), "isDeleted" to false, "editedAt" to null, "feedType" to feedType,
                "mentionees" to (req.body["mentionees"] ?: JsonArray()), "impression" to 0, "reach" to 0
            )).also { s.posts[pid] = it }
        }
        val attachments = req.body.getAsJsonArray("attachments")?.map { it.asJsonObject } ?: emptyList()
        attachments.forEach { a -> files[a["fileId"].asString] ?: notFound("File") }
        val parent = newPost(req.str("dataType") ?: "text", req.obj("data") ?: JsonObject(), null)
        attachments.forEach { a ->
            val fid = a["fileId"].asString
            val type = a.s("type") ?: "file"
            newPost(type, if (type == "video") obj("videoFileId" to obj("original" to fid), "thumbnailFileId" to null)
                else obj("fileId" to fid), parent["postId"].asString)
        }
        s.postList(req, listOf(parent))
    }
    route("GET", "api/v3/posts/list") { req -> s.postList(req, req.qs("postIds[]").mapNotNull { s.posts[it] }) }
    route("GET", "api/v3/posts/{postId}/isflagbyme") { req -> isFlagged("post", req.args[0], req.me) }
    route("POST", "api/v3/posts/{postId}/flag") { req ->
        flag("post", req.args[0], s.post(req.args[0]), req.me, true); s.postList(req, listOf(s.post(req.args[0])))
    }
    route("DELETE", "api/v3/posts/{postId}/unflag") { req ->
        flag("post", req.args[0], s.post(req.args[0]), req.me, false); s.postList(req, listOf(s.post(req.args[0])))
    }
    fun review(req: Req, to: String): JsonObject {
        val p = s.post(req.args[0])
        if (p["targetType"].asString != "community" || !s.isModerator(p["targetId"].asString, req.me)) denied("Only a moderator reviews posts")
        if (p["feedType"].asString != "reviewing") throw Fail(400, SocialServerStub.BAD_REQUEST, "The post is not under review")
        (listOf(p) + s.posts.values.filter { it.s("parentPostId") == p["postId"].asString }).forEach { it.addProperty("feedType", to); touch(it) }
        return s.postList(req, listOf(p))
    }
    route("POST", "api/v3/posts/{postId}/approve") { req -> review(req, "published") }
    route("POST", "api/v3/posts/{postId}/decline") { req -> review(req, "declined") }
    route("GET", "api/v3/posts/{postId}") { req -> s.postList(req, listOf(s.post(req.args[0]))) }
    route("PUT", "api/v4/posts/{postId}") { req ->
        val p = s.post(req.args[0])
        if (p["postedUserId"].asString != req.me) denied("Only the poster edits a post")
        listOf("data", "metadata", "mentionees").forEach { k -> req.body[k]?.takeIf { !it.isJsonNull }?.let { p.add(k, it) } }
        p.addProperty("editedAt", now())
        s.postList(req, listOf(touch(p)))
    }
    route("DELETE", "api/v4/posts/{postId}") { req ->
        val p = s.post(req.args[0])
        if (!s.mayModerate(p, req.me)) denied("Only the poster or a moderator deletes a post")
        val all = listOf(p) + s.posts.values.filter { it.s("parentPostId") == p["postId"].asString }
        all.forEach {
            if (req.bool("permanent") == true) s.posts.remove(it["postId"].asString)
            else { it.addProperty("isDeleted", true); touch(it) }
        }
        obj("success" to true)
    }
    route("GET", "api/v4/posts") { req ->
        val targetType = req.q("targetType")
        val targetId = req.q("targetId")
        val feedTypes = req.qs("feedType[]").ifEmpty { listOf("published") }
        val dataTypes = req.qs("dataTypes[]")
        if (targetType == "community") s.community(targetId)
        val list = sorted(s.posts.values.filter { p ->
            p.s("parentPostId") == null && p.s("targetType") == targetType && p.s("targetId") == targetId &&
                (req.bool("isDeleted") != false || !p.b("isDeleted")) && p.s("feedType") in feedTypes &&
                (dataTypes.isEmpty() || s.posts.values.any { it.s("parentPostId") == p.s("postId") && it.s("dataType") in dataTypes })
        }, req.q("sortBy"))
        val out = JsonObject()
        s.postList(req, page(req, list, out), out)
    }
    fun globalFeed(req: Req): List<JsonObject> = s.posts.values.filter { p ->
        val tid = p.s("targetId")!!
        p.s("parentPostId") == null && !p.b("isDeleted") && p.s("feedType") == "published" &&
            if (p.s("targetType") == "community") s.isMember(tid, req.me)
            else tid == req.me || people.status(req.me, tid) == "accepted"
    }.reversed()
    route("GET", "api/v4/me/global-feeds") { req ->
        val out = JsonObject()
        s.postList(req, page(req, globalFeed(req), out), out)
    }
    // ranked: most engagement (comments and reactions) first, newer first among equals
    route("GET", "api/v5/me/global-feeds") { req ->
        val ranked = globalFeed(req).sortedByDescending { p ->
            s.comments.values.count { it.s("referenceId") == p.s("postId") && !it.b("isDeleted") } + p["reactionsCount"].asInt
        }
        val out = JsonObject()
        s.postList(req, page(req, ranked, out), out)
    }

    // stories: a story lives 24 hours
    route("POST", "api/v4/stories") { req ->
        val type = req.str("targetType") ?: "user"
        val tid = req.str("targetId") ?: req.me
        if (type == "community") {
            s.community(tid)
            if (!s.isMember(tid, req.me)) denied("Only members add stories to a community")
        } else if (tid != req.me) denied("A user adds stories only to itself")
        val data = req.obj("data") ?: JsonObject()
        data.s("fileId")?.let { files[it] ?: notFound("File") }
        val sid = newId()
        val expires = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US)
            .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date(System.currentTimeMillis() + 86_400_000L))
        s.stories[sid] = touch(obj(
            "storyId" to sid, "referenceId" to req.str("referenceId"), "path" to "$networkId/social/$type/$tid/story/$sid",
            "creatorId" to req.me, "creatorPublicId" to req.me, "targetId" to tid, "targetPublicId" to tid, "targetType" to type,
            "dataType" to (req.str("dataType") ?: "image"), "data" to data, "metadata" to (req.obj("metadata") ?: JsonObject()),
            "items" to (req.body["items"]?.takeIf { it.isJsonArray } ?: JsonArray()), "flagCount" to 0, "commentsCount" to 0,
            "reactionsCount" to 0, "isDeleted" to false, "myReactions" to JsonArray(), "reactions" to JsonObject(),
            "impression" to 0, "reach" to 0, "expiresAt" to expires
        ))
        s.storyList(req, listOf(s.stories[sid]!!), listOf(type to tid))
    }
    route("GET", "api/v4/stories/story-targets") { req -> s.storyList(req, emptyList(), targetsOf(req)) }
    route("GET", "api/v4/stories-by-targets") { req ->
        val targets = targetsOf(req)
        val list = targets.flatMap { s.activeStories(it.first, it.second) }
        s.storyList(req, if (req.q("options[orderBy]") == "desc") list.reversed() else list, targets)
    }
    route("GET", "api/v4/me/global-story-targets") { req ->
        val targets = (s.communities.keys.filter { s.isMember(it, req.me) }.map { "community" to it } + ("user" to req.me))
            .filter { s.activeStories(it.first, it.second).isNotEmpty() }
        val out = JsonObject()
        s.storyList(req, emptyList(), page(req, targets, out), out)
    }
    route("GET", "api/v4/stories/{storyId}") { req ->
        val st = s.stories[req.args[0]] ?: notFound("Story")
        s.storyList(req, listOf(st), listOf(st["targetType"].asString to st["targetId"].asString))
    }
    route("DELETE", "api/v4/stories/{storyId}") { req ->
        val st = s.stories[req.args[0]] ?: notFound("Story")
        if (st.s("creatorId") != req.me && !(st.s("targetType") == "community" && s.isModerator(st.s("targetId")!!, req.me)))
            denied("Only the creator or a moderator deletes a story")
        if (req.bool("permanent") == true) s.stories.remove(req.args[0]) else { st.addProperty("isDeleted", true); touch(st) }
        obj("success" to true)
    }
    route("GET", "api/v4/stories") { req ->
        val list = s.activeStories(req.q("targetType"), req.q("targetId"))
        s.storyList(req, if (req.q("options[orderBy]") == "desc") list.reversed() else list,
            listOf((req.q("targetType") ?: "user") to (req.q("targetId") ?: req.me)))
    }

    // comments
    route("POST", "api/v3/comments") { req ->
        val refType = req.str("referenceType") ?: "post"
        val refId = req.str("referenceId") ?: throw Fail(400, SocialServerStub.BAD_REQUEST, "referenceId is required")
        var target: Pair<String?, String?> = null to null
        var refPath = "$refType/$refId"
        if (refType == "post") {
            val p = s.post(refId)
            refPath = p.s("path")!!
            if (p.b("isDeleted")) stub404("Post")
            if (p.s("targetType") == "community" && s.membership(p.s("targetId")!!, req.me) == "banned")
                throw Fail(403, SocialServerStub.USER_IS_BANNED, "You are banned from this community")
            target = p.s("targetType") to p.s("targetId")
        } else if (refType == "story") {
            val st = s.stories[refId]?.takeIf { !it.b("isDeleted") } ?: notFound("Story")
            refPath = st.s("path")!!
            target = st.s("targetType") to st.s("targetId")
        }
        val parent = req.str("parentId")?.let { s.comment(it) }
        val attachments = req.body.getAsJsonArray("attachments") ?: JsonArray()
        attachments.forEach { a -> (a as JsonObject).s("fileId")?.let { files[it] ?: notFound("File") } }
        val cid = req.str("commentId") ?: newId()
        if (s.comments.containsKey(cid)) throw Fail(409, SocialServerStub.CONFLICT, "The comment exists")
        val dataTypes = (listOf("text").filter { req.obj("data")?.has("text") == true } +
            attachments.mapNotNull { (it as JsonObject).s("type") }).distinct()
        s.comments[cid] = touch(obj(
            "commentId" to cid, "_id" to cid, "referenceType" to refType, "referenceId" to refId, "userId" to req.me,
            "parentId" to parent?.s("commentId"), "rootId" to (parent?.s("rootId") ?: parent?.s("commentId")),
            "dataType" to (dataTypes.firstOrNull() ?: "text"), "dataTypes" to strings(dataTypes),
            "targetType" to target.first, "targetId" to target.second, "attachments" to attachments,
            "childrenNumber" to 0, "data" to (req.obj("data") ?: JsonObject()), "metadata" to (req.obj("metadata") ?: JsonObject()),
            "flagCount" to 0, "hashFlag" to null, "reactions" to JsonObject(), "reactionsCount" to 0,
            "myReactions" to JsonArray(), "isDeleted" to false, "editedAt" to null, "children" to JsonArray(),
            "mentionees" to (req.body["mentionees"] ?: JsonArray()), "path" to "$refPath/comment/$cid",
            "segmentNumber" to s.comments.values.count { it.s("referenceId") == refId } + 1
        ))
        s.commentList(listOf(s.comments[cid]!!)).also { publish(s.comments[cid]!!.s("path")!!, "comment.created", it) }
    }
    route("GET", "api/v3/comments/list") { req -> s.commentList(req.qs("commentIds[]").mapNotNull { s.comments[it] }) }
    route("GET", "api/v3/comments/{commentId}/isflagbyme") { req -> isFlagged("comment", req.args[0], req.me) }
    route("POST", "api/v3/comments/{commentId}/flag") { req ->
        flag("comment", req.args[0], s.comment(req.args[0]), req.me, true); s.commentList(listOf(s.comment(req.args[0])))
    }
    route("DELETE", "api/v3/comments/{commentId}/unflag") { req ->
        flag("comment", req.args[0], s.comment(req.args[0]), req.me, false); s.commentList(listOf(s.comment(req.args[0])))
    }
    route("PUT", "api/v3/comments/{commentId}") { req ->
        val c = s.comment(req.args[0])
        if (c["userId"].asString != req.me) denied("Only the author edits a comment")
        listOf("data", "attachments", "metadata", "mentionees").forEach { k -> req.body[k]?.takeIf { !it.isJsonNull }?.let { c.add(k, it) } }
        c.addProperty("editedAt", now())
        s.commentList(listOf(touch(c)))
    }
    route("DELETE", "api/v4/comments/{commentId}") { req ->
        val c = s.comment(req.args[0])
        val post = c.s("referenceId")?.let { s.posts[it] }
        if (c["userId"].asString != req.me && (post == null || !s.mayModerate(post, req.me))) denied("Only the author or a moderator deletes a comment")
        if (req.bool("permanent") == true) s.comments.remove(req.args[0]) else { c.addProperty("isDeleted", true); touch(c) }
        obj("success" to true)
    }
    route("GET", "api/v3/comments") { req ->
        val parentId = req.q("parentId")
        val list = sorted(s.comments.values.filter { c ->
            c.s("referenceId") == req.q("referenceId") && (req.q("referenceType") == null || c.s("referenceType") == req.q("referenceType")) &&
                (req.bool("isDeleted") != false || !c.b("isDeleted")) &&
                (if (req.bool("filterByParentId") == true || parentId != null) c.s("parentId") == parentId else true)
        }, req.q("sortBy"))
        val limitName = listOf("options[limit]", "options[first]", "options[last]").firstOrNull { req.q(it) != null } ?: "options[limit]"
        val out = JsonObject()
        s.commentList(page(req, list, out, limitName), out)
    }
}

private fun stub404(what: String): Nothing = throw Fail(404, SocialServerStub.ITEM_NOT_FOUND, "$what not found")
