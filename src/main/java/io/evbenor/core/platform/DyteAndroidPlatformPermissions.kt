/*
 * Checks and requests Android runtime permissions for the app's Permission types, mapping each
 * type to a manifest permission string. A check uses checkSelfPermission on the Activity, except
 * for storage on Android 11 (R) and later, where the check asks whether the app has all-files
 * access. A request shows the system dialog and, if storage access is still missing, opens the
 * all-files settings screen. It does not read the dialog's result; instead it polls every second
 * for 30 seconds on the main thread, and the polling decides which callback runs.
 */
package io.evbenor.core.platform

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat
import io.evbenor.core.controllers.Permission
import io.evbenor.core.controllers.PermissionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DyteAndroidPlatformPermissions(private val activity: Activity) : IDytePlatformPermissionUtils {
    /**
     * True for an empty list, and false as soon as any one permission is not granted.
     */
    override fun arePermissionsGranted(
        permissions: List<Permission>
    ): Boolean {
        val granted = mutableListOf<Permission>()
        val denied = mutableListOf<Permission>()
        permissions.forEach {
            if (isPermissionGrantedInternal(activity, it)) {
                granted.add(it)
            } else {
                denied.add(it)
            }
        }
        return denied.isEmpty()
    }

    /**
     * Returns true right after starting the request; the outcome arrives later through the
     * callbacks, which pollForPermissions invokes.
     */
    override fun askPermissions(
        permissions: List<Permission>,
        onPermissionsGranted: () -> Unit,
        onPermissionsDenied: () -> Unit
    ): Boolean {
        val androidPermissionTypes = permissions.map {
            getPlatformPermission(it)
        }
        // Request code 111 is not read anywhere in this class; results are learned only by
        // polling.
        activity.requestPermissions(
            androidPermissionTypes.toTypedArray(),
            111
        )
        // The dialog cannot grant all-files access on R and later, so the user is sent to the
        // settings screen for this app's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            permissions.any { it.type == PermissionType.STORAGE } &&
            !Environment.isExternalStorageManager()
        ) {
            activity.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.packageName)
                )
            )
        }
        // CountDownTimer delivers its ticks on the Looper of the thread that creates it, so it is
        // started from the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            pollForPermissions(permissions, onPermissionsGranted, onPermissionsDenied)
        }
        return true
    }

    private fun pollForPermissions(
        permissions: List<Permission>,
        onPermissionGranted: () -> Unit,
        onPermissionsDenied: () -> Unit
    ) {
        // 30000 ms total at 1000 ms steps gives about thirty checks before onFinish.
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val granted = mutableListOf<Permission>()
                val denied = mutableListOf<Permission>()

                permissions.forEach { p ->
                    if (isPermissionGranted(p)) {
                        granted.add(p)
                    } else {
                        denied.add(p)
                    }
                }
                if (denied.isEmpty()) {
                    onPermissionGranted()
                    // Cancelling stops further ticks and keeps onFinish from running, so the
                    // granted callback fires only once on this path.
                    this.cancel()
                }
            }
            /**
             * The final check runs only if no tick found every permission granted; it calls
             * exactly one of the two callbacks.
             */
            override fun onFinish() {
                val granted = mutableListOf<Permission>()
                val denied = mutableListOf<Permission>()

                permissions.forEach { p ->
                    if (isPermissionGranted(p)) {
                        granted.add(p)
                    } else {
                        denied.add(p)
                    }
                }
                if (denied.isEmpty()) {
                    onPermissionGranted()
                } else {
                    onPermissionsDenied()
                }
            }
        }.start()
    }

    override fun isPermissionGranted(permission: Permission): Boolean {
        return isPermissionGrantedInternal(activity, permission)
    }

    override fun shouldRequestBluetoothPermission(): Boolean {
        // True on Android 12 (S) and later, the same versions where BLUETOOTH maps to
        // BLUETOOTH_CONNECT.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    private fun getPlatformPermission(permission: Permission): String {
        // This when is used as a value and must cover every PermissionType, so adding a type fails
        // to compile until it gets a branch here.
        return when (permission.type) {
            PermissionType.CAMERA -> android.Manifest.permission.CAMERA
            PermissionType.MICROPHONE -> android.Manifest.permission.RECORD_AUDIO
            PermissionType.STORAGE -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
                } else {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
            }
            PermissionType.BLUETOOTH -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    android.Manifest.permission.BLUETOOTH_CONNECT
                } else {
                    android.Manifest.permission.BLUETOOTH
                }
            }
        }
    }

    private fun isPermissionGrantedInternal(
        context: Context,
        permission: Permission
    ): Boolean {
        // On R and later, storage is never checked through checkSelfPermission; only all-files
        // access counts.
        if (permission.type == PermissionType.STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager()
        }
        return ContextCompat.checkSelfPermission(
            context,
            getPlatformPermission(permission)
        ) == PackageManager.PERMISSION_GRANTED
    }
}
