/*
 * Empty marker type that implements InternalEvents and adds no members.
 */
package io.evbenor.core.controllers

import io.evbenor.core.events.InternalEvents

internal class MediaInternalEvents : InternalEvents
