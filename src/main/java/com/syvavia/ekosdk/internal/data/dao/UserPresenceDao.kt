/*
 * Declares stored user presence access: clear all rows, or fetch one user's presence on the
 * calling thread with a nullable result.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.entity.UserPresenceEntity

internal abstract class UserPresenceDao : EkoObjectDao<UserPresenceEntity>() {
  abstract override fun deleteAll()

  abstract fun getByUserIdNow(userId: String?): UserPresenceEntity?
}
