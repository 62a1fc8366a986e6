/*
 * Lists how a story image is shown, with the server keys "fit" and "fill".
 */
package com.elvivik.socialcloud.sdk.model.social.story

enum class AmityStoryImageDisplayMode(val apiKey: String) {
    FIT("fit"),
    FILL("fill");
}
