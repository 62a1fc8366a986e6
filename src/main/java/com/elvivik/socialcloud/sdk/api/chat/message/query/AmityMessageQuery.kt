/*
 * Configures a message query for a sub-channel and offers two ways to run it. query() returns a
 * Flowable of PagingData from GetMessagePagingDataUseCase. The experimental loader() returns an
 * AmityMessageLoader that pages manually by token with the same filters. aroundMessageId reaches
 * only query(), because loader() does not pass it on.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.core.ExperimentalAmityApi
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.usecase.message.GetMessagePagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityMessageQuery internal constructor(
        private val subChannelId: String,
        private val sortOption : AmityMessageQuerySortOption,
        private val parentId : String?,
        private val isFilterByParentId : Boolean,
        private var isDeleted : Boolean?,
        private val includingTags : AmityTags,
        private val excludingTags : AmityTags,
        private val type : AmityMessage.DataType?,
        private val aroundMessageId: String?
) {

    class Builder(private val subChannelId: String) {

        /**
         * Defaults to LAST_CREATED when sortBy() is not called.
         */
        private var sortOption : AmityMessageQuerySortOption = AmityMessageQuerySortOption.LAST_CREATED
        private var parentId : String? = null
        /**
         * Stays false unless parentId() is called; parentId(null) still sets it to true, which is
         * distinct from never calling parentId().
         */
        private var isFilterByParentId = false
        /**
         * null by default; includeDeleted() sets it to null or false, so this builder never stores
         * true.
         */
        private var isDeleted : Boolean? = null
        private var includingTags : AmityTags = AmityTags()
        private var excludingTags : AmityTags = AmityTags()
        /**
         * null unless type() is called.
         */
        private var type : AmityMessage.DataType? = null
        private var aroundMessageId: String? = null

        fun includeDeleted(includeDeleted: Boolean): Builder {
            // Example: includeDeleted(true) sets the value to null, and includeDeleted(false) sets
            // it to false.
            this.isDeleted = if (includeDeleted) null else false
            return this
        }

        fun sortBy(sortOption : AmityMessageQuerySortOption): Builder {
            this.sortOption = sortOption
            return this
        }

        fun parentId(parentId : String?): Builder {
            this.parentId = parentId
            this.isFilterByParentId = true
            return this
        }

        fun includingTags(includingTags: AmityTags): Builder {
            this.includingTags = includingTags
            return this
        }

        fun excludingTags(excludingTags: AmityTags): Builder {
            this.excludingTags = excludingTags
            return this
        }

        fun type(type: AmityMessage.DataType): Builder {
            this.type = type
            return this
        }

        fun aroundMessageId(messageId: String?): Builder {
            this.aroundMessageId = messageId
            return this
        }

        fun build(): AmityMessageQuery {
            return AmityMessageQuery(subChannelId,
                    sortOption, parentId, isFilterByParentId, isDeleted, includingTags, excludingTags, type, aroundMessageId)
        }
    }

    @ExperimentalAmityApi
    fun loader() : AmityMessageLoader {
        return AmityMessageLoader(subChannelId, sortOption, parentId, isFilterByParentId, isDeleted, includingTags, excludingTags, type)
    }

    fun query(): Flowable<PagingData<AmityMessage>> {
        // The argument order differs from the constructor and from loader(), so it must follow the
        // use case's execute parameter order.
        return GetMessagePagingDataUseCase().execute(subChannelId, parentId, includingTags, excludingTags, isFilterByParentId, isDeleted, sortOption,type, aroundMessageId)
    }
}
