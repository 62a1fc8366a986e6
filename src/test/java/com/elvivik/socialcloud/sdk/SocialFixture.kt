/*
 * Brings the social SDK up for each test against the one shared stub server, and gives the tests
 * blocking helpers. setup runs the SDK's init providers, points SocialServer at the stub and
 * starts the API services. login and teardown switch or end the process-wide session, and settle
 * pauses so background database work can finish. waitFor is the base of every wait: it runs the
 * main looper until a condition holds. first, get, await and items build on it to turn Rx streams
 * and paged queries into plain values.
 */
package com.elvivik.socialcloud.sdk

import android.net.Uri
import android.os.Looper
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.cyvorix.tkmovement.utils.SocialServer
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.elvivik.socialcloud.stub.SocialServerStub
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.syvavia.ekosdk.internal.init.AmityCoreSDKInitializer
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.elvivik.socialcloud.sdk.push.PushInitProvider
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * The social SDK set up against the social server stand-in (one for the whole run, found through
 * the SocialServer setting), with helpers that wait for the SDK's streams while the main looper runs.
 */
object SocialFixture {

    val stub: SocialServerStub get() = SocialServerStub.shared()

    /** Starts the SDK as the app's process start does (its init provider), then points it at the stand-in. */
    fun setup() {
        Robolectric.setupContentProvider(EkoSdkInitProvider::class.java)
        Robolectric.setupContentProvider(PushInitProvider::class.java)
        // The url is set before endpoint() is read, so the SDK is pointed at the stub's address.
        SocialServer.url = stub.url()
        AmityCoreClient.setup("test-api-key", SocialServer.endpoint())
        // setup starts the API services once a process; each test is a new app (with new databases)
        AmityCoreSDKInitializer.initApiService()
        settle()
    }

    /** Signs the user out, so that the next test starts from no session (the SDK's state is process-wide). */
    fun teardown() {
        // An empty user id means nobody is signed in, so there is nothing to undo.
        if (AmityCoreClient.getUserId().isNotEmpty()) {
            AmityCoreClient.logout().await()
            AmityCoreClient.observeSessionState().first { it == SessionState.NotLoggedIn }
            // login compares against getUserId, so this waits until the id reads empty, not only
            // until the state stream says NotLoggedIn.
            waitFor { AmityCoreClient.getUserId().isEmpty() }
            settle()
        }
    }

    /** Without a session the SDK clears its database in the background, unawaited; a sign-in must not race it. */
    private fun settle() {
        // About 300 ms with the main looper running, so background work queued after sign-out can
        // finish.
        val end = System.currentTimeMillis() + 300
        waitFor { System.currentTimeMillis() > end }
    }

    /** Signs [userId] in (the server makes the user on first sight), signing out another user first. */
    fun login(userId: String) {
        // When the same user is already signed in, the sign-out is skipped and the login is
        // submitted again.
        if (AmityCoreClient.getUserId() != userId) teardown()
        AmityCoreClient.login(userId, object : SessionHandler {
            // Renews the access token whenever the SDK asks, with no other check.
            override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) = renewal.renew()
        }).displayName("$userId name").build().submit().await()
    }

    /**
     * Writes the bytes (1, 2, 3, 4 by default) to a new temp file whose name ends in name, for
     * example ".png", and returns its file Uri. The file is removed when the JVM exits.
     */
    fun file(name: String, bytes: ByteArray = byteArrayOf(1, 2, 3, 4)): Uri =
        Uri.fromFile(File.createTempFile("social", name).apply { writeBytes(bytes); deleteOnExit() })

    /** Waits (running the main looper) until [done]. */
    fun waitFor(done: () -> Boolean) {
        // Allows 15 seconds in all. Each round, idle runs the main looper's due tasks, and the 5
        // ms sleep lets other threads move on.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
        }
    }

    /** The first item that matches [match]; an error of the stream is thrown. */
    fun <T : Any> Flowable<T>.first(match: (T) -> Boolean = { true }): T {
        val found = AtomicReference<T>()
        val error = AtomicReference<Throwable>()
        // Only the first match is kept; later items are ignored until dispose.
        val d = subscribe({ if (found.get() == null && match(it)) found.set(it) }, { error.set(it) })
        try {
            waitFor { found.get() != null || error.get() != null }
        } finally {
            d.dispose()
        }
        // If both an error and a match arrived, the error is thrown.
        error.get()?.let { throw it }
        return found.get()
    }

    /**
     * A Single becomes a one-item Flowable. A Completable emits Unit only on completion, so await
     * returns when the call completes and throws its error otherwise.
     */
    fun <T : Any> Single<T>.get(): T = toFlowable().first()

    fun Completable.await() {
        toSingleDefault(Unit).get()
    }

    /** The items of the first page(s) of a paged query, once at least [count] have loaded. */
    fun <T : Any> Flowable<PagingData<T>>.items(count: Int): List<T> = presented { presenter ->
        waitFor { presenter.size >= count && presenter.loadStateFlow.value?.refresh is LoadState.NotLoading }
        presenter.snapshot().items
    }

    /** Keeps showing a paged query, as a screen does, while [block] runs; [block] reads the items shown at each call. */
    fun <T : Any> Flowable<PagingData<T>>.live(block: (shown: () -> List<T>) -> Unit) =
        presented { presenter -> block { presenter.snapshot().items } }

    private fun <T : Any, R> Flowable<PagingData<T>>.presented(block: (PagingDataPresenter<T>) -> R): R {
        // The presenter only collects items. Its event hook does nothing because no view has to be
        // updated.
        val presenter = object : PagingDataPresenter<T>(Dispatchers.Unconfined) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
        }
        val scope = CoroutineScope(Dispatchers.IO)
        // Each PagingData from the stream is collected into the same presenter on IO. In finally,
        // dispose ends the upstream and cancel stops collection.
        val d = subscribe { data -> scope.launch { presenter.collectFrom(data) } }
        try {
            return block(presenter)
        } finally {
            d.dispose()
            scope.cancel()
        }
    }
}
