package io.evbenor.stub

import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * Stands in for the meeting SDK's servers on this machine, all on one HTTPS port of the loopback
 * address: the REST API (`https://api.<domain>`, [MeetingApiStub]), the socket service
 * (`wss://socket-edge.<domain>/ws`, [SocketServiceStub] with its rooms, chat and plugins handlers)
 * and the room node (`https://roomnode.<domain>/socket.io/`, [RoomNodeStub]). The SDK reaches them
 * through its own setting, `baseUrl` = [baseUrl]: the names resolve to this machine through the
 * file `stubs/server/hosts` that the test JVM reads (`jdk.net.hosts.file`, app/pom.xml), and the
 * certificate made here for them is trusted through the `javax.net.ssl.trustStore` properties while
 * the servers run.
 *
 * Participants are made with [token]: a signed token naming the meeting, the participant and a
 * preset ([MeetingApiStub.PRESETS]); the API refuses a request whose token it did not sign.
 */
class MeetingServers private constructor(val domain: String) {

    class Participant(val id: String, val name: String, val preset: String, val meetingId: String, val orgId: String)

    private val server = MockWebServer()
    private val outside = MockWebServer()
    val uploadedLogs = mutableListOf<String>()
    private val secret = UUID.randomUUID().toString().toByteArray()
    private val savedProperties = mutableMapOf<String, String?>()
    val participants = mutableMapOf<String, Participant>()

    /** The waiting-room guests a host let in, as "meetingId/userId": the room node and the socket service share them. */
    val admitted: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    val socketService: SocketServiceStub = SocketServiceStub.on(server)
    val rooms = SocketServiceRooms(this)
    val hive = SocketServiceHive(this)
    val api = MeetingApiStub(this)
    val roomNode = RoomNodeStub(this)
    val peers = RoomNodePeers(this)
    val hivePeers = HivePeers(this)

    /** The socket service pings each peer (a text frame "2"), which the client answers and needs to stay connected. */
    private val pinger = java.util.concurrent.Executors.newSingleThreadScheduledExecutor { Thread(it, "socket-service-ping").apply { isDaemon = true } }

    init {
        pinger.scheduleAtFixedRate({ socketService.peers.forEach { it.socket.send("2") } }, PING_SECONDS, PING_SECONDS, java.util.concurrent.TimeUnit.SECONDS)
        SocketServiceChat(this)
        SocketServicePlugins(this)
    }

    /** The SDK's `baseUrl` setting that points it here. */
    val baseUrl: String get() = "$domain:${server.port}"

    /** The room node's link for a meeting: its path names the meeting's room. */
    fun roomNodeLink(meetingId: String): String = "https://roomnode.$baseUrl/$meetingId"

    /** Makes a token for a participant of [meetingId] with [preset], as the customer's backend would. */
    fun token(meetingId: String, name: String, preset: String = "host", orgId: String = "org-1"): String {
        val id = UUID.randomUUID().toString()
        participants[id] = Participant(id, name, preset, meetingId, orgId)
        val header = encode(buildJsonObject { put("alg", "HS256"); put("typ", "JWT") }.toString())
        val payload = encode(
            buildJsonObject {
                put("meetingId", meetingId); put("participantId", id); put("orgId", orgId)
            }.toString()
        )
        return "$header.$payload.${sign("$header.$payload")}"
    }

    /** The participant a token was made for, or null when the token was not signed here. */
    fun participant(token: String?): Participant? {
        val parts = token?.removePrefix("Bearer ")?.split(".") ?: return null
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) return null
        val claims = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]))).jsonObject
        return participants[claims["participantId"]?.jsonPrimitive?.content]
    }

    private fun encode(text: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(text.toByteArray())

    private fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.toByteArray()))
    }

    private fun start(directory: File) {
        val names = listOf("api.$domain", "socket-edge.$domain", "roomnode.$domain")
        val held = HeldCertificate.Builder().signedBy(root).apply { names.forEach { addSubjectAlternativeName(it) } }.build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(held, root.certificate).build().sslSocketFactory(), false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl?.encodedPath ?: "/"
                return when {
                    path == "/ws" -> socketService.upgrade(request)
                    path.startsWith("/socket.io") -> roomNode.serve(request)
                    else -> api.serve(request)
                }
            }
        }
        // The server listens where the names point (the hosts file of the JVM's jdk.net.hosts.file).
        server.start(InetAddress.getByName(names.first()), 0)
        startOutside(root)

        // The certificate made above is the one trusted while the servers run.
        val store = File(directory, "meeting-truststore.p12")
        if (!store.exists() || store.lastModified() < STARTED) {
            KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("meeting-stand-in", root.certificate)
                store.outputStream().use { store(it, PASSWORD.toCharArray()) }
            }
        }
        setProperty("javax.net.ssl.trustStore", store.absolutePath)
        setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /**
     * The SDK also calls fixed outside hosts on the HTTPS port: the location services (asked before
     * each room lookup and by the call stats, where a failed connection ends the join) and the log
     * upload. They are answered here when the port can be bound: a loopback caller cannot be placed
     * (404, so the SDK goes on without location), and uploaded logs are kept in [uploadedLogs].
     */
    private fun startOutside(root: HeldCertificate) {
        val held = HeldCertificate.Builder().signedBy(root).apply { OUTSIDE_HOSTS.forEach { addSubjectAlternativeName(it) } }.build()
        outside.useHttps(HandshakeCertificates.Builder().heldCertificate(held, root.certificate).build().sslSocketFactory(), false)
        outside.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl?.host == "api-silos.example") {
                    synchronized(uploadedLogs) { uploadedLogs += request.body.readUtf8() }
                    MockResponse()
                } else MockResponse().setResponseCode(404).setBody("{\"error\":\"location unknown for ${request.requestUrl?.host}\"}")
        }
        try {
            outside.start(InetAddress.getByName(OUTSIDE_HOSTS.first()), 443)
        } catch (e: java.io.IOException) {
            System.err.println("MeetingServers: the outside hosts are not answered (port 443: ${e.message})")
        }
    }

    private fun setProperty(name: String, value: String) {
        savedProperties.putIfAbsent(name, System.getProperty(name))
        System.setProperty(name, value)
    }

    fun stop() {
        pinger.shutdownNow()
        roomNode.stop()
        outside.shutdown()
        socketService.stop()
        savedProperties.forEach { (name, value) ->
            if (value == null) System.clearProperty(name) else System.setProperty(name, value)
        }
    }

    companion object {
        private const val PASSWORD = "meeting"

        /**
         * One certificate authority for the whole test run: clients the SDK keeps from one meeting
         * to the next keep trusting the servers of the next.
         */
        private val root = HeldCertificate.Builder().certificateAuthority(0).commonName("meeting stand-in").build()
        private val STARTED = System.currentTimeMillis()
        private const val PING_SECONDS = 10L
        private val OUTSIDE_HOSTS = listOf(
            "location.example", "location-legacy.example", "location.vendor.example", "location-legacy.vendor.example", "api-silos.example",
        )

        /** Starts the servers for [domain]; the trust store is written under [directory]. */
        fun start(domain: String = "meeting.test", directory: File = File("target")): MeetingServers =
            MeetingServers(domain).also { it.start(directory.apply { mkdirs() }) }

        /** Starts the servers and prints the `baseUrl` setting and a host's token for meeting `meeting-1`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val servers = start()
            println("baseUrl=${servers.baseUrl}")
            println("hostToken=${servers.token("meeting-1", "Host")}")
        }

        internal fun json(body: String): JsonObject =
            if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
    }
}
