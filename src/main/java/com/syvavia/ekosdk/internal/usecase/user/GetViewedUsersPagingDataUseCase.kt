/*
 * Passes the viewed type and id straight to a new AnalyticsRepository and returns its paged
 * Flowable of users unchanged.
 */
package com.syvavia.ekosdk.internal.usecase.user

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsRepository
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.core.Flowable

/**
 * The users who saw a post or story, page by page.
 */
internal class GetViewedUsersPagingDataUseCase {
    fun execute(viewedType: AmityViewedType, viewedId: String): Flowable<PagingData<AmityUser>> {
        return AnalyticsRepository().getViewedUsers(viewedType, viewedId)
    }
}
