/*
 * Declares how a push token is stored and how the stored token is observed as a Flowable.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoFcmToken;

import io.reactivex.rxjava3.core.Flowable;

public abstract class EkoFcmTokenDao {

  public abstract void insert(EkoFcmToken token);

  public abstract Flowable<EkoFcmToken> getFcmToken();

}
