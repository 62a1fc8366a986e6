package com.elvivik.socialcloud.sdk.api.chat.message.flag

import com.elvivik.socialcloud.sdk.api.core.flag.AmityFlagger
import com.syvavia.ekosdk.internal.usecase.message.FlagMessageUseCase
import com.syvavia.ekosdk.internal.usecase.message.UnFlagMessageUseCase
import io.reactivex.rxjava3.core.Completable

/**
 * Flags or unflags the message with the given id; each call builds a fresh use case.
 */
class AmityMessageFlagger internal constructor(
        private val messageId: String
) : AmityFlagger() {

    /**
     * Flag a message
     *
     * @return completable which:
     *
     * On complete: Indicate that the flag request is complete
     *
     * @see [AmityMessageRepository.flagMessage]
     */
    @Deprecated(
            "This function is deprecated, please use AmityChatClient.newMessageRepository().flagMessage() instead",
            ReplaceWith("AmityChatClient.newMessageRepository().flagMessage()",
                    "com.elvivik.socialcloud.sdk.api.chat.message.AmityMessageRepository")
    )
    /**
     * The returned Completable is cold; nothing is sent until it is subscribed.
     */
    fun flag(): Completable {
        return FlagMessageUseCase().execute(messageId)
    }

    /**
     * Unflag a message
     *
     * @return completable which:
     *
     * On complete: Indicate that the unflag request is complete
     *
     * @see [AmityMessageRepository.unflagMessage]
     */
    @Deprecated(
            "This function is deprecated, please use AmityChatClient.newMessageRepository().unflagMessage() instead",
            ReplaceWith("AmityChatClient.newMessageRepository().unflagMessage()",
                    "com.elvivik.socialcloud.sdk.api.chat.message.AmityMessageRepository")
    )
    /**
     * Like flag(), this does nothing until subscribed, and errors from the use case surface
     * through the Completable.
     */
    fun unflag(): Completable {
        return UnFlagMessageUseCase().execute(messageId)
    }
}
