/*
 * Record of one job posting as Gson reads it: twelve string fields named after their snake_case
 * JSON keys plus one int count, all private and exposed only through getters. The poster is
 * carried inline as member id, username and image, and the constituency only as an id string, not
 * as a Constituency object. Nothing is validated, and a missing string key leaves null.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class Job {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("member_id")
    private String member_id;

    @SerializedName("member_username")
    private String member_username;

    @SerializedName("member_image")
    private String member_image;

    @SerializedName("job_type")
    private String job_type;

    @SerializedName("job_category")
    private String job_category;

    @SerializedName("constituency_id")
    private String constituency_id;

    @SerializedName("application_deadline")
    private String application_deadline;

    /**
     * Kept as a string rather than a boolean; Gson does not convert it.
     */
    @SerializedName("require_resume")
    private String require_resume;

    @SerializedName("formatted_date")
    private String formatted_date;

    /**
     * The only numeric field: a missing key leaves 0, and Gson also accepts a quoted number such
     * as "5" here.
     */
    @SerializedName("job_application_count")
    private int job_application_count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_username() {
        return member_username;
    }

    public String getMember_image() {
        return member_image;
    }

    public String getJob_type() {
        return job_type;
    }

    public String getJob_category() {
        return job_category;
    }

    public String getConstituency_id() {
        return constituency_id;
    }

    public String getApplication_deadline() {
        return application_deadline;
    }

    public String getRequire_resume() {
        return require_resume;
    }

    public String getFormatted_date() {
        return formatted_date;
    }

    public int getJob_application_count() {
        return job_application_count;
    }
}
