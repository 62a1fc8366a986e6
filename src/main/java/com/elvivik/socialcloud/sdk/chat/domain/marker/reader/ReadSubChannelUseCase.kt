package com.elvivik.socialcloud.sdk.chat.domain.marker.reader

import com.elvivik.socialcloud.sdk.chat.data.marker.reader.MarkReadRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.marker.reader.SubChannelReadingPersister
import io.reactivex.rxjava3.core.Completable

/**
 * Tells the marker service the user is still reading these sub channels.
 */
internal class ReadSubChannelUseCase {

    fun execute(subChannelIds: List<String>): Completable {
        return MarkReadRemoteDataStore().readSubChannel(subChannelIds)
            .flatMapCompletable { SubChannelReadingPersister().persist(it) }
    }
}
