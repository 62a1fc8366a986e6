/*
 * Carries an offer SessionDescription and a suspend callback that takes a description; it is open
 * so that send results can extend it.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.SessionDescription

open class HiveGenericHandlerResult(
    open val offerSdp:SessionDescription,
    open val callback:suspend(sdp:SessionDescription)->Any
)
