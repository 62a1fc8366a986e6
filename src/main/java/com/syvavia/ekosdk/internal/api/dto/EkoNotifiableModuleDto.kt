/*
 * Holds one module's push settings, including two role id lists; each field defaults to null.
 */
package com.syvavia.ekosdk.internal.api.dto

data class EkoNotifiableModuleDto(

        val moduleName: String? = null,

        val isPushNotifiable: Boolean? = null,

        val listenFromRoleIds: List<String>? = null,

        val ignoreFromRoleIds: List<String>? = null

)
