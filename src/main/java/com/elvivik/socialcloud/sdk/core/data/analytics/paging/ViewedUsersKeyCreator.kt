/*
 * Builds the stream key for one viewed item's list of viewing users from its type's apiKey and its
 * id; ViewedUsersMediator and ViewedUsersPagingDao build it with the same arguments.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics.paging

import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

class ViewedUsersKeyCreator(
    private val viewableItemType : AmityViewedType,
    private val viewableItemId : String
) : DynamicQueryStreamKeyCreator {
    override fun toMap(): Map<String, Any> =
        mapOf(
            "viewableItemType" to viewableItemType.apiKey,
            "viewableItemId" to viewableItemId
        )

    override val filterQuery: String get() = " true"
}
