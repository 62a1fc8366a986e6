/*
 * Three recorder kinds, with NONE marking the absence of one.
 */
package io.evbenor.core.network.info

enum class RecorderType {
    NONE,
    RECORDER,
    LIVESTREAMER
}
