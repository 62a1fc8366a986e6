/*
 * Room DAO for message tag rows, used through the shared EkoTagDao base.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.syvavia.ekosdk.internal.data.model.EkoMessageTag

@Dao
abstract class EkoMessageTagDao : EkoTagDao<EkoMessageTag>() {

    /**
     * An empty tags array removes every tag of that message.
     */
    @Query("DELETE FROM ekomessagetag WHERE `object` IS :messageId AND tag NOT IN (:tags)")
    abstract override fun retainAll(messageId: String, tags: Array<String>)
}
