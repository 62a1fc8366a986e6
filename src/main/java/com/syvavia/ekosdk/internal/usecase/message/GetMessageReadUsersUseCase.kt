/*
 * Pages through the users who have read a message, filtered by the given memberships, and replaces
 * each user in every emitted PagingData with its composed form. The composer runs on a single
 * executor kept in the companion object, which every instance shares. Composing is therefore
 * serialized, one user at a time, across all streams that use this class.
 */
package com.syvavia.ekosdk.internal.usecase.message

import androidx.paging.PagingData
import androidx.paging.map

import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerRepository
import com.elvivik.socialcloud.sdk.core.domain.user.UserComposerUseCase
import com.elvivik.socialcloud.sdk.model.chat.message.MessageReadMembershipFilter
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.Executors

class GetMessageReadUsersUseCase {

    private companion object {
        /**
         * Created once, when the companion object is first initialized.
         */
        private val composerExecutor = Executors.newSingleThreadExecutor()
    }

    fun execute(
        messageId: String,
        memberships: List<MessageReadMembershipFilter>
    ): Flowable<PagingData<AmityUser>> {
        return MessageMarkerRepository().getMessageReadUsers(messageId, memberships)
            .map {
                // Each emitted PagingData uses the shared single-thread executor, which runs the
                // per-user composer for that page set.
                it.map(composerExecutor) { result: AmityUser ->
                    UserComposerUseCase().execute(result)
                }
            }
    }

}
