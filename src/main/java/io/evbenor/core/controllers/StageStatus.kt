/*
 * Defines the stage states a participant can be in and converts them to and from camelCase
 * strings, a StageType and a WebSocketStageStatus. Unrecognised strings and null inputs fall back
 * to OFF_STAGE.
 */
package io.evbenor.core.controllers

import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketStageStatus
import socket.room.StageType

enum class StageStatus{
    OFF_STAGE,
    REQUESTED_TO_JOIN_STAGE,
    ACCEPTED_TO_JOIN_STAGE,
    REJECTED_TO_JOIN_STAGE,
    ON_STAGE;

    /**
     * Yields the strings that fromMap parses back, so the two must change together; e.g. ON_STAGE
     * gives "onStage", and fromMap("onStage") returns ON_STAGE.
     */
    override fun toString(): String {
        return when (this) {
            OFF_STAGE -> "offStage"
            REQUESTED_TO_JOIN_STAGE -> "requestedToJoinStage"
            ACCEPTED_TO_JOIN_STAGE -> "acceptedToJoinStage"
            REJECTED_TO_JOIN_STAGE -> "rejectedToJoinStage"
            ON_STAGE -> "onStage"
        }
    }

    companion object{
        /**
         * Matching is exact and case-sensitive, so "OnStage" or an empty string becomes OFF_STAGE.
         */
        fun fromMap(stage: String):StageStatus{
            return when (stage) {
                "onStage" -> {
                    ON_STAGE
                }

                "offStage" -> {
                    OFF_STAGE
                }

                "rejectedToJoinStage" -> {
                    REJECTED_TO_JOIN_STAGE
                }

                "requestedToJoinStage" -> {
                    REQUESTED_TO_JOIN_STAGE
                }

                "acceptedToJoinStage" -> {
                    ACCEPTED_TO_JOIN_STAGE
                }

                else -> OFF_STAGE
            }
        }


        /**
         * The when lists every StageType entry plus null with no else, so a new StageType entry
         * will not compile until it is mapped here.
         */
        fun fromStageType(stageType: StageType?):StageStatus{
            return when(stageType){
                StageType.STAGE_TYPE_ON_STAGE -> ON_STAGE
                StageType.STAGE_TYPE_APPROVED_STAGE -> ACCEPTED_TO_JOIN_STAGE
                StageType.STAGE_TYPE_REQUESTED_STAGE -> REQUESTED_TO_JOIN_STAGE
                StageType.STAGE_TYPE_OFF_STAGE -> OFF_STAGE
                StageType.STAGE_TYPE_UNSPECIFIED -> OFF_STAGE
                null -> OFF_STAGE
            }
        }

        /**
         * Only the requested, accepted and on-stage values carry over; every other value and null
         * become OFF_STAGE.
         */
        fun fromWebsocketStageStatus(webSocketStageStatus: WebSocketStageStatus?): StageStatus {
            return when(webSocketStageStatus){
                WebSocketStageStatus.REQUESTED_TO_JOIN_STAGE -> REQUESTED_TO_JOIN_STAGE
                WebSocketStageStatus.ACCEPTED_TO_JOIN_STAGE -> ACCEPTED_TO_JOIN_STAGE
                WebSocketStageStatus.ON_STAGE -> ON_STAGE
                else -> OFF_STAGE
            }
        }
    }
}
