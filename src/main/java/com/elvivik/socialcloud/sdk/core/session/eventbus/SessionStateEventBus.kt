package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.session.model.SessionState

/**
 * Sticky, so a component created after login still learns the current state.
 */
class SessionStateEventBus : EventBus<SessionState>(sticky = true)
