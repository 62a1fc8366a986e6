/*
 * Turns notification module settings into socket request objects, one request per module, in the
 * same order.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.syvavia.ekosdk.internal.api.socket.request.NotifiableEventsRequest

internal class EkoNotificationModuleRequestMapper {

    fun map(modules: List<AmityUserNotificationModule.MODIFIER>?): List<NotifiableEventsRequest>? {
        // A null input gives null rather than an empty list, while an empty list gives an empty
        // list.
        return modules?.map {
            NotifiableEventsRequest(
                moduleName = it.moduleName.value,
                isPushNotifiable = it.isEnabled,
                listenFromRoleIds = it.includedRoles,
                ignoreFromRoleIds = it.excludedRoles
            )
        }
    }
}
