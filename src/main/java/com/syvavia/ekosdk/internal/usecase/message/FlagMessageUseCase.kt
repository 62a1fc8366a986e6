/*
 * Flags a message by id, returning the message repository's Completable without any added
 * handling.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository

import io.reactivex.rxjava3.core.Completable

class FlagMessageUseCase {

    fun execute(messageId: String): Completable {
        return MessageRepository().flagMessage(messageId)
    }
}
