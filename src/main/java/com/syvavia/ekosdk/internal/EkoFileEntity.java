/*
 * Describes one uploaded file as cached; Gson reads and writes it under the names in its
 * annotations. Its id is fileId, which a new instance fills with a freshly generated ObjectId hex
 * string. getFilePath falls back from the local path to the server URL, and getFileType mirrors
 * getType. EkoObject's equality therefore keys on fileId and updatedAt.
 */
package com.syvavia.ekosdk.internal;

import com.syvavia.ekosdk.EkoObject;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.amity.types.ObjectId;

/**
 * Cached row of the ekofile table: an uploaded file's id, its URL on the server, its local path
 * when it was uploaded from this device, its type and its attributes (name, size, mime type,
 * image or video details).
 */
public class EkoFileEntity extends EkoObject {

  /**
   * Every new instance gets its own generated id until setFileId replaces it.
   */
  @SerializedName("fileId")
  private String fileId = ObjectId.get().toHexString();

  @SerializedName("fileUrl")
  private String fileUrl;

  @SerializedName("filePath")
  private String filePath;

  @SerializedName("type")
  private String type;

  @SerializedName("attributes")
  private JsonObject attributes;

  @Override
  public String getId() {
    return fileId;
  }

  public String getFileId() {
    return fileId;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  public String getFileUrl() {
    return fileUrl;
  }

  public void setFileUrl(String fileUrl) {
    this.fileUrl = fileUrl;
  }

  /**
   * The local path of a file uploaded from this device, else its URL on the server.
   */
  public String getFilePath() {
    // Returns null only when both filePath and fileUrl are null.
    return filePath != null ? filePath : fileUrl;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Returns the same field as getType.
   */
  public String getFileType() {
    return type;
  }

  public JsonObject getAttributes() {
    return attributes;
  }

  public void setAttributes(JsonObject attributes) {
    this.attributes = attributes;
  }
}
