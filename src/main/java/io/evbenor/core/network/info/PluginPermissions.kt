/*
 * Holds which plugin actions a participant may take, built from either a v1 preset response or a
 * v2 participant preset. The v1 path fills missing flags with false and leaves config empty. The
 * v2 path reads the flags and config from the preset and sets canEditAcl to false. toMap exposes
 * only the close and launch flags.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.PluginConfig
import io.evbenor.core.network.models.UserPresetDataWrapper

/**
 * @canClose - If the participant can close plugin.
 * @canLaunch - If the participant can start plugin.
 */
data class PluginPermissions(
    val canClose: Boolean,
    val canLaunch: Boolean,
    private val canEditAcl: Boolean,
    val config: Map<String, PluginConfig>
){
    fun toMap(): Map<String, Any> {
        val participantInfo: Map<String, Any> = hashMapOf(
            "canClose" to canClose,
            "canLaunch" to canLaunch,
        )
        return participantInfo
    }
    companion object {
        fun getPluginPermissionsFromV1(
            userPresetData: UserPresetDataWrapper
        ): PluginPermissions {
            // Throws when the wrapper data, its preset or its permissions is null. A null plugins
            // block only turns every flag false.
            val permissions = userPresetData.data?.preset?.permissions
                ?: throw IllegalArgumentException("not sufficient data to build plugins permissions from v1 api")
            return PluginPermissions(
                canClose = permissions.plugins?.canClose ?: false,
                canLaunch = permissions.plugins?.canStart ?: false,
                canEditAcl = permissions.plugins?.canEditAcl == true,
                config = emptyMap()
            )
        }

        fun getPluginPermissionsFromV2(
            participantPreset: ParticipantPreset
        ): PluginPermissions {
            // The v2 plugins section is read as non-null, so these flags have no false fallback.
            return PluginPermissions(
                canClose = participantPreset.permissions.plugins.canClose,
                canLaunch = participantPreset.permissions.plugins.canStart,
                canEditAcl =  false,
                config = participantPreset.permissions.plugins.config
            )
        }
    }
}
