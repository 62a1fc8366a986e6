/*
 * Gson fills users, files and paging from the answer; the list getters never return null, while
 * getToken may.
 */
package com.syvavia.ekosdk.internal.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Users with their avatar files, as the server answers user requests and user events; a list
 * answer also carries its paging tokens.
 */
public class EkoUserListDto extends EkoObjectDto {

  @SerializedName("users")
  private List<EkoUserDto> users = Collections.emptyList();

  @SerializedName("files")
  private List<EkoFileDto> files = Collections.emptyList();

  @SerializedName("paging")
  private EkoPagingTokenDto token;

  public List<EkoUserDto> getUsers() {
    // Gson replaces the empty default with null when the JSON holds an explicit null, so both list
    // getters fall back to an empty list.
    return users != null ? users : Collections.emptyList();
  }

  public void setUsers(List<EkoUserDto> users) {
    this.users = users;
  }

  public List<EkoFileDto> getFiles() {
    return files != null ? files : Collections.emptyList();
  }

  public void setFiles(List<EkoFileDto> files) {
    this.files = files;
  }

  /**
   * Null when the answer carries no paging.
   */
  public EkoPagingTokenDto getToken() {
    return token;
  }

  public void setToken(EkoPagingTokenDto token) {
    this.token = token;
  }
}
