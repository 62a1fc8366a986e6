package io.evbenor.core.media

import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * [DyteVideoFrame] Video Frame Wrapper
 * @property byteArray [ByteArray] raw ARGB_8888 pixels of a [FRAME_WIDTH] x [FRAME_HEIGHT] frame
 */
class DyteVideoFrame(val byteArray: ByteArray) {

    /**
     * These dimensions are mutable and shared by every frame, so changing them changes how all
     * later frames are converted.
     */
    companion object {
        internal var FRAME_HEIGHT = 720
        internal var FRAME_WIDTH = 1280

        /**
         * Convert [Bitmap] to [DyteVideoFrame]
         */
        fun fromBitmap(bitmap: Bitmap): DyteVideoFrame {
            // A 1280 x 720 ARGB_8888 bitmap takes 1280 * 720 * 4 = 3,686,400 bytes here.
            val buffer = ByteBuffer.allocate(bitmap.byteCount)
            bitmap.copyPixelsToBuffer(buffer)
            return fromByteBuffer(buffer)
        }

        /**
         * Convert [ByteBuffer] to [DyteVideoFrame]
         */
        fun fromByteBuffer(byteBuffer: ByteBuffer) = fromByteArray(byteBuffer.array())

        /**
         * Convert [ByteArray] to [DyteVideoFrame]
         */
        fun fromByteArray(byteArray: ByteArray) = DyteVideoFrame(byteArray)
    }

    /**
     * Convert [DyteVideoFrame] to [Bitmap]
     */
    fun toBitmap(): Bitmap {
        // The bitmap uses the current shared dimensions, not the size of this frame's array.
        val bitmap =
            Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888)
        // The array needs at least FRAME_WIDTH * FRAME_HEIGHT * 4 bytes or the copy throws.
        bitmap.copyPixelsFromBuffer(toByteBuffer())
        return bitmap
    }

    /**
     * Convert [DyteVideoFrame] to [ByteBuffer]
     */
    fun toByteBuffer(): ByteBuffer = ByteBuffer.wrap(byteArray)

}
