/*
 * Reads and writes tombstone rows in the user database, keyed by object id and the model type's
 * value. Each row keeps the code of the error that marked the object as gone.
 */
package com.elvivik.socialcloud.sdk.core.data.tombstone

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.TombstoneEntity
import io.reactivex.rxjava3.core.Completable

/**
 * Remembers objects the server reported as gone, so live objects can fail fast until the
 * tombstone expires.
 */
internal class TombstoneRepository {

    /**
     * Reads synchronously on the calling thread, and null means no tombstone exists for that pair.
     */
    fun getTombstone(objectId: String, tombstoneModelType: TombstoneModelType): TombstoneEntity? {
        return UserDatabase.get().tombstoneDao().getTombstone(objectId, tombstoneModelType.value)
    }

    fun saveTombstone(objectId: String, tombstoneModelType: TombstoneModelType, error: AmityError): Completable {
        return Completable.fromAction {
            // Only the object id, model type and error code are set here, and any other field
            // keeps its default from TombstoneEntity().
            val tombstone = TombstoneEntity().apply {
                this.objectId = objectId
                this.modelType = tombstoneModelType.value
                this.errorCode = error.code
            }
            // The row is written only when the Completable is subscribed.
            UserDatabase.get().tombstoneDao().save(listOf(tombstone))
        }
    }
}
