/*
 * Drives one WebRTC PeerConnection as either a sending or a receiving transport, turning each
 * send, receive or data-channel request into an SDP offer/answer exchange. run must come first: it
 * fixes the direction, builds the RemoteSdp that models the remote side's descriptions,
 * precomputes per-kind sending parameters and creates the connection. Each send, receive or
 * data-channel call then edits the local or remote SDP, applies both descriptions, and records the
 * resulting transceiver in a mid-keyed map that the stats, track, layer and stop methods later
 * look up. The first negotiation of any kind calls _setupTransport, which emits "@connect" with
 * the local DTLS parameters and marks the transport ready.
 */
package io.evbenor.media.handlers

import io.evbenor.media.Direction
import io.evbenor.media.DtlsRole
import io.evbenor.media.EmitData
import io.evbenor.media.IceParameters
import io.evbenor.media.NumSctpStreams
import io.evbenor.media.Ortc
import io.evbenor.media.ScalabilityMode
import io.evbenor.media.SctpCapabilities
import io.evbenor.media.SdpObject
import io.evbenor.media.SendDataChannelArguments
import io.evbenor.media.handlers.sdp.CommonUtils
import io.evbenor.media.handlers.sdp.MediaObject
import io.evbenor.media.handlers.sdp.RemoteSdp
import io.evbenor.media.handlers.sdp.UnifiedPlanUtils
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.media.utils.RTCRtpMediaType
import io.evbenor.media.utils.RtpCapabilities
import io.evbenor.media.utils.SessionDescriptionUtils
import io.evbenor.media.utils.sdp.SDPUtils
import io.evbenor.webrtc.BundlePolicy
import io.evbenor.webrtc.CommonRtpTransceiverInit
import io.evbenor.webrtc.IceConnectionState
import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.IceTransportPolicy
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamTrackKind
import io.evbenor.webrtc.OfferAnswerOptions
import io.evbenor.webrtc.PeerConnection
import io.evbenor.webrtc.RtcConfiguration
import io.evbenor.webrtc.RtcStatsReport
import io.evbenor.webrtc.RtcpMuxPolicy
import io.evbenor.webrtc.RtpSender
import io.evbenor.webrtc.RtpTransceiver
import io.evbenor.webrtc.RtpTransceiverDirection
import io.evbenor.webrtc.SessionDescription
import io.evbenor.webrtc.getOnTrack
import io.evbenor.webrtc.onIceConnectionStateChange

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * _lastStream is the one field written from another coroutine: the track collector started in run
 * stores it and receive reads it.
 */
class UnifiedPlan(private val logger: IMediaClientLogger) : HandlerInterface() {
    /**
     * PeerConnection instance.
     */
    private var _pc: PeerConnection? = null

    /**
     * Remote SDP handler.
     */
    private var _remoteSdp: RemoteSdp? = null

    /**
     * Handler direction.
     */
    private var _direction: Direction? = null

    /**
     * Whether media can be sent.
     */
    private var _transportReady: Boolean = false

    /**
     * Sending RTP parameters for each kind.
     */
    private var _sendingRtpParametersByKind = mutableMapOf<RTCRtpMediaType, LocalRtpParameters>()

    /**
     * Sending remote RTP parameters for each kind.
     */
    private var _sendingRemoteRtpParametersByKind = mutableMapOf<RTCRtpMediaType, LocalRtpParameters>()

    /**
     * RTCRtpTransceiver asociated to Handler
     */
    private var _mapMidTransceiver: HashMap<String, RtpTransceiver> = hashMapOf()

    /**
     * Stream of the last received track.
     */
    internal var _lastStream: MediaStream? = null

    /**
     * Next SCTP stream id for sending DataChannels.
     */
    private var _nextSendSctpStreamId: Int = 0;

    /**
     * Whether a DataChannel m=application section has been created.
     */
    private var _hasDataChannelMediaSection: Boolean = false

    /**
     * Forced local DTLS role.
     */
    private var _forcedLocalDtlsRole: DtlsRole? = null

    override var name: String = "Unified plan handler"

