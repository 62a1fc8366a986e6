/*
 * Acts as the shared registry through which controllers, socket services, the response parser,
 * feature flags, the API client and platform utilities reach one another. Every member is a
 * read-only property except stageController. HiveUtilsProvider reads sfuUtils from this container
 * and casts it to IDyteHive.
 */
package io.evbenor.core.controllers

import io.evbenor.core.chat.IChatController
import io.evbenor.core.controllers.polls.IPollsController
import io.evbenor.core.controllers.stage.BaseStageController
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.feat.DyteStage
import io.evbenor.core.featureflag.FeatureFlagService
import io.evbenor.core.host.IHostController
import io.evbenor.core.media.IDyteSFUUtils
import io.evbenor.core.models.DyteRoomParticipants
import io.evbenor.core.network.IApiClient
import io.evbenor.core.observability.IDyteTracer
import io.evbenor.core.platform.IDytePlatformUtilsProvider
import io.evbenor.core.plugins.PluginsController
import io.evbenor.core.socket.IRoomNodeSocketService
import io.evbenor.core.socket.ISocketMessageResponseParser
import io.evbenor.core.socket.socketservice.SockratesSocketService
import io.evbenor.core.waitingroom.IWaitlistController

interface IControllerContainer {
    val participants: DyteRoomParticipants
    /**
     * The only var in the container, so assigning it changes which stage controller any holder of
     * the container sees on later reads.
     */
    var stageController: BaseStageController
    val stage: DyteStage
    val tracer: IDyteTracer

    val socketController: SocketController
    val chatController: IChatController
    val roomNodeController: IRoomNodeController
    val mediaSoupController: IMediaSoupController
    val hostController: IHostController
    val participantController: ParticipantController
    val recordingController: IRecordingController
    val pollsController: IPollsController
    val pluginsController: PluginsController
    val permissionController: IPermissionController
    val metaController: IMetaController
    val connectionController: IConnectionController
    val selfController: SelfController
    val waitlistController: IWaitlistController
    val eventController: IEventController
    val internalEventEmitter: EventEmitter<InternalEvents>
    val liveStreamController: ILiveStreamController

    val roomNodeSocketService: IRoomNodeSocketService
    /**
     * Typed as the concrete SockratesSocketService, unlike roomNodeSocketService, which is typed
     * by its interface.
     */
    val sockratesSocketService: SockratesSocketService
    val socketMessageResponseParser: ISocketMessageResponseParser
    val featureFlagService: FeatureFlagService
    val apiClient: IApiClient

    /**
     * Typed as IDyteSFUUtils. HiveUtilsProvider casts this value to IDyteHive, so a value that
     * does not implement that interface fails there with a ClassCastException.
     */
    val sfuUtils: IDyteSFUUtils
    val platformUtilsProvider: IDytePlatformUtilsProvider
}
