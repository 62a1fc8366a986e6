/*
 * One comment record filled by Gson; it links to its item only through the news_id string and
 * names the writer by username alone, with no id or image. All five fields are strings, each null
 * when absent.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class NewsComment {

    @SerializedName("id")
    private String id;

    @SerializedName("news_id")
    private String news_id;

    @SerializedName("comment")
    private String comment;

    @SerializedName("member_username")
    private String member_username;

    @SerializedName("formatted_date")
    private String formatted_date;

    public String getId() {
        return id;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getComment() {
        return comment;
    }

    public String getMember_username() {
        return member_username;
    }

    public String getFormatted_date() {
        return formatted_date;
    }
}
