/*
 * Three counters that Gson binds to snake_case keys. A missing key leaves null, so a shown count
 * needs a fallback, and any arithmetic on them needs parsing.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

/**
 * Counts come as text, shown as they are.
 */
public class SocialProfile {

    @SerializedName("follower_count")
    private String follower_count;

    @SerializedName("following_count")
    private String following_count;

    @SerializedName("posts_count")
    private String posts_count;

    public String getFollower_count() {
        return follower_count;
    }

    public String getFollowing_count() {
        return following_count;
    }

    public String getPosts_count() {
        return posts_count;
    }
}
