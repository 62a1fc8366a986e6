/*
 * Tracks selected peers in two places: a set of compulsory peers, added with a negative priority,
 * and an ordered active-speaker list kept by PrioritySet. add routes each peer to one of them, and
 * peers joins both with compulsory ones first, dropping duplicates.
 */
package io.evbenor.core.models

class DyteSelectedPeers {
    private val _activeSpeakerPeers = PrioritySet()
    private val _compulsoryPeers = mutableSetOf<String>()

    val peers get() = (compulsoryPeers + activeSpeakerPeers).distinct()
    /**
     * Returns 0 for a compulsory add, -1 for a sentinel removal, otherwise PrioritySet.add's
     * result; a compulsory peer given priority 0 stays compulsory and also joins the speaker list.
     */
    fun add(peerId:String, priority:Int):Int{
        if(priority < 0){
            _compulsoryPeers.add(peerId);
            return 0;
        }
        // 246267631 and 229490415 are sentinel priorities handled specially below
        if(_compulsoryPeers.contains(peerId)) {
            if(priority > 0 || priority == 246267631) {
                removeFromCompulsoryPeers(peerId);
                if(priority == 246267631){
                    return -1;
                }
            }
        } else if (priority == 229490415){
            this.delete(peerId)
            return -1;
        }
        return _activeSpeakerPeers.add(peerId, priority);
    }
    fun delete(peerId: String){
        removeFromCompulsoryPeers(peerId)
        _activeSpeakerPeers.delete(peerId)
    }
    fun index(peerId: String):Int{
        return _activeSpeakerPeers.index(peerId)
    }
    private fun removeFromCompulsoryPeers(peerId: String){
        _compulsoryPeers.remove(peerId)
    }
    val compulsoryPeers:List<String>
        get() = _compulsoryPeers.toList();
    val activeSpeakerPeers:List<String>
        get() = _activeSpeakerPeers.toList();
    /**
     * Yields positions only, so three speakers give [0, 1, 2] whatever priorities were passed.
     */
    val peerPriorities:List<Int>
        get() = _activeSpeakerPeers.mapIndexed { index, s ->
            index
        }
}
