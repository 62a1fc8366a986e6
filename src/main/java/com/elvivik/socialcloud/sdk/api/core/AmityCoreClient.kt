/*
 * Static facade over CoreClient. setup records the key, region and database encryption, and login,
 * logout and session-state calls pass straight through. The remaining members hand out builders,
 * repositories and push-notification use cases, keeping no state of their own.
 */
package com.elvivik.socialcloud.sdk.api.core

import com.elvivik.socialcloud.sdk.api.core.encryption.AmityDBEncryption
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.api.core.file.AmityFileRepository
import com.elvivik.socialcloud.sdk.api.core.notification.AmityNotification
import com.elvivik.socialcloud.sdk.api.core.reaction.AmityReactionRepository
import com.elvivik.socialcloud.sdk.api.core.session.AmitySessionEstablisher
import com.elvivik.socialcloud.sdk.api.core.user.AmityUserRepository
import com.elvivik.socialcloud.sdk.api.core.user.update.AmityUserUpdate
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.domain.notification.RegisterDeviceForNotificationUseCase
import com.elvivik.socialcloud.sdk.core.domain.notification.UnregisterAllUsersForNotificationUseCase
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * The entry point of the SDK: setup with the API key and region, login and session state, and
 * the user, file and reaction repositories.
 */
object AmityCoreClient {

    /**
     * Stores the API key and the region's endpoints and prepares the SDK. Call it before any other
     * member, each time the app starts.
     */
    @JvmStatic
    @JvmOverloads
    fun setup(apiKey: String, endpoint: AmityEndpoint = AmityEndpoint.SG, dbEncryption: AmityDBEncryption = AmityDBEncryption.NONE) {
        // Java callers get overloads for the defaults: the SG region and no database encryption.
        CoreClient.setup(apiKey, endpoint, dbEncryption)
    }

    /**
     * Starts a login for [userId]; [sessionHandler] is asked to renew the access token when due.
     */
    @JvmStatic
    fun login(userId: String, sessionHandler: SessionHandler): AmitySessionEstablisher.Builder =
        CoreClient.login(userId, sessionHandler)

    /**
     * The returned Completable does nothing until it is subscribed.
     */
    @JvmStatic
    fun logout(): Completable = CoreClient.logout()

    @JvmStatic
    fun observeSessionState(): Flowable<SessionState> = CoreClient.observeSessionState()

    /**
     * Unlike observeSessionState, which streams every change, this returns the state at the moment
     * of the call.
     */
    @JvmStatic
    fun getCurrentSessionState(): SessionState = CoreClient.getCurrentSessionState()

    /**
     * The signed-in user's id; empty when no one is signed in.
     */
    @JvmStatic
    fun getUserId(): String = CoreClient.getUserId()

    @JvmStatic
    fun editUser(): AmityUserUpdate.Builder = AmityUserUpdate.Builder(getUserId())

    /**
     * Each getter from here on returns a new instance on every call; none is cached.
     */
    @JvmStatic
    fun newUserRepository(): AmityUserRepository = AmityUserRepository()

    @JvmStatic
    fun newFileRepository(): AmityFileRepository = AmityFileRepository()

    @JvmStatic
    fun newReactionRepository(): AmityReactionRepository = AmityReactionRepository()

    @JvmStatic
    fun notifications(): AmityNotification = AmityNotification()

    /**
     * Registers this device for push notifications of the signed-in user.
     */
    @JvmStatic
    fun registerPushNotification(): Completable = RegisterDeviceForNotificationUseCase().execute()

    /**
     * Stops push notifications to this device for every user.
     */
    @JvmStatic
    fun unregisterPushNotification(): Completable = UnregisterAllUsersForNotificationUseCase().execute()
}
