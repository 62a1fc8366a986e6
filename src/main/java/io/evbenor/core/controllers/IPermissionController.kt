/*
 * Requests audio and video permissions either as a suspending Boolean result or through granted
 * and denied callbacks, and reports per-permission grant state.
 */
package io.evbenor.core.controllers

interface IPermissionController {
    suspend fun askPermissions(audioEnabled: Boolean, videoEnabled: Boolean): Boolean
    suspend fun askPermissions(
        audioEnabled: Boolean,
        videoEnabled: Boolean,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    )

    fun isPermissionGranted(permission: PermissionType): Boolean
    val permissions: List<Permission>
}
