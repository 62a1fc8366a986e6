/*
 * Chooses which database keys are set: neither, only the auth key, or one key shared by both.
 */
package com.elvivik.socialcloud.sdk.api.core.encryption

sealed class AmityDBEncryption(
    val authDBKey: ByteArray?,
    val userDBKey: ByteArray?
) {
    object NONE : AmityDBEncryption(null, null)
    class AUTH(encryptionKey: ByteArray) : AmityDBEncryption(authDBKey = encryptionKey, null)
    /**
     * Both fields point to the same array.
     */
    class ALL(encryptionKey: ByteArray) : AmityDBEncryption(encryptionKey, encryptionKey)
}
