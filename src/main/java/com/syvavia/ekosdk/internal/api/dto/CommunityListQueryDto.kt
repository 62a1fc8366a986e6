package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.CommunityQueryToken
import com.google.gson.annotations.SerializedName

/**
 * A community list response that also carries the paging token.
 */
internal data class CommunityListQueryDto(

        @SerializedName("paging")
        var paging: CommunityQueryToken? = null

) : CommunityListDto() {

}