    private suspend fun _setupTransport(localDtlsRole: DtlsRole, localSdpObject: SdpObject? = null) {
        val localDescription: SdpObject = localSdpObject ?: SDPUtils.parse(requireNotNull(_pc?.localDescription?.sdp))

        // Get our local DTLS parameters.
        val dtlsParameters = CommonUtils.extractDtlsParameters(localDescription);


        // Set our DTLS role.
        dtlsParameters.role = localDtlsRole;

        _remoteSdp?.updateDtlsRole(if (localDtlsRole == DtlsRole.client) DtlsRole.server else DtlsRole.client);

        // If emit throws, _transportReady stays false, so the next negotiation runs this setup
        // again.
        observer.emit(EmitData("@connect", mapOf("dtlsParameters" to dtlsParameters)));

        _transportReady = true;
    }

    /**
     * Guards every send-only operation; _direction is null until run, so any call made before run
     * also throws here.
     */
    private fun _assertSendDirection() {
        if (_direction != Direction.send) {
            throw(Exception("method can just be called for handlers with send direction"))
        }
    }

    /**
     * Guards every receive-only operation, with the same null-before-run behaviour as the send
     * check.
     */
    private fun _assertRecvDirection() {
        if (_direction != Direction.recv) {
            throw(Exception("method can just be called for handlers with recv direction"))
        }
    }

    /**
     * Errors of type Error from closing are swallowed, so close itself does not throw them; with
     * no connection yet the call does nothing.
     */
    override suspend fun close() {
        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: close()");
        try {
            _pc?.close()
        } catch (error: Error) {}
    }

    /**
     * Probes the platform by building a temporary connection with one audio and one video
     * transceiver and extracting capabilities from its offer. Both transceivers are recvonly when
     * this handler receives and sendonly otherwise, which includes the case before run, when
     * _direction is null. The offer is parsed but never applied as a description.
     */
    override suspend fun getNativeRtpCapabilities(): RtpCapabilities {
        val configuration: RtcConfiguration = RtcConfiguration(
            BundlePolicy.MaxBundle,
            iceTransportsPolicy = IceTransportPolicy.All,
            rtcpMuxPolicy = RtcpMuxPolicy.Require,
        );

        val testPc = PeerConnection(configuration);

        try {
            val direction = if (_direction == Direction.recv) RtpTransceiverDirection.RecvOnly else RtpTransceiverDirection.SendOnly;
            testPc.addTransceiver(null, MediaStreamTrackKind.Audio, init = CommonRtpTransceiverInit(direction, emptyList(), emptyList()))
            testPc.addTransceiver(null, MediaStreamTrackKind.Video, init = CommonRtpTransceiverInit(direction, emptyList(), emptyList()))

            val offer = testPc.createOffer(OfferAnswerOptions())
            val localSdpObject = SDPUtils.parse(requireNotNull(offer.sdp));
            try { testPc.close() } catch (error: Error) {}
            return CommonUtils.extractRtpCapabilities(localSdpObject);
        } catch (err: Error)
        {
            // The test connection is also closed on failure. It must not be left open when an
            // error is rethrown.
            try { testPc.close() } catch (error: Error) {}
            throw err
        }
    }

    /**
     * Returns fixed stream counts taken from SCTP_NUM_STREAMS rather than querying the connection.
     */
    override suspend fun getNativeSctpCapabilities(): SctpCapabilities {
        return SctpCapabilities(
            NumSctpStreams(
                MIS = SCTP_NUM_STREAMS.MIS,
                OS =  SCTP_NUM_STREAMS.OS
            )
        )
    }

    /**
     * localId is the mid under which receive stored the transceiver; an unknown id throws, and
     * requireNotNull throws IllegalArgumentException if run has not created the connection.
     */
    override suspend fun getReceiverStats(localId: String): RtcStatsReport {
        this._assertRecvDirection();

        val rtpReceiver = _mapMidTransceiver[localId]?.receiver ?: throw(Exception("associated RTCRtpTransceiver not found"))

        return requireNotNull(_pc?.getReceiverStats(rtpReceiver));
    }

