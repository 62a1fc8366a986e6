package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.SocialFixture.await
import com.elvivik.socialcloud.sdk.SocialFixture.get
import com.elvivik.socialcloud.sdk.SocialFixture.live
import com.elvivik.socialcloud.sdk.SocialFixture.login
import com.elvivik.socialcloud.sdk.SocialFixture.stub
import com.elvivik.socialcloud.sdk.SocialFixture.waitFor
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.stub.SocialServerStub.Companion.obj
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's live events: what another member does reaches a signed-in client through the stand-in's MQTT broker. */
@RunWith(RobolectricTestRunner::class)
class SocialLiveTest {

    @Before
    fun setUp() {
        SocialFixture.setup()
        stub.startBroker()
    }

    @After
    fun tearDown() = SocialFixture.teardown()

    /** Another member's client: the server's REST routes under his own session (the SDK keeps one session a process). */
    private class Member(userId: String) {
        private var token = ""

        init {
            token = call("POST", "api/v5/sessions", obj("userId" to userId, "deviceId" to "$userId-phone"))["accessToken"].asString
        }

        fun call(method: String, path: String, body: JsonObject = JsonObject()): JsonObject {
            val request = Request.Builder().url(stub.url() + path).header("Authorization", "Bearer $token")
                .method(method, body.toString().toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(request).execute().use { answer ->
                val text = answer.body!!.string()
                check(answer.isSuccessful) { text }
                return JsonParser.parseString(text).asJsonObject
            }
        }
    }

    @Test
    fun anotherMembersMessageAndReactionAreSeenLiveAndABadTokenIsRefused() {
        val bob = Member("bob")
        login("amy")
        val town = AmityChatClient.newChannelRepository().createChannel("Town").community().isPublic(true).build().create().get()
        bob.call("POST", "api/v3/channels/${town.getChannelId()}/join")
        // the SDK's MQTT client connects after the sign-in, and a subscription before that fails
        waitFor { runCatching { town.subscription().subscribeTopic().await() }.isSuccess }

        val messages = AmityChatClient.newMessageRepository()
        messages.createMessage(town.getDefaultSubChannelId()).with().text("hello").build().send().await()
        messages.getMessages(town.getDefaultSubChannelId()).build().query().live { shown ->
            fun texts() = shown().map { (it.getData() as AmityMessage.Data.TEXT).getText() }
            waitFor { texts() == listOf("hello") } // the first page has come, so what follows comes live
            val sent = bob.call("POST", "api/v5/messages", obj("messageFeedId" to town.getDefaultSubChannelId(),
                "dataType" to "text", "data" to obj("text" to "habari")))["messages"].asJsonArray[0].asJsonObject
            waitFor { texts() == listOf("habari", "hello") }
            bob.call("POST", "api/v2/reactions", obj("referenceType" to "message", "referenceId" to sent["messageId"].asString,
                "reactionName" to "like"))
            waitFor { shown()[0].getReactionCount() == 1 }
            // Amy, the channel's creator and so its moderator, bans bob: his message reads as deleted, live
            AmityChatClient.newChannelRepository().moderation(town.getChannelId()).banMembers(listOf("bob")).await()
            waitFor { shown()[0].isDeleted() }
        }

        // the server ends Amy's session and drops her connection: the client's reconnect with that token is refused
        stub.endSessions("amy")
        val end = System.currentTimeMillis() + 3_000
        waitFor { System.currentTimeMillis() > end }
        assertTrue(runCatching { town.subscription().subscribeTopic().await() }.isFailure)
    }
}
