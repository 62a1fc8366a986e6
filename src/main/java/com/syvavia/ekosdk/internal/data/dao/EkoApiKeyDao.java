package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoApiKey;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

/**
 * The one stored API key.
 */
public abstract class EkoApiKeyDao {

  public abstract void insert(EkoApiKey apiKey);

  public abstract Maybe<EkoApiKey> getCurrentApiKey();

  public abstract Flowable<EkoApiKey> getCurrentApiKeyFlowable();

  /**
   * Fails when no API key is stored, that is before setup.
   */
  public Single<EkoApiKey> getCurrentApiKeySingle() {
    return getCurrentApiKey().toSingle();
  }
}
