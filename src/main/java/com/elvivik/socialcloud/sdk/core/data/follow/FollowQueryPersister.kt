/*
 * Saves one follow-list response into local storage in a fixed order: files, then users, then
 * follow statuses, then follow counts. Each part is mapped to entities and handed to its local
 * data store. andThen starts each save only after the previous one completes, and an error stops
 * the saves that follow it.
 */
package com.elvivik.socialcloud.sdk.core.data.follow

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.follow.count.FollowCountEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoFollowListDto

import io.reactivex.rxjava3.core.Completable

internal class FollowQueryPersister : QueryPersister<EkoFollowListDto>() {
    /**
     * The mapping calls are arguments, so they run as soon as persist is called. All four entity
     * lists are therefore built before any save is subscribed.
     */
    override fun persist(dto: EkoFollowListDto): Completable =
        FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(
                FollowLocalDataStore().saveFollow(
                    FollowEntityMapper().map(
                        dto.follows
                    )
                )
            )
            .andThen(
                FollowLocalDataStore().saveFollowCount(
                    FollowCountEntityMapper().map(
                        dto.followCounts
                    )
                )
            )
}
