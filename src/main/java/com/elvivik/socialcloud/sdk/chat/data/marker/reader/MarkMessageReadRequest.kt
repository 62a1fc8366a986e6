/*
 * Request body naming a message feed and the segment read up to.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

internal data class MarkMessageReadRequest(val messageFeedId: String, val readToSegment: Int)
