/*
 * Room type converters that store a channel read status as its API key string and rebuild the
 * status from that string. A null status is stored as null.
 */
package com.syvavia.ekosdk.internal.data.converter;

import androidx.room.TypeConverter;

import com.syvavia.ekosdk.EkoChannelReadStatus;

public class EkoChannelReadStatusTypeConverter {

    @TypeConverter
    public EkoChannelReadStatus stringToReadStatus(String readStatus) {
        return EkoChannelReadStatus.fromApiKey(readStatus);
    }

    @TypeConverter
    public String readStatusToString(EkoChannelReadStatus readStatus) {
        return readStatus == null ? null : readStatus.getApiKey();
    }
}
