/*
 * Holds a single stored API key under a fixed id shared by every instance, so any record maps to
 * the same one slot; create builds an instance and passes the key through the precondition check.
 */
package com.syvavia.ekosdk.internal.data.model;

import com.syvavia.ekosdk.internal.util.EkoPreconditions;

public class EkoApiKey {

  private static final String SINGLETON_API_KEY_ID = "SINGLETON_API_KEY_ID";

  public static String currentApiKeyId() {
    return SINGLETON_API_KEY_ID;
  }
  
  /**
   * The id stays the shared constant: getId and setId both use currentApiKeyId whatever value is
   * passed.
   */
  private String id = currentApiKeyId();
  private String apiKey;
  /**
   * Set to the creation time in epoch milliseconds unless setUpdateAt replaces it.
   */
  private long updateAt = System.currentTimeMillis();

  public String getId() {
    return currentApiKeyId();
  }

  public void setId(String id) {
    this.id = currentApiKeyId();
  }

  public String getApiKey() {
    return apiKey;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = EkoPreconditions.checkValidId(apiKey, "apiKey");
  }

  public long getUpdateAt() {
    return updateAt;
  }

  public void setUpdateAt(long updateAt) {
    this.updateAt = updateAt;
  }

  public static EkoApiKey create(String apiKey) {
    EkoApiKey ekoApiKey = new EkoApiKey();
    ekoApiKey.setApiKey(apiKey);
    return ekoApiKey;
  }
}
