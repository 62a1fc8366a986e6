/*
 * Holds a post's flag, whose hash is compared with a local record of the last synced hash and
 * answer. isFlaggedByMe reads the cached answer, or, when the hash changed, returns true and asks
 * PostRepository, saving the reply into the post flag row. A missing flag causes any local record
 * to be nulled and saved on an IO thread.
 */
package com.syvavia.ekosdk.internal.data.model

import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.EkoLocalFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class EkoPostFlag(
        val postId: String,

        @SerializedName("hashFlag") var flag: EkoFlag? = null,
        var localFlag: EkoLocalFlag? = null
) : EkoObject() {
    override fun getId(): String {
        return postId
    }

    /**
     * No flag gives false; a flag that cannot be mine gives false; a changed hash gives true at
     * once; a matching hash gives localFlag.isFlaggedByMe.
     */
    fun isFlaggedByMe(): Boolean {
        flag?.apply {
            val mightFlaggedByMe = mightFlaggedByMe()
            val localFlag = this@EkoPostFlag.localFlag
                    ?: EkoLocalFlag().also { this@EkoPostFlag.localFlag = it }
            if (mightFlaggedByMe && !Objects.equal(hash, localFlag.syncedUpHash)) {
                Single.just(postId)
                        .filter { expired(it) }
                        .flatMapSingle { id -> PostRepository().isFlaggedByMe(id) }
                        .doOnSuccess {
                            // The repository reply is read as an object whose result member holds
                            // the boolean answer.
                            localFlag.isFlaggedByMe = it["result"].asBoolean
                            localFlag.syncedUpHash = hash
                            this@EkoPostFlag.localFlag = localFlag
                            // A flag saved while the check ran is newer than this row, so the answer is
                            // stored only while the row still holds the hash it was asked for.
                            val dao = UserDatabase.get().postFlagDao()
                            UserDatabase.get().runInTransaction { if (dao.getByIdNow(postId)?.flag?.hash == hash) dao.update(this@EkoPostFlag) }
                        }
                        .subscribe()

                // True is returned before the check finishes, and also when the expired filter
                // drops the check.
                return true
            }
            return mightFlaggedByMe && localFlag.isFlaggedByMe
        }

        if (localFlag != null) {
            Completable.fromAction {
                localFlag = null
                UserDatabase.get().postFlagDao().update(this)
            }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        }

        return false
    }

    override fun equals(other: Any?): Boolean {
        // Equality first needs EkoObject's comparison to match, then the same flag and local
        // record, so a completed sync changes equality.
        if (super.equals(other)) {
            val other = other as EkoPostFlag
            return Objects.equal(flag, other.flag) && Objects.equal(localFlag, other.localFlag)
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hashCode(super.hashCode(), flag, localFlag)
    }
}
