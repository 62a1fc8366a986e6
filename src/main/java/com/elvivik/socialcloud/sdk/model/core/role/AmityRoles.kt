/*
 * Keeps role names in a mutable ArrayList that also implements Parcelable by hand. writeToParcel
 * writes the strings in order and CREATOR rebuilds an AmityRoles from them, so order and
 * duplicates survive a round trip. The private roles property keeps the constructor argument,
 * while later edits change only the inherited list.
 */
package com.elvivik.socialcloud.sdk.model.core.role

import android.os.Parcel
import android.os.Parcelable

/**
 * An ArrayList of role names that can be passed in a Parcel. The given list is copied into the
 * ArrayList at construction.
 */
class AmityRoles(private val roles: List<String>) : ArrayList<String>(roles), Parcelable {

    /**
     * An empty role list.
     */
    constructor() : this(arrayListOf())

    /**
     * Converts a set to a list in the set's iteration order.
     */
    constructor(roles: Set<String>) : this(roles.toList())

    /** Returns the roles that are not empty. */
    fun get(): List<String> = toList().filter { it.isNotEmpty() }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes this object itself, meaning the current list contents, not the roles constructor
        // argument.
        parcel.writeStringList(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmityRoles> {
            // A null list read from the parcel becomes an empty AmityRoles instead of failing.
            override fun createFromParcel(parcel: Parcel): AmityRoles =
                AmityRoles(parcel.createStringArrayList() ?: arrayListOf())

            override fun newArray(size: Int): Array<AmityRoles?> = arrayOfNulls(size)
        }
    }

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
