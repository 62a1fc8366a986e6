/*
 * Selects the roles a notification module applies to: every role, only the given roles, or all but
 * them.
 */
package com.elvivik.socialcloud.sdk.model.core.notification

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

sealed class AmityRolesFilter {
    object All : AmityRolesFilter()
    class ONLY(val roles: AmityRoles) : AmityRolesFilter()
    class NOT(val roles: AmityRoles) : AmityRolesFilter()
}
