/*
 * Serializable record carrying one string chunk, its index, a count and an id.
 */
package io.evbenor.media.hive

import kotlinx.serialization.Serializable

@Serializable
class DCMessageChunked(val id: String, val count: Int, val chunkIndex: Int, val chunk: String)
