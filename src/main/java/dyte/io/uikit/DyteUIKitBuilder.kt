/*
 * Keeps one process-wide DyteUIKit, returning it when a build call matches the cached one and
 * otherwise building and caching a new kit. The two info-object overloads create the meeting
 * client from the activity and also replace the global tokens. The overload that takes a client
 * uses it directly and leaves the tokens alone. The meeting and dyteUIKit getters read the cache
 * and throw IllegalArgumentException if no build has run.
 */
package dyte.io.uikit

import android.app.Activity
import io.evbenor.core.DyteMeetingBuilder
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.models.DyteMeetingInfoV2
import kotlin.jvm.JvmStatic

object DyteUIKitBuilder {
    private var _dyteUIKit: DyteUIKit? = null
    private var passedMeeting: DyteMobileClient? = null
    private var lastInfoV1: DyteUIKitInfoV1? = null

    @JvmStatic
    fun build(
        activity: Activity,
        dyteMobileClient: DyteMobileClient,
        meetingInfoV2: DyteMeetingInfoV2
    ): DyteUIKit {
        // Reuse needs the cached kit to carry V2 info with an equal auth token; a kit built from
        // V1 info has null V2 info, so it is replaced.
        if (_dyteUIKit != null && _dyteUIKit?.meetingInfoV2?.authToken == meetingInfoV2.authToken) {
            return requireNotNull(_dyteUIKit)
        }
        return DyteUIKit(activity, null, meetingInfoV2, dyteMobileClient).apply {
            _dyteUIKit = this
        }
    }

    @JvmStatic
    fun build(uiKitInfo: DyteUIKitInfo): DyteUIKit {
        if (_dyteUIKit != null && _dyteUIKit?.meetingInfoV2?.authToken == uiKitInfo.dyteMeetingInfo.authToken) {
            return requireNotNull(_dyteUIKit)
        }
        _dyteUIKit = DyteUIKit(
            activity = uiKitInfo.activity,
            meetingInfo = null,
            meeting = DyteMeetingBuilder.build(uiKitInfo.activity),
            meetingInfoV2 = uiKitInfo.dyteMeetingInfo,
            designTokens = uiKitInfo.designTokens,
            config = uiKitInfo.uiKitConfig
        )
        tokens = uiKitInfo.designTokens
        return requireNotNull(_dyteUIKit)
    }

    @JvmStatic
    fun build(uiKitInfo: DyteUIKitInfoV1): DyteUIKit {
        // The cached kit is reused only when it was built from an equal V1 info; otherwise a new
        // kit replaces it.
        if (_dyteUIKit != null && _dyteUIKit?.meetingInfoV2 == null && lastInfoV1 == uiKitInfo) {
            return requireNotNull(_dyteUIKit)
        }
        return run {
            lastInfoV1 = uiKitInfo
            _dyteUIKit = DyteUIKit(
                activity = uiKitInfo.activity,
                meetingInfo = uiKitInfo.dyteMeetingInfo,
                meeting = DyteMeetingBuilder.build(uiKitInfo.activity),
                meetingInfoV2 = null,
                designTokens = uiKitInfo.designTokens
            )
            tokens = uiKitInfo.designTokens
            requireNotNull(_dyteUIKit)
        }
    }

    /**
     * Falls back to the cached kit's client when passedMeeting is null.
     */
    private val _meeting
        get() = passedMeeting ?: run {
            dyteUIKit.meeting
        }

    @JvmStatic
    val meeting: DyteMobileClient
        get() = _meeting

    @JvmStatic
    val dyteUIKit: DyteUIKit
        get() = requireNotNull(_dyteUIKit)
}
