package io.evbenor.core.listeners

/**
 * Generic event listener.
 *
 * Base of the SDK's event listener interfaces, such as [ExternalEventListener].
 */
public interface EventListener
