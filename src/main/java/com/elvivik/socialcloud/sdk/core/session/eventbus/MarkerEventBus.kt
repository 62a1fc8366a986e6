/*
 * A process-wide, non-sticky bus; only current subscribers receive each MarkerEvent.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.MarkerEvent

internal object MarkerEventBus : EventBus<MarkerEvent>()
