/*
 * Presence setting payload whose enabled flag is a nullable var, reassignable after construction.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class PresenceUserSettingUpdateRequest(
        var enabled: Boolean? = null)
