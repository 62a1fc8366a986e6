/*
 * Defines one callback type that receives a frame's bytes together with its width and height.
 */
package io.evbenor.core.media

typealias VideoFrameCallback = (byteArray: ByteArray, width: Int, height: Int) -> Unit
