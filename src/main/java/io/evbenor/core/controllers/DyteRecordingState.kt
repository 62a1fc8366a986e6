/*
 * Lists the recording lifecycle states and maps each one to a lowercase string. toMap wraps that
 * string under "state", but fromMap takes the bare string, so a caller reading a map must pass in
 * map["state"].
 */
package io.evbenor.core.controllers

enum class DyteRecordingState {
    IDLE,
    STARTING,
    RECORDING,
    PAUSED,
    STOPPING,
    ;

    fun toMap(): MutableMap<String, String> {
        val state =
            when (this) {
                IDLE -> "idle"
                RECORDING -> "recording"
                STARTING -> "starting"
                STOPPING -> "stopping"
                PAUSED -> "paused"
            }
        return mutableMapOf<String, String>().apply {
            this["state"] = state
        }
    }

    companion object {
        /**
         * Any unknown string maps to IDLE.
         */
        fun fromMap(stage: String): DyteRecordingState {
            // Matching is case-sensitive, so "Recording" falls through to IDLE.
            return when (stage) {
                "idle" -> IDLE
                "recording" -> RECORDING
                "starting" -> STARTING
                "stopping" -> STOPPING
                "paused" -> PAUSED
                else -> IDLE
            }
        }
    }
}
