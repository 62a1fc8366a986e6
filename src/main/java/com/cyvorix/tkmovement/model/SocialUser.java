/*
 * A Gson-filled user summary keyed in camelCase, with the same key names Post uses for its
 * author's display name and avatar; all four fields are strings, null when absent, and read only
 * through getters.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class SocialUser {

    @SerializedName("userId")
    private String userId;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("avatarCustomUrl")
    private String avatarCustomUrl;

    @SerializedName("createdAt")
    private String createdAt;

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarCustomUrl() {
        return avatarCustomUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
