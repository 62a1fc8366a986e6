/*
 * New poll payload: question, Gson answer array, answer type, optional closedIn.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.JsonArray

data class PollCreateRequest(
        val question: String,
        val answers: JsonArray,
        val answerType: String,
        val closedIn: Long?)