    /**
     * Same lookup as getReceiverStats, but it reads the sender of the mapped transceiver.
     */
    override suspend fun getSenderStats(localId: String): RtcStatsReport {
        this._assertSendDirection();

        val rtpSender: RtpSender = _mapMidTransceiver[localId]?.sender ?: throw(Exception("associated RTCRtpTransceiver not found"))

        return requireNotNull(_pc?.getSenderStats(rtpSender));
    }

    /**
     * Returns a single connection-wide report, or an empty list before run.
     */
    override suspend fun getTransportStats(): List<RtcStatsReport> {
        val statsReport = _pc?.getStats()
        return if (statsReport != null) {
            listOf(statsReport)
        } else listOf()
    }

    override suspend fun receive(options: HandlerReceiveOptions): HandlerReceiveResult
    {
        this._assertRecvDirection();

        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: receive() [trackId:${options.trackId}, kind:${RTCRtpMediaType.value(options.kind)}]")
        // The mid from the given RTP parameters is used when present; otherwise the number of
        // mapped transceivers becomes the id, e.g. two entries already mapped gives "2".
        val localId = options.rtpParameters.mid ?: this._mapMidTransceiver.size.toString();
        // Adds a media section for this mid to the remote SDP; rtcp is required here, and its
        // cname becomes the stream id, so parameters without rtcp fail at requireNotNull.
        _remoteSdp?.receive(
            mid = localId,
            kind = options.kind,
            offerRtpParameters = options.rtpParameters,
            streamId = requireNotNull(options.rtpParameters.rtcp).cname,
            trackId = options.trackId
        );
        // The receiving side is always the answerer: the remote offer is applied first, and only
        // then is a local answer created from it.
        val offer = SessionDescription(SessionDescriptionUtils.fromString("offer"), _remoteSdp!!.getSdp());
        _pc?.setRemoteDescription(offer)
        val answer = _pc?.createAnswer(OfferAnswerOptions())!!

        val localSdpObject = SDPUtils.parse(requireNotNull(answer.sdp));
        // Finds the answer's section for this mid; if none exists, the !! on the next call throws.
        val answerMediaObject = localSdpObject.media.find {it.mid == localId}

        // Apply the codec parameters negotiated in the answer.
        CommonUtils.applyCodecParameters(options.rtpParameters, answerMediaObject!!)

        // The answer is written back out from the parsed object. DTLS setup runs before it is
        // applied, so "@connect" precedes the local description, and the local role defaults to
        // client unless run forced one.
        val answerDescription = SessionDescription(SessionDescriptionUtils.fromString("answer"), SDPUtils.write(localSdpObject))
        if (!_transportReady)
            _setupTransport(_forcedLocalDtlsRole ?: DtlsRole.client, localSdpObject)

        _pc?.setLocalDescription(answerDescription)

        val transceivers = _pc?.transceivers
        // The lookup follows setLocalDescription, so the transceiver list reflects the completed
        // negotiation.
        val transceiver = transceivers?.find {it.mid == localId} ?: throw Exception("new RTCRtpTransceiver not found")

        // Refresh the known transceivers with the current instances.
        _mapMidTransceiver.forEach { (mid, _) ->
            transceivers.find {it.mid == mid}?.let {
                _mapMidTransceiver[mid] = it
            }
        }
        // The new transceiver is stored under the same localId that the result returns.
        _mapMidTransceiver[localId] = transceiver

        // _lastStream holds whatever the onTrack collector from run stored last; if no track event
        // has delivered a stream by this point, this throws.
        val stream = this._lastStream ?: throw Exception("Stream not found")

        return HandlerReceiveResult(localId, requireNotNull(transceiver.receiver.track), transceiver.receiver, stream)
    }

