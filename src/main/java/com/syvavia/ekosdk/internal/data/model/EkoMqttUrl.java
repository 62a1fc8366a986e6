/*
 * Holds a single MQTT URL under a fixed id shared by every instance, so all records address one
 * slot; create builds an instance and passes the URL through the precondition check.
 */
package com.syvavia.ekosdk.internal.data.model;

import com.syvavia.ekosdk.internal.util.EkoPreconditions;

public class EkoMqttUrl {

  private static final String SINGLETON_MQTT_URL_ID = "SINGLETON_MQTT_URL_ID";

  public static String currentMqttUrlId() {
    return SINGLETON_MQTT_URL_ID;
  }
  
  /**
   * The id stays the shared constant: getId and setId both use currentMqttUrlId and ignore any
   * argument.
   */
  private String id = currentMqttUrlId();
  private String mqttUrl;
  /**
   * Set to the creation time in epoch milliseconds unless setUpdateAt replaces it.
   */
  private long updateAt = System.currentTimeMillis();

  public String getId() {
    return currentMqttUrlId();
  }

  public void setId(String id) {
    this.id = currentMqttUrlId();
  }

  public String getMqttUrl() {
    return mqttUrl;
  }

  public void setMqttUrl(String mqttUrl) {
    this.mqttUrl = EkoPreconditions.checkValidId(mqttUrl, "mqttUrl");
  }

  public long getUpdateAt() {
    return updateAt;
  }

  public void setUpdateAt(long updateAt) {
    this.updateAt = updateAt;
  }

  public static EkoMqttUrl create(String mqttUrl) {
    EkoMqttUrl ekoMqttUrl = new EkoMqttUrl();
    ekoMqttUrl.setMqttUrl(mqttUrl);
    return ekoMqttUrl;
  }
}
