/*
 * One callback per local camera frame, which returns the frame to use in its place.
 */
package io.evbenor.core.media

/**
 * Sees each local camera frame before it is shown and sent, and may change it (a filter or an
 * overlay). The frame given back is the one used; returning the same frame leaves it as it was.
 */
interface DyteAndroidVideoMiddleware {
    fun onVideoFrame(frame: DyteVideoFrame): DyteVideoFrame
}
