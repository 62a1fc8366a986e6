/*
 * Carries notifiable-event settings; every field is nullable and defaults to null, so any subset
 * may be supplied.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class NotifiableEventsRequest(
        val name: String? = null,
        val moduleName: String? = null,
        val isPushNotifiable: Boolean? = null,
        val listenFromRoleIds: List<String>? = null,
        val ignoreFromRoleIds: List<String>? = null
)
