/*
 * Declares the Room queries for per-user push registration rows. hasRegisteredConfig turns the row
 * count from countRegisteredConfig into a flag, so callers never see the raw count.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoPushConfig;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Whether each user of this device has push notifications registered.
 */
public abstract class EkoPushConfigDao {

  public abstract void insert(EkoPushConfig config);

  public abstract Flowable<EkoPushConfig> getPushConfig(String userId);

  /**
   * Marks every stored config as unregistered.
   */
  public abstract void unregisterAll();

  public abstract void clearUnregisteredPushConfigForUser(String userId);

  abstract Flowable<Integer> countRegisteredConfig();

  /**
   * A count of 0 gives false; any positive count gives true.
   */
  public Flowable<Boolean> hasRegisteredConfig() {
    return countRegisteredConfig().map(count -> count > 0);
  }
}
