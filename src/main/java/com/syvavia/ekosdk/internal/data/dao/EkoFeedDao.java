/*
 * Declares the feed store: a synchronous lookup by feed id that forwards to an implementation
 * hook, and an observable post count for each target and feed type.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.entity.FeedEntity;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Feeds of users and communities with their post counts.
 */
public abstract class EkoFeedDao extends EkoObjectDao<FeedEntity> {

  @Override
  public FeedEntity getByIdNow(String feedId) {
    return getByIdNowImpl(feedId);
  }

  abstract FeedEntity getByIdNowImpl(String feedId);

  public abstract Flowable<Integer> getPostCount(String targetId, String feedType);
}
