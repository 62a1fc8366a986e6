/*
 * Declares the three operations on the single stored server URL: writing it, reading it once, and
 * watching it for changes as a reactive stream.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoHttpUrl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

/**
 * The one stored http URL of the SDK's server.
 */
public abstract class EkoHttpUrlDao {

  public abstract void insert(EkoHttpUrl httpUrl);

  public abstract Maybe<EkoHttpUrl> getCurrentHttpUrl();

  public abstract Flowable<EkoHttpUrl> observeCurrentHttpUrl();
}
