/*
 * A slimmer read-only record than JobApplication: it keeps the job's title, type and category and
 * the username alongside the ids, but no contact details or attachment. Gson fills every field by
 * its @SerializedName key, and any absent key leaves null.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class JobMyApplication {

    @SerializedName("id")
    private String id;

    @SerializedName("job_id")
    private String job_id;

    @SerializedName("title")
    private String title;

    @SerializedName("member_username")
    private String member_username;

    @SerializedName("job_type")
    private String job_type;

    @SerializedName("job_category")
    private String job_category;

    @SerializedName("formatted_date")
    private String formatted_date;

    public String getId() {
        return id;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getTitle() {
        return title;
    }

    public String getMember_username() {
        return member_username;
    }

    public String getJob_type() {
        return job_type;
    }

    public String getJob_category() {
        return job_category;
    }

    public String getFormatted_date() {
        return formatted_date;
    }
}
