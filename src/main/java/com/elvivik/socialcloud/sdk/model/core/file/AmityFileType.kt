package com.elvivik.socialcloud.sdk.model.core.file

/** Enumerators that represent the type of the amity file object */
enum class AmityFileType(val apiKey: String) {
    FILE("file"),
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio")
    ;

    companion object {
        fun enumOf(apiKey: String): AmityFileType {
            // Unknown or new server keys fall back to FILE rather than failing, so an unrecognised
            // type is treated as a generic file.
            return AmityFileType.values().firstOrNull {
                it.apiKey == apiKey
            } ?: FILE
        }
    }
}
