/*
 * Holds one community record, read from JSON whose keys are bound to fields by Gson's
 * @SerializedName. When Gson fills the object, any key missing from the JSON leaves its field at
 * the Java default: null for strings and lists, false for booleans, 0 for ints. Code that builds
 * an instance itself passes every value through the 28-argument constructor. After that, any field
 * can be read or replaced through its getter and setter. No method checks a value or links one
 * field to another.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Community {

    /**
     * Bound to the JSON key "_id". It is a separate field from communityId further down, and
     * nothing in this class keeps the two equal.
     */
    @SerializedName("_id")
    private String id;

    @SerializedName("path")
    private String path;

    @SerializedName("description")
    private String description;

    /**
     * The JSON key is named explicitly, so renaming this field would not change the key it reads.
     * The same holds for every other annotated field.
     */
    @SerializedName("isOfficial")
    private boolean isOfficial;

    @SerializedName("isPublic")
    private boolean isPublic;

    @SerializedName("onlyAdminCanPost")
    private boolean onlyAdminCanPost;

    /**
     * A plain int, so a missing key gives 0, which cannot be told apart from a real count of zero.
     * The same is true of membersCount and moderatorMemberCount.
     */
    @SerializedName("postsCount")
    private int postsCount;

    @SerializedName("membersCount")
    private int membersCount;

    @SerializedName("moderatorMemberCount")
    private int moderatorMemberCount;

    /**
     * Timestamps stay as raw strings. Nothing here parses them or checks their format, so any
     * ordering or date math needs a parse first.
     */
    @SerializedName("updatedAt")
    private String updatedAt;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("isDeleted")
    private boolean isDeleted;

    @SerializedName("needApprovalOnPostCreation")
    private boolean needApprovalOnPostCreation;

    @SerializedName("displayName")
    private String displayName;

    /**
     * A missing key gives null, while an empty JSON array gives an empty list. Callers must test
     * for null before iterating tags or categoryIds.
     */
    @SerializedName("tags")
    private List<String> tags;

    /**
     * The element type is Object, so Gson builds its generic forms: maps for JSON objects, lists
     * for arrays, strings, booleans, and Double for every number, including whole numbers.
     */
    @SerializedName("metadata")
    private List<Object> metadata;

    @SerializedName("hasFlaggedComment")
    private boolean hasFlaggedComment;

    @SerializedName("hasFlaggedPost")
    private boolean hasFlaggedPost;

    @SerializedName("allowCommentInStory")
    private boolean allowCommentInStory;

    /**
     * Read from its own key, "communityId", and kept apart from id, which comes from "_id".
     */
    @SerializedName("communityId")
    private String communityId;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("userPublicId")
    private String userPublicId;

    @SerializedName("userInternalId")
    private String userInternalId;

    @SerializedName("isJoined")
    private boolean isJoined;

    @SerializedName("avatarFileId")
    private String avatarFileId;
    
    @SerializedName("categoryIds")
    private List<String> categoryIds;

    /**
     * A free-form string. No set of allowed values is enforced here.
     */
    @SerializedName("notificationMode")
    private String notificationMode;

    /**
     * Assigns each argument to the field of the same name, in the order given. Many neighbouring
     * parameters share a type (String, boolean or int), so swapping two of them still compiles and
     * silently stores values in the wrong fields. For example, passing membersCount before
     * postsCount gives no error.
     */
    public Community(String id, String path, String description, boolean isOfficial, boolean isPublic, boolean onlyAdminCanPost, int postsCount, int membersCount,
                     int moderatorMemberCount, String updatedAt, String createdAt, boolean isDeleted, boolean needApprovalOnPostCreation, String displayName,
                     List<String> tags, List<Object> metadata, boolean hasFlaggedComment, boolean hasFlaggedPost, boolean allowCommentInStory,
                     String communityId, String channelId, String userId, String userPublicId, String userInternalId, boolean isJoined, String avatarFileId,
                     List<String> categoryIds, String notificationMode) {
        this.id = id;
        this.path = path;
        this.description = description;
        this.isOfficial = isOfficial;
        this.isPublic = isPublic;
        this.onlyAdminCanPost = onlyAdminCanPost;
        this.postsCount = postsCount;
        this.membersCount = membersCount;
        this.moderatorMemberCount = moderatorMemberCount;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.isDeleted = isDeleted;
        this.needApprovalOnPostCreation = needApprovalOnPostCreation;
        this.displayName = displayName;
        this.tags = tags;
        this.metadata = metadata;
        this.hasFlaggedComment = hasFlaggedComment;
        this.hasFlaggedPost = hasFlaggedPost;
        this.allowCommentInStory = allowCommentInStory;
        this.communityId = communityId;
        this.channelId = channelId;
        this.userId = userId;
        this.userPublicId = userPublicId;
        this.userInternalId = userInternalId;
        this.isJoined = isJoined;
        this.avatarFileId = avatarFileId;
        this.categoryIds = categoryIds;
        this.notificationMode = notificationMode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Boolean accessors keep the "is" prefix once in the getter, as in isOfficial(), and drop it
     * in the setter, as in setOfficial(boolean).
     */
    public boolean isOfficial() {
        return isOfficial;
    }

    public void setOfficial(boolean official) {
        isOfficial = official;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public boolean isOnlyAdminCanPost() {
        return onlyAdminCanPost;
    }

    public void setOnlyAdminCanPost(boolean onlyAdminCanPost) {
        this.onlyAdminCanPost = onlyAdminCanPost;
    }

    public int getPostsCount() {
        return postsCount;
    }

    public void setPostsCount(int postsCount) {
        this.postsCount = postsCount;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public int getModeratorMemberCount() {
        return moderatorMemberCount;
    }

    public void setModeratorMemberCount(int moderatorMemberCount) {
        this.moderatorMemberCount = moderatorMemberCount;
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

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isNeedApprovalOnPostCreation() {
        return needApprovalOnPostCreation;
    }

    public void setNeedApprovalOnPostCreation(boolean needApprovalOnPostCreation) {
        this.needApprovalOnPostCreation = needApprovalOnPostCreation;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the stored list reference itself. Changes a caller makes to the returned list show
     * up in this object.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the given reference as-is. A null argument is accepted and replaces any existing
     * list.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Like getTags, this hands back the stored reference, so its elements keep the generic Gson
     * types described at the field.
     */
    public List<Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(List<Object> metadata) {
        this.metadata = metadata;
    }

    public boolean isHasFlaggedComment() {
        return hasFlaggedComment;
    }

    public void setHasFlaggedComment(boolean hasFlaggedComment) {
        this.hasFlaggedComment = hasFlaggedComment;
    }

    public boolean isHasFlaggedPost() {
        return hasFlaggedPost;
    }

    public void setHasFlaggedPost(boolean hasFlaggedPost) {
        this.hasFlaggedPost = hasFlaggedPost;
    }

    public boolean isAllowCommentInStory() {
        return allowCommentInStory;
    }

    public void setAllowCommentInStory(boolean allowCommentInStory) {
        this.allowCommentInStory = allowCommentInStory;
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

    public boolean isJoined() {
        return isJoined;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }

    public String getAvatarFileId() {
        return avatarFileId;
    }

    public void setAvatarFileId(String avatarFileId) {
        this.avatarFileId = avatarFileId;
    }

    /**
     * Returns the stored list reference, which is null when the key was absent.
     */
    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getNotificationMode() {
        return notificationMode;
    }

    /**
     * Accepts any string, including null, with no check.
     */
    public void setNotificationMode(String notificationMode) {
        this.notificationMode = notificationMode;
    }
}
