/*
 * Holds one file record; attributes and videoUrl keep raw Gson JSON trees rather than typed
 * fields.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class EkoFileDto(
    val fileId: String,
    val fileUrl: String? = null,
    val type: String? = null,
    val attributes: JsonObject? = null,
    val status: String? = null,
    val videoUrl: JsonElement? = null
) : EkoObjectDto()
