/*
 * Represents one answer of a poll, with an id generated for each new instance, default text and
 * data type, and a vote count and voted flag that only this class can change. The nested sealed
 * Data class offers a TEXT case that carries its string through a parcel and an UNKNOWN singleton
 * whose parcel form is a marker int. equals and hashCode use the same five fields through Guava's
 * null-safe Objects helpers.
 */
package com.elvivik.socialcloud.sdk.model.social.poll

import android.os.Parcel
import android.os.Parcelable

import com.google.common.base.Objects

import org.amity.types.ObjectId

/**
 *  AmityPollAnswer is a domain object class of poll answer.
 */
class AmityPollAnswer() : Parcelable {

    /**
     * The unique identifier for the poll answer.
     */
    val id: String = ObjectId.get().toHexString()

    /**
     * The answer text.
     */
    val data: String = ""

    /**
     * The answer data type, as the api key of an [AmityPollAnswer.Data].
     */
    val dataType: String = Data.UNKNOWN.apiKey

    /**
     * The private setter keeps the count read-only outside this class; it starts at 0.
     */
    var voteCount: Int = 0
        private set

    /**
     * Check user is voted by the answer.
     */
    var isVotedByUser: Boolean = false
        private set

    /**
     * apiKey is the string each case reports. The dataType field above defaults to UNKNOWN's key.
     */
    sealed class Data private constructor(val apiKey: String) : Parcelable {
        /**
         * Unlike UNKNOWN, TEXT is a class holding a string, so its parcel form is that string and
         * its CREATOR builds a new instance from it. Reading throws if a null string comes back.
         */
        class TEXT(val data: String) : Data("text") {
            companion object CREATOR : Parcelable.Creator<TEXT> {
                override fun createFromParcel(parcel: Parcel): TEXT {
                    return TEXT(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TEXT?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(data)
            }

            override fun describeContents(): Int {
                return 0
            }
        }
        /**
         * A singleton case: it writes a marker int of 1, and its CREATOR reads that int and
         * returns the same object.
         */
        object UNKNOWN : Data("unknown") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UNKNOWN> {
                override fun createFromParcel(parcel: Parcel): UNKNOWN {
                    parcel.readInt()
                    return UNKNOWN
                }
                override fun newArray(size: Int) = arrayOfNulls<UNKNOWN>(size)
            }

            override fun writeToParcel(parcel: Parcel, p1: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

        }
    }

    /**
     * Null and same-reference checks come first. A value of another type becomes null through as?
     * and compares unequal; otherwise all five fields must match.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        val answer = other as? AmityPollAnswer
        return answer != null
                && Objects.equal(id, answer.id)
                && Objects.equal(data, answer.data)
                && Objects.equal(dataType, answer.dataType)
                && Objects.equal(voteCount, answer.voteCount)
                && Objects.equal(isVotedByUser, answer.isVotedByUser)
    }

    /**
     * Hashes the same five fields that equals compares, so equal answers always give equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(id, data, dataType, voteCount, isVotedByUser)
    }

    companion object CREATOR : Parcelable.Creator<AmityPollAnswer> {
        override fun createFromParcel(parcel: Parcel): AmityPollAnswer {
            parcel.readInt()
            return AmityPollAnswer()
        }

        override fun newArray(size: Int): Array<AmityPollAnswer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
