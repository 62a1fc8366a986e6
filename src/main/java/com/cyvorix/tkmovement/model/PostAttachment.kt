package com.cyvorix.tkmovement.model

import com.google.gson.annotations.SerializedName

/**
 * A file uploaded for a post or comment that is being written, shown as a chip until it is sent.
 */
data class PostAttachment(
    @SerializedName("file_id") val fileId: String,
    @SerializedName("type") val fileType: String,
)
