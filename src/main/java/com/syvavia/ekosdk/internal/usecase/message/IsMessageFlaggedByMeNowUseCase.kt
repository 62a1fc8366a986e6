/*
 * Returns whether FlagRepository reports the message as flagged by me now, using a repository
 * built per call.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.core.data.flag.FlagRepository

internal class IsMessageFlaggedByMeNowUseCase {

    fun execute(messageId: String): Boolean {
        val repository = FlagRepository()
        return repository.isMessageFlaggedByMeNow(messageId)
    }
}
