/*
 * Lists six connection states, from New through Closed.
 */
package io.evbenor.media.hive

enum class HiveConnectionState {
    New,
    Connecting,
    Connected,
    Failed,
    Disconnected,
    Closed
}
