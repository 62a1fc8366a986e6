/*
 * Reads and writes file entities through the user database's file DAO, returning Completables for
 * writes and direct results for reads.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import com.syvavia.ekosdk.internal.EkoFileEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class FileLocalDataStore {

    fun saveFiles(files: List<EkoFileEntity>): Completable {
        // Runs on whatever scheduler the subscriber picks, unlike createLocalFile, which always
        // subscribes on the IO scheduler.
        return Completable.fromAction { UserDatabase.get().fileDao().save(files) }
    }

    fun createLocalFile(fileId: String, fileType: String, filePath: String): Completable {
        // Inserts an entity holding only id, type and local path, so the remote fields keep their
        // defaults.
        return Completable.fromCallable {
            UserDatabase
                .get()
                .fileDao()
                .insert(EkoFileEntity().apply {
                    this.fileId = fileId
                    this.type = fileType
                    this.filePath = filePath
                })
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Synchronous read that returns null when no row matches the id.
     */
    fun getFile(fileId: String): EkoFileEntity? {
        return UserDatabase.get().fileDao().getByIdNow(fileId)
    }

    /**
     * Returns the DAO's getById result unchanged, unlike the synchronous getByIdNow above.
     */
    fun getRawFile(fileId: String) = UserDatabase.get().fileDao().getById(fileId)
}
