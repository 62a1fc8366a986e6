/*
 * Returns FlagRepository's isMessageFlaggedByMe answer for one message id, building a new
 * repository per call.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.core.data.flag.FlagRepository

internal class IsMessageFlaggedByMeUseCase {

    fun execute(messageId: String): Boolean {
        val repository = FlagRepository()
        return repository.isMessageFlaggedByMe(messageId)
    }
}
