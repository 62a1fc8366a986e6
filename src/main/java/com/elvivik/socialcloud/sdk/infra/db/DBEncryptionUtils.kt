package com.elvivik.socialcloud.sdk.infra.db

import android.content.Context
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import java.io.File

/**
 * Tells whether a database file is a plain SQLite file, and handles encrypted files. This build
 * has no cipher library, so an encrypted file can be recognised but not opened or made.
 */
object DBEncryptionUtils {

    enum class State { DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED }

    private val SQLITE_HEADER = "SQLite format 3\u0000".toByteArray(Charsets.US_ASCII)

    fun getDatabaseState(context: Context, dbPath: File): State {
        if (!dbPath.exists() || dbPath.length() == 0L) return State.DOES_NOT_EXIST
        val header = ByteArray(SQLITE_HEADER.size)
        val read = dbPath.inputStream().use { it.read(header) }
        return if (read == header.size && header.contentEquals(SQLITE_HEADER)) State.UNENCRYPTED else State.ENCRYPTED
    }

    /**
     * Without a cipher library no key can open an encrypted file.
     */
    fun isPassPhraseCorrect(context: Context, dbPath: File, passphrase: ByteArray?): Boolean = false

    fun encrypt(context: Context, dbPath: File, passphrase: ByteArray?) {
        throw AmityException.create("Database encryption is not available in this build", null, AmityError.UNSUPPORTED)
    }
}
