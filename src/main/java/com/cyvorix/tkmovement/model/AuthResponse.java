/*
 * Gson fills the five fields from the reply's keys and parses user as a nested AuthenticatedUser
 * object. Keys missing from the reply, as the tokens and user may be when status is not success,
 * leave their fields null, so callers should read getStatus before the others.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of account-login and account-register: status "success" carries the tokens and the user;
 * otherwise message says why.
 */
public class AuthResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("access_token")
    private String access_token;

    @SerializedName("chat_token")
    private String chat_token;

    @SerializedName("user")
    private AuthenticatedUser user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getChat_token() {
        return chat_token;
    }

    public AuthenticatedUser getUser() {
        return user;
    }
}
