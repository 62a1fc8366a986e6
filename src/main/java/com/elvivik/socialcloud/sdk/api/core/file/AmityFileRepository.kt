package com.elvivik.socialcloud.sdk.api.core.file

import android.net.Uri

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.core.domain.file.FileDeleteUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.RawFileGetUseCase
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

import java.util.UUID

/**
 * Holds no state: every method creates a new FileRepository or use case, so an upload ID is the
 * only link between an upload, its progress and its cancellation.
 */
class AmityFileRepository {

    /**
     * Upload a file.
     *
     * @param uri Uri on the filestorage on the device
     * @return Flowable<AmityUploadResult<AmityFile>> upload result
     */
    fun uploadFile(uri: Uri): Flowable<AmityUploadResult<AmityFile>> {
        // A random UUID keeps upload IDs unique without caller input, but the caller never sees
        // it, so this upload cannot be found later through getUploadInfo or cancelUpload.
        val uploadId = UUID.randomUUID().toString()
        // Delegates to the overload taking an explicit ID; keep both overloads in step when
        // changing upload behaviour.
        return uploadFile(uploadId, uri)
    }

    /**
     * Upload a file.
     *
     * @param uploadId An ID to identify and update the upload progress at a later time.
     * @param uri Uri on the filestorage on the device
     * @return Flowable<AmityUploadResult<AmityFile>> upload result
     */
    fun uploadFile(uploadId: String, uri: Uri): Flowable<AmityUploadResult<AmityFile>> {
        // Pass the caller's ID as given; reusing an ID that is still in use may mix progress
        // reports between uploads.
        return FileRepository().uploadFile(uploadId, uri)
    }

    /**
     * Upload an image.
     *
     * @param uri Uri on the filestorage on the device
     * @return Flowable<AmityUploadResult<AmityImage>> upload result
     */
    fun uploadImage(uri: Uri): Flowable<AmityUploadResult<AmityImage>> {
        // The generated ID is not returned; callers that need progress or cancellation must use
        // the overload taking uploadId.
        val uploadId = UUID.randomUUID().toString()
        return uploadImage(uploadId, uri)
    }

    /**
     * Upload an image.
     *
     * @param uploadId An ID to identify and update the upload progress at a later time.
     * @param uri Uri on the filestorage on the device
     * @return Flowable<AmityUploadResult<AmityImage>> upload result
     */
    fun uploadImage(uploadId: String, uri: Uri): Flowable<AmityUploadResult<AmityImage>> {
        return FileRepository().uploadImage(uploadId, uri)
    }

    /**
     * Upload an audio.
     *
     * @param uri Uri on the filestorage on the device
     * @return Flowable<AmityUploadResult<AmityAudio>> upload result
     */
    fun uploadAudio(uri: Uri): Flowable<AmityUploadResult<AmityAudio>> {
        // The generated ID is not returned, so this upload can neither be tracked nor cancelled by
        // the caller.
        val uploadId = UUID.randomUUID().toString()
        return uploadAudio(uploadId, uri)
    }

    /**
     * Upload an audio.
     *
     * @param uploadId An ID to identify and update the upload progress at a later time.
     * @param uri Uri on the filestorage on the device
     * @return Flowable<AmityUploadResult<AmityAudio>> upload result
     */
    fun uploadAudio(uploadId: String, uri: Uri): Flowable<AmityUploadResult<AmityAudio>> {
        return FileRepository().uploadAudio(uploadId, uri)
    }

    /**
     * Upload a video.
     *
     * @param uri Uri on the filestorage on the device
     * @param contentFeedType content feed type
     * @return Flowable<AmityUploadResult<AmityVideo>> upload result
     */
    fun uploadVideo(
        uri: Uri,
        contentFeedType: AmityContentFeedType
    ): Flowable<AmityUploadResult<AmityVideo>> {
        // The generated ID is not returned; contentFeedType is passed through unchanged to the
        // explicit-ID overload.
        val uploadId = UUID.randomUUID().toString()
        return uploadVideo(uploadId, uri, contentFeedType)
    }

    /**
     * Upload a video.
     *
     * @param uploadId An ID to identify and update the upload progress at a later time.
     * @param uri Uri on the filestorage on the device
     * @param contentFeedType content feed type
     * @return Flowable<AmityUploadResult<AmityVideo>> upload result
     */
    fun uploadVideo(
        uploadId: String,
        uri: Uri,
        contentFeedType: AmityContentFeedType
    ): Flowable<AmityUploadResult<AmityVideo>> {
        return FileRepository().uploadVideo(uploadId, uri, contentFeedType)
    }

    /**
     * Cancel an ongoing upload, if any.
     *
     * @param uploadId The upload ID of the upload to cancel.
     */
    fun cancelUpload(uploadId: String) {
        // Fire-and-forget: nothing is returned, so the caller gets no signal of whether a matching
        // upload existed or was stopped.
        FileRepository().cancelUpload(uploadId)
    }

    /**
     * Get the state of an upload.
     *
     * @param uploadId the identifier of the upload
     * @return Flowable < AmityUploadInfo >, upload info
     */
    fun getUploadInfo(uploadId: String): Flowable<AmityUploadInfo> {
        // Looks up state by ID alone, so it only sees uploads started with an ID the caller knows.
        return FileRepository().getUploadInfo(uploadId)
    }

    /**
     * Delete a file.
     *
     * @param fileId the identifier of the file
     * @return Completable,
     *   - Success: upon successful deletion of the file.
     *   - Error: an error during deletion of the file.
     */
    fun deleteFile(fileId: String): Completable {
        return FileDeleteUseCase().execute(fileId)
    }

    /**
     * Get a file from a given file id.
     *
     * @param fileId The id of a file
     */
    fun getFile(fileId: String): Single<AmityRawFile> {
        return RawFileGetUseCase().execute(fileId)
    }

}
