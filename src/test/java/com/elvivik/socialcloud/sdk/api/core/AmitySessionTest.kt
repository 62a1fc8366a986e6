package com.elvivik.socialcloud.sdk.api.core

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.elvivik.socialcloud.stub.SocialServerStub
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** The session job as the app runs it: setup, then at once a login; a second user replaces the first; logout ends it. */
@RunWith(RobolectricTestRunner::class)
class AmitySessionTest {

    private val stub = SocialServerStub.start()
    private val handler = object : SessionHandler {
        override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) = renewal.renew()
    }

    @After
    fun stop() = stub.stop()

    private fun loginAs(userId: String) {
        AmityCoreClient.login(userId, handler).displayName("$userId name").authToken("token-$userId").build().submit()
            .blockingAwait(15, TimeUnit.SECONDS)
        AmityCoreClient.observeSessionState().filter { it == SessionState.Established }.timeout(15, TimeUnit.SECONDS).blockingFirst()
        assertEquals(userId, AmityCoreClient.getUserId())
        // the stored token is the one the server gave this user
        assertEquals(userId, stub.sessions[EkoDatabase.get().accountDao().currentAccountNow.accessToken])
    }

    @Test
    fun loginRightAfterSetupReachesEstablishedAndLogoutEndsIt() {
        Robolectric.setupContentProvider(EkoSdkInitProvider::class.java)
        AmityCoreClient.setup("api-key", AmityEndpoint.CUSTOM(stub.url(), stub.url(), "127.0.0.1"))
        loginAs("amy")
        loginAs("brian")

        AmityCoreClient.logout().blockingAwait(15, TimeUnit.SECONDS)
        assertEquals(SessionState.NotLoggedIn, AmityCoreClient.getCurrentSessionState())
        assertEquals("", AmityCoreClient.getUserId())
    }
}
