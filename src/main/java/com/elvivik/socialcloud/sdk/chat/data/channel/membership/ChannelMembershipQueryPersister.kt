/*
 * Writes one page of a channel member query response to the local database: files first, then
 * users, then the memberships themselves.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.ChannelMembershipQueryDto
import io.reactivex.rxjava3.core.Completable

internal class ChannelMembershipQueryPersister : QueryPersister<ChannelMembershipQueryDto>() {

    /**
     * Each save starts only after the one before it completes. An error in any save ends the
     * chain, so the saves after it never run.
     */
    override fun persist(dto: ChannelMembershipQueryDto): Completable {
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(ChannelMembershipLocalDataStore().saveChannelMembers(ChannelMembershipEntityMapper().map(dto.channelMemberships)))
    }
}
