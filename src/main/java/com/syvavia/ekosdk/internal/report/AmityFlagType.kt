/*
 * Maps flag names to API strings, and any unknown string falls back to SPAM.
 */
package com.syvavia.ekosdk.internal.report

enum class AmityFlagType(val value: String) {
    SPAM("spam"),HATE_SPEECH("hate_speech");

    var apiKey = value

    companion object {
        fun mapTypeByValue(value: String): AmityFlagType {
            return values().find { it.apiKey == value } ?: SPAM
        }
    }

}
