package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

    /**
     * This class contains the rtx of the data
     *
     * @property ssrc The ssrc of the rtx
     */
    @Serializable
    class Rtx(val ssrc: Int? = null,)
