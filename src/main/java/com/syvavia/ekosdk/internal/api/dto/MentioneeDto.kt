/*
 * Every field is nullable and defaults to null, so missing keys stay null.
 */
package com.syvavia.ekosdk.internal.api.dto

data class MentioneeDto(
    var type: String? = null,
    var userIds: List<String>? = null,
    var userPublicIds: List<String>? = null
) : EkoObjectDto()
