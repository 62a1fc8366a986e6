/*
 * Parses a profile-level-id's three bytes into a profile, chosen from the ProfilePatterns table,
 * and a level, where level_idc 11 with the constraint_set3 bit means level 1b. The public
 * comparison and answer methods read "profile-level-id" and "level-asymmetry-allowed" from codec
 * parameter maps and pass them to sameProfile or answerProfileLevelId, which use the default
 * Constrained Baseline 3.1 when the parameter is absent. profileLevelIdToString turns the chosen
 * answer back into six hex digits.
 */
package io.evbenor.media.utils

import kotlinx.serialization.json.JsonPrimitive

/**
 * H264 profile-level-id handling (RFC 6184): parses the hex profile-level-id, tells whether two
 * codecs have the same profile, and picks the level to answer with. Codec parameters come in
 * three forms (plain strings, JSON values, or one of each), hence the JSON and JSON2 variants.
 */
object H264Utils {
    /**
     * Internal profile codes, only compared with each other and used as keys in the tables below.
     */
    const val ProfileConstrainedBaseline = 1
    const val ProfileBaseline = 2
    const val ProfileMain = 3
    const val ProfileConstrainedHigh = 4
    const val ProfileHigh = 5

    /**
     * Levels are stored as level_idc, ten times the level number; 1b has no level_idc of its own,
     * so 0 marks it.
     */
    const val Level1_b = 0
    const val Level1 = 10
    const val Level1_1 = 11
    const val Level3_1 = 31

    /**
     * The constraint_set3 bit of the profile-iop byte; it is read only when level_idc is 11.
     */
    private const val ConstraintSet3Flag = 0x10

    /** Default profile-level-id when the parameter is absent: Constrained Baseline, level 3.1. */
    private val DefaultProfileLevelId = ProfileLevelId(ProfileConstrainedBaseline, Level3_1)

    class ProfileLevelId(val profile: Int, val level: Int)

    /**
     * profileIdc must equal the first byte, and profileIop is checked against the second byte.
     */
    private class ProfilePattern(val profileIdc: Int, val profileIop: BitPattern, val profile: Int)

    /**
     * Rows are checked in order and the first fitting row wins; for "42e01f", byte 0x42 with
     * profile-iop 0xE0 fits the first row, giving Constrained Baseline.
     */
    private val ProfilePatterns = listOf(
        ProfilePattern(0x42, BitPattern("x1xx0000"), ProfileConstrainedBaseline),
        ProfilePattern(0x4D, BitPattern("1xxx0000"), ProfileConstrainedBaseline),
        ProfilePattern(0x58, BitPattern("11xx0000"), ProfileConstrainedBaseline),
        ProfilePattern(0x42, BitPattern("x0xx0000"), ProfileBaseline),
        ProfilePattern(0x58, BitPattern("10xx0000"), ProfileBaseline),
        ProfilePattern(0x4D, BitPattern("0x0x0000"), ProfileMain),
        ProfilePattern(0x64, BitPattern("00000000"), ProfileHigh),
        ProfilePattern(0x64, BitPattern("00001100"), ProfileConstrainedHigh),
    )

    /**
     * The 8-bit mask of a pattern string: bit i is set where the pattern's character equals c.
     * For example byteMaskString("x", "x1xx0000") is 0b10110000.
     */
    fun byteMaskString(c: String, str: String): Int {
        // Character i sets bit 7 - i, so the first character is the most significant bit; str
        // needs at least eight characters or indexing throws.
        var mask = 0
        for (i in 0 until 8) {
            if (str[i].toString() == c) mask = mask or (1 shl (7 - i))
        }
        return mask
    }

    /** Parses a 6-hex-digit profile-level-id; null when it is malformed or names no profile. */
    fun parseProfileLevelId(str: String?): ProfileLevelId? {
        if (str == null || str.length != 6) return null
        // Hex digits in either case are accepted; non-hex text returns null.
        val numeric = str.toIntOrNull(16) ?: return null
        if (numeric == 0) return null

        // For "42e01f": level_idc 0x1F = 31, profile-iop 0xE0, profile_idc 0x42.
        val levelIdc = numeric and 0xFF
        val profileIop = (numeric shr 8) and 0xFF
        val profileIdc = (numeric shr 16) and 0xFF

        val level = when (levelIdc) {
            // For "42f00b" the profile-iop 0xF0 has the constraint_set3 bit, so level_idc 11
            // becomes 1b; "42e00b" stays level 1.1.
            Level1_1 -> if ((profileIop and ConstraintSet3Flag) != 0) Level1_b else Level1_1
            // Any level_idc not listed makes the whole id invalid.
            Level1, 12, 13, 20, 21, 22, 30, Level3_1, 32, 40, 41, 42, 50, 51, 52 -> levelIdc
            else -> return null
        }

        for (pattern in ProfilePatterns) {
            if (profileIdc == pattern.profileIdc && pattern.profileIop.isMatch(profileIop)) {
                return ProfileLevelId(pattern.profile, level)
            }
        }
        return null
    }

