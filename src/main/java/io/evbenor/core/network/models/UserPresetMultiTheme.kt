/*
 * Optional multi-theme video settings; absent JSON keys decode to null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class UserPresetMultiTheme(
    var maxVideoCount: Int? = null,
    var videoFit: String? = null
)
