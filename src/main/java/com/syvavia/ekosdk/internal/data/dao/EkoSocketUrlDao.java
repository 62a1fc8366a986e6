/*
 * Declares access to the stored socket URL: insert writes a record, getCurrentSocketUrl reads it
 * once as a Maybe, and observeCurrentSocketUrl delivers it as a Flowable.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoSocketUrl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

/**
 * The one stored socket URL of the SDK's server.
 */
public abstract class EkoSocketUrlDao {

  public abstract void insert(EkoSocketUrl socketUrl);

  public abstract Maybe<EkoSocketUrl> getCurrentSocketUrl();

  public abstract Flowable<EkoSocketUrl> observeCurrentSocketUrl();
}
