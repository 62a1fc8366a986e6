/*
 * Request body listing the message feed ids to mark as being read.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

internal data class ReadSubChannelRequest(val messageFeedIds: List<String>)
