/*
 * Lists the livestream phases and converts them to and from the string form stored under the
 * "state" key.
 */
package io.evbenor.core.controllers

enum class LiveStreamState {
    NONE,
    STARTING,
    STARTED,
    STOPPING,
    STOPPED,
    ERRORED,
    ;

    fun toMap(): Map<String, String> {
        val value =
            when (this) {
                NONE -> "none"
                STARTING, STOPPING -> "stopping"
                STARTED -> "started"
                STOPPED -> "stopped"
                ERRORED -> "errored"
            }
        return hashMapOf("state" to value)
    }

    companion object {
        /**
         * Any string outside the six listed names, such as "live", falls back to NONE instead of
         * throwing.
         */
        fun fromMap(stage: String): LiveStreamState =
            when (stage) {
                "none" -> NONE
                "starting" -> STARTING
                "started" -> STARTED
                "stopping" -> STOPPING
                "stopped" -> STOPPED
                "errored" -> ERRORED
                else -> NONE
            }
    }
}
