/*
 * Holds permission strings as a parcelable ArrayList seeded from a list, a set or nothing; get
 * returns a new list without empty entries.
 */
package com.elvivik.socialcloud.sdk.model.core.permission

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AmityPermissions internal constructor(private val permissions: List<String>) :
    ArrayList<String>(permissions), Parcelable {

    internal constructor() : this(arrayListOf())
    /**
     * The set becomes a list, so the permissions keep the set's iteration order.
     */
    internal constructor(permissions: Set<String>) : this(permissions.toList())

    /** Returns the permissions that are not empty. */
    fun get(): List<String> = toList().filter { it.isNotEmpty() }

    //region: Interface override
    override val size: Int
        get() = super.size

    /**
     * Each override below calls the ArrayList implementation and changes nothing.
     */
    override fun contains(element: String) = super.contains(element)

    override fun indexOf(element: String) = super.indexOf(element)

    override fun lastIndexOf(element: String) = super.lastIndexOf(element)

    override fun removeAt(index: Int) = super.removeAt(index)

    override fun remove(element: String) = super.remove(element)

    //endregion
}
