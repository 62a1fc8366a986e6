/*
 * Maps each mention kind to and from its server string: getApiKey goes one way and enumOf the
 * other.
 */
package com.elvivik.socialcloud.sdk.core.mention;

/**
 * Kind of a mention: a list of users, or the whole channel.
 */
public enum AmityMentionType {
  USER("user"),
  CHANNEL("channel"),
  UNKNOWN("unknown");

  private final String apiKey;

  AmityMentionType(String apiKey) {
    this.apiKey = apiKey;
  }

  public String getApiKey() {
    return apiKey;
  }

  /**
   * An unknown or null key maps to UNKNOWN.
   */
  public static AmityMentionType enumOf(String value) {
    for (AmityMentionType type : values()) {
      // The match is case-sensitive, so "channel" gives CHANNEL but "Channel" falls through to
      // UNKNOWN.
      if (type.apiKey.equals(value)) {
        return type;
      }
    }
    return UNKNOWN;
  }
}
