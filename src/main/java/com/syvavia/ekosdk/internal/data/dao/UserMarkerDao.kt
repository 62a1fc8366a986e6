/*
 * Declares stored user marker access: get streams the marker without any id argument, and deletion
 * works for one user id or for all rows.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.UserMarkerEntity
import io.reactivex.rxjava3.core.Flowable

internal abstract class UserMarkerDao : EkoObjectDao<UserMarkerEntity>() {
  abstract override fun deleteAll()

  abstract fun get(): Flowable<UserMarkerEntity>

  abstract fun deleteById(userId: String?)
}
