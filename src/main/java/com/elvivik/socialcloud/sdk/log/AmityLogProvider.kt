/*
 * Reads a boolean resource through the SDK's shared app context to decide whether SDK logging is
 * hidden. Any lookup failure leaves the log visible.
 */
package com.elvivik.socialcloud.sdk.log

import android.content.res.Resources
import com.syvavia.ekosdk.internal.util.AppContext

/**
 * Whether the app asked to hide the SDK's log, through the boolean resource IS_HIDDEN_AMITY_LOG;
 * an app that defines no such resource sees the log.
 */
object AmityLogProvider {

    @JvmStatic
    fun isHiddenAmityLog(): Boolean {
        return try {
            AppContext.get().resources.getBoolean(R.bool.IS_HIDDEN_AMITY_LOG)
        } catch (e: Resources.NotFoundException) {
            false
        } catch (e: UninitializedPropertyAccessException) {
            // Reached when AppContext has not been initialised yet, so a call made that early
            // shows the log instead of crashing.
            false
        }
    }
}
