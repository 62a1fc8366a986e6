/*
 * Groups regex match results with a JSON object, an optional name and optional fields.
 */
package io.evbenor.media.utils.sdp

import kotlinx.serialization.json.JsonObject
import kotlin.sequences.Sequence
import kotlin.text.MatchResult

internal class AttachPropertiesWrapper(
    var match: Sequence<MatchResult>,
    var location: JsonObject,
    var rawName: String?,
    var fields: List<Field>?
)
