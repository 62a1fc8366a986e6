/*
 * The result of send: the generic offer and callback, plus an ssrc that defaults to null when it
 * is not supplied.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.SessionDescription

class HiveHandlerSendResult(
      override val offerSdp: SessionDescription,
       override val callback:suspend(sdp:SessionDescription)->Any,
      val ssrc:Long? = null)
   : HiveGenericHandlerResult(offerSdp,callback) {

}
