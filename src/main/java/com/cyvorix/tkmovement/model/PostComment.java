/*
 * Holds one comment record as it is read from or written to JSON with Gson, with each field bound
 * to a JSON key by its @SerializedName annotation. The class does no work beyond storing values: a
 * full-argument constructor fills every field at once, and the getter and setter pairs read or
 * replace one field each. Nested Attachment objects describe files tied to the comment and follow
 * the same pattern. No method checks, parses or links values to one another, so counts, timestamps
 * and identifiers stay exactly as the JSON or the caller gave them.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has no no-argument constructor, so code that builds instances directly must pass all twenty-six
 * values to the constructor below and then use setters to change any of them.
 */
public class PostComment {
    /**
     * The annotated key, not the Java field name, is what Gson reads and writes, so a field can be
     * renamed safely only if its annotation string stays the same.
     */
    @SerializedName("path")
    private String path;
    @SerializedName("referenceType")
    private String referenceType;
    @SerializedName("dataType")
    private String dataType;
    @SerializedName("childrenNumber")
    private int childrenNumber;
    /**
     * The JSON key keeps the "is" prefix, while the accessors below are named isDeleted and
     * setDeleted; a missing key leaves the boolean at false.
     */
    @SerializedName("isDeleted")
    private boolean isDeleted;
    /**
     * The three timestamps stay raw strings with no parsing, so comparing or sorting them compares
     * text, which is only as accurate as the format the server sends.
     */
    @SerializedName("editedAt")
    private String editedAt;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("segmentNumber")
    private int segmentNumber;
    @SerializedName("flagCount")
    private int flagCount;
    /**
     * The JSON key "_id" fills this field, which is kept separate from commentId; the class does
     * not require the two to match.
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("commentId")
    private String commentId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userPublicId")
    private String userPublicId;
    @SerializedName("userInternalId")
    private String userInternalId;
    @SerializedName("referenceId")
    private String referenceId;
    @SerializedName("hashFlag")
    private String hashFlag;
    /**
     * This is a list of plain strings rather than nested comments, and nothing ties its size to
     * childrenNumber, so the two can disagree.
     */
    @SerializedName("children")
    private List<String> children;
    /**
     * Each element is the inner Attachment type, so building one in code needs an enclosing
     * PostComment instance.
     */
    @SerializedName("attachments")
    private List<Attachment> attachments;
    @SerializedName("targetId")
    private String targetId;
    @SerializedName("targetType")
    private String targetType;
    @SerializedName("reactionsCount")
    private int reactionsCount;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("avatarFileId")
    private String avatarFileId;
    @SerializedName("avatarCustomUrl")
    private String avatarCustomUrl;
    @SerializedName("text")
    private String text;

    /**
     * Arguments are assigned in the same order as the field declarations; the two lists are stored
     * as the references passed in, not as copies, so later changes the caller makes to those lists
     * show up here.
     */
    public PostComment(String path, String referenceType, String dataType, int childrenNumber, boolean isDeleted, String editedAt, String updatedAt, String createdAt, int segmentNumber, int flagCount, String id, String commentId, String userId, String userPublicId, String userInternalId, String referenceId, String hashFlag, List<String> children, List<PostComment.Attachment> attachments, String targetId, String targetType, int reactionsCount, String displayName, String avatarFileId, String avatarCustomUrl, String text) {
        this.path = path;
        this.referenceType = referenceType;
        this.dataType = dataType;
        this.childrenNumber = childrenNumber;
        this.isDeleted = isDeleted;
        this.editedAt = editedAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.segmentNumber = segmentNumber;
        this.flagCount = flagCount;
        this.id = id;
        this.commentId = commentId;
        this.userId = userId;
        this.userPublicId = userPublicId;
        this.userInternalId = userInternalId;
        this.referenceId = referenceId;
        this.hashFlag = hashFlag;
        this.children = children;
        this.attachments = attachments;
        this.targetId = targetId;
        this.targetType = targetType;
        this.reactionsCount = reactionsCount;
        this.displayName = displayName;
        this.avatarFileId = avatarFileId;
        this.avatarCustomUrl = avatarCustomUrl;
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getChildrenNumber() {
        return childrenNumber;
    }

    public void setChildrenNumber(int childrenNumber) {
        this.childrenNumber = childrenNumber;
    }

    /**
     * Follows the JavaBeans naming for boolean getters, so the getter is isDeleted rather than
     * getIsDeleted, and the matching setter is setDeleted.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getEditedAt() {
        return editedAt;
    }

    public void setEditedAt(String editedAt) {
        this.editedAt = editedAt;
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

    public int getSegmentNumber() {
        return segmentNumber;
    }

    public void setSegmentNumber(int segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

    public int getFlagCount() {
        return flagCount;
    }

    public void setFlagCount(int flagCount) {
        this.flagCount = flagCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getHashFlag() {
        return hashFlag;
    }

    public void setHashFlag(String hashFlag) {
        this.hashFlag = hashFlag;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the returned list changes
     * this comment too.
     */
    public List<String> getChildren() {
        return children;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    /**
     * Returns the stored list as is, and it may be null when neither the JSON nor the constructor
     * supplied one.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public int getReactionsCount() {
        return reactionsCount;
    }

    public void setReactionsCount(int reactionsCount) {
        this.reactionsCount = reactionsCount;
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

    public String getAvatarCustomUrl() {
        return avatarCustomUrl;
    }

    public void setAvatarCustomUrl(String avatarCustomUrl) {
        this.avatarCustomUrl = avatarCustomUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Declared as a non-static inner class, so every Attachment is bound to an outer PostComment
     * and, outside that class, must be created with the outer.new Attachment(...) form.
     */
    public class Attachment {
        @SerializedName("type")
        private String type;
        @SerializedName("fileId")
        private String fileId;
        @SerializedName("fileUrl")
        private String fileUrl;

        /**
         * Stores the three strings unchanged, with no check that fileId or fileUrl is present for
         * a given type.
         */
        public Attachment(String type, String fileId, String fileUrl) {
            this.type = type;
            this.fileId = fileId;
            this.fileUrl = fileUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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
    }
}
