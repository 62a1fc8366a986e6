/*
 * Adds no members to EventListener; the Dyte listener interfaces extend it.
 */
package io.evbenor.core.listeners

public interface ExternalEventListener : EventListener
