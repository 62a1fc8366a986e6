/*
 * Declares stored poll access: a stream and a blocking lookup by id, plus deletion of one poll or
 * all polls.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.entity.PollEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

internal abstract class PollDao : EkoObjectDao<PollEntity>() {
  /**
   * Routes the base class's blocking lookup to getByIdNowImpl and keeps its nullable result.
   */
  override fun getByIdNow(id: String): PollEntity? {
    return getByIdNowImpl(id)
  }

  abstract fun getByIdNowImpl(id: String): PollEntity?

  abstract fun getPoll(pollId: String): Flowable<PollEntity>

  abstract override fun deleteAll()

  abstract fun deletePoll(pollId: String): Completable
}
