/*
 * Defines the contract for a handler built around one PeerConnection. init sets it up, and the
 * other members cover sending, track and encoding changes, per-localId stop, pause and resume, ICE
 * restart, stats, and close. Renegotiating calls return a HiveGenericHandlerResult that holds an
 * offer and a callback. Several of these calls may return null instead.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.PeerConnection
import io.evbenor.webrtc.RtcStatsReport
import io.evbenor.webrtc.RtpReceiver
import io.evbenor.webrtc.RtpTransceiver

abstract class HiveHandlerInterface {

    /**
     * The base class only declares these two mid-keyed maps; no member shown here fills or clears
     * them. mutableMapOf keeps insertion order when iterating.
     */
    val mapMidTransceiver = mutableMapOf<String,RtpTransceiver>();
    val mapMidReceiver = mutableMapOf<String,RtpReceiver>();

    /**
     * The peer connection is nullable, so callers must check for null before using it.
     */
    abstract val pc:PeerConnection?;

    abstract val name:String;

    abstract suspend fun init(options:HiveHandlerRunOptions);

    abstract fun close();

    abstract suspend fun getSenderStats(localId:String): RtcStatsReport;

    abstract suspend fun getReceiverStats(localId:String):RtcStatsReport;
    abstract suspend fun getTransportStats():RtcStatsReport;


    abstract suspend fun send(
        options: HiveHandlerSendOptions
    ): HiveHandlerSendResult;

    abstract suspend fun replaceTrack(localId:String, track:MediaStreamTrack?);
    abstract suspend fun setMaxSpatialLayer(localId: String,spatialLayer:Long);
    /**
     * params is typed Any, so each implementation decides which types it accepts.
     */
    abstract suspend fun setRtpEncodingParameters(localId: String,params:Any);

    abstract suspend fun stopSending(localId:String): HiveGenericHandlerResult;
    abstract suspend fun pauseReceiving(localId:String): HiveGenericHandlerResult;
    abstract suspend fun resumeReceiving(localId:String): HiveGenericHandlerResult?;
    abstract suspend fun stopReceiving(localId:String): HiveGenericHandlerResult?;


    abstract suspend fun  restartIce(): HiveGenericHandlerResult?

    abstract suspend fun updateIceServers(iceServers: List<IceServer>)

    abstract suspend fun connect(): (HiveGenericHandlerResult?)?

}
