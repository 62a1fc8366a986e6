/*
 * Vote payload listing the chosen answer ids, possibly more than one.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class PollVoteRequest(
        val answerIds: List<String>)
