/*
 * Sticky and process-wide, so a late observer gets the last connection event at once.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.session.model.NetworkConnectionEvent

object NetworkConnectionEventBus : EventBus<NetworkConnectionEvent>(sticky = true)
