/*
 * Maps one chat settings DTO to an entity with EkoChatSettingsMapper and saves it into the user
 * database.
 */
package com.elvivik.socialcloud.sdk.core.data.settings.network.chat

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.syvavia.ekosdk.internal.api.dto.ChatSettingsDto
import com.syvavia.ekosdk.internal.api.mapper.EkoChatSettingsMapper
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable

/**
 * Stores the network's chat settings.
 */
internal class ChatSettingsQueryPersister : QueryPersister<ChatSettingsDto>() {

    /**
     * The save runs only when the Completable is subscribed, on the subscribing thread. The single
     * entity is wrapped in a list for the DAO's save.
     */
    override fun persist(dto: ChatSettingsDto): Completable = Completable.fromAction {
        UserDatabase.get().chatSettingsDao().save(listOf(EkoChatSettingsMapper.MAPPER.map(dto)))
    }
}
