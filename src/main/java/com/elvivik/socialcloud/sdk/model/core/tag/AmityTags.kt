package com.elvivik.socialcloud.sdk.model.core.tag

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An ArrayList of tag strings that can be passed in a Parcel. The given list is copied into the
 * ArrayList at construction.
 */
@Parcelize
class AmityTags(private val tags: List<String>) : ArrayList<String>(tags), Parcelable {

    /**
     * An empty tag list.
     */
    constructor() : this(arrayListOf())

    /**
     * Converts a set to a list in the set's iteration order.
     */
    constructor(tags: Set<String>) : this(tags.toList())

    /** Returns the tags that are not empty. */
    fun get(): List<String> = toList().filter { it.isNotEmpty() }

    //region: Interface override
    override val size: Int
        get() = super.size

    override fun contains(element: String) = super.contains(element)

    override fun indexOf(element: String) = super.indexOf(element)

    override fun lastIndexOf(element: String) = super.lastIndexOf(element)

    override fun removeAt(index: Int) = super.removeAt(index)

    override fun remove(element: String) = super.remove(element)

    //endregion
}
