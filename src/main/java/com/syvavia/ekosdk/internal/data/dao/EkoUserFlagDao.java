/*
 * Looks up a user's flag record by userId; getByIdNow passes straight to getByIdNowImpl, which a
 * subclass in this package supplies.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoUserFlag;

/**
 * The flag state of users.
 */
public abstract class EkoUserFlagDao extends EkoObjectDao<EkoUserFlag> {

  @Override
  public EkoUserFlag getByIdNow(String userId) {
    return getByIdNowImpl(userId);
  }

  abstract EkoUserFlag getByIdNowImpl(String userId);
}
