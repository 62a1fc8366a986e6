/*
 * Holds a peer's three identifying strings and converts them to and from a map keyed displayName,
 * userId and peerId.
 */
package io.evbenor.core.controllers

data class StagePeer(val displayName:String, val userId:String, val peerId:String) {
    fun toMap():Map<String,Any>{
        val map = hashMapOf<String,Any>()
        map["displayName"] = displayName
        map["userId"] = userId
        map["peerId"] = peerId
        return  map
    }
    companion object{
        /**
         * Throws if any key is missing or its value is not a String.
         */
        fun fromMap(map:Map<String,Any>): StagePeer{
            return StagePeer(
                displayName = map["displayName"] as String,
                userId = map["userId"] as String,
                peerId = map["peerId"] as String
            )
        }
    }
}
