/*
 * Gson-filled record of five strings: question_count is text, not an int, so counting with it
 * needs parsing first, and url is kept as a raw string. Absent keys leave null.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class Poll {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("question_count")
    private String question_count;

    @SerializedName("url")
    private String url;

    @SerializedName("formatted_date")
    private String formatted_date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion_count() {
        return question_count;
    }

    public String getUrl() {
        return url;
    }

    public String getFormatted_date() {
        return formatted_date;
    }
}
