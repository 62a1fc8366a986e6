/*
 * Names camera kinds by display name, which is the only field written to and read from the map
 * form.
 */
package io.evbenor.core.models

enum class VideoDeviceType(val displayName:String){
    FRONT("Front camera"),REAR("Rear camera"), EXTERNAL("External"), UNKNOWN("Unknown");

    fun toMap() :Map<String,Any>{
        return hashMapOf(
            "displayName" to displayName
        )
    }
    companion object VideoDeviceTypeFactory{
        fun fromMap(map:Map<String,Any?>):VideoDeviceType{
            // Any other name, including "Unknown", reads back as EXTERNAL.
            return when(map["displayName"]){
                "Front camera" -> FRONT
                "Rear camera" -> REAR
                else -> EXTERNAL
            }
        }
    }

}
