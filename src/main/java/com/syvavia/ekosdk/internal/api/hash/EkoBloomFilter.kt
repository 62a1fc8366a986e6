/*
 * Answers membership questions against a Bloom filter whose bits come from the server. Code
 * creates it through Builder, then calls mightContains with a candidate string. The value is
 * hashed once to 128 bits and split into two longs, which are combined to probe hashSize bit
 * positions. The first unset bit ends the check early.
 */
package com.syvavia.ekosdk.internal.api.hash

import com.google.common.hash.Hashing
import java.nio.charset.StandardCharsets

/**
 * Read-only Bloom filter over a bit array sent by the server. Bit n is bit (n % 8) of byte n / 8.
 * Positions come from double hashing with the two 64-bit halves of MurmurHash3 (x64, 128 bit):
 * position i is (h1 + i * h2) mod bitSize, for i in 0 until hashSize.
 */
class EkoBloomFilter private constructor(
    private val data: ByteArray,
    private val bitSize: Int,
    private val hashSize: Int
) {

    /**
     * False means the value is surely absent; true means it may be present. An empty filter, or
     * a null value, gives false.
     */
    fun mightContains(value: String?): Boolean {
        // A non-positive bitSize or hashSize, or an empty array, makes every lookup false.
        if (value == null || bitSize <= 0 || hashSize <= 0 || data.isEmpty()) return false
        // One 128-bit hash feeds every probe; no per-probe rehashing is done.
        val hash = Hashing.murmur3_128().hashString(value, StandardCharsets.UTF_8).asBytes()
        val h1 = toLong(hash, 0)
        val h2 = toLong(hash, 8)
        for (i in 0 until hashSize) {
            // This can overflow and go negative; the floorMod on the next line keeps the position
            // in range.
            val combined = h1 + i * h2
            // Worked example: with bitSize 100, hashSize 3, h1 5 and h2 40, the positions are 5,
            // 45 and 85; a combined value of -7 gives 93, not -7.
            val position = Math.floorMod(combined, bitSize.toLong()).toInt()
            if (!isSet(position)) return false
        }
        return true
    }

    private fun isSet(position: Int): Boolean {
        val byteIndex = position / 8
        // A position beyond the array, when bitSize exceeds the data length, reads as unset
        // instead of throwing.
        if (byteIndex >= data.size) return false
        // Example: position 45 reads bit 5 of byte 5; the shift is at most 7 and the mask of 1
        // drops any sign extension from toInt.
        return (data[byteIndex].toInt() shr (position % 8)) and 1 == 1
    }

    /** Little-endian read of 8 bytes starting at offset. */
    private fun toLong(bytes: ByteArray, offset: Int): Long {
        var result = 0L
        for (i in 7 downTo 0) {
            // The mask 0xFF stops negative bytes from sign-extending, and reading from offset + 7
            // down to offset makes the first byte the least significant.
            result = (result shl 8) or (bytes[offset + i].toLong() and 0xFF)
        }
        return result
    }

    /**
     * Builds a filter from the decoded bit array, its size in bits and the number of hashes.
     */
    class Builder(
        private val data: ByteArray,
        private val bitSize: Int,
        private val hashSize: Int
    ) {
        fun build(): EkoBloomFilter = EkoBloomFilter(data, bitSize, hashSize)
    }
}
