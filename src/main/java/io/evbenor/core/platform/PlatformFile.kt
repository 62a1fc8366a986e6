/*
 * Holds a file's name, raw bytes, size and optional MIME type, with equality and hashing that
 * compare the byte array by content.
 */
package io.evbenor.core.platform

data class PlatformFile(
    val name: String,
    val content: ByteArray,
    val size: Long,
    val mimeType: String?
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlatformFile

        if (name != other.name) return false
        if (!content.contentEquals(other.content)) return false
        if (size != other.size) return false
        if (mimeType != other.mimeType) return false

        return true
    }

    /**
     * Combines the fields in the same order equals checks them, multiplying by 31 at each step, so
     * equal files hash equally; a null mimeType adds 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + content.contentHashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        return result
    }
}
