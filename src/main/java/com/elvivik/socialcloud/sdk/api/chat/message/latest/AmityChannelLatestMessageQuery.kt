/*
 * Builds a one-off query for a channel's latest message. The Builder holds the channel ID and an
 * optional deleted filter, and query() hands both to GetLatestMessageUseCase and returns its
 * Flowable.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.latest

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.ekosdk.internal.usecase.message.GetLatestMessageUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityChannelLatestMessageQuery private constructor(
        private val channelId: String,
        private val isDeleted: Boolean?)
{
    class Builder(private val channelId: String)
    {
        /**
         * Stays null unless isDeleted() is called, so the use case gets null rather than a default
         * false.
         */
        private var isDeleted: Boolean? = null

        fun isDeleted(isDeleted: Boolean) : Builder
        {
            this.isDeleted = isDeleted
            return this
        }

        fun build(): AmityChannelLatestMessageQuery
        {
            return AmityChannelLatestMessageQuery(channelId, isDeleted)
        }
    }

    fun query(): Flowable<AmityMessage>
    {
        return GetLatestMessageUseCase().execute(channelId = channelId, isDeleted = isDeleted)
    }
}
