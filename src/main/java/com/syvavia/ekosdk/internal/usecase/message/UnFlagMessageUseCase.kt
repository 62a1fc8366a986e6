/*
 * Removes a flag from a message by passing its id to a new MessageRepository and returning the
 * Completable.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository

import io.reactivex.rxjava3.core.Completable

internal class UnFlagMessageUseCase {

    fun execute(messageId: String): Completable {
        val repository = MessageRepository()
        return repository.unflagMessage(messageId)
    }
}
