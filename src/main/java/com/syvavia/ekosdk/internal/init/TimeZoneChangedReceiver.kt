/*
 * On the system's time-zone change broadcast, resets Joda-Time's default zone from
 * java.util.TimeZone's current default, so later Joda date math uses the new zone; any other
 * intent is ignored.
 */
package com.syvavia.ekosdk.internal.init

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.joda.time.DateTimeZone
import java.util.TimeZone

/**
 * Keeps Joda-Time's default zone in step with the device's when the user changes it.
 */
internal class TimeZoneChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_TIMEZONE_CHANGED) {
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
        }
    }
}
