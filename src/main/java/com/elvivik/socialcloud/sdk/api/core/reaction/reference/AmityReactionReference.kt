/*
 * Identifies the object a reaction belongs to: each subclass pairs a fixed reference type with the
 * id it receives, and the parent stores both for the reaction calls. Each subclass is Parcelable
 * on its own, writing only its id. The type is not written, because the subclass whose CREATOR
 * reads the parcel implies it.
 */
package com.elvivik.socialcloud.sdk.api.core.reaction.reference

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType

sealed class AmityReactionReference(
    internal val referenceType: AmityReactionReferenceType,
    internal val referenceId: String
): Parcelable {

    /**
     * The post id becomes the parent's referenceId, with the type fixed to POST.
     */
    class POST(private val postId: String) : AmityReactionReference(AmityReactionReferenceType.POST, postId), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the id string is written and the flags argument is unused, so createFromParcel must
         * read back exactly one string.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(postId)
        }
        companion object CREATOR : Parcelable.Creator<POST> {
            override fun createFromParcel(parcel: Parcel): POST {
                // The !! throws a NullPointerException if the parcel holds a null string at this
                // position, instead of creating a POST with a null id.
                return POST(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<POST?> {
                // The array starts filled with nulls, which is why the element type is nullable.
                return arrayOfNulls(size)
            }
        }
    }
    class STORY(private val storyId: String) : AmityReactionReference(AmityReactionReferenceType.STORY, storyId), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * This uses the same single-string layout as POST, so a STORY parcel restored through
         * another subclass's CREATOR would come back with the wrong type.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(storyId)
        }
        companion object CREATOR : Parcelable.Creator<STORY> {
            override fun createFromParcel(parcel: Parcel): STORY {
                return STORY(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<STORY?> {
                return arrayOfNulls(size)
            }
        }
    }
    class COMMENT(private val commentId: String) : AmityReactionReference(AmityReactionReferenceType.COMMENT, commentId), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(commentId)
        }
        companion object CREATOR : Parcelable.Creator<COMMENT> {
            override fun createFromParcel(parcel: Parcel): COMMENT {
                // A null id here fails the same way as in POST.
                return COMMENT(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<COMMENT?> {
                return arrayOfNulls(size)
            }
        }
    }
    class MESSAGE(private val messageId: String) : AmityReactionReference(AmityReactionReferenceType.MESSAGE, messageId), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            // Message ids are written in the same way, with no type marker.
            parcel.writeString(messageId)
        }
        companion object CREATOR : Parcelable.Creator<MESSAGE> {
            override fun createFromParcel(parcel: Parcel): MESSAGE {
                return MESSAGE(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<MESSAGE?> {
                return arrayOfNulls(size)
            }
        }
    }
}
