/*
 * Predicate on peer ids that is true when the id is not a key of the map, whatever Boolean the map
 * holds for it.
 */
package io.evbenor.core.controllers

private class NotInPeerIdMap(private val peerIdMap: Map<String, Boolean>) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return !peerIdMap.containsKey(it)
    }
}
