/*
 * Groups a type string with two user ID lists; every field defaults to null.
 */
package com.syvavia.ekosdk.internal.api.dto

data class EkoMentioneesDto(
    var type: String? = null,
    var userIds: List<String>? = null,
    var userPublicIds: List<String>? = null
) : EkoObjectDto()
