/*
 * Builds a keyword user search: the keyword is set through the internal builder method, callers
 * may change the sort, and query() passes both to the same paging use case as the plain user
 * query.
 */
package com.elvivik.socialcloud.sdk.api.core.user.search

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.usecase.user.GetUserPagingDataUseCase

import io.reactivex.rxjava3.core.Flowable

class AmityUserSearch private constructor(
    private val keyword: String?,
    private val sortOption: AmityUserSortOption
) {

    fun query(): Flowable<PagingData<AmityUser>> {
        return GetUserPagingDataUseCase().execute(keyword, sortOption)
    }

    class Builder {
        private var keyword: String? = null
        private var sortOption: AmityUserSortOption = AmityUserSortOption.DISPLAYNAME

        /**
         * Internal, so only code in this module can set the keyword; a builder that never gets one
         * builds a search with a null keyword.
         */
        internal fun keyword(keyword: String): Builder {
            this.keyword = keyword
            return this
        }

        fun sortBy(sortOption: AmityUserSortOption): Builder {
            this.sortOption = sortOption
            return this
        }

        fun build(): AmityUserSearch {
            return AmityUserSearch(keyword, sortOption)
        }
    }
}