    /**
     * The stream id and reliability settings come from the given SCTP parameters; ordered,
     * maxPacketLifeTime and maxRetransmits must all be non-null or the !! throws.
     */
    override suspend fun receiveDataChannel(options: HandlerReceiveDataChannelOptions): HandlerReceiveDataChannelResult {
        _assertRecvDirection()
        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: receiveDataChannel()")

        val dataChannel = _pc?.createDataChannel(
            options.label, options.sctpStreamParameters.streamId,  options.sctpStreamParameters.ordered!!, options.sctpStreamParameters.maxPacketLifeTime!!, options.sctpStreamParameters.maxRetransmits!!, options.protocol
        )!!

        // If this is the first DataChannel we need to update the SDP answer
        // with the new DataChannel m=application section.
        if (_hasDataChannelMediaSection) {
            return HandlerReceiveDataChannelResult(
                dataChannel = dataChannel
            )
        } else {
            // Only the first call negotiates: the remote SDP adds the application section, then a
            // remote-offer/local-answer exchange applies it, with DTLS setup in between while the
            // transport is not ready.
            _remoteSdp?.receiveSctpAssociation()

            val offer = SessionDescription(SessionDescriptionUtils.fromString("offer"), _remoteSdp!!.getSdp())
            _pc?.setRemoteDescription(offer)

            val answer = _pc?.createAnswer(OfferAnswerOptions())!!

            if (!this._transportReady) {
                val localSdpObject = SDPUtils.parse(requireNotNull(answer.sdp))

                _setupTransport(
                    localDtlsRole = _forcedLocalDtlsRole ?: DtlsRole.client,
                    localSdpObject = localSdpObject
                )
            }

            _pc?.setLocalDescription(answer)

            // Set only after the answer is applied, so a negotiation that throws is retried on the
            // next call.
            _hasDataChannelMediaSection = true;

            return HandlerReceiveDataChannelResult(
                dataChannel = dataChannel
            )
        }
    }

