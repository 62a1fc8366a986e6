/*
 * Declares the store for per-user follower, following and pending counts on top of EkoObjectDao.
 * getByIdNow forwards to the package-private getByIdNowImpl, and the subclass supplies the
 * observable lookup and the three single-count updates.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoFollowCountEntity;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Follower, following and pending counts of users.
 */
public abstract class EkoFollowCountDao extends EkoObjectDao<EkoFollowCountEntity> {

  @Override
  public EkoFollowCountEntity getByIdNow(String userId) {
    return getByIdNowImpl(userId);
  }

  abstract EkoFollowCountEntity getByIdNowImpl(String userId);

  public abstract Flowable<EkoFollowCountEntity> getById(String userId);

  public abstract void updateFollowerCount(String userId, int count);

  public abstract void updateFollowingCount(String userId, int count);

  public abstract void updatePendingCount(String userId, int count);
}
