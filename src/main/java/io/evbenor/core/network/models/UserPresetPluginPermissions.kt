/*
 * Serializable permission flags and an empty config, read from snake_case keys; each field
 * defaults to null when its key is absent.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetPluginPermissions(
    @SerialName("can_close")
    val canClose: Boolean? = null,
    @SerialName("can_start")
    val canStart: Boolean? = null,
    @SerialName("can_edit_acl")
    val canEditAcl: Boolean? = null,
    val config: UserPresetPluginConfig? = null,
)
