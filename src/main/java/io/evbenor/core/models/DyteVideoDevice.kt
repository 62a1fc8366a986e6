/*
 * Describes a camera by id and type and converts it to and from a map, nesting the type as its own
 * map.
 */
package io.evbenor.core.models

data class DyteVideoDevice (val id:String, val type: VideoDeviceType){

    fun toMap():Map<String,Any?>{
        return hashMapOf("id" to id, "type" to type.toMap())
    }
    companion object DyteVideoDeviceFactory{
        fun fromMap(map:Map<String, Any?>):DyteVideoDevice{
            return DyteVideoDevice(
                id = map["id"] as String,
                type = VideoDeviceType.fromMap(map["type"] as Map<String, Any>))
        }
    }

}
