package com.elvivik.socialcloud.sdk.social.domain.community

import androidx.paging.PagingData
import androidx.paging.map
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Executors

class CommunityQueryUseCase {

    private companion object {
        private val composeExecutor = Executors.newCachedThreadPool()
    }

    /**
     * Executes a query for communities based on the given parameters.
     *
     * @param keyword The keyword to search for communities by.
     * @param categoryId The category ID to filter communities by.
     * @param filter The filter to apply to the communities.
     * @param sortBy The sort option to apply to the communities.
     * @param isDeleted The deleted status to filter communities by.
     *
     * @return A Flowable emitting a paginated list of communities matching the given parameters.
     */
    fun execute(
        keyword: String,
        categoryId: String,
        filter: AmityCommunityFilter,
        sortBy: AmityCommunitySortOption,
        isDeleted: Boolean?
    ): Flowable<PagingData<AmityCommunity>> {
        return CommunityRepository().getCommunityPagingData(
            keyword,
            categoryId,
            filter,
            sortBy,
            isDeleted
        )
            .map { pagingData ->
                pagingData.map(composeExecutor) {
                    // Every community in the page gets its user, avatar and categories filled in
                    // before it reaches the caller.
                    CommunityComposerUseCase().execute(it)
                }
            }
    }
}
