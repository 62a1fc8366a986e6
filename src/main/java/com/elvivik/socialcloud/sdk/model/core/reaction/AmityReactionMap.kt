package com.elvivik.socialcloud.sdk.model.core.reaction

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Reaction names with the number of times each was added.
 */
@Parcelize
class AmityReactionMap : HashMap<String, Int>(), Parcelable {

    /**
     * The count for a reaction name; 0 when it was never added.
     */
    fun getCount(reactionName: String): Int = get(reactionName) ?: 0
}
