/*
 * Room entity keyed by user id that pairs a user's flag from the server with a locally cached
 * answer to whether the current user flagged them. isFlaggedByMe answers at once from that cache.
 * When the flag's hash differs from the last synced hash, it also starts a repository check and
 * writes the answer back inside a transaction. When there is no flag, it clears the cached state
 * off the calling thread. Equality adds both flag fields to the base check.
 */
package com.syvavia.ekosdk.internal.data.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.EkoLocalFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

@Entity
data class EkoUserFlag
constructor(

    @PrimaryKey @ColumnInfo(name = "userId") val userId: String,

    @SerializedName("hashFlag") var flag: EkoFlag? = null,

    @Embedded var localFlag: EkoLocalFlag? = null

) : EkoObject() {

    override fun getId(): String = userId

    // Example: when mightFlaggedByMe is true and the hash differs from syncedUpHash, this returns
    // true before the check finishes; otherwise it returns the cached answer.
    fun isFlaggedByMe() = flag?.let {
        val mightFlaggedByMe = it.mightFlaggedByMe()
        // Attaching an empty local flag here keeps localFlag non-null for the later !! read.
        val localFlag = this.localFlag ?: EkoLocalFlag().apply { this@EkoUserFlag.localFlag = this }
        if (mightFlaggedByMe && !Objects.equal(it.hash, localFlag.syncedUpHash)) {
            // When expired is false the check is skipped and nothing is stored, yet the caller
            // still gets true.
            Single.just(userId)
                .filter { _ -> it.expired(userId) }
                .flatMapSingle { userId -> UserRepository().isFlaggedByMe(userId) }
                .doOnSuccess { isFlagged ->
                    localFlag.apply {
                        this.isFlaggedByMe = isFlagged
                        syncedUpHash = it.hash
                    }.also {
                        this.localFlag = it
                    }
                    // A flag saved while the check ran is newer than this row, so the answer is
                    // stored only while the row still holds the hash it was asked for.
                    val dao = UserDatabase.get().userFlagDao()
                    UserDatabase.get().runInTransaction { if (dao.getByIdNow(userId)?.flag?.hash == it.hash) dao.update(this) }
                }
                .subscribe()
            true
        } else {
            mightFlaggedByMe && this.localFlag!!.isFlaggedByMe
        }
    } ?: run {
        // The database write runs on the IO scheduler, so false is returned before the row is
        // cleared.
        if (localFlag != null) {
            Completable.fromAction {
                localFlag = null
                UserDatabase.get().userFlagDao().update(this@EkoUserFlag)
            }.subscribeOn(Schedulers.io()).subscribe()
        }
        false
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other) &&
            Objects.equal(flag, (other as EkoUserFlag).flag) &&
            Objects.equal(localFlag, other.localFlag)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(super.hashCode(), flag, localFlag)
    }
}
