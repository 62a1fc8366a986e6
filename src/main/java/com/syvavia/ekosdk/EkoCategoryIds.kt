/*
 * A parcelable list of category ID strings.
 */
package com.syvavia.ekosdk

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class EkoCategoryIds constructor(private val categoryIds: List<String> = mutableListOf()) : ArrayList<String>(
        categoryIds
), Parcelable
{
    // Copies the set into a list in its iteration order.
    constructor(categoryIds: Set<String>) : this(categoryIds.toList())
}
