/*
 * Builds a paged user query whose sort order defaults to display name; the built object passes its
 * keyword and sort option to GetUserPagingDataUseCase and returns a Flowable of PagingData.
 */
package com.elvivik.socialcloud.sdk.api.core.user.query

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.usecase.user.GetUserPagingDataUseCase

import io.reactivex.rxjava3.core.Flowable

class AmityUserQuery private constructor(
    private val sortOption: AmityUserSortOption,
    private val keyword: String?
) {

    fun query(): Flowable<PagingData<AmityUser>> {
        return GetUserPagingDataUseCase().execute(keyword, sortOption)
    }

    class Builder {
        /**
         * This builder has no keyword setter, so every query built here sends a null keyword.
         */
        private var keyword: String? = null
        private var sortOption: AmityUserSortOption = AmityUserSortOption.DISPLAYNAME

        fun sortBy(sortOption: AmityUserSortOption): Builder {
            this.sortOption = sortOption
            return this
        }

        fun build(): AmityUserQuery {
            return AmityUserQuery(sortOption, keyword)
        }
    }
}
