/*
 * Asks the user for screen-capture permission and passes on the outcome. onCreate opens the system
 * consent screen, and onActivityResult then either starts ScreenCaptureService with the granted
 * result or reports a failure through the shared selfController, and closes the activity in both
 * cases.
 */
package io.evbenor.core.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import io.evbenor.core.controllers.SelfController

class ScreenCaptureActivity: Activity() {

    companion object {
        /**
         * This is set from outside this class; while it is null, a refusal is reported nowhere.
         */
        internal var selfController: SelfController? = null
    }

    private val mediaProjectionManager by lazy {
        this.getSystemService(
            Context.MEDIA_PROJECTION_SERVICE
        ) as MediaProjectionManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Request code 100 is the value onActivityResult matches to recognise this reply.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // A null result intent throws IllegalStateException here instead of starting the
                // service.
                startForegroundService(ScreenCaptureService.getIntent(this, RESULT_OK, data ?: error("Required value was null.")))
            } else {
                selfController?.emitEvent { it.onScreenShareStartFailed("cancelled by user") }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        finish()
    }
}
