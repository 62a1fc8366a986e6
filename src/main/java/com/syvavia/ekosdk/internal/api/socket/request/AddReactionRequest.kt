/*
 * Payload for adding a named reaction to a referenced item; the last two fields are optional.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class AddReactionRequest(
    var referenceType: String,
    var referenceId: String,
    var reactionName: String,
    var referenceVersion: Int ?= null,
    var includeChildName: Int? = null
)
