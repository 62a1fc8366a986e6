/*
 * Holds a meeting's title, room node link and useHive flag.
 */
package io.evbenor.core.network.info

data class MeetingSessionInfo(
    val title: String,
    val roomNodeLink: String,
    val useHive: Boolean
)
