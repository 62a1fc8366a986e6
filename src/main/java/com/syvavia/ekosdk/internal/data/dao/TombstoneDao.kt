/*
 * Declares stored tombstones, looked up by object id and model type, with a fixed expiration
 * period.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.entity.TombstoneEntity
import org.joda.time.Duration

internal abstract class TombstoneDao : EkoObjectDao<TombstoneEntity>() {
  /**
   * Tombstones use a fixed three-minute duration, 180 seconds, in place of the base class value.
   */
  override fun getExpiration(): Duration {
    return Duration.standardMinutes(3)
  }

  abstract override fun deleteAll()

  abstract fun getTombstone(objectId: String, tombstoneModelType: String): TombstoneEntity?
}
