/*
 * A Gson-bound record of one account: the string fields mirror the snake_case JSON keys and stay
 * null when absent, while the three flags default to false. It has only getters, so its values
 * change only when a new reply is parsed; it also arrives nested inside AuthResponse.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in member's account, as account-login and account-profile-details send it.
 */
public class AuthenticatedUser {

    @SerializedName("id")
    private String id;

    @SerializedName("username")
    private String username;

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("middle_name")
    private String middle_name;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("phone_number")
    private String phone_number;

    @SerializedName("email")
    private String email;

    /**
     * Whatever URL string the server sends; UserProfileDetailsCallback caches it under the "image"
     * preference key.
     */
    @SerializedName("image")
    private String image;

    /**
     * Gson leaves a primitive untouched for a missing key or a JSON null, so false cannot tell
     * "no" from "not sent".
     */
    @SerializedName("movement_member")
    private boolean movement_member;

    @SerializedName("tk_ambassador")
    private boolean tk_ambassador;

    @SerializedName("account_verified")
    private boolean account_verified;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public boolean isMovement_member() {
        return movement_member;
    }

    public boolean isTk_ambassador() {
        return tk_ambassador;
    }

    public boolean isAccount_verified() {
        return account_verified;
    }
}
