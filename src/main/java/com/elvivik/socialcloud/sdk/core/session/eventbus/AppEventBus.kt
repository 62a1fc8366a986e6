/*
 * A non-sticky bus, so observers see only AppEvents published after they subscribe.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.session.model.AppEvent

class AppEventBus : EventBus<AppEvent>()
