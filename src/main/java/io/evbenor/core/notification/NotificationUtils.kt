/*
 * Builds and posts the ongoing screen-share notification. getNotification registers the channel
 * first, then builds a notification on it, posts it under a fixed id and returns that id with the
 * notification.
 */
package io.evbenor.core.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import io.evbenor.core.R

internal object NotificationUtils {

    private const val NOTIFICATION_ID = 1337
    private const val NOTIFICATION_CHANNEL_ID = "screen_share"
    private const val NOTIFICATION_CHANNEL_NAME = "Dyte"


    fun getNotification(context: Context): Pair<Int, Notification> {

        // Must precede notify: on Android O and later a notification sent to an unregistered
        // channel is not shown.
        createNotificationChannel(context)

        val notification = createNotification(context)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reusing the fixed id replaces any earlier notification from this object instead of
        // adding another.
        manager.notify(NOTIFICATION_ID, notification)

        return Pair(NOTIFICATION_ID, notification)
    }

    /**
     * create notification channel
     */
    private fun createNotificationChannel(context: Context) {
        // Channels exist only from API 26; below that NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW
        )
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not reset its importance.
        service.createNotificationChannel(channel)
    }

    private fun createNotification(context: Context): Notification {
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory("service")
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_baseline_videocam_24)
            .setContentTitle("Screen Share")
            .setContentText("Recording")
            .setShowWhen(true)
        return builder.build()
    }
}
