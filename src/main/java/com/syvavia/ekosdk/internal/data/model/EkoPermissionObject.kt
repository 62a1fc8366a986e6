/*
 * Abstract base for permission rows; its single-method factory lets callers pass a lambda that
 * builds a row of any subtype.
 */
package com.syvavia.ekosdk.internal.data.model

/**
 * A row naming one permission a user holds within a reference (a channel or a community).
 */
abstract class EkoPermissionObject {

    /**
     * Builds the permission row from the reference id, the user id and the permission name.
     */
    fun interface EkoPermissionFactory<EntityType : EkoPermissionObject> {
        fun create(referenceId: String, userId: String, permissionName: String): EntityType
    }
}
