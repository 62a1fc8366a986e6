/*
 * Adds reads over analytics events to the EkoObjectDao writes: by ids at once, in batches per user
 * and sync priority, a count, and removal of the oldest. getByIdsNow forwards to a package-private
 * abstract query.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.entity.AnalyticsEventEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * Analytics events waiting to be sent.
 */
public abstract class AnalyticsEventDao extends EkoObjectDao<AnalyticsEventEntity> {

  @Override
  public List<AnalyticsEventEntity> getByIdsNow(List<String> ids) {
    return getByIdsNowImpl(ids);
  }

  abstract List<AnalyticsEventEntity> getByIdsNowImpl(List<String> ids);

  public abstract Single<List<AnalyticsEventEntity>> getAnalyticEvents(String userId, String syncPriority, int limit);

  public abstract Single<Integer> getAnalyticEventsCount();

  public abstract void deleteOldestEvent();
}
