/*
 * Drives AmityCoreClient directly against the stub server. Each test runs the SDK's init content
 * provider, then setup with a CUSTOM endpoint that points at the stub, then logs in. loginAs waits
 * until the session state is Established, then checks the client's user id and that the stored
 * account token maps to that user in stub.sessions. One test signs in twice with no logout
 * between; the other sets up with database encryption and reads the user back.
 */
package com.elvivik.socialcloud.sdk.api.core

import com.elvivik.socialcloud.sdk.api.core.encryption.AmityDBEncryption
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.elvivik.socialcloud.sdk.SocialFixture
import com.elvivik.socialcloud.sdk.SocialFixture.first
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * Login as the app runs it (SocialActivity: setup, then at once a login) and a login over another user: each keeps
 * the account it stores (the session job itself, with logout, is SocialCoreTest's); a login with both databases keyed.
 */
@RunWith(RobolectricTestRunner::class)
class AmitySessionTest {

    /** The run's one stand-in: the SDK keeps its first endpoint for the whole process. */
    private val stub = SocialFixture.stub
    /**
     * Renews at once whenever the SDK asks for a new access token.
     */
    private val handler = object : SessionHandler {
        override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) = renewal.renew()
    }

    /**
     * blockingAwait with a timeout returns false rather than throwing; its result is ignored here,
     * so a slow login surfaces only through the session-state wait below.
     */
    private fun loginAs(userId: String) {
        AmityCoreClient.login(userId, handler).displayName("$userId name").authToken("token-$userId").build().submit()
            .blockingAwait(15, TimeUnit.SECONDS)
        // Skips non-Established states; blockingFirst throws a TimeoutException if none arrives
        // within 15 seconds.
        AmityCoreClient.observeSessionState().filter { it == SessionState.Established }.timeout(15, TimeUnit.SECONDS).blockingFirst()
        assertEquals(userId, AmityCoreClient.getUserId())
        // the stored token is the one the server gave this user
        assertEquals(userId, stub.sessions[EkoDatabase.get().accountDao().currentAccountNow.accessToken])
    }

    @Test
    fun loginRightAfterSetupAndOverAnotherUserReachesEstablished() {
        // The init provider has to run before setup, which is why it is started by hand here.
        Robolectric.setupContentProvider(EkoSdkInitProvider::class.java)
        AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(stub.url(), stub.url(), "127.0.0.1"))
        loginAs("amy")
        // The second login replaces amy without a logout, so the stored account and token must
        // switch to brian.
        loginAs("brian")
        // logout's blockingAwait is true only if it completes within 15 seconds.
        assertTrue(AmityCoreClient.logout().blockingAwait(15, TimeUnit.SECONDS))
    }

    @Test
    fun anEncryptedSetupSignsInAndReadsTheUserBack() {
        Robolectric.setupContentProvider(EkoSdkInitProvider::class.java)
        // The same setup, but with ALL encryption keyed by the given bytes.
        AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(stub.url(), stub.url(), "127.0.0.1"), AmityDBEncryption.ALL("key".toByteArray()))
        loginAs("amy")
        // The display name passed to login ("amy name") must come back from a fresh user query;
        // first() takes the first emission.
        assertEquals("amy name", AmityCoreClient.newUserRepository().getUser("amy").first().displayName)
        assertTrue(AmityCoreClient.logout().blockingAwait(15, TimeUnit.SECONDS))
    }
}
