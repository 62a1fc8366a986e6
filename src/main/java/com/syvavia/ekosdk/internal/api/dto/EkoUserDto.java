/*
 * Gson-mapped user record with profile fields, flag data and ban state; a few getters turn null or
 * loosely typed values into safer ones.
 */
package com.syvavia.ekosdk.internal.api.dto;

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.syvavia.ekosdk.EkoFlag;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class EkoUserDto extends EkoObjectDto {

  /**
   * Filled from the "_id" key, separate from userId.
   */
  @SerializedName("_id")
  private String mid;

  @SerializedName("userId")
  private String userId;

  @SerializedName("displayName")
  private String displayName;

  @SerializedName("avatarFileId")
  private String avatarFileId;

  @SerializedName("avatarCustomUrl")
  private String avatarCustomUrl;

  /**
   * Boxed Boolean, so isDeleted() returns null when the key is missing rather than false;
   * isGlobalBan behaves the same way.
   */
  @SerializedName("isDeleted")
  private Boolean isDeleted;

  @SerializedName("description")
  private String description;

  @SerializedName("path")
  private String path;

  /**
   * Kept as a raw JsonElement so any JSON value parses without failing; getMetadata decides what
   * is exposed.
   */
  @SerializedName("metadata")
  private JsonElement metadata;

  @SerializedName("flagCount")
  private int flagCount;

  /**
   * Read from the "hashFlag" object into EkoFlag, whose "bits" and "hashes" keys map to its sizes.
   */
  @SerializedName("hashFlag")
  private EkoFlag flag;

  @SerializedName("isGlobalBan")
  private Boolean isGlobalBan;

  @SerializedName("roles")
  private AmityRoles roles;

  @SerializedName("permissions")
  private AmityPermissions permissions;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Returns an empty string instead of null, so callers can use the id without a null check;
   * getPath does the same.
   */
  public String getMid() {
    return mid != null ? mid : "";
  }

  public String getPath() {
    return path != null ? path : "";
  }

  public String getDisplayName() {
    return displayName;
  }

  public AmityRoles getRoles() {
    return roles;
  }

  public AmityPermissions getPermissions() {
    return permissions;
  }

  public String getAvatarFileId() {
    return avatarFileId;
  }

  public String getAvatarCustomUrl() {
    return avatarCustomUrl;
  }

  public String getDescription() {
    return description;
  }

  public int getFlagCount() {
    return flagCount;
  }

  public EkoFlag getFlag() {
    return flag;
  }

  /**
   * Only a JSON object is returned; an array, primitive, JSON null or missing key all give null.
   */
  public JsonObject getMetadata() {
    if (metadata != null && metadata.isJsonObject()) {
      return metadata.getAsJsonObject();
    } else {
      return null;
    }
  }

  public Boolean isGlobalBan() {
    return isGlobalBan;
  }

  public Boolean isDeleted() {
    return isDeleted;
  }
}
