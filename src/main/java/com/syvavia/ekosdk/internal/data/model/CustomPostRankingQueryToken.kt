/*
 * Paging token for the custom post ranking query; it uses the global feed key creator and forwards
 * only its cursors and ids.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.keycreator.GlobalFeedKeyCreator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken

internal class CustomPostRankingQueryToken(
    next: String? = null,
    previous: String? = null,
    ids: List<String> = listOf()
) : QueryStreamQueryToken(
    keyCreator = GlobalFeedKeyCreator(),
    next = next,
    previous = previous,
    ids = ids
)
