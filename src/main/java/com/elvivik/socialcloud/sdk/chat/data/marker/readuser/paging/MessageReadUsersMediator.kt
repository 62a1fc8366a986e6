/*
 * Pages through the users who read a message, fetching pages from the server and storing their
 * users and files locally. The key creator built from the message id and membership filters,
 * together with the nonce, identifies the query. Each page becomes a query token of next and
 * previous tokens plus the user ids on it. The stored rows are users, and no live publisher is
 * supplied.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.readuser.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.MessageReadUsersKeyCreator
import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerRepository
import com.elvivik.socialcloud.sdk.chat.data.marker.readuser.MessageReadUsersRequest
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.chat.message.MessageReadMembershipFilter
import com.syvavia.ekosdk.internal.api.dto.MessageReadUsersQueryDto
import com.syvavia.ekosdk.internal.mediator.QueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Single

internal class MessageReadUsersMediator(
    private val messageId: String,
    private val memberships: List<MessageReadMembershipFilter>
) : QueryStreamMediator<UserEntity, MessageReadUsersQueryDto>(
    nonce = 131,
    queryStreamKeyCreator = MessageReadUsersKeyCreator(messageId, memberships)
) {

    override fun getFirstPageRequest(pageSize: Int): Single<MessageReadUsersQueryDto> = getRequest(pageSize, null)

    override fun getFetchByTokenRequest(token: String): Single<MessageReadUsersQueryDto> = getRequest(null, token)

    /**
     * Files are saved before users. A response with no users part saves two empty lists instead of
     * failing.
     */
    override fun persistResponse(dto: MessageReadUsersQueryDto): Completable {
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.users?.files ?: emptyList()))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users?.users ?: emptyList())))
            .toRx2()
    }

    /**
     * User ids keep the server's order, and a response with no users part gives an empty id list.
     */
    override fun convertResponseToQueryToken(dto: MessageReadUsersQueryDto): QueryStreamQueryToken {
        return QueryStreamQueryToken(
            queryStreamKeyCreator,
            dto.token?.next,
            dto.token?.previous,
            dto.users?.users?.map { it.userId } ?: emptyList()
        )
    }

    /**
     * An empty filter list is sent as null rather than as an empty list. The first page sends only
     * a limit, and later pages send only the token.
     */
    private fun getRequest(limit: Int?, token: String?): Single<MessageReadUsersQueryDto> {
        return MessageMarkerRepository().fetchMessageReadUsers(
            MessageReadUsersRequest(messageId, memberships.map { it.apiKey }.takeIf { it.isNotEmpty() }, limit, token)
        ).toRx2()
    }
}
