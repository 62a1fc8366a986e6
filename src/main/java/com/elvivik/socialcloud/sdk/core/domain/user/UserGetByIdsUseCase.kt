/*
 * Streams user lists for a set of IDs from UserRepository and composes every user in each emitted
 * list before passing that list on.
 */
package com.elvivik.socialcloud.sdk.core.domain.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.core.Flowable

class UserGetByIdsUseCase {
    fun execute(userIds: Set<String>): Flowable<List<AmityUser>> {
        return UserRepository()
            .getUserByIds(userIds.toList())
            .map {
                // Composing mutates the elements, so the same list reference is returned.
                it.forEach { user ->
                    UserComposerUseCase().execute(user)
                }
                it
            }
    }
}
