/*
 * Three broadcast qualities, each paired with the short string held in apiKey.
 */
package com.elvivik.socialcloud.sdk.video.model

/**
 * The quality a stream is broadcast at.
 */
enum class AmityBroadcastResolution(val apiKey: String) {
    SD_480P("SD"),
    HD_720P("HD"),
    FHD_1080P("FHD");
}
