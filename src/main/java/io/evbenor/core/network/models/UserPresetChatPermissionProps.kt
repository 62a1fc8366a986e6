/*
 * Pairs public and private chat permissions read from the "public" and "private" keys; each
 * defaults to null when absent.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetChatPermissionProps(
    @SerialName("public") val chatPublicProps: ChatPublicPermissions? = null,
    @SerialName("private") val chatPrivateProps: ChatPrivatePermissions? = null,
)
