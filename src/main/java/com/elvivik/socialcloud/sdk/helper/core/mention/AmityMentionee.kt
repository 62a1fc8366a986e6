/*
 * Parcelable through @Parcelize. USER's user is a var, so the AmityUser can be attached after the
 * mention is built.
 */
package com.elvivik.socialcloud.sdk.helper.core.mention

import android.os.Parcelable
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import kotlinx.parcelize.Parcelize

/**
 * Who a post, comment or message mentions: one user (filled in by the composers), or the whole
 * channel.
 */
sealed class AmityMentionee : Parcelable {

    @Parcelize
    class USER(val userId: String, var user: AmityUser?) : AmityMentionee()

    @Parcelize
    object CHANNEL : AmityMentionee()
}
