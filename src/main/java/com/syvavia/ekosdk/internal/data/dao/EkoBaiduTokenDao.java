package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoBaiduToken;

import io.reactivex.rxjava3.core.Flowable;

/**
 * The one stored Baidu push registration.
 */
public abstract class EkoBaiduTokenDao {

  public abstract void insertOrUpdate(EkoBaiduToken token);

  public abstract Flowable<EkoBaiduToken> getBaiduToken();

  public abstract void updateToken(String token, String userId, String channelId);
}
