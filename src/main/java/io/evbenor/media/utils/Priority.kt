/*
 * Levels are declared from lowest to highest, so ordinal rises with priority.
 */
package io.evbenor.media.utils

/**
 * The priority of an SCTP data channel stream.
 */
enum class Priority {
    veryLow,
    low,
    medium,
    high;
}
