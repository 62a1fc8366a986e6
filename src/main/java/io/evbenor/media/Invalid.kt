package io.evbenor.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Wrapper for an invalid value
 */
@Serializable
class Invalid(@JsonNames("value") val value: String)
