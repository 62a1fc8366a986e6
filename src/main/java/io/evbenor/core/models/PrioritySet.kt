/*
 * Keeps peer ids in an ordered list plus a map for membership, where a peer's priority picks its
 * insertion position; iteration and toString follow list order.
 */
package io.evbenor.core.models

class PrioritySet: Iterable<String>{
    private val _orderedArray= mutableListOf<String>()
    private val _map = mutableMapOf<String,PeerPriorityObject>()

    fun add(peerId: String, priority:Int):Int{
        if(!_map.containsKey(peerId)){
            _map[peerId] = PeerPriorityObject(peerId = peerId, priority = priority)
            // Priority 1 inserts at the front; priority 5 with two peers gives 4, clamped to 2, so
            // the peer is appended, and 0 or less also goes first.
            val index = (priority - 1).coerceIn(0.._orderedArray.size)
            _orderedArray.add(index = index, element = peerId)
            return index(peerId)
        }
        // An existing peer is removed and reinserted; -1 means its position did not change.
        val oldIndex = index(peerId)
        delete(peerId)
        val newIndex = add(peerId, priority)
        if(oldIndex != newIndex) {
            return newIndex;
        }
        return -1;
    }
    fun delete(peerId:String){
        if(!_map.containsKey(peerId)){
            return
        }
        val i = index(peerId)
        _map.remove(peerId)
        _orderedArray.removeAt(i)
    }
    fun index(peerId: String):Int{
        if(_map.contains(peerId)){
            return _orderedArray.indexOf(peerId)
        }
        return -1
    }
    override fun iterator(): Iterator<String> {
        return _orderedArray.iterator()
    }
    override fun toString(): String {
        return _orderedArray.toString()
    }
}
