/*
 * Reads one stored message flag synchronously by message id, handing the lookup straight to the
 * table-specific getByIdNowImpl query.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoMessageFlag;

/**
 * The flag state of messages.
 */
public abstract class EkoMessageFlagDao extends EkoObjectDao<EkoMessageFlag> {

  @Override
  public EkoMessageFlag getByIdNow(String messageId) {
    return getByIdNowImpl(messageId);
  }

  abstract EkoMessageFlag getByIdNowImpl(String messageId);
}
