/*
 * Holds a presence enabled flag and its time, both nullable.
 */
package com.syvavia.ekosdk.internal.api.dto

import org.joda.time.DateTime

data class PresenceUserSettingDto(
        val enabled: Boolean? = null,
        val enabledAt: DateTime? = null
) {


}
