/*
 * Saves one fetched page of reactions and users to local storage in four writes: files, users,
 * flags mapped from the same user records, then reactions mapped from the whole response. The
 * constructor values stay as public properties.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.dto.EkoReactionAndUserListDto
import io.reactivex.rxjava3.core.Completable

class ReactionQueryPersister(
        val referenceType: AmityReactionReferenceType,
        val referenceId: String
) : QueryPersister<EkoReactionAndUserListDto>() {

    override fun persist(dto: EkoReactionAndUserListDto): Completable {
        // The saves are chained with andThen, so each starts only after the one before it
        // completes. If one fails, the later saves never run and the error reaches the caller.
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
                .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
                .andThen(UserFlagLocalDataStore().saveFlags(UserFlagEntityMapper().map(dto.users)))
                .andThen(ReactionLocalDataStore().saveReactions(ReactionEntityMapper().map(dto)))
    }
}
