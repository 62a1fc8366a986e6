/*
 * Turns the outcome of a one-permission Dexter request into an action: a grant opens the system
 * chooser for any image type, a denial does nothing, and when a rationale is due the request
 * simply continues without showing one.
 */
package com.cyvorix.tkmovement.fragments

import android.content.Intent

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/**
 * Dexter listener bound to the profile tab, which it uses to launch the image chooser; the picked
 * image comes back to SocialProfileFragment.onActivityResult.
 */
class ProfileImagePermissionListener internal constructor(private val fragment: SocialProfileFragment) : PermissionListener {

    override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        // The fragment must check for request code 1 (PICK_IMAGE_REQUEST) when the result comes
        // back, and startActivityForResult throws if the fragment is no longer attached when the
        // grant arrives.
        fragment.startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE_REQUEST)
    }

    override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {
    }

    override fun onPermissionRationaleShouldBeShown(permissionRequest: PermissionRequest, permissionToken: PermissionToken) {
        permissionToken.continuePermissionRequest()
    }

    private companion object {
        const val PICK_IMAGE_REQUEST = 1
    }
}
