/*
 * Holds one feed post as parsed by Gson, with each field bound to a JSON key through
 * @SerializedName. A field missing from the JSON stays null, or 0 for the two counts.
 * reactionsCount is the only field with a setter. Attached files are kept as a list of the nested
 * File type, which hides java.io.File inside this class.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A feed post with its author's name and avatar, counts, the current user's reactions and its files.
 */
public class Post {

    @SerializedName("postId")
    private String postId;

    @SerializedName("postedUserId")
    private String postedUserId;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("avatarCustomUrl")
    private String avatarCustomUrl;

    @SerializedName("text")
    private String text;

    @SerializedName("targetType")
    private String targetType;

    @SerializedName("targetId")
    private String targetId;

    @SerializedName("commentsCount")
    private int commentsCount;

    @SerializedName("reactionsCount")
    private int reactionsCount;

    /**
     * Reactions the current user has made on this post, as plain strings. The list is null when
     * the key is absent from the JSON.
     */
    @SerializedName("myReactions")
    private List<String> myReactions;

    /**
     * The elements are Post.File, not java.io.File, because the nested class shadows that name
     * here.
     */
    @SerializedName("files")
    private List<File> files;

    @SerializedName("createdAt")
    private String createdAt;

    public String getPostId() {
        return postId;
    }

    public String getPostedUserId() {
        return postedUserId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarCustomUrl() {
        return avatarCustomUrl;
    }

    public String getText() {
        return text;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getReactionsCount() {
        return reactionsCount;
    }

    /**
     * Lets the count change on the parsed object. Nothing here keeps it in step with myReactions
     * or with the server.
     */
    public void setReactionsCount(int reactionsCount) {
        this.reactionsCount = reactionsCount;
    }

    public List<String> getMyReactions() {
        return myReactions;
    }

    public List<File> getFiles() {
        return files;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * One attached file; type is "image", "video" or "file" (a PDF).
     */
    public static class File {

        @SerializedName("type")
        private String type;

        @SerializedName("fileId")
        private String fileId;

        @SerializedName("fileUrl")
        private String fileUrl;

        public String getType() {
            return type;
        }

        public String getFileId() {
            return fileId;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
