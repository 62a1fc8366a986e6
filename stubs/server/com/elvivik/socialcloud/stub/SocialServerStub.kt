package com.elvivik.socialcloud.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.common.hash.Hashing
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Stands in for the social SDK's server (the REST service behind the SDK's Retrofit `*Api` interfaces and
 * its upload services): an HTTP server on 127.0.0.1 that keeps users, sessions, files, posts, comments,
 * communities, follows, notification settings, channels, messages and video streams in memory.
 *
 * Every call but `POST api/v5|v3/sessions` and file downloads needs `Authorization: Bearer <accessToken>`
 * of a session it gave out; the API key (`X-API-Key`) is the caller's and is not checked. Errors answer
 * `{"status":"error","code":<AmityError code>,"message":...}`. Lists page by offset (`options[token]`).
 * The routes of each part are in [sessionRoutes], [socialRoutes], [peopleRoutes] and [chatRoutes].
 *
 * Live events go through an MQTT broker ([SocialBroker]) that a test starts with [startBroker].
 *
 * Tests: `val stub = SocialServerStub.start(); SocialServer.url = stub.url() ... stub.stop()`.
 */
class SocialServerStub private constructor() {

    /** An error answer; thrown by a handler. */
    class Fail(val status: Int, val code: Int, message: String) : RuntimeException(message)

    /** A file part of a multipart body. */
    class Part(val name: String, val fileName: String?, val type: String?, val bytes: ByteArray)

    /** Raw bytes to answer with (file downloads). */
    class Raw(val bytes: ByteArray, val type: String)

    /** One request: its query, JSON body or multipart fields, the path's `{...}` values and the caller. */
    class Req(
        val method: String,
        val url: HttpUrl,
        val body: JsonObject,
        val fields: Map<String, String>,
        val parts: List<Part>,
        val args: List<String>,
        val user: String?
    ) {
        fun q(name: String): String? = url.queryParameter(name)
        fun qs(name: String): List<String> = url.queryParameterValues(name).filterNotNull()
        fun bool(name: String): Boolean? = q(name)?.toBooleanStrictOrNull()
        fun str(name: String): String? = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        fun flag(name: String): Boolean? = body.get(name)?.takeIf { it.isJsonPrimitive }?.asBoolean
        fun strs(name: String): List<String> =
            body.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
        fun obj(name: String): JsonObject? = body.get(name)?.takeIf { it.isJsonObject }?.asJsonObject
        val me: String get() = user ?: throw Fail(401, UNAUTHORIZED, "Unauthorized")
    }

    private class Route(val method: String, val regex: Regex, val open: Boolean, val handler: (Req) -> Any)

    private val server = MockWebServer()
    private val routes = mutableListOf<Route>()
    private val counter = AtomicLong(System.currentTimeMillis() / 1000 shl 20)
    /** The network's id: the objects' paths (the topics of their live events) start with it. */
    val networkId = newId()

    /** accessToken -> userId */
    val sessions = LinkedHashMap<String, String>()
    /** accessToken -> the device it was given to */
    val deviceIds = LinkedHashMap<String, String>()
    /** userId -> the secure auth token the network gave this user; a sign-in with another token is refused. */
    val authTokens = LinkedHashMap<String, String>()
    val users = LinkedHashMap<String, JsonObject>()
    val files = LinkedHashMap<String, JsonObject>()
    val fileBytes = LinkedHashMap<String, ByteArray>()
    /** "kind:id" -> the users who flagged it */
    val flags = LinkedHashMap<String, MutableSet<String>>()
    /** The network's blocked words (the text check refuses a text holding one); empty unless a test fills it. */
    val blockedWords = LinkedHashSet<String>()
    /** The network's allowed links (when any, the link check refuses a link holding none of them). */
    val allowedLinks = LinkedHashSet<String>()

    val social = SocialPart(this)
    val people = PeoplePart(this)
    val chat = ChatPart(this)

