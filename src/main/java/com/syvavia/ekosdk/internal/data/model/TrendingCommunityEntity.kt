/*
 * Room row in table trending_community holding only a community id, used both as indexed primary
 * key and as getId.
 */
package com.syvavia.ekosdk.internal.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syvavia.ekosdk.EkoObject

@Entity(tableName = "trending_community")
data class TrendingCommunityEntity(
    @PrimaryKey
    @ColumnInfo(index = true)
    var communityId: String
) : EkoObject() {

    override fun getId() = communityId
}
