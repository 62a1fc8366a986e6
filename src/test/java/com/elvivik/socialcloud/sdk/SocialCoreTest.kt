/*
 * Checks the SDK's core client against the stub server: session start and end, user lookup, search
 * and edit, the blocked-word text check, image, video and file uploads, and notification and push
 * settings. SocialFixture.setup and teardown bracket each test and login picks the acting user.
 * Every SDK call is made blocking through the fixture's helpers, and its effect is then read back
 * from the stub's records (sessions, users, files, people.pushTokens).
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.SocialFixture.await
import com.elvivik.socialcloud.sdk.SocialFixture.first
import com.elvivik.socialcloud.sdk.SocialFixture.get
import com.elvivik.socialcloud.sdk.SocialFixture.items
import com.elvivik.socialcloud.sdk.SocialFixture.login
import com.elvivik.socialcloud.sdk.SocialFixture.stub
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.domain.networksettings.ValidateTextsUseCase
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.elvivik.socialcloud.sdk.model.core.notification.AmityRolesFilter
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.push.AmityFcm
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The SDK's core jobs against the server stand-in: session, users, files, notification settings. */
@RunWith(RobolectricTestRunner::class)
class SocialCoreTest {

    @Before
    fun setUp() = SocialFixture.setup()

    @After
    fun tearDown() = SocialFixture.teardown()

    @Test
    fun loginEstablishesTheSessionAndLogoutEndsIt() {
        login("amy")
        // first blocks until the session stream emits Established, so the user id read next
        // belongs to a finished login.
        AmityCoreClient.observeSessionState().first { it == SessionState.Established }
        assertEquals("amy", AmityCoreClient.getUserId())
        // The stub holds amy among its session values, which shows the login reached the server.
        assertTrue(stub.sessions.containsValue("amy"))

        AmityCoreClient.logout().await()
        AmityCoreClient.observeSessionState().first { it == SessionState.NotLoggedIn }
    }

    @Test
    fun usersAreFetchedSearchedAndEdited() {
        login("brian")
        login("amy")
        val users = AmityCoreClient.newUserRepository()
        assertEquals("brian name", users.getUser("brian").first().displayName)
        // Searching "bri" returns brian only; amy, also known to the server, is left out.
        assertEquals(listOf("brian"), users.searchUsers("bri").build().query().items(1).map { it.userId })

        AmityCoreClient.editUser().displayName("Amy A").description("hello").build().apply().get()
        assertEquals("Amy A", stub.users["amy"]!!["displayName"].asString)
    }

    @Test
    fun aBlockedWordIsRefusedByTheTextCheck() {
        login("amy")
        // The blocked word is cleared before the assertion, so a failing assert does not leave it
        // set for later tests. The refused text uses "Curse" with a capital C against the stored
        // "curse", so the match ignores case.
        stub.blockedWords += "curse"
        ValidateTextsUseCase().execute(listOf("hello")).await()
        // runCatching turns the expected failure into a value. If the text had passed,
        // exceptionOrNull would be null and the !! below would fail the test.
        val refused = runCatching { ValidateTextsUseCase().execute(listOf("a Curse here")).await() }.exceptionOrNull()
        stub.blockedWords.clear()
        assertEquals(AmityError.BAN_WORD_FOUND, AmityError.from(refused!!))
    }

    @Test
    fun uploadsCompleteWithAFileIdAndAMissingFileEndsInError() {
        login("amy")
        val files = AmityCoreClient.newFileRepository()
        // toList gathers every upload event until the stream ends, so get returns the whole
        // sequence.
        val image = files.uploadImage(SocialFixture.file(".png")).toList().get()
        val video = files.uploadVideo(SocialFixture.file(".mp4"), AmityContentFeedType.POST).toList().get()
        val file = files.uploadFile(SocialFixture.file(".pdf")).toList().get()
        listOf(image, video, file).forEach { results ->
            assertTrue(results.first() is AmityUploadResult.PROGRESS)
            val result = results.last()
            val id = (result as? AmityUploadResult.COMPLETE<*> ?: throw (result as AmityUploadResult.ERROR).error).file!!.fileId
            assertTrue(stub.files.containsKey(id))
        }
        // The test relies on the stub keeping files in insertion order, so the last three records'
        // types follow the three uploads in turn.
        assertEquals(listOf("image", "video", "file"), stub.files.values.toList().takeLast(3).map { it["type"].asString })

        // A path that does not exist still yields a stream; the first event that is not PROGRESS
        // must be ERROR.
        val missing = files.uploadImage(Uri.fromFile(File("/no/such/picture.png"))).first { it !is AmityUploadResult.PROGRESS }
        assertTrue(missing is AmityUploadResult.ERROR)
    }

    @Test
    fun notificationSettingsAreReadChangedAndPushIsRegistered() {
        login("amy")
        val user = AmityCoreClient.notifications().user()
        assertTrue(user.getSettings().get().isEnabled())

        // SOCIAL is enabled only for the community-moderator role and VIDEO_STREAMING is turned
        // off. Reading the settings back checks that both took effect.
        user.enable(listOf(
            AmityUserNotificationModule.CHAT.enable(),
            AmityUserNotificationModule.SOCIAL.enable(AmityRolesFilter.ONLY(AmityRoles(listOf("community-moderator")))),
            AmityUserNotificationModule.VIDEO_STREAMING.disable()
        )).await()
        val modules = user.getSettings().get().getModules()
        assertEquals(listOf("community-moderator"), (modules.first { it is AmityUserNotificationModule.SOCIAL }.rolesFilter as AmityRolesFilter.ONLY).roles.toList())
        assertFalse(modules.first { it is AmityUserNotificationModule.VIDEO_STREAMING }.isEnabled)

        user.disableAllNotifications().await()
        assertFalse(user.getSettings().get().isEnabled())

        // A device token is set and then registered. The stub's push token list fills in the
        // background, so it is polled under the stub's lock, and emptied the same way after
        // unregistering.
        AmityFcm.create().setup("fcm-token").await()
        AmityCoreClient.registerPushNotification().await()
        SocialFixture.waitFor { synchronized(stub) { stub.people.pushTokens.values.any { it["token"].asString == "fcm-token" } } }
        AmityCoreClient.unregisterPushNotification().await()
        SocialFixture.waitFor { synchronized(stub) { stub.people.pushTokens.isEmpty() } }
    }
}
