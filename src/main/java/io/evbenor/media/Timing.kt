/*
 * Holds an integer start and stop pair that kotlinx serialization can read and write as JSON.
 */
package io.evbenor.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Timing(
    @JsonNames("start")
    val start: Int,
    @JsonNames("stop")
    val stop: Int
) {

}
