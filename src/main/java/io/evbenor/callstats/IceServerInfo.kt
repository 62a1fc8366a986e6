/*
 * Holds one ICE server's address string and login; credential and credential type are nullable.
 */
package io.evbenor.callstats

data class IceServerInfo(
    val urls: String, val username: String, val credential: String?, val credentialType: String?
)
