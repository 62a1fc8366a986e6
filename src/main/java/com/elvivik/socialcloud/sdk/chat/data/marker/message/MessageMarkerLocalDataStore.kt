/*
 * Reads and writes message markers in the local database and hands out Room paging sources of the
 * users who read or received a message. Every call runs synchronously on the caller's thread.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.message

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.chat.message.MessageDeliveredMembershipFilter
import com.elvivik.socialcloud.sdk.model.chat.message.MessageReadMembershipFilter
import com.syvavia.ekosdk.internal.MessageMarkerEntity
import com.syvavia.ekosdk.internal.data.UserDatabase

internal class MessageMarkerLocalDataStore {

    /**
     * A null result means no marker is stored for that message.
     */
    fun getMessageMarker(messageId: String): MessageMarkerEntity? {
        return UserDatabase.get().messageMarkerDao().getByIdNow_2(messageId)
    }

    /**
     * Markers from the server go through save, while markers made on this device go through
     * insert.
     */
    fun saveMessageMarkers(markers: List<MessageMarkerEntity>) {
        UserDatabase.get().messageMarkerDao().save(markers)
    }

    /**
     * Markers made on this device before the server answers; they replace any stored ones.
     */
    fun saveLocalMessageMarkers(markers: List<MessageMarkerEntity>) {
        UserDatabase.get().messageMarkerDao().insert(markers)
    }

    /**
     * The paging DAO builds the query from the message id and the filters; an empty filter list is
     * passed through as it is.
     */
    fun getMessageReadUsersPagingSource(
        messageId: String,
        memberships: List<MessageReadMembershipFilter>
    ): PagingSource<Int, UserEntity> {
        return UserDatabase.get().messageReadUsersPagingDao().getMessageReadUsersPagingSource(messageId, memberships)
    }

    fun getMessageDeliveredUsersPagingSource(
        messageId: String,
        memberships: List<MessageDeliveredMembershipFilter>
    ): PagingSource<Int, UserEntity> {
        return UserDatabase.get().messageDeliveredUsersPagingDao().getMessageDeliveredUsersPagingSource(messageId, memberships)
    }
}
