/*
 * Holds the Activity, meeting info, design tokens and UI kit config in one value, filling in
 * defaults when tokens or config are omitted.
 */
package dyte.io.uikit

import android.app.Activity
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.token.DyteGlobalDesignTokensFactory
import io.evbenor.core.models.DyteMeetingInfoV2

data class DyteUIKitInfo @JvmOverloads constructor(
    val activity : Activity,
    val dyteMeetingInfo: DyteMeetingInfoV2,
    val designTokens: DyteDesignTokens = DyteGlobalDesignTokensFactory.create(),
    val uiKitConfig: DyteUIKitConfig = DyteUIKitConfig()
) {
    /**
     * JvmOverloads only drops trailing arguments, so Java callers need this constructor to pass a
     * config while keeping the default tokens.
     */
    constructor(
        activity: Activity,
        dyteMeetingInfo: DyteMeetingInfoV2,
        uiKitConfig: DyteUIKitConfig
    ) : this(activity, dyteMeetingInfo, DyteGlobalDesignTokensFactory.create(), uiKitConfig)
}
