/*
 * Carries three chat settings and lets Android pass them between components as a Parcel.
 * writeToParcel stores the two booleans as ints and the preview setting by its enum name. Creator
 * reads them back in that same order, so the write and read sides must change together.
 */
package com.elvivik.socialcloud.sdk.model.chat.settings

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class AmityChatSettings(
    private val isEnabled: Boolean,
    private val isMentionChannelEnabled: Boolean,
    private val messagePreviewSetting: AmityMessagePreviewSetting
) : Parcelable {
    fun isEnabled(): Boolean {
        return isEnabled
    }

    fun isMentionChannelEnabled(): Boolean {
        return isMentionChannelEnabled
    }

    fun messagePreviewSetting(): AmityMessagePreviewSetting {
        return messagePreviewSetting
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeInt(if (isMentionChannelEnabled) 1 else 0)
        parcel.writeString(messagePreviewSetting.name)
    }

    class Creator : Parcelable.Creator<AmityChatSettings> {
        override fun createFromParcel(parcel: Parcel): AmityChatSettings {
            // Reads fields in write order. A null string or a name that matches no enum constant
            // throws here rather than falling back to a default.
            return AmityChatSettings(
                parcel.readInt() != 0, // Reading Boolean from Int
                parcel.readInt() != 0,
                AmityMessagePreviewSetting.valueOf(parcel.readString()!!) // Reading Enum
            )
        }

        override fun newArray(size: Int): Array<AmityChatSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AmityChatSettings> = Creator()
    }
}
