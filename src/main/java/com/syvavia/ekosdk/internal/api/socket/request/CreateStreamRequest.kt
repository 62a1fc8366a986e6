/*
 * Holds the values for creating a stream.
 */
package com.syvavia.ekosdk.internal.api.socket.request

/**
 * title, description and resolution are required, and thumbnailFileId may be left null.
 */
class CreateStreamRequest(val title: String, val description: String, val resolution: String, val thumbnailFileId: String? = null)
