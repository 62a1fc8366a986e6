/*
 * Declares an empty class with no members, state or behavior.
 */
package io.evbenor.callstats.events

class InternalEventsHandlerKt
