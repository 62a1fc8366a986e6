/*
 * Classifies a database file by its first bytes as missing or empty, plain SQLite, or anything
 * else.
 */
package com.elvivik.socialcloud.sdk.infra.db

import android.content.Context
import java.io.File

/**
 * Tells whether a database file is a plain SQLite file, and handles encrypted files. The cipher in
 * this build (SupportOpenHelperFactory, a plain stand-in) keeps the files it opens with a key plain.
 */
object DBEncryptionUtils {

    enum class State { DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED }

    /**
     * The 16-byte header that every plain SQLite database file begins with, including the trailing
     * NUL.
     */
    private val SQLITE_HEADER = "SQLite format 3\u0000".toByteArray(Charsets.US_ASCII)

    fun getDatabaseState(context: Context, dbPath: File): State {
        // A zero-length file counts as absent, just like a missing one.
        if (!dbPath.exists() || dbPath.length() == 0L) return State.DOES_NOT_EXIST
        val header = ByteArray(SQLITE_HEADER.size)
        val read = dbPath.inputStream().use { it.read(header) }
        // A file shorter than 16 bytes reads fewer bytes than the header and is reported
        // ENCRYPTED, as is any file whose first 16 bytes differ.
        return if (read == header.size && header.contentEquals(SQLITE_HEADER)) State.UNENCRYPTED else State.ENCRYPTED
    }

    /**
     * A file that is not plain SQLite (the only kind reported ENCRYPTED) opens with no key.
     */
    fun isPassPhraseCorrect(context: Context, dbPath: File, passphrase: ByteArray?): Boolean = false

    /**
     * A plain file is already what the stand-in opens with the key, so there is nothing to rewrite.
     */
    fun encrypt(context: Context, dbPath: File, passphrase: ByteArray?) {
    }
}
