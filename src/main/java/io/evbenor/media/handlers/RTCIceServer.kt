/*
 * Holds an ICE server entry and converts it to a string-keyed map.
 */
package io.evbenor.media.handlers

class RTCIceServer(
	val credential: Any? = null,
	val credentialType: RTCIceCredentialType,
	val urls: List<String> = emptyList(),
	val username: String
)  {
	fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        // A null credential omits its key; the other keys always appear.
        credential?.let { put("credential", it) }
        put("credentialType", RTCIceCredentialType.value(credentialType))
        put("urls", urls)
        put("username", username)
    }
}
