package com.syvavia.ekosdk

import android.os.Parcel

import com.google.gson.JsonArray
import com.google.gson.JsonParser

import kotlinx.parcelize.Parceler

object JsonArrayParceler : Parceler<JsonArray?> {
    override fun create(parcel: Parcel): JsonArray? {
        // Parses the stored JSON text and requires its root to be an array; any other root throws.
        return parcel.readString()?.let { JsonParser().parse(it).asJsonArray }
    }

    override fun JsonArray?.write(parcel: Parcel, flags: Int) {
        // Null writes nothing, so create reads back a null string.
        this?.let { parcel.writeString(it.toString()) }
    }

}
