/*
 * Shows one social post with its comments and lets the user post a new comment, either as plain
 * text or with uploaded images or videos. The post id comes from the launching intent, and two
 * independent Retrofit calls load the post header and the comment list, both at start and on every
 * refresh. Each attachment picked goes through a permission check, a system chooser,
 * onActivityResult and an upload through AmityCoreClient, which adds the returned file id to
 * fileIds. The send button uses the text path while fileIds is empty and the attachment path
 * otherwise. The attachment path is blocked until pendingUploads is back to zero and
 * attachment_progress reads 100.
 */
package com.cyvorix.tkmovement.activities.social

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.bumptech.glide.Glide
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.adapters.PostAttachmentAdapter
import com.cyvorix.tkmovement.adapters.PostCommentAdapter
import com.cyvorix.tkmovement.databinding.ActivitySocialPostCommentBinding
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.model.Post
import com.cyvorix.tkmovement.model.PostAttachment
import com.cyvorix.tkmovement.model.PostComment
import com.cyvorix.tkmovement.network.RetrofitClient
import java.util.ArrayList
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SocialPostCommentActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or fetch is set up; every network and upload
     * callback writes to this binding.
     */
    private lateinit var binding: ActivitySocialPostCommentBinding
    private var postCommentAdapter : PostCommentAdapter?=null
    /**
     * Replaced as a whole on each successful fetch, never edited in place; a failed fetch leaves
     * the last list shown.
     */
    var postCommentList : List<PostComment> = ArrayList()
    private var postAttachmentAdapter : PostAttachmentAdapter?=null

    /**
     * The image and video request codes must stay distinct from each other and from
     * PICK_FILE_REQUEST, because onActivityResult picks the media branch only by this number.
     */
    val PICK_IMAGE_REQUEST = 1
    val PICK_VIDEO_REQUEST = 2
    private val PICK_FILE_REQUEST = 3

    /**
     * Ids of uploaded files that have not yet been sent with a comment. A non-empty list sends the
     * next comment down the attachment path. The list is joined with commas for the request and is
     * cleared only after the server accepts an attachment comment.
     */
    val fileIds: MutableList<String> = mutableListOf()


    /**
     * The attachment list from the previous completed upload, kept so each rebuild reuses the type
     * already recorded for an id.
     */
    private var postAttachments : List<PostAttachment>?=null

    /**
     * A single type for the whole comment, overwritten by each completed upload. If an image
     * completes and then a video completes, the comment is sent with "video" even though it also
     * holds the image id.
     */
    var attachment_type : String = "text"

    /**
     * When the "post_id" extra is absent, calling toString on the null String? yields the text
     * "null", and that is what the fetches send.
     */
    var post_id  = ""
    /**
     * Reset to an empty array after a successful text comment.
     */
    var attachments: Array<String> = arrayOf()
    /**
     * The last percentage reported by any upload, or 100 after any upload completes. It starts at
     * zero, so the attachment path stays blocked until at least one upload has reported.
     */
    var attachment_progress = 0
    /**
     * Number of uploads that have started and not yet completed, failed or been cancelled. Each
     * upload method increments it before subscribing and every terminal result decrements it.
     */
    private var pendingUploads = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The locale is applied before the layout is inflated, so strings resolved during
        // inflation use the stored language. With no stored value the fallback text itself is used
        // as the locale code.
        val sharedPreferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val language = sharedPreferences.getString("app_language", "app_language");
        setAppLocale(language.toString())

        binding = ActivitySocialPostCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent
        if (intent != null) {
            post_id = intent.getStringExtra("post_id").toString()
        }

        // Send path: fileIds is empty only when no upload has completed since the last attachment
        // comment was accepted.
        binding.imageViewSend.setOnClickListener {
            if(fileIds.isEmpty()){
                createTextComment()
            }else{
                createAttachmentComment()
            }
        }

        binding.imageViewAttachment.setOnClickListener {
            // The popup anchors to the attachment icon. Each item asks for the media permission
            // that matches the SDK level before opening a chooser.
            val popupMenu = PopupMenu(this, binding.imageViewAttachment)
            popupMenu.menuInflater.inflate(R.menu.popup_menu_attachment, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { menuItem ->
                if(menuItem.itemId == R.id.menu_image){
                    // READ_MEDIA_IMAGES exists only from Android 13, so older devices ask for
                    // storage read access instead; denial does nothing.
                    val imagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
                    // Dexter resolves the permission and calls only one of the listener methods
                    // below; only a grant opens the chooser.
                    Dexter.withContext(this).withPermission(imagePermission).withListener(object : PermissionListener {
                        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                            val intent = Intent()
                            intent.type = "image/*"
                            intent.action = Intent.ACTION_GET_CONTENT
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                            // The picked content returns through onActivityResult under
                            // PICK_IMAGE_REQUEST; with EXTRA_ALLOW_MULTIPLE several picks arrive
                            // as clipData rather than data.data.
                            startActivityForResult(Intent.createChooser(intent, "Select Images"), PICK_IMAGE_REQUEST)
                        }

                        override fun onPermissionDenied(response: PermissionDeniedResponse) {

                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permission: PermissionRequest,
                            token: PermissionToken
                        ) {
                            // The request continues to the system dialog without showing an
                            // explanation first.
                            token.continuePermissionRequest()
                        }

                    }).check()
                }else if(menuItem.itemId == R.id.menu_video){
                    // Same flow as the image item, with READ_MEDIA_VIDEO on Android 13 and later
                    // and storage read access below it.
                    Dexter.withContext(this).withPermission(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_EXTERNAL_STORAGE).withListener(object : PermissionListener {
                        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                            val intent = Intent()

                            // Set the type of file to videos only
                            intent.type = "video/*"
                            intent.action = Intent.ACTION_GET_CONTENT

                            // Allow the user to select multiple videos
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                            // Prompt the user to select a video
                            startActivityForResult(Intent.createChooser(intent, "Select Videos"), PICK_VIDEO_REQUEST)
                        }

                        override fun onPermissionDenied(response: PermissionDeniedResponse) {

                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permission: PermissionRequest,
                            token: PermissionToken
                        ) {
                            token.continuePermissionRequest()
                        }

                    }).check()
                }
                // Returning true marks every menu click as handled, including items outside the
                // two branches.
                true
            }
            popupMenu.show()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The pull spinner is stopped at once; fetchPostDetails shows its own progress card
            // while the reload runs.
            binding.swipeRefreshLayout.isRefreshing = false

            // The two calls run independently and may finish in either order; neither depends on
            // the other's result.
            fetchPostDetails()
            fetchPostComments()
        }

        fetchPostDetails()
        fetchPostComments()
    }

    /**
     * Loads the comment list for post_id with the stored bearer token. On success it builds a new
     * adapter over the result and attaches it to the recycler view.
     */
    private fun fetchPostComments() {
        val sharedPreferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        // The token is read on each call, so a token stored after onCreate is picked up by the
        // next fetch.
        val access_token = "Bearer " +  sharedPreferences.getString("access_token", "access_token");
        val apiService = RetrofitClient.getInstance().getApi()
        val call: Call<List<PostComment>> = apiService.getPostComments(access_token, post_id)
        call.enqueue(object : Callback<List<PostComment>> {
            override fun onResponse(
                call: Call<List<PostComment>>,
                response: Response<List<PostComment>>
            ) {
                //if the response is success
                if (response.isSuccessful) {

                    //getting the comment list from response
                    postCommentList = response.body()?.filterNotNull() ?: emptyList()

                    //initializing the adapter
                    postCommentAdapter = PostCommentAdapter(this@SocialPostCommentActivity, postCommentList)

                    //set adapter to the recycler view
                    binding.recyclerViewComments.adapter = postCommentAdapter

                } else {
                    // Log Retrofit errors
                    Log.e("Error", "Failed to fetch feeds here: ${response.message()}")
                }
            }

            // A network failure is only logged; the list and the swipe layout stay as they were.
            @SuppressLint("SuspiciousIndentation")
            override fun onFailure(call: Call<List<PostComment>>, t: Throwable) {
                // Log network errors
                Log.e("Exception", "Failed to fetch news: $t")

            }
        })
    }

    /**
     * Loads the post header: author name, comment count, date and avatar. The progress card covers
     * the screen until the reply arrives.
     */
    private fun fetchPostDetails() {

        val sharedPreferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val access_token = "Bearer " +  sharedPreferences.getString("access_token", "access_token");
        binding.cardViewProgress.visibility = View.VISIBLE

        val call = RetrofitClient.getInstance().api.getPostDetails(access_token, post_id)

        call.enqueue(object : Callback<Post?> {
            override fun onResponse(call: Call<Post?>, response: Response<Post?>) {
                // The progress card is hidden for any reply; any code other than 200 also shows a
                // toast.
                binding.cardViewProgress.visibility = View.GONE
                if (response.code() == 200) {

                    val post = response.body()
                    // displayName is concatenated into the string, so a null body or name shows
                    // the text "null" after the prefix.
                    binding.textViewPost.setText(getString(R.string.comments_from_post) + " " + post?.displayName)
                    // commentsCount fills the placeholder of the comments_count format resource.
                    binding.textViewCommentCount.setText(getString(R.string.comments_count, post?.commentsCount))
                    binding.textViewDate.setText(post?.createdAt ?: "")

                    // Glide binds the load to this activity's lifecycle; a failed avatar load
                    // shows R.drawable.user.
                    Glide.with(this@SocialPostCommentActivity)
                        .load(post?.avatarCustomUrl)
                        .error(R.drawable.user)
                        .into(binding.imageViewUser)
                } else {
                    Toast.makeText(this@SocialPostCommentActivity, "Failed to fetch details", Toast.LENGTH_SHORT).show()
                }
            }

            // A network failure hides the card without any message, unlike a non-200 reply.
            override fun onFailure(call: Call<Post?>, t: Throwable) {
                binding.cardViewProgress.visibility = View.GONE
            }
        })
    }

    /**
     * Sends the text in the input box as a comment on post_id. On acceptance it clears the input
     * and reloads both the header and the list.
     */
    fun createTextComment() {

        val comment = binding.editTextComment.text.toString()

        // Only a completely empty box is refused; a comment of spaces is sent.
        if(comment.isEmpty()){
            Toast.makeText(this, getString(R.string.enter_comment), Toast.LENGTH_SHORT).show()
            return
        }

        binding.cardViewProgress.visibility = View.VISIBLE

        val sharedPreferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        // The stored user id is sent as is, together with the fixed role "user" passed to
        // socialCommentCreate.
        val user_id = sharedPreferences.getString("user_id", "user_id")
        val access_token = "Bearer " +  sharedPreferences.getString("access_token", "access_token")

        val call = RetrofitClient.getInstance().api.socialCommentCreate(access_token, user_id, "user", post_id, comment)

        call.enqueue(object : Callback<DefaultResponse?> {
            override fun onResponse(call: Call<DefaultResponse?>, response: Response<DefaultResponse?>) {
                // A reply other than 200 hides the progress card and shows an error message.
                if (response.code() == 200) {

                    // On a 200 reply the card is hidden before the body is checked, so a body with
                    // a failure status also ends with the card hidden.
                    binding.cardViewProgress.visibility = View.GONE

                    val body = response.body()
                    // Acceptance requires both HTTP 200 and a body status of exactly "success"; a
                    // null body counts as failure.
                    if(body?.status == "success"){

                        binding.editTextComment.text.clear()
                        attachments = arrayOf()

                        // Reloading the header refreshes the comment count, and reloading the list
                        // shows the new comment.
                        fetchPostDetails()
                        fetchPostComments()

                        SweetAlertDialog(this@SocialPostCommentActivity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.success_message))
                            .setContentText(getString(R.string.comment_posted_successfully))
                            .setConfirmText(getString(R.string.continue_message))
                            .setConfirmClickListener { sDialog ->
                                sDialog.dismissWithAnimation()
                            }
                            .show()
                    }else{
                        Toast.makeText(this@SocialPostCommentActivity, "Error posting comment. Try again later", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    binding.cardViewProgress.visibility = View.GONE
                    Toast.makeText(this@SocialPostCommentActivity, "Error posting comment. Try again later", Toast.LENGTH_SHORT).show()
                }
            }

            // A network failure only hides the card; no message is shown and the input text is
            // kept.
            override fun onFailure(call: Call<DefaultResponse?>, t: Throwable) {
                binding.cardViewProgress.visibility = View.GONE
            }
        })
    }

    /**
     * Sends the input text together with every uploaded file id and the current attachment_type.
     * The checks run in this order: text, ids, then upload state.
     */
    fun createAttachmentComment() {

        val comment = binding.editTextComment.text.toString()

        if(comment.isEmpty()){
            Toast.makeText(this, getString(R.string.enter_comment), Toast.LENGTH_SHORT).show()
            return
        }

        // The send button reaches this method only with ids present, so this check matters only
        // for other callers.
        if(fileIds.isEmpty()){
            Toast.makeText(this, getString(R.string.no_attachment), Toast.LENGTH_SHORT).show()
            return
        }

        // Sending waits until every upload has finished and the last one completed (progress set
        // to 100); any other value, including zero before any progress event, blocks the attachment comment.
        if (attachment_progress != 100 || pendingUploads > 0){
            Toast.makeText(this, getString(R.string.wait_attachment_complete), Toast.LENGTH_SHORT).show()
            return
        }

        binding.cardViewProgress.visibility = View.VISIBLE

        val sharedPreferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val user_id = sharedPreferences.getString("user_id", "user_id")
        val access_token = "Bearer " +  sharedPreferences.getString("access_token", "access_token")

        // For example, ids "a1" and "b2" are sent as "a1,b2"; the guards above ensure the list is
        // never empty here.
        val fileReferences: String = fileIds.joinToString(",")

        // attachment_type is whatever the most recent completed upload set, as described at the
        // field.
        val call = RetrofitClient.getInstance().api.socialCommentAttachmentCreate(access_token, user_id, "user", post_id, comment, fileReferences, attachment_type)

        call.enqueue(object : Callback<DefaultResponse?> {
            override fun onResponse(call: Call<DefaultResponse?>, response: Response<DefaultResponse?>) {
                // As with text comments, a reply other than 200 hides the progress card.
                if (response.code() == 200) {

                    binding.cardViewProgress.visibility = View.GONE

                    val body = response.body()
                    if(body?.status == "success"){


                        binding.editTextComment.text.clear()

                        fetchPostDetails()
                        fetchPostComments()

                        // The ids are cleared only after the server accepts the comment, so a
                        // rejected send can be retried with the same uploads. attachment_progress
                        // is left at 100.
                        fileIds.clear()
                        postAttachmentAdapter?.notifyDataSetChanged()

                        SweetAlertDialog(this@SocialPostCommentActivity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.success_message))
                            .setContentText(getString(R.string.comment_posted_successfully))
                            .setConfirmText(getString(R.string.continue_message))
                            .setConfirmClickListener { sDialog ->
                                sDialog.dismissWithAnimation()
                            }
                            .show()
                    }else{
                        Toast.makeText(this@SocialPostCommentActivity, "Error adding post. Try again later", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    binding.cardViewProgress.visibility = View.GONE
                    Toast.makeText(this@SocialPostCommentActivity, "Error adding post. Try again later", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<DefaultResponse?>, t: Throwable) {
                binding.cardViewProgress.visibility = View.GONE
            }
        })
    }

    /**
     * Handles chooser results. A cancelled pick or a missing intent does nothing; otherwise each
     * picked image or video starts its own upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == PICK_IMAGE_REQUEST) {
                Log.e("IMAGE", "Image Here")
                // Handle selected images
                val clipData = data.clipData
                // A clip list uploads each file; a single pick arrives through data.data and is
                // uploaded too.
                if (clipData != null) {
                    // Each selected item starts a separate upload, so picking three images raises
                    // pendingUploads by three before any finishes.
                    for (i in 0 until clipData.itemCount) {
                        val imageUri = clipData.getItemAt(i).uri
                        // Upload the image to Amity

                        uploadImage(imageUri)
                    }
                } else {
                    // Handle single image selection
                    val imageUri = data.data
                    imageUri?.let { uploadImage(it) }
                    // The toast appears even when data.data is null, in which case it shows "null"
                    // as the path.
                    Toast.makeText(this, "Image path: " + imageUri?.path, Toast.LENGTH_SHORT).show()
                }
            } else if(requestCode == PICK_VIDEO_REQUEST){
                // Handle selected videos
                val clipData = data.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        val videoUri = clipData.getItemAt(i).uri
                        // Upload the video to Amity

                        uploadVideo(videoUri)
                    }
                } else {
                    // Handle single video selection
                    val videoUri = data.data
                    // A single video pick is uploaded the same way as a single image pick.
                    videoUri?.let { uploadVideo(it) }
                    Toast.makeText(this, "Video path: " + videoUri?.path, Toast.LENGTH_SHORT).show()
                }
            } else if(requestCode == PICK_FILE_REQUEST){
                // Handle selected files
                val clipData = data.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        val fileUri = clipData.getItemAt(i).uri
                    }
                } else {
                    // Handle single file selection
                    val fileUri = data.data
                    Toast.makeText(this, "File path: " + fileUri?.path, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Uploads one image through the file repository and updates the shared counters and attachment
     * list on the main thread as results arrive.
     */
    fun uploadImage(imageUri : Uri) {

        // The counter is raised before the upload is subscribed, so a send pressed during the
        // upload is blocked straight away.
        pendingUploads++
        binding.textViewProgress.text = "Attaching .."
        binding.cardViewProgress.visibility = View.VISIBLE

        // observeOn moves each result to the main thread. That keeps the view updates and the
        // shared counters and lists on one thread even when several uploads run at once.
        AmityCoreClient.newFileRepository().uploadImage(imageUri)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { uploadResult: AmityUploadResult<AmityImage> ->
                when (uploadResult) {
                    is AmityUploadResult.PROGRESS -> {
                        // Every running upload writes to the same field. If upload A has completed
                        // (100) and B then reports 40, the value becomes 40 and the send stays
                        // blocked until B completes.
                        attachment_progress = uploadResult.uploadInfo.progressPercentage
                        Log.e("PROGRESS", attachment_progress.toString())
                    }
                    is AmityUploadResult.COMPLETE -> {
                        attachment_progress = 100
                        pendingUploads--

                        val image = uploadResult.file
                        // Only a completed upload contributes an id; a failed or cancelled upload
                        // adds nothing to fileIds.
                        fileIds.add(image.fileId)
                        attachment_type = "image"

                        // The list is rebuilt from every id collected so far; earlier ids keep
                        // their own type and only new ones are labelled "image".
                        val postAttachmentList = mutableListOf<PostAttachment>()

                        // For example, fileIds [v1, i2] with a previous list of [v1 as video]
                        // rebuilds to [v1 video, i2 image].
                        fileIds.forEach { fileId ->
                            val attachment = postAttachments?.find { it.fileId == fileId } ?: PostAttachment(fileId, "image")
                            postAttachmentList.add(attachment)
                        }
                        postAttachments = postAttachmentList

                        binding.textViewProgress.text = "Loading .."
                        binding.cardViewProgress.visibility = View.GONE
                        // A new adapter over the rebuilt list replaces the old one each time an
                        // upload completes.
                        postAttachmentAdapter = PostAttachmentAdapter(this@SocialPostCommentActivity, postAttachmentList)
                        binding.recyclerViewAttachment.adapter = postAttachmentAdapter
                    }
                    is AmityUploadResult.ERROR -> {
                        // A failure only releases the pending count; attachment_progress keeps its
                        // last value and the ids collected so far are kept.
                        pendingUploads--
                        val error: AmityError = AmityError.from(uploadResult.error)
                        Toast.makeText(this@SocialPostCommentActivity, "Error attaching files", Toast.LENGTH_SHORT).show()

                        binding.textViewProgress.text = "Loading .."
                        binding.cardViewProgress.visibility = View.GONE

                    }
                    is AmityUploadResult.CANCELLED -> {
                        // A cancelled upload is treated like a failure, without the toast.
                        pendingUploads--

                        binding.textViewProgress.text = "Loading .."
                        binding.cardViewProgress.visibility = View.GONE
                    }
                }
            }.subscribe()
    }

    /**
     * Uploads one video with the POST content feed type. Results update the same counters, the
     * same fileIds and the same attachment list as uploadImage, with "video" as the type for new
     * ids.
     */
    fun uploadVideo(videoUri : Uri) {

        pendingUploads++
        binding.textViewProgress.text = "Attaching .."
        binding.cardViewProgress.visibility = View.VISIBLE


        // The upload is tagged with AmityContentFeedType.POST, which is passed to uploadVideo
        // together with the picked URI.
        AmityCoreClient.newFileRepository().uploadVideo(videoUri, AmityContentFeedType.POST)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { uploadResult: AmityUploadResult<AmityVideo> ->
                when (uploadResult) {
                    is AmityUploadResult.PROGRESS -> {
                        attachment_progress = uploadResult.uploadInfo.progressPercentage
                        Log.e("PROGRESS", attachment_progress.toString())
                    }
                    is AmityUploadResult.COMPLETE -> {
                        // Completion forces the shared progress to 100 even if another upload is
                        // still reporting a lower value; pendingUploads still holds the send back
                        // in that case.
                        attachment_progress = 100
                        pendingUploads--

                        val video = uploadResult.file
                        fileIds.add(video.fileId)
                        attachment_type = "video"

                        val postAttachmentList = mutableListOf<PostAttachment>()

                        // Ids from earlier uploads keep their own type; only new ones are labelled
                        // "video".
                        fileIds.forEach { fileId ->
                            val attachment = postAttachments?.find { it.fileId == fileId } ?: PostAttachment(fileId, "video")
                            postAttachmentList.add(attachment)
                        }
                        postAttachments = postAttachmentList

                        binding.textViewProgress.text = "Loading .."
                        binding.cardViewProgress.visibility = View.GONE
                        postAttachmentAdapter = PostAttachmentAdapter(this@SocialPostCommentActivity, postAttachmentList)
                        binding.recyclerViewAttachment.adapter = postAttachmentAdapter

                    }
                    is AmityUploadResult.ERROR -> {
                        // As with images, the failed file leaves fileIds unchanged and only the
                        // pending count drops.
                        pendingUploads--
                        val error: AmityError = AmityError.from(uploadResult.error)
                        Toast.makeText(this@SocialPostCommentActivity, "Error attaching files", Toast.LENGTH_SHORT).show()


                        binding.textViewProgress.text = "Loading .."
                        binding.cardViewProgress.visibility = View.GONE
                    }
                    is AmityUploadResult.CANCELLED -> {
                        pendingUploads--

                        binding.textViewProgress.text = "Loading .."
                        binding.cardViewProgress.visibility = View.GONE
                    }
                }
            }.subscribe()
    }

    /**
     * Sets the language of this activity's resources to the given code, lowercased, so "EN"
     * becomes "en". It changes the resource configuration in place and must run before any view
     * reads strings.
     */
    private fun setAppLocale(localeCode: String) {
        val resources: Resources = getResources()
        val dm: DisplayMetrics = resources.getDisplayMetrics()
        val configuration: Configuration = resources.getConfiguration()
        configuration.setLocale(Locale(localeCode.lowercase(Locale.getDefault())))
        resources.updateConfiguration(configuration, dm)
    }
}