    init {
        sessionRoutes()
        socialRoutes()
        peopleRoutes()
        chatRoutes()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = serve(request)
        }
    }

    /** The base URL (http, ending with "/") that the SDK's endpoint setting names. */
    fun url(): String = "http://127.0.0.1:${server.port}/"

    fun stop() {
        broker?.stop()
        server.shutdown()
    }

    /** The MQTT broker of live events, once [startBroker] ran. */
    var broker: SocialBroker? = null
        private set

    /** Starts the live-event broker (once) on port 443 of this server's host, the SDK's MQTT host. */
    @Synchronized
    fun startBroker(): SocialBroker = broker ?: SocialBroker(this, java.net.URI(url()).host).also { broker = it }

    /** Ends the sessions of [userId], as the server does when it revokes them: their tokens are refused, their live clients dropped. */
    @Synchronized
    fun endSessions(userId: String) {
        sessions.filterValues { it == userId }.keys.forEach { token ->
            sessions.remove(token)
            deviceIds.remove(token)?.let { broker?.drop(it) }
        }
    }

    /** Tells the clients subscribed to [path] (the changed object's) of [eventType] with [data], when the broker runs. */
    fun publish(path: String, eventType: String, data: JsonObject) {
        broker?.publish(path, eventType, data)
    }

    /** Registers a handler for `method path`, where `{x}` in the path matches one segment. */
    fun route(method: String, path: String, open: Boolean = false, handler: (Req) -> Any) {
        routes += Route(method, Regex(path.replace(Regex("\\{[^}]+}"), "([^/]+)")), open, handler)
    }

    /** A new id in the server's form (24 hex digits). */
    fun newId(): String = String.format("%024x", counter.incrementAndGet())

    fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    /** Sets createdAt (once) and updatedAt to now. */
    fun touch(o: JsonObject): JsonObject {
        val t = now()
        if (!o.has("createdAt")) o.addProperty("createdAt", t)
        if (o.has("editedAt") && o["editedAt"].isJsonNull) o.addProperty("editedAt", o["createdAt"].asString)
        o.addProperty("updatedAt", t)
        return o
    }

    fun notFound(what: String): Nothing = throw Fail(404, ITEM_NOT_FOUND, "$what not found")
    fun denied(why: String): Nothing = throw Fail(403, PERMISSION_DENIED, why)

    /** The user with this id, made on first sight (the server knows every user that signed in). */
    fun user(userId: String, displayName: String? = null): JsonObject = users.getOrPut(userId) {
        touch(JsonObject().apply {
            addProperty("_id", newId())
            addProperty("userId", userId)
            addProperty("displayName", displayName ?: userId)
            addProperty("description", "")
            addProperty("avatarFileId", null as String?)
            addProperty("avatarCustomUrl", null as String?)
            add("metadata", JsonObject())
            add("roles", JsonArray())
            add("permissions", JsonArray())
            addProperty("flagCount", 0)
            addProperty("isGlobalBan", false)
            addProperty("isDeleted", false)
            addProperty("path", "$networkId/user/$userId")
        })
    }

    fun usersOf(ids: Collection<String?>): JsonArray = array(ids.filterNotNull().distinct().mapNotNull { users[it] })
    fun filesOf(ids: Collection<String?>): JsonArray = array(ids.filterNotNull().distinct().mapNotNull { files[it] })

    /** Flags (on = true) or unflags an object for the caller and keeps its flagCount and hashFlag. */
    fun flag(kind: String, id: String, o: JsonObject, by: String, on: Boolean) {
        val set = flags.getOrPut("$kind:$id") { LinkedHashSet() }
        if (on) set += by else set -= by
        o.addProperty("flagCount", set.size)
        o.add("hashFlag", hashFlag(set))
        touch(o)
    }

    /**
     * The flaggers as the SDK's EkoFlag reads them (null when none): a Bloom filter of [BITS] bits in base64,
     * bit n being bit n % 8 of byte n / 8, set at (h1 + i * h2) mod bits for i < [HASHES], where h1 and h2 are
     * the little-endian halves of the user id's MurmurHash3 x64 128.
     */
    private fun hashFlag(users: Set<String>): JsonElement {
        if (users.isEmpty()) return JsonNull.INSTANCE
        val bits = ByteArray(BITS / 8)
        users.forEach { u ->
            val h = ByteBuffer.wrap(Hashing.murmur3_128().hashString(u, Charsets.UTF_8).asBytes()).order(ByteOrder.LITTLE_ENDIAN)
            for (i in 0 until HASHES) {
                val n = Math.floorMod(h.getLong(0) + i * h.getLong(8), BITS.toLong()).toInt()
                bits[n / 8] = (bits[n / 8].toInt() or (1 shl n % 8)).toByte()
            }
        }
        return obj("hash" to Base64.getEncoder().encodeToString(bits), "bits" to BITS, "hashes" to HASHES)
    }

    fun isFlagged(kind: String, id: String, by: String): JsonObject = JsonObject().apply {
        val b = flags["$kind:$id"]?.contains(by) == true
        addProperty("result", b)
        addProperty("isFlagByMe", b)
    }

    /** One page of [all] from the offset in the token query; adds "paging" {next, previous} to [out]. */
    fun <T> page(
        req: Req, all: List<T>, out: JsonObject,
        limitName: String = "options[limit]", tokenName: String = "options[token]"
    ): List<T> {
        val from = req.q(tokenName)?.toIntOrNull()?.coerceIn(0, all.size) ?: 0
        val limit = req.q(limitName)?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        out.add("paging", JsonObject().apply {
            addProperty("next", if (from + limit < all.size) (from + limit).toString() else null)
            addProperty("previous", if (from > 0) maxOf(0, from - limit).toString() else null)
        })
        return all.drop(from).take(limit)
    }

    private fun serve(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(400, BAD_REQUEST, "Bad request")
        val path = url.encodedPath.trim('/')
        val method = request.method ?: "GET"
        return try {
            val (route, match) = routes.asSequence()
                .filter { it.method == method }
                .mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it } }
                .firstOrNull() ?: run {
                    System.err.println("social server stand-in: no route $method $path")
                    throw Fail(404, ITEM_NOT_FOUND, "No route $method $path")
                }
            val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
            val user = synchronized(this) { token?.let { sessions[it] } }
            if (!route.open && user == null) throw Fail(401, UNAUTHORIZED, "Access token is missing or invalid")
            val fields = LinkedHashMap<String, String>()
            val parts = mutableListOf<Part>()
            var body = JsonObject()
            val contentType = request.getHeader("Content-Type").orEmpty()
            val bytes = request.body.readByteArray()
            if (contentType.startsWith("multipart/")) {
                val boundary = contentType.substringAfter("boundary=").trim('"')
                MultipartReader(Buffer().write(bytes), boundary).use { reader ->
                    while (true) {
                        val part = reader.nextPart() ?: break
                        val disposition = part.headers["Content-Disposition"].orEmpty()
                        val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
                        val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                        val data = part.body.readByteArray()
                        if (fileName == null) fields[name] = String(data)
                        else parts += Part(name, fileName, part.headers["Content-Type"], data)
                    }
                }
            } else if (bytes.isNotEmpty()) {
                body = JsonParser.parseString(String(bytes)).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            }
            val req = Req(method, url, body, fields, parts, match.groupValues.drop(1), user)
            when (val out = synchronized(this) { route.handler(req) }) {
                is Raw -> MockResponse().setResponseCode(200).setHeader("Content-Type", out.type)
                    .setBody(Buffer().write(out.bytes))
                is Unit -> MockResponse().setResponseCode(200)
                is JsonElement -> json(200, out)
                else -> json(200, GSON.toJsonTree(out))
            }
        } catch (f: Fail) {
            error(f.status, f.code, f.message ?: "")
        } catch (e: RuntimeException) {
            error(400, BAD_REQUEST, e.toString())
        }
    }

    private fun json(status: Int, body: JsonElement) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body))

    private fun error(status: Int, code: Int, message: String) = json(status, JsonObject().apply {
        addProperty("status", "error")
        addProperty("code", code)
        addProperty("message", message)
    })

    companion object {
        val GSON: Gson = GsonBuilder().serializeNulls().create()

        // AmityError codes
        const val BAD_REQUEST = 400000
        const val UNAUTHORIZED = 400100
        const val PERMISSION_DENIED = 400301
        const val USER_IS_BANNED = 400304
        const val ITEM_NOT_FOUND = 400400
        const val CONFLICT = 400900
        const val BAN_WORD_FOUND = 400308
        const val LINK_NOT_ALLOWED = 400309

        // the flag Bloom filter's size and hash count
        private const val BITS = 1024
        private const val HASHES = 7

        private var shared: SocialServerStub? = null

        /**
         * The one stand-in of the test run: the SDK builds its HTTP client once a process, so every
         * test that signs the SDK in must use the same server.
         */
        @JvmStatic
        @Synchronized
        fun shared(): SocialServerStub = shared ?: start().also { shared = it }

        /** Starts a stub on a free port of 127.0.0.1. */
        @JvmStatic
        fun start(): SocialServerStub = SocialServerStub().apply { server.start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

        fun array(items: Iterable<JsonElement>): JsonArray = JsonArray().apply { items.forEach { add(it) } }

        fun strings(items: Iterable<String>): JsonArray = JsonArray().apply { items.forEach { add(it) } }

        fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
            pairs.forEach { (k, v) -> add(k, if (v is JsonElement) v else if (v == null) JsonNull.INSTANCE else GSON.toJsonTree(v)) }
        }

        /** Runs the stub on the port given (default: a free one) and prints its URL, for the program's start. */
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = SocialServerStub()
            stub.server.start(java.net.InetAddress.getByName("127.0.0.1"), args.firstOrNull()?.toInt() ?: 0)
            println(stub.url())
        }

        internal fun mimeOf(part: Part): String = part.type?.toMediaTypeOrNull()?.toString() ?: "application/octet-stream"

        internal fun uuid(): String = UUID.randomUUID().toString()
    }
}
