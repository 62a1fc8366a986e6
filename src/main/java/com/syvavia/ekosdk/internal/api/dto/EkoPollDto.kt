/*
 * Carries one poll's data and extends EkoObjectDto; only pollId must be given, and every other
 * field is optional.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.social.poll.AmityPollAnswer
import org.joda.time.DateTime

/**
 * isDeleted and isVoted default to false instead of null, so a constructor call that omits them
 * yields false.
 */
data class EkoPollDto (

        val pollId: String,

        val userId: String? = null,

        val question: String? = null,

        val answers: List<AmityPollAnswer>? = null,

        val answerType: String? = null,

        val status: String? = null,

        val closedAt: DateTime? = null,

        val isDeleted: Boolean? = false,

        val isVoted: Boolean? = false

) : EkoObjectDto()
