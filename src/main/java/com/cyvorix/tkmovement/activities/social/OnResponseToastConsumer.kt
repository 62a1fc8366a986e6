/*
 * Shows a short toast with fixed text on the given activity for any Throwable, without showing the
 * throwable's details.
 */
package com.cyvorix.tkmovement.activities.social

import android.widget.Toast
import io.reactivex.rxjava3.functions.Consumer

class OnResponseToastConsumer(private val activity: SocialActivity) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Toast.makeText(activity, "Failed to login user", Toast.LENGTH_SHORT).show()
    }
}