    /**
     * Swaps the media on the existing sender with no SDP exchange; only the send direction and a
     * mapped localId are accepted.
     */
    override suspend fun replaceTrack(options: ReplaceTrackOptions)
    {
        this._assertSendDirection();

        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: replaceTrack() [localId:${options.localId}, track.id${options.track.id}")
        val transceiver = this._mapMidTransceiver[options.localId] ?: throw Exception("associated RTCRtpTransceiver not found")

        transceiver.sender.replaceTrack(options.track)
        // The mapping for this localId is kept once the track is replaced, so later calls with
        // the same id still find the transceiver.
    }

    override suspend fun restartIce(iceParameters: IceParameters)
    {
        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: restartIce()");

        // New ICE parameters always go into the remote SDP first; when the transport is not ready
        // yet the method stops there, and the first negotiation will carry them.
        this._remoteSdp?.updateIceParameters(iceParameters);

        if (!_transportReady)
            return;

        // The offer/answer roles follow each direction's normal flow: the sender creates an offer
        // with iceRestart set and applies the remote answer, while the receiver applies a remote
        // offer carrying the new parameters and answers it.
        if (_direction == Direction.send) {
            val offer = _pc?.createOffer(OfferAnswerOptions(iceRestart = true))!!
            _pc?.setLocalDescription(offer);
            val answer = SessionDescription(SessionDescriptionUtils.fromString("answer"), _remoteSdp!!.getSdp())
            _pc?.setRemoteDescription(answer);
        } else {
            val offer = SessionDescription(SessionDescriptionUtils.fromString("offer"), _remoteSdp!!.getSdp())
            _pc?.setRemoteDescription(offer);

            val answer = _pc?.createAnswer(OfferAnswerOptions())!!
            _pc?.setLocalDescription(answer);
        }

    }

    /**
     * Must precede every other call except the capability queries. It stores the direction, seeds
     * the remote SDP from the given ICE, DTLS and SCTP parameters, and creates the connection with
     * max-bundle and required RTCP mux.
     */
    override suspend fun run(options: HandlerRunOptions)
    {
        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: run()");

        _direction = options.direction;

        val iceParameters =  options.iceParameters
        val iceCandidates =  options.iceCandidates
        val dtlsParameters =  options.dtlsParameters
        val sctpParameters =  options.sctpParameters
        _remoteSdp = RemoteSdp(
            iceParameters = iceParameters,
            iceCandidates = iceCandidates,
            dtlsParameters = dtlsParameters,
            sctpParameters = sctpParameters
        )


        // Per-kind parameters are computed once from extendedRtpCapabilities, which must be
        // non-null; send copies and narrows them for each track.
        _sendingRtpParametersByKind = mutableMapOf(
            RTCRtpMediaType.RTCRtpMediaTypeAudio to Ortc.getSendingRtpParameters(RTCRtpMediaType.RTCRtpMediaTypeAudio, options.extendedRtpCapabilities!!),
            RTCRtpMediaType.RTCRtpMediaTypeVideo to Ortc.getSendingRtpParameters(RTCRtpMediaType.RTCRtpMediaTypeVideo, options.extendedRtpCapabilities!!)
        );

        _sendingRemoteRtpParametersByKind = mutableMapOf(
            RTCRtpMediaType.RTCRtpMediaTypeAudio to Ortc.getSendingRemoteRtpParameters(RTCRtpMediaType.RTCRtpMediaTypeAudio, options.extendedRtpCapabilities!!),
            RTCRtpMediaType.RTCRtpMediaTypeVideo to Ortc.getSendingRemoteRtpParameters(RTCRtpMediaType.RTCRtpMediaTypeVideo, options.extendedRtpCapabilities!!)
        )

        // When the remote DTLS role is explicit, the local role is forced to its opposite: remote
        // server gives local client, and remote client gives local server. With auto the field
        // stays null, so negotiations fall back to client.
        if (options.dtlsParameters.role != DtlsRole.auto) {
            this._forcedLocalDtlsRole = if (options.dtlsParameters.role == DtlsRole.server) DtlsRole.client else DtlsRole.server
        }


        val proprietaryConstraints = (if (options.proprietaryConstraints.isEmpty()) mutableMapOf(
            "mandatory" to listOf(),
            "optional" to listOf(mapOf("DtlsSrtpKeyAgreement" to true))
        ) else options.proprietaryConstraints).toMutableMap().apply {
            this["optional"] = listOf(this["optional"], mapOf("DtlsSrtpKeyAgreement" to true))
        }

        val configuration = RtcConfiguration(
            BundlePolicy.MaxBundle,
            iceServers = options.iceServers,
            iceTransportsPolicy = options.iceTransportPolicy ?: IceTransportPolicy.All,
            rtcpMuxPolicy = RtcpMuxPolicy.Require,
        );
        _pc = PeerConnection(configuration)

        // The collectors run in detached scopes on Dispatchers.Default and are not awaited, so run
        // returns before any track or state event arrives. Each track event overwrites _lastStream
        // with its first stream, or with null when the event carries none.
        CoroutineScope(Dispatchers.Default).async {
            _pc!!.getOnTrack().collect { trackEvent ->
                _lastStream = trackEvent.streams.firstOrNull()
            }
        }

        // Each ICE state change is mapped to the names emitted as "@connectionstatechange". States
        // with no mapping, such as New, emit nothing.
        CoroutineScope(Dispatchers.Default).async { _pc!!.onIceConnectionStateChange.collect {
            when(it)
            {
                IceConnectionState.Checking -> "connecting"
                IceConnectionState.Connected, IceConnectionState.Completed -> "connected"
                IceConnectionState.Failed -> "failed"
                IceConnectionState.Disconnected -> "disconnected"
                IceConnectionState.Closed -> "closed"
                else -> null
            }?.let { observer.emit(
                EmitData(
                    "@connectionstatechange",
                    mapOf("state" to it)
                )
            ) }
        } }
    }

    override suspend fun send(options: HandlerSendOptions): HandlerSendResult
    {
        this._assertSendDirection();

        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: send() [kind:${options.track.kind}, track.id:${options.track.id}");

        // Copies leave the per-kind templates unchanged across calls, and reduceCodecs narrows
        // both copies to options.codec. A track kind with no template leaves the copy null, which
        // makes a later !! throw.
        val sendingRtpParameters = this._sendingRtpParametersByKind[RTCRtpMediaType.fromString(options.track.kind.toString())]?.copy()
        if (sendingRtpParameters != null) {
            sendingRtpParameters.codecs = Ortc.reduceCodecs(sendingRtpParameters.codecs, options.codec).toMutableList();
        }

        val sendingRemoteRtpParameters = this._sendingRemoteRtpParametersByKind[RTCRtpMediaType.fromString(options.track.kind.toString())]?.copy()

        if (sendingRemoteRtpParameters != null) {
            sendingRemoteRtpParameters.codecs = Ortc.reduceCodecs(sendingRemoteRtpParameters.codecs, options.codec).toMutableList();
        }

        // Index of the media section that the new transceiver will occupy. It is read before
        // addTransceiver so that it points at that section, and it also tells the remote SDP
        // whether a closed mid can be reused.
        val midNextIdx = _remoteSdp?.nextMediaSectionIdx!!

        // Multiple encodings are named by position, e.g. three encodings get r0, r1 and r2; the
        // rids are written into the caller's encoding objects. A single encoding keeps whatever
        // rid it already has.
        if (options.encodings.size > 1) {
            options.encodings.forEachIndexed { index, encoding ->
                encoding.rid = "r$index"
            }
        }

        val transceiver = _pc?.addTransceiver(options.track, options.track.kind, CommonRtpTransceiverInit(
            RtpTransceiverDirection.SendOnly,
            listOf(options.stream),
            options.encodings
        ));

        // The offer is parsed before it is applied, so DTLS setup can read its fingerprints and
        // emit "@connect" first.
        var offer = _pc?.createOffer(OfferAnswerOptions())
        var localSdpObject = SDPUtils.parse(offer!!.sdp)
        var offerMediaObject: MediaObject? = null

        if (!this._transportReady) {
            _setupTransport(
                localDtlsRole = this._forcedLocalDtlsRole ?: DtlsRole.client,
                localSdpObject = localSdpObject,
            );
        }

        // Special case for VP9 with SVC.
        var hackVp9Svc = false;

        val layers = ScalabilityMode.parse( options.encodings );

        // Example: one encoding whose scalability mode parses to 3 spatial layers, with VP9 as the
        // first codec, makes the offer's section advertise legacy simulcast for 3 layers before
        // the offer is applied.
        if (options.encodings.size == 1 &&
            layers.spatialLayers > 1 &&
            sendingRtpParameters!!.codecs.first().mimeType?.lowercase() == "video/vp9"
        ) {
            logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: send() | enabling legacy simulcast for VP9 SVC");

            hackVp9Svc = true;
            localSdpObject = SDPUtils.parse(offer!!.sdp)
            offerMediaObject = localSdpObject.media[midNextIdx.idx];

            UnifiedPlanUtils.addLegacySimulcast(
                offerMediaObject!!,
                layers.spatialLayers
            );

            offer = SessionDescription(
                SessionDescriptionUtils.fromString("offer"), SDPUtils.write(localSdpObject)
            );
        }
        // The offer, whether rewritten or not, is parsed and written once more before it is
        // applied.
        _pc?.setLocalDescription(SessionDescription(
            SessionDescriptionUtils.fromString("offer"), SDPUtils.write(SDPUtils.parse(offer!!.sdp))
        ))

        // The mid is assigned once the local description is set, so it is read only now; it
        // becomes the localId returned to the caller.
        val localId = transceiver?.mid!!;
        sendingRtpParameters!!.mid = localId

        // Re-reads the applied local description instead of the offer object, so cname and
        // encodings come from what the connection accepted.
        localSdpObject = SDPUtils.parse(_pc!!.localDescription!!.sdp);
        offerMediaObject = localSdpObject.media[midNextIdx.idx];

        // Set RTCP CNAME.
        sendingRtpParameters.rtcp?.cname = CommonUtils.getCname(offerMediaObject);

        // Set RTP encodings by parsing the SDP offer if no encodings are given.
        if (options.encodings.isEmpty()) {

            // When no encodings are given, they are taken from the section, and the first one gets
            // a scaleResolutionDownBy of 1.0.
            sendingRtpParameters.encodings = UnifiedPlanUtils.getRtpEncodings(offerMediaObject)
            sendingRtpParameters.encodings!![0].scaleResolutionDownBy = 1.0
        }
        // Set RTP encodings by parsing the SDP offer and complete them with given
        // one if just a single encoding has been given.
        else if (options.encodings.size == 1) {
            // The first SDP-derived encoding is replaced by the caller's, and any further
            // encodings parsed from the section follow it.
            var newEncodings = UnifiedPlanUtils.getRtpEncodings(offerMediaObject).toMutableList()

            newEncodings[0] = options.encodings[0];

            // In the VP9 SVC case only the caller's single encoding is kept, even though the SDP
            // lists several simulcast streams.
            sendingRtpParameters.encodings = when (hackVp9Svc) {
                true -> mutableListOf(newEncodings[0])
                false -> newEncodings
            }
        }
        // Otherwise if more than 1 encoding are given use them verbatim.
        else {
            sendingRtpParameters.encodings = options.encodings;
        }

        // The remote SDP builds the matching answer section from the offer section and both
        // parameter sets; extmapAllowMixed is always on here.
        _remoteSdp?.send(
            offerMediaObject = offerMediaObject,
            reuseMid = midNextIdx.reuseMid,
            offerRtpParameters = sendingRtpParameters!!,
            answerRtpParameters = sendingRemoteRtpParameters!!,
            codecOptions = options.codecOptions,
            extmapAllowMixed = true
        )

        val answer = SessionDescription(
            SessionDescriptionUtils.fromString("answer"),
            _remoteSdp!!.getSdp()
        );

        _pc?.setRemoteDescription(answer);

        // Recorded only after the remote answer is applied, so a negotiation that throws leaves no
        // entry.
        _mapMidTransceiver[localId] = transceiver!!;

        return HandlerSendResult(
            localId = localId,
            rtpParameters = sendingRtpParameters,
            rtpSender = transceiver.sender,
        )
    }

    override suspend fun sendDataChannel(
        options: SendDataChannelArguments
    ): HandlerSendDataChannelResult
    {
        // label, ordered, maxPacketLifeTime, maxRetransmits and protocol must all be non-null or
        // the !! throws.
        _assertSendDirection()

        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: sendDataChannel()");

        // The id is captured before the counter moves, and the returned SCTP parameters use this
        // captured value. The counter then wraps modulo SCTP_NUM_STREAMS.MIS, e.g. with an MIS of
        // 4 the ids go 0, 1, 2, 3, 0.
        val streamId = _nextSendSctpStreamId
        val dataChannel = _pc?.createDataChannel(options.label!!, _nextSendSctpStreamId, options.ordered!!, options.maxPacketLifeTime!!, options.maxRetransmits!!, options.protocol!!, true)!!;

        // Increase next id.
        _nextSendSctpStreamId = ++_nextSendSctpStreamId % SCTP_NUM_STREAMS.MIS;

        // If this is the first DataChannel we need to create the SDP offer with
        // m=application section.
        if (!_hasDataChannelMediaSection) {
            // On the first call this side offers an application section. Its parsed media object
            // is passed to the remote SDP, which needs one present or the !! throws.
            val offer = _pc?.createOffer(OfferAnswerOptions())
            val localSdpObject = SDPUtils.parse(offer!!.sdp)

            val offerMediaObject = localSdpObject.media.find { it.type == "application" }

            if (!_transportReady)
                _setupTransport(
                    localDtlsRole = this._forcedLocalDtlsRole ?: DtlsRole.client,
                    localSdpObject = localSdpObject
                )

            _pc?.setLocalDescription(offer)

            _remoteSdp?.sendSctpAssociation(offerMediaObject!!)

            val answer = SessionDescription(SessionDescriptionUtils.fromString("answer"), _remoteSdp!!.getSdp())

            _pc?.setRemoteDescription(answer)

            // Set only after both descriptions are applied; later calls just create channels on
            // the existing association.
            _hasDataChannelMediaSection = true
        }

        val sctpStreamParameters = io.evbenor.media.SctpStreamParameters(
            streamId = streamId,
            ordered = options.ordered!!,
            maxPacketLifeTime = options.maxPacketLifeTime!!,
            maxRetransmits = options.maxRetransmits!!
        )

        return HandlerSendDataChannelResult(dataChannel = dataChannel, sctpStreamParameters = sctpStreamParameters)
    }

    /**
     * Encodings are treated as spatial layers by position, and every index up to
     * options.spatialLayer stays active. For example, spatialLayer 1 over three encodings keeps
     * indexes 0 and 1 active and disables 2. The changed parameters are applied by writing them
     * back through the setter.
     */
    override suspend fun setMaxSpatialLayers(options: SetMaxSpatialLayerOptions)
    {

        this._assertSendDirection();

        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: setMaxSpatialLayer() [localId:${options.localId}, spatialLayer:${options.spatialLayer}");
        val transceiver = _mapMidTransceiver[options.localId] ?: throw Exception("associated RTCRtpTransceiver not found")
        val parameters = transceiver.sender.parameters

        parameters.encodings.forEachIndexed { spatialLayer, encoding ->
            encoding.active = spatialLayer <= options.spatialLayer
        }

        transceiver.sender.parameters = parameters
    }

    /**
     * Looks up the sender for localId, reads its parameters and assigns them back; an unknown id
     * throws.
     */
    override suspend fun setRtpEncodingParameters(options: SetRtpEncodingParametersOptions) {
        _assertSendDirection()

        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: setRtpEncodingParameters() [localId:${options.localId}, params:${options.params}]")
        val transceiver = _mapMidTransceiver[options.localId] ?:  throw Exception("associated RTCRtpTransceiver not found")
        val parameters = transceiver.sender.parameters

        parameters.encodings.forEach { encoding ->

        }

        transceiver.sender.parameters = parameters
        transceiver.sender.parameters = parameters
    }

    override suspend fun stopReceiving(localId: String)
    {
        _assertRecvDirection()

        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: stopReceiving() [localId:${localId}");

        // The remote SDP closes this section, then a remote-offer/local-answer round applies the
        // change. The map entry is removed only after both descriptions succeed.
        val transceiver = _mapMidTransceiver[localId] ?:  throw Exception("associated RTCRtpTransceiveer not found")

        _remoteSdp?.closeMediaSection(transceiver.mid);

        val offer = SessionDescription(
            SessionDescriptionUtils.fromString("offer"),
            _remoteSdp!!.getSdp()
        );

        _pc?.setRemoteDescription(offer)

        val answer = _pc?.createAnswer(OfferAnswerOptions())!!

        _pc?.setLocalDescription(answer);

        _mapMidTransceiver.remove(localId);
    }

    override suspend fun stopSending(localId: String, reason: String?)
    {
        // These two reasons return before the direction check or any SDP change, leaving the map
        // entry and the transceiver in place.
        if (reason == "transport closed" || reason == "disconnection cleanup") return


        _assertSendDirection()

        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: stopSending() [localId:${localId}]");

        val transceiver = _mapMidTransceiver[localId] ?: throw Exception("associated RTCRtpTransceiver not found")

        // The sender is detached from its track and removed from the connection before its section
        // is closed.
        transceiver.sender.replaceTrack(null)

        _pc?.removeTrack(transceiver.sender)

        val mediaSectionClosed = _remoteSdp?.closeMediaSection(transceiver.mid);

        // The transceiver is stopped only when closeMediaSection reports true; a null remote SDP
        // or a false result leaves it running.
        if (mediaSectionClosed == true)
            transceiver.stop()

        // Regenerate and update the SDP after closing the media section.
        val offer = _pc?.createOffer(OfferAnswerOptions())!!

        _pc?.setLocalDescription(offer)

        val answer = SessionDescription(
            SessionDescriptionUtils.fromString("answer"),
            _remoteSdp!!.getSdp()
        );

        _pc?.setRemoteDescription(answer);
        // Removed last, so a failure during renegotiation keeps the entry for another attempt.
        _mapMidTransceiver.remove(localId);
    }

    override suspend fun updateIceServers(iceServers: List<IceServer>)
    {
        logger.traceLog("MEDIASOUP: Handlers/UnifiedPlan: updateIceServers()");

        // Only iceServers is passed to the new configuration; no other field is set here.
        val configuration = RtcConfiguration(iceServers = iceServers);
        _pc?.setConfiguration(configuration);

    }
}
