/*
 * Runs the SDK's social repositories against the stub server: posts and feeds, comments and
 * replies, communities with categories, membership and bans, and follow relations. Each test signs
 * in through SocialFixture.login, and the order of login calls decides who acts, since each call
 * signs the previous user out. Results are checked both through SDK queries and in the stub's raw
 * records. Expected refusals are turned into AmityError values by errorOf.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.SocialFixture.await
import com.elvivik.socialcloud.sdk.SocialFixture.first
import com.elvivik.socialcloud.sdk.SocialFixture.get
import com.elvivik.socialcloud.sdk.SocialFixture.items
import com.elvivik.socialcloud.sdk.SocialFixture.login
import com.elvivik.socialcloud.sdk.SocialFixture.stub
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.social.AmitySocialClient
import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.api.social.post.query.AmityUserFeedSortOption
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembershipFilter
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import io.reactivex.rxjava3.core.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's social jobs against the server stand-in: posts and feeds, comments, communities, follows. */
@RunWith(RobolectricTestRunner::class)
class SocialFeedTest {

    /**
     * Custom getters, so each use of posts or communities asks AmitySocialClient for a new
     * repository.
     */
    private val posts get() = AmitySocialClient.newPostRepository()
    private val communities get() = AmitySocialClient.newCommunityRepository()

    @Before
    fun setUp() = SocialFixture.setup()

    @After
    fun tearDown() = SocialFixture.teardown()

    /**
     * Runs the call expecting it to fail and maps the thrown error to an AmityError. If the call
     * succeeds, the !! throws and the test fails.
     */
    private fun errorOf(call: Completable): AmityError = AmityError.from(runCatching { call.await() }.exceptionOrNull()!!)

    @Test
    fun postsAreCreatedQueriedFlaggedAndDeleted() {
        login("pat")
        val town = communities.createCommunity("Town").build().create().get()
        // Waits past the PROGRESS events for COMPLETE, whose image then goes into the community
        // post.
        val image = (AmityCoreClient.newFileRepository().uploadImage(SocialFixture.file(".png"))
            .first { it is AmityUploadResult.COMPLETE } as AmityUploadResult.COMPLETE<AmityImage>).file
        val text = posts.createPost().targetUser("pat").text("hello").build().post().get()
        val picture = posts.createPost().targetCommunity(town.getCommunityId()).image(image).text("look").build().post().get()

        // The image post carries its image as one child.
        assertEquals(1, posts.getPost(picture.getPostId()).first().getChildren().size)
        // pat's user feed lists only the text post, because the image post targets the community.
        assertEquals(listOf(text.getPostId()), posts.getPosts().targetUser("pat").includeDeleted(false)
            .sortBy(AmityUserFeedSortOption.LAST_CREATED).build().query().items(1).map { it.getPostId() })
        // The global feed holds both posts; items(2) waits until two have loaded.
        assertEquals(2, AmitySocialClient.newFeedRepository().getCustomRankingGlobalFeed().build().query().items(2).size)

        text.report().flag().await()
        // A single flag from pat leaves flagCount at 1 in the stub's record.
        assertEquals(1, stub.social.posts[text.getPostId()]!!["flagCount"].asInt)
        assertTrue(posts.getPost(text.getPostId()).first().isFlaggedByMe)
        text.report().unflag().await()
        assertFalse(posts.getPost(text.getPostId()).first().isFlaggedByMe)
        // A soft delete keeps the record and sets isDeleted on it.
        posts.softDeletePost(text.getPostId()).await()
        assertTrue(stub.social.posts[text.getPostId()]!!["isDeleted"].asBoolean)
    }

    @Test
    fun commentsAreCreatedRepliedQueriedEditedFlaggedAndDeleted() {
        login("cora")
        val post = posts.createPost().targetUser("cora").text("hello").build().post().get()
        val comments = AmitySocialClient.newCommentRepository()
        val first = comments.createComment().post(post.getPostId()).with().text("first").build().send().get()
        val reply = comments.createComment().post(post.getPostId()).parentId(first.getCommentId()).with().text("reply").build().send().get()
        assertEquals(first.getCommentId(), stub.social.comments[reply.getCommentId()]!!["parentId"].asString)
        // parentId(null) limits the list to top-level comments, so the reply is left out.
        assertEquals(listOf(first.getCommentId()), comments.getComments().post(post.getPostId()).parentId(null).build().query()
            .items(1).map { it.getCommentId() })

        comments.editComment(first.getCommentId()).text("edited").build().apply().get()
        assertEquals("edited", stub.social.comments[first.getCommentId()]!!["data"].asJsonObject["text"].asString)
        first.report().flag().await()
        assertEquals(1, stub.social.comments[first.getCommentId()]!!["flagCount"].asInt)
        assertTrue(comments.getComment(first.getCommentId()).first().isFlaggedByMe())
        first.report().unflag().await()
        assertFalse(comments.getComment(first.getCommentId()).first().isFlaggedByMe())
        comments.softDeleteComment(reply.getCommentId()).await()
        assertTrue(stub.social.comments[reply.getCommentId()]!!["isDeleted"].asBoolean)
    }

