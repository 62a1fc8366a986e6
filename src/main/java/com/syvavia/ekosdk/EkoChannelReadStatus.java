/*
 * Maps channel read states to and from their API string keys; fromApiKey is the reverse lookup and
 * never returns null.
 */
package com.syvavia.ekosdk;

import com.google.common.base.Objects;

public enum EkoChannelReadStatus {
  READING("reading"),
  NOT_READING("not_reading"),
  UNKNOWN("unknown");

  private final String apiKey;

  EkoChannelReadStatus(String apiKey) {
    this.apiKey = apiKey;
  }

  public String getApiKey() {
    return apiKey;
  }

  /**
   * Comparison is exact and case-sensitive; null or any unmatched key, including "unknown" itself,
   * falls through to UNKNOWN.
   */
  public static EkoChannelReadStatus fromApiKey(String apiKey) {
    if (Objects.equal(READING.getApiKey(), apiKey)) {
      return READING;
    } else if (Objects.equal(NOT_READING.getApiKey(), apiKey)) {
      return NOT_READING;
    } else {
      return UNKNOWN;
    }
  }
}
