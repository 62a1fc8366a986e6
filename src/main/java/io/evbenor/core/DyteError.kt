/*
 * Describes SDK errors as a code plus an optional message, with the codes grouped by area into
 * enums.
 */
package io.evbenor.core

/**
 * An SDK failure told to the caller: what failed (its code) and, when known, why.
 */
data class DyteError(
    val code: DyteErrorCode,
    val message: String? = null,
)

/**
 * The error codes of one area of the SDK; each code has a fixed number.
 */
interface DyteErrorCode {
    val code: Int
}

/**
 * Host-control codes sit in 1001 to 1008. Each enum keeps to its own thousand block, so numbers do
 * not clash across enums.
 */
enum class HostControlErrorCodes(override val code: Int) : DyteErrorCode {
    Kick_Peer(1001),
    Kick_All(1002),
    Mute_Audio(1003),
    Mute_All_Audio(1004),
    Mute_Video(1005),
    Mute_All_Video(1006),
    Pin_Peer(1007),
    Unpin_Peer(1008),
}

enum class PresetEditorErrorCodes(override val code: Int) : DyteErrorCode {
    Record_Permission_Not_Given(2001),
    No_Active_Recording_Found(2002),
    Recording_Start_Exception(2003),
    Recording_Stop_Exception(2004),
    Recording_Pause_Exception(2005),
    Recording_Resume_Exception(2006),
}

enum class SocketErrorCode(override val code: Int) : DyteErrorCode {
    Get_Socket_Response_Is_Null(3001),
    Get_Socket_Response_Timeout(3002),
}
