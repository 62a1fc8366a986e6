/*
 * Carries a message and a status string, each read through a getter only.
 */
package com.cyvorix.tkmovement.model;

public class DefaultResponse {

    private String message, status;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
