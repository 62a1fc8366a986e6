/*
 * Holds one user's membership in a community, as read from JSON through Gson's @SerializedName
 * keys. A key missing from the JSON leaves its field null or false. Code that builds an instance
 * itself goes through the 16-argument constructor. Every field has a plain getter and setter with
 * no checks. No field is derived from another or cross-checked against one.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class CommunityMember {

    /**
     * Kept as a raw string. No set of allowed values is enforced here.
     */
    @SerializedName("communityMembership")
    private String communityMembership;

    @SerializedName("lastActivity")
    private String lastActivity;

    @SerializedName("updatedAt")
    private String updatedAt;

    @SerializedName("createdAt")
    private String createdAt;

    /**
     * The JSON key "isBanned" maps straight onto this field. A missing key gives false.
     */
    @SerializedName("isBanned")
    private boolean isBanned;

    /**
     * The key uses snake case, and the generated accessors keep it as isIs_admin and setIs_admin.
     * Renaming the field alone would not change the key, because the annotation fixes it.
     */
    @SerializedName("is_admin")
    private boolean is_admin;

    @SerializedName("userId")
    private String userId;

    @SerializedName("userPublicId")
    private String userPublicId;

    @SerializedName("userInternalId")
    private String userInternalId;

    @SerializedName("communityId")
    private String communityId;

    @SerializedName("channelId")
    private String channelId;

    /**
     * A missing key leaves the array null. Check for null before reading its length. The same
     * applies to permissions.
     */
    @SerializedName("roles")
    private String[] roles;

    @SerializedName("permissions")
    private String[] permissions;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("avatarFileId")
    private String avatarFileId;

    @SerializedName("avatarCustomUrl")
    private String avatarCustomUrl;

    /**
     * Assigns each argument to the field of the same name. Eleven of the parameters are String, so
     * a swap, such as userId with userPublicId, compiles without error and stores the values in
     * the wrong fields.
     */
    public CommunityMember(String communityMembership, String lastActivity, String updatedAt, String createdAt, boolean isBanned, boolean is_admin,
                           String userId, String userPublicId, String userInternalId, String communityId, String channelId, String[] roles, String[] permissions,
                           String displayName, String avatarFileId, String avatarCustomUrl) {
        this.communityMembership = communityMembership;
        this.lastActivity = lastActivity;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.isBanned = isBanned;
        this.is_admin = is_admin;
        this.userId = userId;
        this.userPublicId = userPublicId;
        this.userInternalId = userInternalId;
        this.communityId = communityId;
        this.channelId = channelId;
        this.roles = roles;
        this.permissions = permissions;
        this.displayName = displayName;
        this.avatarFileId = avatarFileId;
        this.avatarCustomUrl = avatarCustomUrl;
    }

    public String getCommunityMembership() {
        return communityMembership;
    }

    public void setCommunityMembership(String communityMembership) {
        this.communityMembership = communityMembership;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(String lastActivity) {
        this.lastActivity = lastActivity;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPublicId() {
        return userPublicId;
    }

    public void setUserPublicId(String userPublicId) {
        this.userPublicId = userPublicId;
    }

    public String getUserInternalId() {
        return userInternalId;
    }

    public void setUserInternalId(String userInternalId) {
        this.userInternalId = userInternalId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns the stored array itself, so writing into it changes this member's roles.
     */
    public String[] getRoles() {
        return roles;
    }

    /**
     * Stores the given array reference with no copy and no null check.
     */
    public void setRoles(String[] roles) {
        this.roles = roles;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarFileId() {
        return avatarFileId;
    }

    public void setAvatarFileId(String avatarFileId) {
        this.avatarFileId = avatarFileId;
    }

    /**
     * Returns the raw stored string, which is null when the key was absent.
     */
    public String getAvatarCustomUrl() {
        return avatarCustomUrl;
    }

    public void setAvatarCustomUrl(String avatarCustomUrl) {
        this.avatarCustomUrl = avatarCustomUrl;
    }
}
