/*
 * Declares checks and requests for permissions, where a request reports its outcome through the
 * granted and denied callbacks and also returns a Boolean.
 */
package io.evbenor.core.platform

import io.evbenor.core.controllers.Permission

interface IDytePlatformPermissionUtils {
    fun arePermissionsGranted(permissions: List<Permission>): Boolean
    fun isPermissionGranted(permission: Permission): Boolean
    fun askPermissions(
        permissions: List<Permission>,
        onPermissionsGranted: () -> Unit,
        onPermissionsDenied: () -> Unit,
    ): Boolean
    /**
     * By default the audio and camera requests call neither callback and return false, so an
     * implementation must override them to actually ask.
     */
    fun askAudioPermissions(
        onPermissionsGranted: () -> Unit,
        onPermissionsDenied: () -> Unit,
    ): Boolean {
        return false
    }
    fun askCameraPermissions(
        onPermissionsGranted: () -> Unit,
        onPermissionsDenied: () -> Unit,
    ): Boolean {
        return false
    }
    fun shouldRequestBluetoothPermission(): Boolean {
        return false
    }
}
