/*
 * Builds a paged stream of users for a keyword and sort order, with pages kept in the local user
 * database and mapped to AmityUser by UserModelMapper, and hands it out as an RxJava 3 Flowable.
 */
package com.syvavia.ekosdk.internal.usecase.user

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.core.data.user.UserModelMapper
import com.elvivik.socialcloud.sdk.core.data.user.paging.UserMediator
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.Flowable

/**
 * Users matching a keyword (all users without one), in the chosen order, page by page.
 */
internal class GetUserPagingDataUseCase {

    /**
     * The same keyword and sort option go to the mediator and to the DAO query, so both describe
     * one query, and a null keyword passes unchanged to each. The factory is a lambda, so the
     * pager gets a new PagingSource whenever it asks, and with placeholders off the list holds
     * only loaded users.
     */
    fun execute(keyword: String?, sortOption: AmityUserSortOption): Flowable<PagingData<AmityUser>> {
        return DynamicQueryStreamPagerCreator<UserEntity, EkoUserListDto, AmityUser, AmityUser>(
            PagingConfig(pageSize = EkoObjectRepository.DEFAULT_PAGE_SIZE, enablePlaceholders = false),
            mediator = UserMediator(keyword, sortOption),
            pagingSourceFactory = { UserDatabase.get().userPagingDao().getUserPagingSource(keyword, sortOption) },
            modelMapper = UserModelMapper()
        ).create().toRx3()
    }
}
