/*
 * Holds one poll as an immutable value and lets it pass between Android components through a
 * Parcel. The answer type and status are sealed classes whose two singleton cases each carry a
 * string value, which fromValue matches to turn raw text into a case. writeToParcel and the
 * companion CREATOR handle the same fields in the same order. Each answer is handed to
 * AmityPollAnswer's own parcel code, and the two sealed fields go through writeParcelable and
 * readParcelable.
 */
package com.elvivik.socialcloud.sdk.model.social.poll

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

/**
 *  AmityPoll is a domain object class of poll.
 */
data class AmityPoll(
    /**
     * The unique identifier for this poll object.
     */
    val pollId: String,

    /**
     * The unique identifier for the user who is poll creator.
     */
    val userId: String,

    /**
     * The text of question.
     */
    val question: String,

    /**
     * The list of an answer.
     */
    val answers: List<AmityPollAnswer>,

    /**
     * The answer type of this question that is [AmityPoll.AnswerType.SINGLE]
     * or [AmityPoll.AnswerType.MULTIPLE].
     */
    val answerType: AnswerType,

    /**
     * The status of this question that is [AmityPoll.Status.OPEN] or
     * [AmityPoll.Status.CLOSED].
     */
    val status: Status,

    /**
     * The closed date of this poll.
     */
    val closedAt: DateTime,

    /**
     * The delete status of this poll.
     */
    val isDeleted: Boolean,
    val isVoted: Boolean,

    /**
     * The created date of this poll.
     */
    val createdAt: DateTime,

    /**
     * The updated date of this poll.
     */
    val updatedAt: DateTime,

    ) : Parcelable {

    /**
     * Each case is a singleton, so its parcel form carries no data. The case writes a marker int
     * that its CREATOR reads and discards. Which case comes back depends on the class name that
     * writeParcelable records.
     */
    sealed class AnswerType private constructor(val value: String) : Parcelable {

        object SINGLE : AnswerType("single") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SINGLE> {
                override fun createFromParcel(parcel: Parcel): SINGLE {
                    // Consumes the marker written by writeToParcel so that the next field of the
                    // enclosing poll starts at the right position.
                    parcel.readInt()
                    return SINGLE
                }
                override fun newArray(size: Int) = arrayOfNulls<SINGLE>(size)
            }

            override fun writeToParcel(parcel: Parcel, p1: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0

        }

        object MULTIPLE : AnswerType("multiple") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MULTIPLE> {
                override fun createFromParcel(parcel: Parcel): MULTIPLE {
                    parcel.readInt()
                    return MULTIPLE
                }
                override fun newArray(size: Int) = arrayOfNulls<MULTIPLE>(size)
            }
            override fun writeToParcel(parcel: Parcel, p1: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0
        }



        companion object {
            /**
             * Compares the raw string exactly with each case's value. Any other string falls back
             * to SINGLE, so "multiple" yields MULTIPLE while "Multiple" or "ranked" yields SINGLE.
             */
            fun fromValue(value: String): AnswerType {
                return when (value) {
                    SINGLE.value -> SINGLE
                    MULTIPLE.value -> MULTIPLE
                    else -> SINGLE
                }
            }
        }
    }

    sealed class Status private constructor(val value: String) : Parcelable {
        object OPEN : Status("open") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OPEN> {
                override fun createFromParcel(parcel: Parcel): OPEN {
                    parcel.readInt()
                    return OPEN
                }
                override fun newArray(size: Int) = arrayOfNulls<OPEN>(size)
            }
            override fun writeToParcel(parcel: Parcel, p1: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0

        }

        object CLOSED : Status("closed") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CLOSED> {
                override fun createFromParcel(parcel: Parcel): CLOSED {
                    parcel.readInt()
                    return CLOSED
                }
                override fun newArray(size: Int) = arrayOfNulls<CLOSED>(size)
            }
            override fun writeToParcel(parcel: Parcel, p1: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0
        }

        companion object {
            /**
             * Uses the same exact comparison as AnswerType.fromValue, but an unmatched string
             * resolves to CLOSED. For example, "OPEN" in upper case gives CLOSED, not OPEN.
             */
            fun fromValue(value: String): Status {
                return when (value) {
                    OPEN.value -> OPEN
                    CLOSED.value -> CLOSED
                    else -> CLOSED
                }
            }
        }
    }

    /**
     * Rebuilds a poll by reading fields in exactly the order writeToParcel wrote them. A change on
     * one side must be mirrored on the other, or later reads pick up the wrong values. The !! on
     * strings and parcelables throws if a null was read.
     */
    companion object CREATOR : Parcelable.Creator<AmityPoll> {
        override fun createFromParcel(parcel: Parcel): AmityPoll {
            return AmityPoll(
                pollId = parcel.readString()!!,
                userId = parcel.readString()!!,
                question = parcel.readString()!!,
                answers = ArrayList<AmityPollAnswer>().also { list ->
                    val size = parcel.readInt()
                    // Reads the count that was written first, then lets each AmityPollAnswer
                    // consume its own part of the parcel. With a count of 0 the list stays empty.
                    repeat(size) {
                        list.add(AmityPollAnswer.CREATOR.createFromParcel(parcel))
                    }
                },
                answerType = parcel.readParcelable<AnswerType>(AmityPoll::class.java.classLoader)!!,
                status = parcel.readParcelable<Status>(AmityPoll::class.java.classLoader)!!,
                closedAt = parcel.readSerializable() as DateTime,
                isDeleted = parcel.readInt() != 0,
                isVoted = parcel.readInt() != 0,
                createdAt = parcel.readSerializable() as DateTime,
                updatedAt = parcel.readSerializable() as DateTime
            )
        }

        override fun newArray(size: Int): Array<AmityPoll?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in the order createFromParcel expects: three strings, then the answer count and the
     * answers, then the two sealed values, then closedAt, isDeleted, isVoted, createdAt and
     * updatedAt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(pollId)
            writeString(userId)
            writeString(question)
            writeInt(answers.size)
            // Answers are written inline with their own writeToParcel rather than writeParcelable,
            // so no class name precedes them. To match, the reader calls AmityPollAnswer.CREATOR
            // directly.
            answers.forEach { it.writeToParcel(parcel, flags) }
            // writeParcelable stores the concrete class name before calling the case's
            // writeToParcel. That name is how readParcelable finds the SINGLE, MULTIPLE, OPEN or
            // CLOSED creator.
            writeParcelable(answerType, flags)
            writeParcelable(status, flags)
            // DateTime goes through Java serialization. The reader casts the result back to
            // DateTime, which throws if null or another type was stored.
            writeSerializable(closedAt)
            // Booleans travel as ints: 1 for true and 0 for false. The reader treats any nonzero
            // value as true.
            writeInt(if (isDeleted) 1 else 0)
            writeInt(if (isVoted) 1 else 0)
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
        }
    }
}
