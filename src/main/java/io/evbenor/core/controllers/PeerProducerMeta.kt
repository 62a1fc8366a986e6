/*
 * Mutable record of one producer belonging to a peer, with its id, kind, paused flag and
 * screen-share flag.
 */
package io.evbenor.core.controllers

data class PeerProducerMeta(var producerId: String, var kind: String,
                            var paused: Boolean, var screenShare: Boolean,
                            var peerId: String)
