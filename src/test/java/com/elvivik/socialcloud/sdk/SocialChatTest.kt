/*
 * Exercises the chat client's channel and message repositories against a local server fixture,
 * which setUp and tearDown reset around each test. Tests sign in through login, create channels
 * and messages through builder chains, and read them back both from the client's queries and from
 * the fixture's stored chat records. Calling login again changes whose session later calls run
 * under, which is how a test checks another user's view and membership. Live reads are subscribed,
 * awaited and then disposed in a finally block.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.SocialFixture.await
import com.elvivik.socialcloud.sdk.SocialFixture.first
import com.elvivik.socialcloud.sdk.SocialFixture.get
import com.elvivik.socialcloud.sdk.SocialFixture.items
import com.elvivik.socialcloud.sdk.SocialFixture.login
import com.elvivik.socialcloud.sdk.SocialFixture.stub
import com.elvivik.socialcloud.sdk.SocialFixture.waitFor
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicReference

/** The SDK's chat job against the server stand-in: channels and messages through AmityChatClient. */
@RunWith(RobolectricTestRunner::class)
class SocialChatTest {

    @Before
    fun setUp() = SocialFixture.setup()

    @After
    fun tearDown() = SocialFixture.teardown()

    @Test
    fun channelsAreMadeJoinedLeftAndCarryMessages() {
        // The second login is the active one, so the channel and message below belong to that
        // user.
        login("brian")
        login("amy")
        val channels = AmityChatClient.newChannelRepository()
        val messages = AmityChatClient.newMessageRepository()
        val town = channels.createChannel("Town").community().isPublic(true).build().create().get()
        assertEquals("Town", channels.getChannel(town.getChannelId()).first().getDisplayName())
        messages.createMessage(town.getDefaultSubChannelId()).with().text("hello").build().send().await()
        // single fails unless exactly one stored message belongs to this channel, so the message
        // sent above must be the only one.
        val sent = stub.chat.messages.values.single { it["channelPublicId"].asString == town.getChannelId() }
        // Compares pairs of id and text, so both the stored id and the body must match the listed
        // message.
        assertEquals(listOf(sent["messageId"].asString to "hello"), messages.getMessages(town.getDefaultSubChannelId()).build().query()
            .items(1).map { it.getMessageId() to (it.getData() as AmityMessage.Data.TEXT).getText() })
        val id = sent["messageId"].asString
        // Each flag change is checked through a fresh getMessage read.
        messages.flagMessage(id).await()
        assertTrue(messages.getMessage(id).first().isFlaggedByMe())
        messages.unflagMessage(id).await()
        assertFalse(messages.getMessage(id).first().isFlaggedByMe())

        // Switches back to the first user, who neither created nor joined the channel.
        login("brian")
        // With the ALL filter the non-member still sees the public channel listed, and it is the
        // only entry.
        assertEquals(listOf(town.getChannelId()), channels.getChannels().communityType().filter(AmityChannelFilter.ALL)
            .build().query().items(1).map { it.getChannelId() })
        assertEquals("Town", channels.getChannel(town.getChannelId()).first().getDisplayName())
        channels.joinChannel(town.getChannelId()).get()
        // The fixture reports membership as plain strings: member after the join and none after
        // the leave.
        assertEquals("member", stub.chat.membership(town.getChannelId(), "brian"))
        channels.leaveChannel(town.getChannelId()).await()
        assertEquals("none", stub.chat.membership(town.getChannelId(), "brian"))
    }

    @Test
    fun channelsAreListedByTag() {
        login("amy")
        val channels = AmityChatClient.newChannelRepository()
        val news = channels.createChannel("News").community().tags(AmityTags(listOf("news"))).build().create().get()
        channels.createChannel("Chat").community().build().create().get()
        // Only the tagged channel matches, and the untagged one created alongside it is left out.
        assertEquals(listOf(news.getChannelId()), channels.getChannels().communityType().includingTags(AmityTags(listOf("news")))
            .build().query().items(1).map { it.getChannelId() })
    }

    /** A tag with a quote is matched as the message stores it. */
    @Test
    fun messagesAreListedByATagWithAQuote() {
        login("amy")
        val town = AmityChatClient.newChannelRepository().createChannel("Town").community().build().create().get()
        val messages = AmityChatClient.newMessageRepository()
        messages.createMessage(town.getDefaultSubChannelId()).with().text("tagged").tags(AmityTags(listOf("rock'n'roll"))).build().send().await()
        messages.createMessage(town.getDefaultSubChannelId()).with().text("plain").build().send().await()
        // The plain message sent second must not appear in the tagged listing.
        assertEquals(listOf("tagged"), messages.getMessages(town.getDefaultSubChannelId()).includingTags(AmityTags(listOf("rock'n'roll")))
            .build().query().items(1).map { (it.getData() as AmityMessage.Data.TEXT).getText() })
    }

    /** A message being shown turns flagged once the flag call is done. */
    @Test
    fun aShownMessageTurnsFlaggedWhenFlagged() {
        login("amy")
        val town = AmityChatClient.newChannelRepository().createChannel("Town").community().build().create().get()
        val messages = AmityChatClient.newMessageRepository()
        messages.createMessage(town.getDefaultSubChannelId()).with().text("hello").build().send().await()
        val id = stub.chat.messages.values.single { it["channelPublicId"].asString == town.getChannelId() }["messageId"].asString
        val shown = AtomicReference<AmityMessage>()
        // The subscription stores each emitted message, and the first wait ensures a value exists
        // before the flag call, so a later emission must carry the change.
        val d = messages.getMessage(id).subscribe { shown.set(it) }
        try {
            waitFor { shown.get() != null }
            messages.flagMessage(id).await()
            waitFor { shown.get().isFlaggedByMe() }
        } finally {
            // Disposing in finally stops the subscription even when a wait fails.
            d.dispose()
        }
    }

    /** Channels being shown by id show the new display name once the edit is done. */
    @Test
    fun shownChannelsTurnRenamedWhenEdited() {
        login("amy")
        val channels = AmityChatClient.newChannelRepository()
        val town = channels.createChannel("Town").community().build().create().get()
        val shown = AtomicReference<List<AmityChannel>>()
        val d = channels.getChannels(listOf(town.getChannelId())).subscribe { shown.set(it) }
        try {
            // The safe call covers the time before the first emission, when the reference is still
            // null, and by the second wait it has been set.
            waitFor { shown.get()?.map { it.getDisplayName() } == listOf("Town") }
            channels.editChannel(town.getChannelId()).displayName("City").build().apply().get()
            waitFor { shown.get().map { it.getDisplayName() } == listOf("City") }
        } finally {
            d.dispose()
        }
    }
}
