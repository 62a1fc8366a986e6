/*
 * Looks up stored file records, wraps them as typed media models, and starts, tracks, cancels and
 * deletes uploads. The class keeps no state of its own: each call creates new data stores, mappers
 * or upload services. Reads look in the local store first. getRawFile falls back to the server,
 * while the typed getters return null when nothing is stored locally. Uploads are keyed by the
 * caller's uploadId. cancelUpload and getUploadInfo use that same id to reach an upload already in
 * progress.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import android.net.Uri

import co.elvivik.rxupload.RxUploadService

import com.elvivik.socialcloud.sdk.infra.upload.AmityAudioUploadService
import com.elvivik.socialcloud.sdk.infra.upload.AmityFileUploadService
import com.elvivik.socialcloud.sdk.infra.upload.AmityImageUploadService
import com.elvivik.socialcloud.sdk.infra.upload.AmityVideoUploadService
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityRawFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class FileRepository {

    // Uses the local copy when present, otherwise fetches it remotely and caches it first
    fun getRawFile(fileId: String): Single<AmityRawFile> {
        // In the remote branch the fetched file is saved and then read back from the local store,
        // so both branches map the same entity type. Single.defer holds that read back until
        // saveFiles has completed.
        return FileLocalDataStore().getRawFile(fileId)
            .flatMap { files ->
                if (files.isNotEmpty()) Single.just(files.first())
                else FileRemoteDataStore().getFile(fileId)
                    .flatMap { file ->
                        FileLocalDataStore().saveFiles(FileEntityMapper().map(listOf(file)))
                            .andThen(Single.defer { FileLocalDataStore().getRawFile(fileId) }.map { it.first() })
                    }
            }
            .map { RawFileModelMapper().map(it) }
    }

    private fun getLocalRawFile(fileId: String): AmityRawFile? {
        var file: AmityRawFile? = null
        // Runs the local lookup on the io scheduler and blocks the calling thread until it
        // finishes. The lambda assigns the captured var, which stays null when no row matches.
        Completable.fromCallable {
            file = FileLocalDataStore().getFile(fileId)?.let {
                RawFileModelMapper().map(it)
            }
        }.subscribeOn(Schedulers.io())
            .blockingAwait()
        return file
    }

    /**
     * Performs the same lookup as getLocalRawFile, but on the calling thread with no scheduler
     * switch and no blocking wait.
     */
    private fun getLocalRawFileNow(fileId: String): AmityRawFile? {
       return FileLocalDataStore().getFile(fileId)?.let {
                        RawFileModelMapper().map(it)
                    }
    }

    fun createLocalFile(fileId: String, fileType: String, filePath: String): Completable {
        return FileLocalDataStore().createLocalFile(fileId, fileType, filePath)
    }

    fun getImage(fileId: String): AmityImage? {
        // This getter and the file, audio and video getters below only read locally and never
        // fetch remotely, so an id that was never cached yields null.
        return getLocalRawFile(fileId)?.let {
            AmityImage(it)
        }
    }

    /**
     * Unlike getImage, this runs the store read on whatever thread calls it.
     */
    fun getImageNow(fileId: String): AmityImage? {
        return getLocalRawFileNow(fileId)?.let {
            AmityImage(it)
        }
    }

    fun getFile(fileId: String): AmityFile? {
        return getLocalRawFile(fileId)?.let {
           AmityFile(it)
        }
    }

    fun getAudio(fileId: String): AmityAudio? {
        return getLocalRawFile(fileId)?.let {
            AmityAudio(it)
        }
    }

    fun getVideo(fileId: String): AmityVideo? {
        return getLocalRawFile(fileId)?.let {
            AmityVideo(it)
        }
    }

    /**
     * isFullImage(true) is set only here. The returned Flowable reports progress and results for
     * the upload named by uploadId.
     */
    fun uploadImage(uploadId: String, uri: Uri): Flowable<AmityUploadResult<AmityImage>> {
        return AmityImageUploadService.Builder()
            .fileUri(uri)
            .isFullImage(true)
            .uploadId(uploadId)
            .build()
            .transfer()
    }

    fun uploadFile(uploadId: String, uri: Uri): Flowable<AmityUploadResult<AmityFile>> {
        return AmityFileUploadService.Builder()
            .fileUri(uri)
            .uploadId(uploadId)
            .build()
            .transfer()
    }

    fun uploadAudio(uploadId: String, uri: Uri): Flowable<AmityUploadResult<AmityAudio>> {
        return AmityAudioUploadService.Builder()
            .fileUri(uri)
            .uploadId(uploadId)
            .build()
            .transfer()
    }

    /**
     * Video is the only upload type that also takes a feed type.
     */
    fun uploadVideo(uploadId: String, uri: Uri, feedType: AmityContentFeedType): Flowable<AmityUploadResult<AmityVideo>> {
        return AmityVideoUploadService.Builder()
            .fileUri(uri)
            .feedType(feedType)
            .uploadId(uploadId)
            .build()
            .transfer()
    }

    /**
     * Works only with the same uploadId that was passed to one of the upload methods.
     */
    fun cancelUpload(uploadId: String) {
        RxUploadService.cancel(uploadId)
    }

    /**
     * Wraps each properties value that the upload service emits for this uploadId.
     */
    fun getUploadInfo(uploadId: String): Flowable<AmityUploadInfo> {
        return RxUploadService.properties(uploadId)
            .map { AmityUploadInfo(it) }
    }

    fun deleteFile(fileId: String): Completable {
        // Deletes on the server only; the local copy is left as it is. ignoreElement drops the
        // server's reply, so callers see only completion or an error.
        return FileRemoteDataStore().deleteFile(fileId).ignoreElement()
    }
}
