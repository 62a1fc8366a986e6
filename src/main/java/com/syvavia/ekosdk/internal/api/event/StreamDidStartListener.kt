/*
 * Parses the first socket argument of the didStart event as a stream list and hands its streams to
 * EkoStreamListPersister.
 */
package com.syvavia.ekosdk.internal.api.event

import com.syvavia.ekosdk.internal.api.dto.EkoStreamListDto
import com.syvavia.ekosdk.internal.api.mapper.EkoStreamListPersister
import com.elvivik.socialcloud.sdk.socket.util.EkoGson

/**
 * A stream went live: the streams of the event replace the stored ones.
 */
class StreamDidStartListener : SocketEventListener() {

    override val event: String = "v3.video-streaming.didStart"

    override fun call(vararg args: Any?) {
        // A call with no arguments is ignored; the payload's toString is handed to Gson, so it has
        // to render as JSON text.
        args.firstOrNull()?.let { payload ->
            val dto = EkoGson.get().fromJson(payload.toString(), EkoStreamListDto::class.java)
            EkoStreamListPersister.persist(dto.streams)
        }
    }
}
