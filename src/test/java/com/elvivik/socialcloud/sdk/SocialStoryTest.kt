/*
 * Signs in as amy and exercises the story and stream repositories. Each result is checked both
 * through the SDK's own queries and in the stub's recorded state (stub.social.stories,
 * stub.chat.streams). Each test creates its own community or stream after login, because setUp and
 * tearDown rebuild the fixture around every test.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.SocialFixture.await
import com.elvivik.socialcloud.sdk.SocialFixture.first
import com.elvivik.socialcloud.sdk.SocialFixture.get
import com.elvivik.socialcloud.sdk.SocialFixture.items
import com.elvivik.socialcloud.sdk.SocialFixture.login
import com.elvivik.socialcloud.sdk.SocialFixture.stub
import com.elvivik.socialcloud.sdk.api.social.AmitySocialClient
import com.elvivik.socialcloud.sdk.api.social.story.AmityStoryRepository
import com.elvivik.socialcloud.sdk.api.video.stream.AmityStreamRepository
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.video.model.AmityBroadcastResolution
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's story and video-stream jobs against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SocialStoryTest {

    @Before
    fun setUp() = SocialFixture.setup()

    @After
    fun tearDown() = SocialFixture.teardown()

    @Test
    fun storiesAndStreamsAreMadeListedAndEnded() {
        login("amy")
        // Only the community's id is kept; stories use it as their target id.
        val town = AmitySocialClient.newCommunityRepository().createCommunity("Town").build().create().get().getCommunityId()
        val stories = AmityStoryRepository()
        stories.createImageStory(AmityStory.TargetType.COMMUNITY, town, SocialFixture.file(".png")).await()
        // single() fails unless exactly one active story is returned for the community.
        val story = stories.getActiveStories(AmityStory.TargetType.COMMUNITY, town).items(1).single()
        stories.softDeleteStory(story.storyId).await()
        // A soft delete keeps the story on the server with isDeleted set; if the record were
        // removed, !! would throw instead.
        assertEquals(true, stub.social.stories[story.storyId]!!["isDeleted"].asBoolean)

        val streams = AmityStreamRepository()
        val stream = streams.createStream("Rally", "live from the rally", AmityBroadcastResolution.SD_480P).get()
        assertEquals("Rally", streams.getStream(stream.streamId).first().title)
        // Disposing a stream leaves its record on the server with status "ended" rather than
        // removing it.
        streams.disposeStream(stream.streamId).await()
        assertEquals("ended", stub.chat.streams[stream.streamId]!!["status"].asString)
    }

    @Test
    fun storiesAreReadByTheirTargets() {
        login("amy")
        val town = AmitySocialClient.newCommunityRepository().createCommunity("Town").build().create().get().getCommunityId()
        val stories = AmityStoryRepository()
        stories.createImageStory(AmityStory.TargetType.COMMUNITY, town, SocialFixture.file(".png")).await()
        // Targets are given as (type, id) pairs; first skips empty emissions until the new story
        // arrives, and its target id must be the community.
        assertEquals(listOf(town), stories.getStoriesByTargets(listOf(AmityStory.TargetType.COMMUNITY to town))
            .first { it.isNotEmpty() }.map { it.targetId })
    }

    @Test
    fun streamsAreListed() {
        login("amy")
        val streams = AmityStreamRepository()
        val stream = streams.createStream("Rally", "live from the rally", AmityBroadcastResolution.SD_480P).get()
        // The one stream just created must be the only one the query lists.
        assertEquals(listOf(stream.streamId), streams.getStreams().build().query().items(1).map { it.streamId })
    }
}
