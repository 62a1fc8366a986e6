package com.elvivik.socialcloud.sdk.chat.domain.marker.reader

import com.elvivik.socialcloud.sdk.chat.data.marker.reader.MarkReadRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.marker.reader.SubChannelReadingPersister
import io.reactivex.rxjava3.core.Completable

internal class StartSubChannelReadingUseCase {

    fun execute(subChannelId: String): Completable {
        return MarkReadRemoteDataStore().startSubChannelReading(subChannelId)
            .flatMapCompletable { SubChannelReadingPersister().persist(it) }
    }
}
