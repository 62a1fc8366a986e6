/*
 * Abstract base for role rows; its single-method factory lets callers pass a lambda that builds a
 * row of any subtype.
 */
package com.syvavia.ekosdk.internal.data.model

/**
 * A row naming one role a user holds within a reference (a channel or a community).
 */
abstract class EkoRoleObject {

    /**
     * Builds the role row from the reference id, the user id and the role name.
     */
    fun interface EkoRoleFactory<EntityType : EkoRoleObject> {
        fun create(referenceId: String, userId: String, roleName: String): EntityType
    }
}
