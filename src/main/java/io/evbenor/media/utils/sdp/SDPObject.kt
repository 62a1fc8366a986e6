/*
 * Serializable entry of pattern, format and fields, with optional name and push.
 */
package io.evbenor.media.utils.sdp

import kotlinx.serialization.Serializable

@Serializable
internal data class SDPObject(
    val name:String? =null,
    val reg:String,
    val format:String,
    val fields:List<Field>,
    val push:String? =null
){
}
