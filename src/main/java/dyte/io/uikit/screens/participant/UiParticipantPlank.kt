/*
 * Sealed set of entries for the participant list, where each subtype fixes a distinct viewType
 * from 0 to 9 so that a list adapter can choose a layout for each entry.
 */
package dyte.io.uikit.screens.participant

/**
 * The label, search box and accept-all entries carry no participant, while every other entry wraps
 * one row model.
 */
internal sealed class UiParticipantPlank(val viewType: Int) {
    class Lable(val label: String) : UiParticipantPlank(0)
    class WaitListed(val participant: UiParticipantWaitlisted) :
        UiParticipantPlank(1)

    object AcceptAll : UiParticipantPlank(2)
    class Joined(val participant: UiParticipantJoined) :
        UiParticipantPlank(3)

    object SearchBox : UiParticipantPlank(4)
    class WaitListedLiveStream(val participant: UiParticipantWaitlistedLiveStream) :
        UiParticipantPlank(5)

    class StageAccessRequest(val participant: UiParticipantStageAccessRequest) :
        UiParticipantPlank(6)

    class OnStage(val participant: UiParticipantJoined) : UiParticipantPlank(7)
    class Viewer(val participant: UiParticipantViewer) : UiParticipantPlank(8)
    object AcceptAllStageAccessRequests : UiParticipantPlank(9)
}
