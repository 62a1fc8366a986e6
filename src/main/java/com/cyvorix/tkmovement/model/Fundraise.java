/*
 * Gson fills these six strings from the matching JSON keys, and the class only hands them back.
 * The amounts and the target date are strings, so a ratio such as collected "250" over target
 * "1000" = 0.25 needs both parsed as numbers first.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class Fundraise {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("target_amount")
    private String target_amount;

    @SerializedName("amount_collected")
    private String amount_collected;

    @SerializedName("target_date")
    private String target_date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTarget_amount() {
        return target_amount;
    }

    public String getAmount_collected() {
        return amount_collected;
    }

    public String getTarget_date() {
        return target_date;
    }
}
