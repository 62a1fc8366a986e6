/*
 * Caches whether the current user has flagged a message. The stored flag carries a hash, and a
 * local record keeps the last hash checked plus the answer for it. isFlaggedByMe answers from that
 * record, and when the hash has moved on it starts a check through MessageRepository and writes
 * the result into the flag row inside a database transaction. With no flag at all, any leftover
 * local record is cleared and saved on an IO thread.
 */
package com.syvavia.ekosdk.internal.data.model

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.EkoLocalFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

data class EkoMessageFlag(
        val messageId: String,

        @SerializedName("hashFlag") var flag: EkoFlag? = null,
        var localFlag: EkoLocalFlag? = null
) : EkoObject() {
    override fun getId(): String {
        return messageId
    }

    /**
     * A flag that cannot be mine gives false; a hash differing from syncedUpHash gives true
     * without waiting; a matching hash gives the cached answer. E.g. hash b with syncedUpHash a
     * returns true now, and once the check stores syncedUpHash b, later calls return the stored
     * result.
     */
    fun isFlaggedByMe(): Boolean {
        flag?.apply {
            val mightFlaggedByMe = mightFlaggedByMe()
            val localFlag = this@EkoMessageFlag.localFlag
                    ?: EkoLocalFlag().also { this@EkoMessageFlag.localFlag = it }
            if (mightFlaggedByMe && !Objects.equal(hash, localFlag.syncedUpHash)) {
                // If the expired check fails, the chain completes empty: nothing is stored, yet
                // the call still returns true.
                Single.just(messageId)
                        .filter { expired(it) }
                        .flatMapSingle {
                            MessageRepository()
                                    .isFlaggedByMe(it)
                        }
                        .doOnSuccess {
                            localFlag.isFlaggedByMe = it
                            localFlag.syncedUpHash = hash
                            this@EkoMessageFlag.localFlag = localFlag
                            // A flag saved while the check ran is newer than this row, so the answer is
                            // stored only while the row still holds the hash it was asked for.
                            val dao = UserDatabase.get().messageFlagDao()
                            UserDatabase.get().runInTransaction { if (dao.getByIdNow(messageId)?.flag?.hash == hash) dao.update(this@EkoMessageFlag) }
                        }
                        .doOnError { /* Do nothing */ }
                        .subscribe()

                return true
            }
            return mightFlaggedByMe && localFlag.isFlaggedByMe
        }

        if (localFlag != null) {
            Completable.fromAction {
                localFlag = null
                // The field is nulled inside the action on an IO thread, so it changes only after
                // this method has already returned false.
                UserDatabase.get().messageFlagDao().update(this)
            }
                    .subscribeOn(Schedulers.io())
                    .doOnError { /* Do nothing */ }
                    .subscribe()
        }

        return false
    }

    override fun equals(other: Any?): Boolean {
        // The cast relies on super.equals having returned true for this object.
        if (super.equals(other)) {
            val other = other as EkoMessageFlag
            return Objects.equal(flag, other.flag) && Objects.equal(localFlag, other.localFlag)
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hashCode(super.hashCode(), flag, localFlag)
    }
}
