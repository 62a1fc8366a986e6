/*
 * A Gson-filled pair of id and name strings, each null if the reply omits its key.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

public class Village {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
