/*
 * A read-only holder that Gson fills from one JSON object: each private field takes the key named
 * in its @SerializedName, there are no setters, and every value, the status included, is kept as
 * the string the server sent. A key absent from the JSON leaves its field null, so callers check a
 * getter's value before using it.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class AudioRoom {

    @SerializedName("id")
    private String id;

    @SerializedName("member_id")
    private String member_id;

    @SerializedName("member_username")
    private String member_username;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Start and end times stay unparsed strings; any comparison or arithmetic on them needs
     * parsing first.
     */
    @SerializedName("start_time")
    private String start_time;

    @SerializedName("end_time")
    private String end_time;

    @SerializedName("status")
    private String status;

    @SerializedName("formatted_date")
    private String formatted_date;

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_username() {
        return member_username;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStatus() {
        return status;
    }

    public String getFormatted_date() {
        return formatted_date;
    }
}
