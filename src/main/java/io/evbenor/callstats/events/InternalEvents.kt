package io.evbenor.callstats.events

/**
 * Internal events related to the peer connection, data channel, session description and tests.
 */
enum class InternalEvents {
    /**
     * A new ICE candidate was found on the peer connection.
     */
    PC_ON_ICE_CANDIDATE,

    /**
     * A data channel was opened on the peer connection.
     */
    PC_ON_DATA_CHANNEL,

    /**
     * An SDP create operation succeeded.
     */
    SDP_ON_CREATE_SUCCESS,

    /**
     * The state of a data channel changed.
     */
    DC_ON_STATE_CHANGE,

    /**
     * A message was received on a data channel.
     */
    DC_ON_MESSAGE,

    /**
     * A test completed.
     */
    TEST_DONE,

    /**
     * A test failed.
     */
    TEST_FAILED
}
