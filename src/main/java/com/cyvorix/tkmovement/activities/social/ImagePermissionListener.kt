/*
 * A Dexter single-permission listener for the community creation screen. Once image read access is
 * granted, it resets the activity's id list and opens a system chooser for images. The chosen
 * result returns to the activity's onActivityResult under its PICK_IMAGE_REQUEST code.
 */
package com.cyvorix.tkmovement.activities.social

import android.content.Intent

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class ImagePermissionListener internal constructor(private val activity: SocialCommunityCreateActivity) : PermissionListener {

    override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {
        activity.fileIds.clear()
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        activity.startActivityForResult(Intent.createChooser(intent, "Select Images"), activity.PICK_IMAGE_REQUEST)

    }

    /**
     * A denial does nothing here; tapping the image again runs the permission check anew.
     */
    override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {

    }

    override fun onPermissionRationaleShouldBeShown(permissionRequest: PermissionRequest, permissionToken: PermissionToken) {
        // Continuing the request lets the system permission dialog appear without a rationale
        // being shown first.
        permissionToken.continuePermissionRequest()
    }
}
