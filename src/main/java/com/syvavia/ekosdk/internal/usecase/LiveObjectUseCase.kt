/*
 * Streams one object by id unless an unexpired tombstone marks it missing. The tombstone store is
 * checked first, and a blocking tombstone ends the stream with ITEM_NOT_FOUND. Otherwise the
 * object is fetched once and then observed, with work subscribed on the io scheduler. A fetch
 * failing with ITEM_NOT_FOUND records a tombstone, so later calls fail at the check. Subclasses
 * supply the repository, the tombstone type and the composing step.
 */
package com.syvavia.ekosdk.internal.usecase

import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.core.data.tombstone.TombstoneRepository
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.entity.TombstoneEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class LiveObjectUseCase<Entity : EkoObject, PublicModel : Any> {

    abstract fun createRepository(): AmityObjectRepository<Entity, PublicModel>
    abstract fun tombstoneModelType(): TombstoneModelType
    abstract fun composeModel(model: PublicModel): PublicModel

    /**
     * Substituted when the store returns no tombstone, so the check can compare ids instead of
     * handling null.
     */
    private val nullTombstone: TombstoneEntity =
            TombstoneEntity().apply {
                objectId = "NULL_TOMBSTONE"
            }

    open fun execute(objectId: String): Flowable<PublicModel> {
        return verifyObjectTombstone(objectId)
                .flatMapPublisher { isAvailable ->
                    if (!isAvailable) {
                        throw AmityException.create("item not found", errorCode = AmityError.ITEM_NOT_FOUND)
                    }

                    retrieveLiveObject(objectId)
                }
                .subscribeOn(Schedulers.io())
    }

    private fun retrieveLiveObject(objectId: String): Flowable<PublicModel> {
        // The fetched value is discarded, and observation starts only after the fetch completes,
        // so a failed fetch ends the stream with that same error.
        return createRepository().obtain(objectId)
                .ignoreElement()
                .doOnError {
                    if (AmityError.from(it) == AmityError.ITEM_NOT_FOUND) {
                        // Saved fire-and-forget on the io scheduler, and the original error still
                        // reaches the subscriber.
                        TombstoneRepository().saveTombstone(objectId, tombstoneModelType(), AmityError.ITEM_NOT_FOUND)
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                    }
                }
                .andThen(createRepository().observe(objectId).map { composeModel(it) ?: it })
    }

    private fun verifyObjectTombstone(objectId: String): Single<Boolean> {
        return Single.fromCallable { TombstoneRepository().getTombstone(objectId, tombstoneModelType()) ?: nullTombstone }
                .map { tombstone ->
                    // valid when no tombstone is recorded, or the recorded one has expired
                    val isExpired = tombstone.expiresAt?.isBeforeNow ?: false
                    // A tombstone with no expiry counts as not expired, so it keeps blocking the
                    // object.
                    tombstone.objectId == nullTombstone.objectId || isExpired
                }
    }
}
