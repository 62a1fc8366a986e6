/*
 * Checks whether a follow record exists locally for an id.
 */
package com.elvivik.socialcloud.sdk.core.data.relationship

import com.syvavia.ekosdk.internal.data.UserDatabase

internal class UserRelationshipRepository {

    /**
     * Reads the follow table synchronously on the caller's thread.
     */
    fun hasInLocal(id: String): Boolean {
        return (UserDatabase
                .get()
                .followDao()
                .getByIdNow(id) != null)
    }

}
