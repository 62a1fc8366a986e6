/*
 * Device permissions the controllers request, each with a short display name.
 */
package io.evbenor.core.controllers

enum class PermissionType(val displayName: String) {
    CAMERA("Camera"),
    MICROPHONE("Mic"),
    STORAGE("Storage"),
    BLUETOOTH("Bluetooth"),
}
