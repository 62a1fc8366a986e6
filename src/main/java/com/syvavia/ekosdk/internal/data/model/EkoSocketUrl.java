/*
 * Holds a single socket URL under a fixed id shared by every instance, so all records address one
 * slot; create builds an instance and passes the URL through the precondition check.
 */
package com.syvavia.ekosdk.internal.data.model;

import com.syvavia.ekosdk.internal.util.EkoPreconditions;

public class EkoSocketUrl {

  private static final String SINGLETON_SOCKET_URL_ID = "SINGLETON_SOCKET_URL_ID";

  public static String currentSocketUrlId() {
    return SINGLETON_SOCKET_URL_ID;
  }
  
  /**
   * The id stays the shared constant: getId and setId both use currentSocketUrlId and ignore any
   * argument.
   */
  private String id = currentSocketUrlId();
  private String socketUrl;
  /**
   * Set to the creation time in epoch milliseconds unless setUpdateAt replaces it, for example
   * after reading a stored record.
   */
  private long updateAt = System.currentTimeMillis();

  public String getId() {
    return currentSocketUrlId();
  }

  public void setId(String id) {
    this.id = currentSocketUrlId();
  }

  public String getSocketUrl() {
    return socketUrl;
  }

  public void setSocketUrl(String socketUrl) {
    this.socketUrl = EkoPreconditions.checkValidId(socketUrl, "socketUrl");
  }

  public long getUpdateAt() {
    return updateAt;
  }

  public void setUpdateAt(long updateAt) {
    this.updateAt = updateAt;
  }

  public static EkoSocketUrl create(String socketUrl) {
    EkoSocketUrl ekoSocketUrl = new EkoSocketUrl();
    ekoSocketUrl.setSocketUrl(socketUrl);
    return ekoSocketUrl;
  }
}
