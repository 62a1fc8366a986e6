/*
 * A Gson-filled record that points back to its job only by the job_id string. It repeats the
 * member's username and image inline and carries the contact details and an attachment reference
 * as plain strings. All eleven fields are strings, each null when its key is absent, and there are
 * no setters.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class JobApplication {

    @SerializedName("id")
    private String id;

    @SerializedName("job_id")
    private String job_id;

    @SerializedName("member_id")
    private String member_id;

    @SerializedName("member_username")
    private String member_username;

    @SerializedName("member_image")
    private String member_image;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("phone_number")
    private String phone_number;

    @SerializedName("email_address")
    private String email_address;

    @SerializedName("attachment")
    private String attachment;

    /**
     * A string rather than a boolean, kept exactly as sent.
     */
    @SerializedName("read_status")
    private String read_status;

    @SerializedName("formatted_date")
    private String formatted_date;

    public String getId() {
        return id;
    }

    public String getJob_id() {
        return job_id;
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

    public String getIntroduction() {
        return introduction;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getEmail_address() {
        return email_address;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getRead_status() {
        return read_status;
    }

    public String getFormatted_date() {
        return formatted_date;
    }
}
