/*
 * Holds the account fields with plain getters and setters. create builds an account from a user
 * id. Only setUserId runs its input through EkoPreconditions.checkValidId, and it stores whatever
 * that check returns.
 */
package com.syvavia.ekosdk.internal.data.model;

import com.syvavia.ekosdk.internal.util.EkoPreconditions;

import org.joda.time.DateTime;

import java.util.UUID;

/**
 * The signed-in user's account on this device: its device id and the access token with the times
 * it was issued, becomes due for renewal and expires.
 */
public class EkoAccount {

  private String userId;
  /**
   * Each new instance gets a fresh random UUID, so create gives a different device id every time
   * unless setDeviceId overwrites it.
   */
  private String deviceId = UUID.randomUUID().toString();
  private String accessToken;
  private String refreshToken;
  private DateTime issuedAt;
  private DateTime expiresAt;
  private DateTime aboutToExpireAt;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = EkoPreconditions.checkValidId(userId, "userId");
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public DateTime getIssuedAt() {
    return issuedAt;
  }

  public void setIssuedAt(DateTime issuedAt) {
    this.issuedAt = issuedAt;
  }

  public DateTime getExpiresAt() {
    return expiresAt;
  }

  public void setExpiresAt(DateTime expiresAt) {
    this.expiresAt = expiresAt;
  }

  public DateTime getAboutToExpireAt() {
    return aboutToExpireAt;
  }

  public void setAboutToExpireAt(DateTime aboutToExpireAt) {
    this.aboutToExpireAt = aboutToExpireAt;
  }

  public static EkoAccount create(String userId) {
    EkoAccount account = new EkoAccount();
    // Goes through setUserId, so the id check also applies to accounts built here.
    account.setUserId(userId);
    return account;
  }
}
