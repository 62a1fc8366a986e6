/*
 * Gson fills the page's post list and its cursor string; a missing posts key leaves null, not an
 * empty list.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of posts; next is the cursor to send for the following page (empty on the last one).
 */
public class PostPaging {

    @SerializedName("posts")
    private List<Post> posts;

    @SerializedName("next")
    private String next;

    public List<Post> getPosts() {
        return posts;
    }

    public String getNext() {
        return next;
    }
}
