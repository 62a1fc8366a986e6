/*
 * Serializable record of a field's name, its type string and an optional flag.
 */
package io.evbenor.media.utils.sdp

import kotlinx.serialization.Serializable

@Serializable
internal data class Field(val name: String, val type: String,val optional: Boolean? = null)
