/*
 * Hands a message id to a newly built MessageRepository and returns its delete Completable
 * unchanged.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository

import io.reactivex.rxjava3.core.Completable

internal class MessageDeleteUseCase {

    fun execute(messageId: String): Completable {
        val repository = MessageRepository()
        return repository.deleteMessage(messageId)
    }

}
