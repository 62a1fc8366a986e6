/*
 * Serializable holder mapping string keys to lists of SDPObject values.
 */
package io.evbenor.media.utils.sdp

import kotlinx.serialization.Serializable

@Serializable
internal data class SDPWrapper(val data: Map<String, List<SDPObject>>)
