package com.syvavia.ekosdk

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions

/**
 * A cached object whose user holds permissions within a reference (a channel or a community).
 */
interface PermissionEkoObject {

    fun getReferencePermissionId(): String

    fun getUserId(): String

    fun getPermissions(): AmityPermissions
}
