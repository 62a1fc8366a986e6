/*
 * Writes one server presence list into two local stores, each with its own newly mapped entity
 * list.
 */
package com.elvivik.socialcloud.sdk.core.data.presence.user

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.presence.PresenceLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.UserPresenceListDto
import io.reactivex.rxjava3.core.Completable

internal class UserPresencePersister : QueryPersister<UserPresenceListDto>() {
    override fun persist(dto: UserPresenceListDto): Completable {
        // With andThen, the user store write starts only after the presence store save completes.
        // If the first save fails, the second one is skipped.
        return PresenceLocalDataStore().saveUserPresence(UserPresenceEntityMapper().map(dto.presences))
            .andThen(UserLocalDataStore().saveUserPresence(UserPresenceEntityMapper().map(dto.presences)))
    }
}