    /** Writes a profile-level-id back as 6 hex digits; null for an unknown profile. */
    fun profileLevelIdToString(profileLevelId: ProfileLevelId): String? {
        // 1b is written as level_idc 0x0b with the constraint_set3 bit set, which only the two
        // baseline profiles and Main can express here.
        if (profileLevelId.level == Level1_b) {
            return when (profileLevelId.profile) {
                ProfileConstrainedBaseline -> "42f00b"
                ProfileBaseline -> "42100b"
                ProfileMain -> "4d100b"
                else -> null
            }
        }
        val profileIdcIopString = when (profileLevelId.profile) {
            ProfileConstrainedBaseline -> "42e0"
            ProfileBaseline -> "4200"
            ProfileMain -> "4d00"
            ProfileConstrainedHigh -> "640c"
            ProfileHigh -> "6400"
            else -> return null
        }
        // For Main at level 31 this gives "4d00" + "1f" = "4d001f"; padding keeps levels below 16
        // at two digits, so Level1 gives "0a".
        return profileIdcIopString + profileLevelId.level.toString(16).padStart(2, '0')
    }

    /**
     * An absent value falls back to the default, while a present but invalid one gives null.
     */
    private fun parseSdpProfileLevelId(value: String?): ProfileLevelId? =
        if (value == null) DefaultProfileLevelId else parseProfileLevelId(value)

    /**
     * Only "1" and "true" count; anything else, including null, disallows asymmetry.
     */
    private fun isLevelAsymmetryAllowed(value: String?): Boolean = value == "1" || value == "true"

    /** Level 1b sits between 1 and 1.1 although its number is 0. */
    private fun isLessLevel(a: Int, b: Int): Boolean {
        // With a at 1b, every b except 1 and 1b counts as higher, for example 1.1 or 3.1.
        if (a == Level1_b) return b != Level1 && b != Level1_b
        if (b == Level1_b) return a != Level1
        // When neither is 1b, levels compare by level_idc, so 3.1 (31) is below 4 (40).
        return a < b
    }

    /**
     * Equal levels return b, which has the same value.
     */
    private fun minLevel(a: Int, b: Int): Int = if (isLessLevel(a, b)) a else b

    private fun sameProfile(a: String?, b: String?): Boolean {
        // Both absent parse to the default and so count as the same profile; an invalid value on
        // either side gives false.
        val pa = parseSdpProfileLevelId(a)
        val pb = parseSdpProfileLevelId(b)
        return pa != null && pb != null && pa.profile == pb.profile
    }

    /**
     * The profile-level-id to put in an answer: the offer's profile at the lower of the two
     * levels, unless level asymmetry is allowed by both sides. Null when neither side gave one.
     */
    private fun answerProfileLevelId(
        localProfileLevelId: String?, localAsymmetry: String?,
        remoteProfileLevelId: String?, remoteAsymmetry: String?,
    ): String? {
        // Null only when both sides omit the parameter; if just one omits it, that side uses the
        // default.
        if (localProfileLevelId == null && remoteProfileLevelId == null) return null

        // These are kotlin.Error, so handlers catching Exception do not catch them; a malformed id
        // or a profile mismatch ends in an Error rather than null.
        val local = parseSdpProfileLevelId(localProfileLevelId) ?: throw Error("invalid local_profile_level_id")
        val remote = parseSdpProfileLevelId(remoteProfileLevelId) ?: throw Error("invalid remote_profile_level_id")
        if (local.profile != remote.profile) throw Error("H264 Profile mismatch")

        val levelAsymmetryAllowed = isLevelAsymmetryAllowed(localAsymmetry) && isLevelAsymmetryAllowed(remoteAsymmetry)
        // For local "42e01f" (3.1) and remote "42e00a" (1) without asymmetry on both sides, the
        // answer takes level 10 and becomes "42e00a"; with asymmetry allowed by both it keeps the
        // local 31, giving "42e01f".
        val answerLevel = if (levelAsymmetryAllowed) local.level else minLevel(local.level, remote.level)

        return profileLevelIdToString(ProfileLevelId(local.profile, answerLevel))
    }

    /**
     * Reads the primitive's content as text, so a number such as 42 becomes "42"; a missing key
     * gives null.
     */
    private fun JsonPrimitive?.text(): String? = this?.content

    fun isSameProfile(params1: Map<String, String>, params2: Map<String, String>): Boolean =
        sameProfile(params1["profile-level-id"], params2["profile-level-id"])

    /**
     * The JSON variants differ only in reading values through text() before the shared logic runs.
     */
    fun isSameProfileJSON(params1: Map<String, JsonPrimitive?>, params2: Map<String, JsonPrimitive?>): Boolean =
        sameProfile(params1["profile-level-id"].text(), params2["profile-level-id"].text())

    fun isSameProfileJSON2(params1: Map<String, String>, params2: Map<String, JsonPrimitive?>): Boolean =
        sameProfile(params1["profile-level-id"], params2["profile-level-id"].text())

    fun generateProfileLevelIdForAnswer(local: Map<String, String>, remote: Map<String, String>): String? =
        answerProfileLevelId(
            local["profile-level-id"], local["level-asymmetry-allowed"],
            remote["profile-level-id"], remote["level-asymmetry-allowed"],
        )

    fun generateProfileLevelIdForAnswerJSON(local: Map<String, JsonPrimitive?>, remote: Map<String, JsonPrimitive?>): String? =
        answerProfileLevelId(
            local["profile-level-id"].text(), local["level-asymmetry-allowed"].text(),
            remote["profile-level-id"].text(), remote["level-asymmetry-allowed"].text(),
        )

    fun generateProfileLevelIdForAnswerJSON2(local: Map<String, String>, remote: Map<String, JsonPrimitive?>): String? =
        answerProfileLevelId(
            local["profile-level-id"], local["level-asymmetry-allowed"],
            remote["profile-level-id"].text(), remote["level-asymmetry-allowed"].text(),
        )
}
