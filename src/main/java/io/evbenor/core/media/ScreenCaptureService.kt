/*
 * Foreground service that hands the screen-capture permission result to whoever set
 * screenShareCallback. ScreenCaptureActivity starts it with an intent built by getIntent.
 * onStartCommand moves the service to the foreground with a notification, takes out the nested
 * DATA intent and passes it to the callback, and onDestroy clears the callback.
 */
package io.evbenor.core.media

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import io.evbenor.core.notification.NotificationUtils

class ScreenCaptureService : Service() {

    companion object {
        var screenShareCallback: ((data: Intent) -> Unit)? = null

        fun getIntent(context: Context, resultCode: Int, data: Intent): Intent {
            return Intent(context, ScreenCaptureService::class.java).apply {
                putExtra("ACTION", "START")
                putExtra("RESULT_CODE", resultCode)
                putExtra("DATA", data)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification: Pair<Int, Notification> =
            NotificationUtils.getNotification(this)
        // This runs before the callback, so the service is already in the foreground when capture
        // starts.
        startForeground(notification.first, notification.second)

        val data =
            intent?.getParcelableExtra<Intent>("DATA")
        // A missing DATA extra or an unset callback makes this step do nothing.
        data?.let {
            screenShareCallback?.let { callback -> callback(data) }
        }

        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        screenShareCallback = null
    }
}
