/*
 * Holds an access token and a MAC key as an OAuth credential.
 */
package io.evbenor.media.handlers

class RTCOAuthCredential(
	val  accessToken: String,
	val  macKey: String
)