    @Test
    fun communitiesAreMadeFoundEditedJoinedAndModerated() {
        login("brian")
        login("amy")
        // The category is added in the stub directly. single then requires the loaded list to hold
        // exactly that one category.
        stub.social.addCategory("Sports")
        val category = communities.getCategories().sortBy(AmityCommunityCategorySortOption.NAME).build().query().items(1).single()
        val id = communities.createCommunity("Town Hall").isPublic(true).categoryIds(listOf(category.getCategoryId()))
            .build().create().get().getCommunityId()
        // Club is private, so brian's later join is refused with PERMISSION_DENIED.
        val club = communities.createCommunity("Club").isPublic(false).build().create().get().getCommunityId()
        assertEquals("Town Hall", communities.getCommunity(id).first().getDisplayName())
        // The keyword town, the MEMBER filter and the category narrow the list to Town Hall. Club
        // matches neither the keyword nor the category.
        assertEquals(listOf(id), communities.getCommunities().withKeyword("town").sortBy(AmityCommunitySortOption.DISPLAY_NAME)
            .filter(AmityCommunityFilter.MEMBER).categoryId(category.getCategoryId()).build().query().items(1).map { it.getCommunityId() })
        communities.editCommunity(id).description("welcome").build().apply().get()
        assertEquals("welcome", stub.social.communities[id]!!["description"].asString)

        login("brian")
        communities.joinCommunity(id).await()
        assertEquals(AmityError.PERMISSION_DENIED, errorOf(communities.joinCommunity(club)))
        login("amy")
        // Two members are expected: amy, who created the community, and brian, who just joined.
        assertEquals(2, communities.membership(id).members.filter(AmityCommunityMembershipFilter.MEMBER).build().query().items(2).size)
        assertEquals(listOf("brian"), communities.membership(id).searchMembers("bri").build().query().items(1).map { it.getUserId() })
        // After the ban, brian's own join is refused with USER_IS_BANNED. Unbanning lets amy add
        // him back.
        communities.moderation(id).banMembers(listOf("brian")).await()
        login("brian")
        assertEquals(AmityError.USER_IS_BANNED, errorOf(communities.joinCommunity(id)))
        login("amy")
        communities.moderation(id).unbanMembers(listOf("brian")).await()
        communities.membership(id).addMembers(listOf("brian")).await()
        assertTrue(stub.social.isMember(id, "brian"))
        communities.membership(id).removeMembers(listOf("brian")).await()
        // amy leaves the private Club she made, and the stub then reports none for her.
        communities.leaveCommunity(club).await()
        assertEquals("none", stub.social.membership(club, "amy"))
    }

    @Test
    fun followsAreRequestedAcceptedListedAndBlocked() {
        login("brian")
        login("amy")
        val relation = AmityCoreClient.newUserRepository().relationship()
        // amy's follow is a request that brian accepts once he is signed in, and he reads his
        // followers before switching back.
        relation.user("brian").follow().get()
        login("brian")
        relation.me().accept("amy").await()
        assertEquals(listOf("amy"), relation.me().getFollowers().build().query().items(1).map { it.sourceUser?.userId })
        login("amy")
        // The accepted follow makes brian's followerCount 1.
        assertEquals(1, relation.user("brian").getFollowInfo().first().followerCount)
        assertEquals(listOf("brian"), relation.me().getFollowings().build().query().items(1).map { it.targetUser?.userId })
        relation.me().unfollow("brian").await()
        // status gives the stub's raw relation state from the first user to the second; it is none
        // after the unfollow.
        assertEquals("none", stub.people.status("amy", "brian"))

        login("brian")
        relation.user("amy").follow().get()
        login("amy")
        // A declined request leaves no relation, so the status is none.
        relation.me().decline("brian").await()
        assertEquals("none", stub.people.status("brian", "amy"))
        relation.blockUser("brian").await()
        assertEquals(listOf("brian"), AmityCoreClient.newUserRepository().getBlockedUsers().items(1).map { it.userId })
        relation.unblockUser("brian").await()
        // Unblocking leaves no relation at all, since the follow had already been undone.
        assertEquals("none", stub.people.status("amy", "brian"))
    }
}
