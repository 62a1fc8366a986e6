/*
 * Holds the same kind of bundle built on DyteMeetingInfo instead of DyteMeetingInfoV2, with no
 * config field; tokens still default to the global factory.
 */
package dyte.io.uikit

import android.app.Activity
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.token.DyteGlobalDesignTokensFactory
import io.evbenor.core.models.DyteMeetingInfo

data class DyteUIKitInfoV1 @JvmOverloads constructor(
    val activity : Activity,
    val dyteMeetingInfo: DyteMeetingInfo,
    val designTokens: DyteDesignTokens = DyteGlobalDesignTokensFactory.create()
)
