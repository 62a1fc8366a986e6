/*
 * Holds a socket response envelope that Gson maps from the status, message, code and data fields.
 * isSuccess passes the status string through Status.fromJson, and getData decodes the raw data
 * object into a class the caller gives, using the shared EkoGson instance.
 */
package com.elvivik.socialcloud.sdk.socket.model

import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.common.base.MoreObjects
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class SocketResponse(

        @field:SerializedName("status")
        val status: String,

        @field:SerializedName("message")
        val message: String,

        @field:SerializedName("code")
        val code: Int,

        @field:SerializedName("data")
        val data: JsonObject
) {
    enum class Status(val json: String) {
        SUCCESS("success"),
        ERROR("error");

        companion object {
            /**
             * Any unknown status string falls back to ERROR, including a differently cased one. So
             * isSuccess is true only for exactly "success".
             */
            fun fromJson(jsonValue: String): Status {
                Status.values().forEach {
                    if (it.json == jsonValue) {
                        return it
                    }
                }
                return ERROR
            }
        }
    }

    val isSuccess: Boolean
        get() = Status.fromJson(status) == Status.SUCCESS

    /**
     * Nothing catches a JSON syntax error here, so it reaches the caller.
     */
    fun <T> getData(dataType: Class<T>): T =
            EkoGson.get().fromJson(data, dataType)

    override fun toString(): String =
            MoreObjects.toStringHelper(this)
                    .omitNullValues()
                    .add("status", status)
                    .add("message", message)
                    .add("code", code)
                    .add("data", data)
                    .toString()

}
