/*
 * A process-wide, non-sticky bus; only current subscribers receive each MessagePreviewEvent.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent

internal object MessagePreviewEventBus : EventBus<MessagePreviewEvent>()
