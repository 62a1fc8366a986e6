/*
 * Supplies the table name that the inherited AmityPagingTokenDao members use for stored community
 * category query tokens.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.EkoCommunityCategoryQueryToken

/**
 * The stored pages of community category queries.
 */
abstract class AmityCommunityCategoryQueryTokenDao : AmityPagingTokenDao<EkoCommunityCategoryQueryToken> {

    override fun tableName(): String = "community_category_query_token"
}
