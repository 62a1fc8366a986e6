/*
 * Stores a comment's flag state as a Room row keyed by commentId and answers whether the current
 * user flagged that comment. It combines the remote flag with a local record. A remote flag whose
 * hash differs from the last synced hash starts a background check, and the answer and hash are
 * written back to the row. A missing remote flag clears the local record in the database. Equality
 * and hashing add both flag fields to the base object's.
 */
package com.syvavia.ekosdk.internal.data.model

import androidx.room.Entity
import androidx.room.Index
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.EkoLocalFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.google.common.base.Objects
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

@Entity(primaryKeys = ["commentId"],
        indices = [
            Index(value = ["syncedUpHash"], name = "IDX_hash")
        ])
data class EkoCommentFlagEntity constructor(
        val commentId: String,
        @SerializedName("hashFlag") var flag : EkoFlag? = null,
        var localFlag : EkoLocalFlag? = null
) : EkoObject() {

    override fun getId(): String? {
        return commentId
    }

    /**
     * Returns true at once when the remote flag reports a possible flag with a new hash, before
     * the background check finishes. Otherwise the remote flag and the cached local answer must
     * both be true.
     */
    fun isFlaggedByMe(): Boolean {
        return flag?.let { entityFlag ->
            val localFlag = localFlag ?: EkoLocalFlag().also { this.localFlag = it }
            val isFlaggedByMe = entityFlag.mightFlaggedByMe()

            if (isFlaggedByMe && !Objects.equal(entityFlag.hash, localFlag.syncedUpHash)) {
                // Remote flag state changed since last sync: refresh it in the background
                Single.just(commentId)
                        .filter { entityFlag.expired(commentId) }
                        .flatMapSingle { commentId -> CommentRepository().isFlaggedByMe(commentId) }
                        .doOnSuccess { response: JsonObject ->
                            localFlag.isFlaggedByMe = response.get("result").asBoolean
                            localFlag.syncedUpHash = entityFlag.hash
                            this@EkoCommentFlagEntity.localFlag = localFlag
                            // A flag saved while the check ran is newer than this row, so the answer is
                            // stored only while the row still holds the hash it was asked for.
                            val dao = UserDatabase.get().commentFlagDao()
                            UserDatabase.get().runInTransaction { if (dao.getByIdNow(commentId)?.flag?.hash == entityFlag.hash) dao.update(this@EkoCommentFlagEntity) }
                        }
                        .subscribe()
                true
            }

            else isFlaggedByMe == true && localFlag.isFlaggedByMe == true
        } ?: false
                .also {
                    // This block runs only when flag is null, because the elvis operator applies
                    // to false.also. Any leftover local record is then cleared and the row is
                    // updated on the io scheduler.
                    localFlag?.let {
                        Completable.fromAction {
                            localFlag = null
                            UserDatabase.get().commentFlagDao().update(this@EkoCommentFlagEntity)
                        }
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                    }
                }
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && Objects.equal(flag, (other as EkoCommentFlagEntity).flag) && Objects.equal(localFlag, (other).localFlag)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(super.hashCode(), flag, localFlag)
    }
}
