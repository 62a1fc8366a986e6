/*
 * Stores the whole result of a poll query: the users it references, their flags, then the polls.
 */
package com.elvivik.socialcloud.sdk.social.data.poll

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoPollQueryDto
import io.reactivex.rxjava3.core.Completable

class PollQueryPersister : QueryPersister<EkoPollQueryDto>() {
    /**
     * The saves run in order through andThen, users and flags before polls, and an error in one
     * stops the rest. All three mappings run when persist is called, before any save starts.
     */
    override fun persist(dto: EkoPollQueryDto): Completable {
        return UserLocalDataStore()
                .saveUsers(UserEntityMapper().map(dto.users))
                .andThen(UserFlagLocalDataStore().saveFlags(UserFlagEntityMapper().map(dto.users)))
                .andThen(PollLocalDataStore().savePolls(PollEntityMapper().map(dto.polls)))
    }

}
