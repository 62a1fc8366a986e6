/*
 * Carries the reference and the name of a reaction to remove; version and child-name fields
 * default to null.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class RemoveReactionRequest(
    var referenceType: String,
    var referenceId: String,
    var reactionName: String,
    var referenceVersion: Int? = null,
    var includeChildName: Int? = null
)
