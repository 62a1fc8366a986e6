package com.syvavia.ekosdk

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

/**
 * A cached object whose user holds roles within a reference (a channel or a community).
 */
interface RoleEkoObject {

    fun getReferenceRoleId(): String

    fun getUserId(): String

    fun getRoles(): AmityRoles
}
