package com.elvivik.socialcloud.stub

// Part of the social SDK's server stand-in (see SocialServerStub): the live-event broker. The SDK's MQTT client
// connects to the endpoint's MQTT host on port 443 over TLS, with the user's "_id" as user name and an access
// token as password. The served broker moquette takes it there (TLS with a certificate made here, which the
// JVM trusts through the javax.net.ssl.trustStore properties), lets in a client whose token is a session of the
// stand-in given to that user, and refuses others. The routes publish each change as
// {"eventType": ..., "data": ...} on the changed object's path ([SocialServerStub.publish]).

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.broker.security.PermitAllAuthorizatorPolicy
import io.netty.buffer.Unpooled
import io.netty.handler.codec.mqtt.MqttMessageBuilders
import io.netty.handler.codec.mqtt.MqttQoS
import io.netty.handler.ssl.SslContextBuilder
import com.google.gson.JsonObject
import okhttp3.tls.HeldCertificate
import java.io.File
import java.security.KeyStore
import java.util.Properties

class SocialBroker(private val stub: SocialServerStub, host: String) {

    private val server = Server()

    init {
        val root = HeldCertificate.Builder().certificateAuthority(0).commonName("social stand-in").build()
        val held = HeldCertificate.Builder().signedBy(root).addSubjectAlternativeName(host).build()
        val store = File.createTempFile("social-truststore", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("social-stand-in", root.certificate)
            store.outputStream().use { store(it, PASSWORD.toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", store.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val config = MemoryConfig(Properties().apply {
            setProperty("host", host)
            setProperty("port", "disabled")
            setProperty("ssl_port", "443")
            setProperty("websocket_port", "disabled")
            setProperty("allow_anonymous", "false")
            setProperty("persistence_enabled", "false")
            setProperty("telemetry_enabled", "false")
        })
        server.startServer(config, emptyList(),
            { SslContextBuilder.forServer(held.keyPair.private, held.certificate, root.certificate).build() },
            { _, userName, password ->
                synchronized(stub) { stub.sessions[String(password ?: ByteArray(0))]?.let { stub.users[it]?.get("_id")?.asString } } == userName
            },
            PermitAllAuthorizatorPolicy())
    }

    fun publish(topic: String, eventType: String, data: JsonObject) {
        val payload = SocialServerStub.GSON.toJson(SocialServerStub.obj("eventType" to eventType, "data" to data))
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
            .payload(Unpooled.copiedBuffer(payload, Charsets.UTF_8)).build(), "social-stand-in")
    }

    /** Drops the connection of a client (the SDK's client id is its device id). */
    fun drop(clientId: String) = server.disconnectClient(clientId)

    fun stop() = server.stopServer()

    private companion object {
        const val PASSWORD = "social"
    }
}
