/*
 * Declares a write of the MQTT URL record, a one-shot read of the current record, and a stream
 * that follows it over time.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoMqttUrl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

/**
 * The one stored mqtt URL of the SDK's server.
 */
public abstract class EkoMqttUrlDao {

  public abstract void insert(EkoMqttUrl mqttUrl);

  public abstract Maybe<EkoMqttUrl> getCurrentMqttUrl();

  public abstract Flowable<EkoMqttUrl> observeCurrentMqttUrl();
}
