/*
 * Gson fills this read-only record from one JSON object keyed by the @SerializedName names, and a
 * missing key leaves null; there are no setters or checks.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class CitizenReport {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("image")
    private String image;

    /**
     * The coordinates come as strings, not numbers, so a map position needs Double parsing first,
     * which throws on a null or non-numeric value.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("status")
    private String status;

    @SerializedName("formatted_date")
    private String formatted_date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStatus() {
        return status;
    }

    public String getFormatted_date() {
        return formatted_date;
    }
}
