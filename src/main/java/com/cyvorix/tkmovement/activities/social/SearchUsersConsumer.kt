/*
 * Logs the toString of each PagingData of AmityUser at debug level under the USERS tag; nothing
 * else reads the pages.
 */
package com.cyvorix.tkmovement.activities.social

import android.util.Log
import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.functions.Consumer

object SearchUsersConsumer : Consumer<PagingData<AmityUser>> {
    override fun accept(users: PagingData<AmityUser>) {

        Log.d("USERS",users.toString())
    }
}
