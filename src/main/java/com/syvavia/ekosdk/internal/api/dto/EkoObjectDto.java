/*
 * Carries the createdAt and updatedAt that the server's objects share; Gson fills them by their
 * serialized names, and they stay null when the server omits them.
 */
package com.syvavia.ekosdk.internal.api.dto;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * Base of the server's objects: the times the server created and last updated them.
 */
public class EkoObjectDto {

  @SerializedName("createdAt")
  private DateTime createdAt;

  @SerializedName("updatedAt")
  private DateTime updatedAt;

  public DateTime getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(DateTime createdAt) {
    this.createdAt = createdAt;
  }

  public DateTime getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(DateTime updatedAt) {
    this.updatedAt = updatedAt;
  }
}
