/*
 * Carries the content id of a message that is to be marked as delivered.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

internal data class MarkMessageDeliveredRequest(val contentId: String)
