/*
 * Stores a push config State in Room as its apiKey string and restores it with State.enumOf. Both
 * directions therefore depend on the same apiKey values.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.syvavia.ekosdk.internal.data.model.EkoPushConfig.State

class EkoPushConfigStateConverter {
    @TypeConverter
    fun stringToEkoPushConfigState(apiKey: String): State {
        return State.enumOf(apiKey)
    }

    @TypeConverter
    fun ekoPushConfigStateToString(state: State): String {
        return state.apiKey
    }
}
