package com.elvivik.socialcloud.sdk.api.core.user.flag

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.flag.AmityFlagger

import io.reactivex.rxjava3.core.Completable

/**
 * [AmityUserFlagger] is responsible for flagging a [AmityUser]
 */
@Deprecated(
    message = "Use AmityCoreClient.newUserRepository() instead"
)
/**
 * A thin wrapper: both methods delegate to a new repository per call, so this class adds no
 * behaviour of its own beyond holding the user ID.
 */
class AmityUserFlagger(
    private val userId: String
) : AmityFlagger() {

    /**
     *  Flag/Report a [AmityUser]
     *
     * Sample code
     * ```
     * During the runtime, use [AmityCoreClient.newUserRepository()] to access the `flagUser()` method:
     *
     * AmityCoreClient
     *  .newUserRepository()
     *  .flagUser(USER_ID)
     *  .subscribe()
     * ```
     *
     * @return A [Completable] object indicating the success or failure of the flag operation.
     */
    fun flag(): Completable = AmityCoreClient.newUserRepository().flagUser(userId)

    /**
     * Unflag/UnReport a [AmityUser]
     *
     * Sample code
     * ```
     * During the runtime, use [AmityCoreClient.newUserRepository()] to access the `unflagUser()` method:
     *
     * AmityCoreClient
     *  .newUserRepository()
     *  .unflagUser(USER_ID)
     *  .subscribe()
     * ```
     *
     * @return A [Completable] object indicating the success or failure of the unflag operation.
     */
    fun unflag(): Completable = AmityCoreClient.newUserRepository().unflagUser(userId)
}
