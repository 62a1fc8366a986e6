/*
 * Keeps locally stored message previews in step with chat events. Events from
 * MessagePreviewEventBus arrive on an io-scheduler subscription and go through
 * handleMessagePreviewEvent, which routes each one to a handler that returns a Completable. That
 * Completable saves, updates or deletes previews and refreshes sub-channel or channel data. The
 * handlers share two mutable fields: isActive, set by the session callbacks, and
 * messagePreviewSetting, filled asynchronously by fetchChatSettings when a session is established.
 * Setting-change events are acted on even when inactive, while every other event needs an active
 * session.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewRepository
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.elvivik.socialcloud.sdk.chat.domain.message.preview.MessageEventToMessagePreviewUseCase
import com.elvivik.socialcloud.sdk.chat.domain.message.preview.MessagePreviewSaveUseCase
import com.elvivik.socialcloud.sdk.chat.domain.message.preview.MessagePreviewUpdatedUseCase
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MessagePreviewEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityMessagePreviewSetting
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityMessagePreviewSetting.MESSAGE_PREVIEW_INCLUDE_DELETED
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityMessagePreviewSetting.MESSAGE_PREVIEW_NOT_INCLUDE_DELETED
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityMessagePreviewSetting.NO_MESSAGE_PREVIEW
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.syvavia.ekosdk.internal.usecase.user.GetChatSettingsUseCase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class MessagePreviewEngine(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    /**
     * Gates every event except setting changes; starts from the session state seen at construction
     * and is then flipped by the session callbacks below.
     */
    private var isActive: Boolean = false
    /**
     * Null until the first chat-settings value arrives; while null, created, updated and
     * sub-channel-updated events are still processed, but deleted messages and deleted
     * sub-channels are skipped.
     */
    private var messagePreviewSetting: AmityMessagePreviewSetting? = null

    init {
        isActive = sessionStateEventBus.currentEvent is SessionState.Established

        if (isActive) {
            fetchChatSettings()
        }

        // Each event's Completable has its errors dropped, so one failing event does not end the
        // bus subscription and later events are still handled.
        MessagePreviewEventBus.observe()
            .flatMapCompletable { event ->
                handleMessagePreviewEvent(event)
                    // ignoring error to ensure that the message preview event has consumed
                    .onErrorComplete()
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun handleMessagePreviewEvent(event: MessagePreviewEvent): Completable {
        return when {
            // Setting changes are checked first so stored previews are cleared even without an
            // active session: NO_MESSAGE_PREVIEW removes every preview,
            // MESSAGE_PREVIEW_NOT_INCLUDE_DELETED removes only previews of deleted messages, and
            // MESSAGE_PREVIEW_INCLUDE_DELETED keeps all of them.
            event is MessagePreviewEvent.MessagePreviewSettingChange -> {
                when (event.messagePreviewSetting) {
                    NO_MESSAGE_PREVIEW -> {
                        Completable.fromCallable {
                            MessagePreviewRepository().clearAllMessagePreviews()
                        }
                    }
                    MESSAGE_PREVIEW_NOT_INCLUDE_DELETED -> {
                        Completable.fromCallable {
                            MessagePreviewRepository().clearDeletedMessagePreviews()
                        }
                    }
                    else -> Completable.complete()
                }
            }
            // When inactive or when previews are switched off, every remaining event type is
            // consumed without doing any work.
            !isActive || messagePreviewSetting == NO_MESSAGE_PREVIEW -> Completable.complete()
            event is MessagePreviewEvent.MessageCreated -> handleMessageCreatedEvent(event)
            event is MessagePreviewEvent.MessageUpdated -> handleMessageUpdated(event)
            event is MessagePreviewEvent.MessageDeleted -> handleMessageDeleted(event)
            event is MessagePreviewEvent.SubChannelUpdated -> handleSubChannelUpdated(event)
            event is MessagePreviewEvent.SubChannelDeleted -> handleSubChannelDeleted(event)
            else -> Completable.complete()
        }
    }

    private fun handleMessageCreatedEvent(event: MessagePreviewEvent.MessageCreated): Completable {
        // The conversion may yield null, in which case nothing is saved.
        val useCase = MessageEventToMessagePreviewUseCase()
        val entity = useCase.execute(event)

        return entity?.let {
            MessagePreviewSaveUseCase().execute(it)
        } ?: Completable.complete()
    }

    private fun handleMessageUpdated(event: MessagePreviewEvent.MessageUpdated): Completable {
        val useCase = MessageEventToMessagePreviewUseCase()
        val entity = useCase.execute(event)

        return entity?.let {
            MessagePreviewUpdatedUseCase().execute(it)
        } ?: Completable.complete()
    }

    private fun handleMessageDeleted(event: MessagePreviewEvent.MessageDeleted): Completable {
        // With MESSAGE_PREVIEW_INCLUDE_DELETED the deleted message stays as the preview, so the
        // event is re-sent as an update carrying the same message and sub-channel. With
        // MESSAGE_PREVIEW_NOT_INCLUDE_DELETED its preview is removed and the affected data fetched
        // again.
        return messagePreviewSetting?.let {
            when (it) {
                NO_MESSAGE_PREVIEW -> Completable.complete()
                MESSAGE_PREVIEW_NOT_INCLUDE_DELETED -> fetchSubChannelIfNeeded(event)
                MESSAGE_PREVIEW_INCLUDE_DELETED -> {
                    val messageUpdatedEvent = MessagePreviewEvent.MessageUpdated(
                        message = event.message,
                        subChannel = event.subChannel
                    )
                    handleMessageUpdated(messageUpdatedEvent)
                }
            }
        } ?: Completable.complete()
    }

    private fun handleSubChannelUpdated(event: MessagePreviewEvent.SubChannelUpdated): Completable {
        val preview = MessagePreviewRepository()

        // Each step can yield null and end in Completable.complete(): no sub-channel id, no stored
        // preview for it, a stored update time that is missing or not strictly earlier than the
        // event's, or no name. For example, stored time T1 and event time T2 later than T1 pass,
        // but an event carrying T1 again is ignored.
        return event.subChannel.subChannelId
            ?.let { preview.getMessagePreviewBySubChannelId(it) }
            ?.takeIf { it.subChannelUpdatedAt?.isBefore(event.subChannel.updatedAt) ?: false }
            ?.takeIf { event.subChannel.name != null }
            ?.let {
                // Runs in order: write the new name and time, notify sub-channel observers, then
                // notify channel observers. Failures of the two notifications are dropped, so they
                // do not fail the stored update.
                preview.updateSubChannelInfo(
                    subChannelId = event.subChannel.subChannelId,
                    subChannelName = event.subChannel.name ?: "",
                    subChannelUpdatedAt = event.subChannel.updatedAt
                ).andThen(
                    // notify observers of the sub channel
                    Completable.fromAction {
                        SubChannelRepository().notifyChanges(
                            event.subChannel.subChannelId
                        )
                    }.onErrorComplete() // ignore error

                ).andThen(
                    Completable.fromAction {
                        // The channel is notified only when the preview stored for the channel
                        // belongs to this sub-channel.
                        event.subChannel.channelPublicId
                            ?.let { channelId ->
                                preview.getMessagePreviewByChannelId(channelId)
                            }
                            ?.let {
                                if (it.subChannelId == event.subChannel.subChannelId) {
                                    ChannelRepository().notifyChanges(event.subChannel.channelPublicId)
                                } else {
                                    Completable.complete()
                                }
                            }
                    }.onErrorComplete() // ignore error
                )
            } ?: Completable.complete()
    }

    private fun handleSubChannelDeleted(event: MessagePreviewEvent.SubChannelDeleted): Completable {
        // For either preview-enabled setting, the channel is fetched and saved again if its stored
        // preview came from the deleted sub-channel. A missing channel id or channel preview ends
        // in Completable.complete().
        return messagePreviewSetting?.let {
            when (it) {
                MESSAGE_PREVIEW_NOT_INCLUDE_DELETED,
                MESSAGE_PREVIEW_INCLUDE_DELETED -> {
                    event.subChannel.channelPublicId?.let { channelPublicId ->
                        MessagePreviewRepository()
                            .getMessagePreviewByChannelId(channelPublicId)
                            ?.let {
                                if (it.subChannelId == event.subChannel.subChannelId) {
                                    ChannelRepository().fetchAndSave(event.subChannel.channelPublicId)
                                } else {
                                    Completable.complete()
                                }
                            }
                    }
                }
                else -> Completable.complete()
            }
        } ?: Completable.complete()
    }

    private fun fetchSubChannelIfNeeded(event: MessagePreviewEvent.MessageDeleted): Completable {
        val preview = MessagePreviewRepository()

        // Does nothing unless a preview exists for the deleted message.
        return if (preview.getMessagePreview(event.message.messageId) != null) {
            // The channel's preview is read before deleteMessagePreview runs, and that delete
            // happens immediately when this method is called, not when the returned Completable is
            // subscribed.
            val messagePreview = preview.getMessagePreviewByChannelId(event.message.channelId)

            preview.deleteMessagePreview(event.message.messageId)

            // The sub-channel is always fetched again, with errors ignored. The channel is fetched
            // too only when its preview id equals the deleted message id: a channel whose preview
            // is m1 is refetched when m1 is deleted, but not when another message m0 is.
            SubChannelRepository()
                .fetchAndSave(event.message.subChannelId)
                .onErrorComplete()
                .andThen(
                    if (messagePreview?.messagePreviewId == event.message.messageId) {
                        ChannelRepository()
                            .fetchAndSave(event.message.channelId)
                            .onErrorComplete()
                    } else {
                        Completable.complete()
                    }
                )
        } else {
            Completable.complete()
        }
    }

    /**
     * Each call starts a new subscription to the chat-settings stream and writes every distinct
     * value into messagePreviewSetting on the io scheduler.
     */
    private fun fetchChatSettings() {
        GetChatSettingsUseCase()
            .execute()
            .distinctUntilChanged()
            .doOnNext {
                messagePreviewSetting = it.messagePreviewSetting()
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Any state other than Established deactivates the engine, and messagePreviewSetting keeps its
     * last value.
     */
    override fun onSessionStateChange(sessionState: SessionState) {
        if (sessionState is SessionState.Established) {
            isActive = true
            fetchChatSettings()
        } else {
            isActive = false
        }
    }

    override fun establish(account: EkoAccount) {
        isActive = true
        fetchChatSettings()
    }

    /**
     * Destroy and token expiry only deactivate; stored previews and the cached setting are left as
     * they are.
     */
    override fun destroy() {
        isActive = false
    }

    override fun handleTokenExpire() {
        isActive = false
    }

}
