package io.evbenor.media.utils

class BitPattern(
    var str: String
) {
    private var mask: Int = 0
    private var maskedValue: Int = 0

    init {
        mask = H264Utils.byteMaskString("0", str) or H264Utils.byteMaskString("1", str)
        maskedValue = H264Utils.byteMaskString("1", str)
    }

    fun isMatch(value: Int): Boolean {
        // A value matches when its bits at the pattern's "0" and "1" positions equal the pattern's "1"
        // bits; "x" bits are ignored.
        return maskedValue == (value and mask)
    }
}
