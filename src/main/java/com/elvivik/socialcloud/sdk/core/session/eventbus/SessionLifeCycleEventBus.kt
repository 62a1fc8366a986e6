/*
 * Non-sticky, so an observer sees only lifecycle work published after it subscribes.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle

class SessionLifeCycleEventBus : EventBus<SessionLifeCycle>()
