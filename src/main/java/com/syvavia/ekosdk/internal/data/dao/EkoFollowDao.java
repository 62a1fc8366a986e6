/*
 * Declares the store for follow relations on top of EkoObjectDao. The public single and batch
 * lookups by id forward to package-private Impl methods that the subclass supplies. The remaining
 * abstract methods add observable lookups by source and target user, plus status updates keyed on
 * one user.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Follow relations between users, one row a source and target user.
 */
public abstract class EkoFollowDao extends EkoObjectDao<EkoUserFollowStatusEntity> {

  @Override
  public EkoUserFollowStatusEntity getByIdNow(String id) {
    return getByIdNowImpl(id);
  }

  /**
   * Returns whatever the subclass query yields for the ids, so an id with no stored relation
   * simply produces no entry.
   */
  @Override
  public List<EkoUserFollowStatusEntity> getByIdsNow(List<String> ids) {
    return getByIdsNowImpl(ids);
  }

  abstract EkoUserFollowStatusEntity getByIdNowImpl(String id);

  abstract List<EkoUserFollowStatusEntity> getByIdsNowImpl(List<String> ids);

  /**
   * Streams the relation whose source and target are the two given users, and emits again as the
   * stored table changes.
   */
  public abstract Flowable<EkoUserFollowStatusEntity> getUserFollowById(String sourceUserId, String targetUserId);

  /**
   * The most recently updated relation in which the user follows someone, with one of the statuses.
   */
  public abstract Flowable<EkoUserFollowStatusEntity> getLatestFollowing(String userId, List<String> statuses);

  /**
   * The most recently updated relation in which someone follows the user, with one of the statuses.
   */
  public abstract Flowable<EkoUserFollowStatusEntity> getLatestFollower(String userId, List<String> statuses);

  /**
   * Sets the status of the relation in which the user follows the signed-in user.
   */
  public abstract void updateFollower(String userId, String status);

  /**
   * Sets the status of the relation in which the signed-in user follows the user.
   */
  public abstract void updateFollowing(String userId, String status);
}
