package com.elvivik.socialcloud.sdk.chat.data.message.flag

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoMessageFlag
import io.reactivex.rxjava3.core.Completable

internal class MessageFlagLocalDataStore {

    fun saveFlags(flags: List<EkoMessageFlag>): Completable {
        return Completable.fromAction {
            UserDatabase.get().messageFlagDao().save(flags)
        }
    }

    /**
     * An empty flag row for a message made on this device, so its flag state can be read at once.
     */
    fun createFlag(messageId: String): Completable {
        return Completable.fromAction {
            UserDatabase.get().messageFlagDao().insert(EkoMessageFlag(messageId = messageId))
        }
    }
}
