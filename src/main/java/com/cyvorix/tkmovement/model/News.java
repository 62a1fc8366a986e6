/*
 * Gson fills this record from one JSON object, and every field is a string. It keeps
 * formatted_date and created_at as separate strings and parses neither, and image is only a string
 * reference. Missing keys leave null, and there are no setters.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class News {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("category")
    private String category;

    @SerializedName("image")
    private String image;

    @SerializedName("formatted_date")
    private String formatted_date;

    @SerializedName("created_at")
    private String created_at;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getFormatted_date() {
        return formatted_date;
    }

    public String getCreated_at() {
        return created_at;
    }
}
