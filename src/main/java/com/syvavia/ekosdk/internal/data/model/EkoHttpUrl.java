/*
 * Holds a single HTTP URL under a fixed id shared by every instance, so all records address one
 * slot; create builds an instance and passes the URL through the precondition check.
 */
package com.syvavia.ekosdk.internal.data.model;

import com.syvavia.ekosdk.internal.util.EkoPreconditions;

public class EkoHttpUrl {

  private static final String SINGLETON_HTTP_URL_ID = "SINGLETON_HTTP_URL_ID";

  public static String currentHttpUrlId() {
    return SINGLETON_HTTP_URL_ID;
  }
  
  /**
   * The id stays the shared constant: getId and setId both use currentHttpUrlId and ignore any
   * argument.
   */
  private String id = currentHttpUrlId();
  private String httpUrl;
  /**
   * Set to the creation time in epoch milliseconds unless setUpdateAt replaces it.
   */
  private long updateAt = System.currentTimeMillis();

  public String getId() {
    return currentHttpUrlId();
  }

  public void setId(String id) {
    this.id = currentHttpUrlId();
  }

  public String getHttpUrl() {
    return httpUrl;
  }

  public void setHttpUrl(String httpUrl) {
    this.httpUrl = EkoPreconditions.checkValidId(httpUrl, "httpUrl");
  }

  public long getUpdateAt() {
    return updateAt;
  }

  public void setUpdateAt(long updateAt) {
    this.updateAt = updateAt;
  }

  public static EkoHttpUrl create(String httpUrl) {
    EkoHttpUrl ekoHttpUrl = new EkoHttpUrl();
    ekoHttpUrl.setHttpUrl(httpUrl);
    return ekoHttpUrl;
  }
}
