/*
 * Lists the device's cameras through the Android camera service, tagging each as a rear, front or
 * external device by its lens facing, in the order the service reports camera IDs.
 */
package io.evbenor.core.cameramanager

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

import io.evbenor.core.models.DyteVideoDevice
import io.evbenor.core.models.VideoDeviceType

internal class DyteCameraManager(private val context: Context) {

  /**
   * Looked up once when the manager is built, and reused by every getCameraDevices call.
   */
  val cameraManager =
      context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

  fun getCameraDevices(): List<DyteVideoDevice> {
    val devices = mutableListOf<DyteVideoDevice>()

    for (cameraId in cameraManager.cameraIdList) {
      val characteristics = cameraManager.getCameraCharacteristics(cameraId)
      // Cameras without a reported lens facing are skipped
      when (characteristics.get(CameraCharacteristics.LENS_FACING)
          ?: -1) {
        CameraCharacteristics.LENS_FACING_BACK -> {
          devices.add(DyteVideoDevice(id = cameraId, type =
          VideoDeviceType.REAR))
        }
        CameraCharacteristics.LENS_FACING_FRONT -> {
          devices.add(DyteVideoDevice(id = cameraId, type =
          VideoDeviceType.FRONT))
        }
        CameraCharacteristics.LENS_FACING_EXTERNAL -> {
          devices.add(
            DyteVideoDevice(id = cameraId, type =
            VideoDeviceType.EXTERNAL)
          )
        }
      }
    }
    // A new list is built on each call; it is empty when no camera reports one of the three
    // handled lens facings.
    return devices
  }
}
