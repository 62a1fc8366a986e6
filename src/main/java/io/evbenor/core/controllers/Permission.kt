/*
 * Holds whether one permission type is granted; the type is fixed and only the grant flag can
 * change.
 */
package io.evbenor.core.controllers

data class Permission(val type: PermissionType, var isGranted: Boolean)
