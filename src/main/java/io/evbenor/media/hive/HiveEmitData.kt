/*
 * Event record that pairs an event name, such as "newtransport", with an optional mutable payload.
 */
package io.evbenor.media.hive

class HiveEmitData(val eventName: String, var data: Any? = null)
