/*
 * A mutable stream snapshot. The broadcasting and watching URLs are optional and default to null.
 */
package com.elvivik.socialcloud.sdk.streamapi

class PartialStreamData(
    var streamId: String,
    var isLive: Boolean,
    var resolution: String,
    var broadcastingUrl: String? = null,
    var watchingUrls: List<String>? = null
)
