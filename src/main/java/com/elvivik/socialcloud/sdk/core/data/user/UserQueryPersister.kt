/*
 * Writes one user list answer in three steps, and each step is subscribed only after the one
 * before it completes.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import io.reactivex.rxjava3.core.Completable

/**
 * Stores the users of an answer with their avatar files and flags.
 */
internal class UserQueryPersister : QueryPersister<EkoUserListDto>() {

    override fun persist(dto: EkoUserListDto): Completable {
        // Files are saved first, then users, then flags. An error in any step stops the rest, so a
        // failed file save stores no users. The mapping runs when persist is called, and only the
        // database writes wait for subscription.
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(UserFlagLocalDataStore().saveFlags(UserFlagEntityMapper().map(dto.users)))
    }
}
