/*
 * Lets a user write a social post, either on their own feed or, when a community_id extra arrives,
 * in that community, with optional image, video or PDF attachments. Image and video picks first
 * pass a runtime permission check, then open a system chooser, and onActivityResult hands each
 * chosen Uri to the matching upload method. Each upload raises pending_uploads, receives its
 * events on the main thread, and on completion appends the returned id to fileIds and rebuilds the
 * shown attachment list. The submit button reads that shared state and then sends either a text
 * post or an attachment post through the REST client.
 */
package com.cyvorix.tkmovement.activities.social

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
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
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.adapters.PostAttachmentAdapter
import com.cyvorix.tkmovement.databinding.ActivitySocialPostCreateBinding
import com.cyvorix.tkmovement.model.Community
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.model.PostAttachment
import com.cyvorix.tkmovement.network.RetrofitClient
import android.net.Uri
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * All draft state lives in plain fields. The click handlers, the upload callbacks and the submit
 * path all read and write these fields, and all of that happens on the main thread.
 */
class SocialPostCreateActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySocialPostCreateBinding

    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult. The
     * three values must stay distinct, or picked files would go to the wrong upload method.
     */
    val PICK_IMAGE_REQUEST = 1
    val PICK_VIDEO_REQUEST = 2
    private val PICK_FILE_REQUEST = 3
    private var postAttachmentAdapter: PostAttachmentAdapter? = null
    /**
     * Stays null until the first upload completes. After that, each completion replaces it with a
     * list rebuilt from fileIds instead of appending to it.
     */
    private var postAttachments: MutableList<PostAttachment>? = null

    /**
     * Holds the ids returned by completed uploads, in completion order. They are joined with
     * commas on submit. The image and video buttons clear the list, and so does a successful post.
     */
    val fileIds: MutableList<String> = mutableListOf()
    /**
     * Stays "text" until an upload completes. After that it holds the kind of the most recently
     * completed upload.
     */
    var attachment_type = "text"
    /**
     * Written by progress events and set to 100 on completion; in this class it is only logged.
     */
    var attachment_progress = 0
    /**
     * Each upload method increments this before it subscribes. Each upload then decrements it
     * exactly once, on complete, error or cancelled. Both submit paths refuse to post while it is
     * above zero.
     */
    private var pending_uploads = 0
    /**
     * Either "user" or "community". It is sent as the post's target type, and target_id is derived
     * from it at submit time.
     */
    var post_target = "user"
    var target_id = ""
    var community_id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The locale is applied before the layout is inflated so that strings resolve in the
        // chosen language. If the key is missing, the default value "app_language" is passed on to
        // setAppLocale as it stands.
        val sharedPreference =  getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val lang = sharedPreference.getString("app_language","app_language")
        setAppLocale(lang.toString())

        binding = ActivitySocialPostCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent
        if (intent != null) {
            // A missing or empty extra leaves post_target as "user". Any non-empty id switches the
            // post to that community and fetches the community's name for the header.
            community_id = intent.getStringExtra("community_id") ?: ""

            if(community_id.length>0){
                post_target = "community"
                fetchCommunityDetails()
            }
        }

        // Starts hidden. Uploads and submits show it, and their callbacks hide it again.
        binding.cardViewProgress.visibility = View.GONE

        binding.relativeLayoutAttachment.setOnClickListener { view ->

            val activity = this

            // The menu is anchored to the attachment area. Its entries start the same pick flows
            // as the buttons below, but unlike the image and video buttons they do not clear
            // fileIds first, so new picks add to ids collected earlier.
            val popupMenu = PopupMenu(activity, binding.relativeLayoutAttachment)
            popupMenu.menuInflater.inflate(R.menu.popup_menu_attachment, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_image -> {

                        // The permission depends on the SDK level: TIRAMISU (API 33) and above
                        // asks for READ_MEDIA_IMAGES, and older versions ask for
                        // READ_EXTERNAL_STORAGE.
                        Dexter.withContext(activity)
                            .withPermission(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(object : PermissionListener{
                                override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {
                                    // With EXTRA_ALLOW_MULTIPLE the result may come back as
                                    // clipData (several items) or as data (a single Uri).
                                    // onActivityResult handles both shapes.
                                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                                        type = "image/*"
                                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                    }

                                    startActivityForResult(Intent.createChooser(intent, "Select Images"), PICK_IMAGE_REQUEST)
                                }

                                override fun onPermissionRationaleShouldBeShown(permissionRequest: PermissionRequest, permissionToken: PermissionToken) {
                                    // Continuing the token lets the system permission dialog
                                    // appear instead of ending the request silently.
                                    permissionToken.continuePermissionRequest()
                                }

                                // On denial no chooser opens and no state changes, so the user
                                // only sees that nothing happened.
                                override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {

                                }
                            }).check()
                    }
                    R.id.menu_video -> {

                        // The same SDK split as for images, using READ_MEDIA_VIDEO on TIRAMISU and
                        // above.
                        Dexter.withContext(activity)
                            .withPermission(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_VIDEO else android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(object : PermissionListener{
                                override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {
                                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                                        type = "video/*"
                                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                    }

                                    startActivityForResult(Intent.createChooser(intent, "Select Videos"), PICK_VIDEO_REQUEST)
                                }

                                override fun onPermissionRationaleShouldBeShown(permissionRequest: PermissionRequest, permissionToken: PermissionToken) {
                                    permissionToken.continuePermissionRequest()
                                }

                                override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {

                                }
                            }).check()
                    }
                    // PDFs are opened without any permission check; the chooser starts directly.
                    R.id.menu_file -> {
                        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                            type = "application/pdf"
                            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        }
                        startActivityForResult(Intent.createChooser(intent, "Select PDFs"), PICK_FILE_REQUEST)
                    }
                }
                // Returning true marks the menu click as handled.
                true
            }
            popupMenu.show()
        }

        binding.textViewAddImage.setOnClickListener { view ->

            val activity = this

            Dexter.withContext(activity)
                .withPermission(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener{
                    override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {
                        // Clearing here drops ids from earlier uploads before the new pick. The
                        // shown list still holds the old entries until the next completion
                        // rebuilds it from fileIds. If the chooser is cancelled, fileIds stays
                        // empty, so submit takes the text-post path.
                        fileIds.clear()
                        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                            type = "image/*"
                            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        }

                        startActivityForResult(Intent.createChooser(intent, "Select Images"), PICK_IMAGE_REQUEST)
                    }

                    override fun onPermissionRationaleShouldBeShown(permissionRequest: PermissionRequest, permissionToken: PermissionToken) {
                        permissionToken.continuePermissionRequest()
                    }

                    override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {

                    }
                }).check()
        }

        binding.textViewAddVideos.setOnClickListener { view ->

            val activity = this

            Dexter.withContext(activity)
                .withPermission(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_VIDEO else android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener{
                    override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {
                        // Same reset as the image button: earlier ids are dropped before videos
                        // are picked.
                        fileIds.clear()
                        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                            type = "video/*"
                            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        }

                        startActivityForResult(Intent.createChooser(intent, "Select Videos"), PICK_VIDEO_REQUEST)
                    }

                    override fun onPermissionRationaleShouldBeShown(permissionRequest: PermissionRequest, permissionToken: PermissionToken) {
                        permissionToken.continuePermissionRequest()
                    }

                    override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {

                    }
                }).check()
        }

        // This button does not clear fileIds, so chosen PDFs are added to any ids already
        // collected.
        binding.textViewAddFiles.setOnClickListener { view ->

            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "application/pdf"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
            startActivityForResult(Intent.createChooser(intent, "Select PDFs"), PICK_FILE_REQUEST)
        }

        // While any upload is still running the post waits; otherwise the presence of any uploaded
        // id decides the path.
        binding.buttonSubmit.setOnClickListener { view ->
            if(pending_uploads>0){
                Toast.makeText(this,getString(R.string.wait_attachment_complete),Toast.LENGTH_SHORT).show()
            }else if(fileIds.isEmpty()){
                createTextPost()
            }else{
                createAttachmentPost()
            }
        }

        // Closes the screen; the typed text and collected ids are not kept anywhere.
        binding.imageViewBack.setOnClickListener { view ->
            finish()
        }
    }

    /**
     * The bearer token comes from the "kutalii" preferences. Only a 200 reply reveals the "Posting
     * in community" label; other codes and network failures leave the label as it was, and posting
     * still targets the community.
     */
    private fun fetchCommunityDetails(){
        val sharedPreference =  getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val access_token = sharedPreference.getString("access_token","access_token")
        val bearerToken = "Bearer $access_token"
        RetrofitClient.getInstance().api.socialCommunityDetails(bearerToken,community_id)
            .enqueue(object : Callback<Community?> {
                override fun onResponse(call: Call<Community?>, response: Response<Community?>) {
                    if(response.code()==200){
                        val data = response.body()
                        binding.textViewPostingAs.visibility = View.VISIBLE
                        binding.textViewPostingAs.text = "Posting in community - ${data?.displayName}"
                    }
                }
                override fun onFailure(call: Call<Community?>, t: Throwable) {

                }
            })
    }

    /**
     * Posts the typed text with no attachments. The only local check is that the text is
     * non-empty, so text made only of spaces still passes. The progress card is shown before the
     * request and hidden again in every callback branch.
     */
    fun createTextPost(){
        val content = binding.editTextContent.text.toString()

        if(content.length==0){
            Toast.makeText(this,getString(R.string.enter_content),Toast.LENGTH_SHORT).show()
            return
        }

        binding.cardViewProgress.visibility = View.VISIBLE
        val sharedPreference =  getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val user_id = sharedPreference.getString("user_id","user_id")
        val access_token = sharedPreference.getString("access_token","access_token")
        val bearerToken = "Bearer $access_token"

        // Example: with community_id "42", the target becomes "42" and post_target stays
        // "community". Otherwise the target is the stored user_id and post_target is "user".
        if(post_target=="community"){
            target_id = community_id
        }else{
            target_id = user_id.toString()
        }

        // The arguments are, in order: token, user_id, target_id, the fixed literal "user",
        // post_target and content. createAttachmentPost repeats this order, adding two more
        // values.
        RetrofitClient.getInstance().api.socialPostCreate(bearerToken,user_id,target_id,"user",post_target,content)
            .enqueue(object : Callback<DefaultResponse?> {
                override fun onResponse(call: Call<DefaultResponse?>, response: Response<DefaultResponse?>) {
                    // On a non-200 code the progress card is hidden and an error is shown.
                    if(response.code()==200){
                        binding.cardViewProgress.visibility = View.GONE
                        val data = response.body()
                        // A 200 reply whose status is not "success" gives the generic toast. The
                        // text and ids are kept, so the user can press submit again.
                        if(data?.status=="success"){
                            binding.editTextContent.text.clear()
                            fileIds.clear()

                            SweetAlertDialog(this@SocialPostCreateActivity, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getString(R.string.success_message))
                                .setContentText(getString(R.string.post_added))
                                .setConfirmText(getString(R.string.continue_message))
                                .setConfirmClickListener { sDialog ->
                                    sDialog.dismissWithAnimation()
                                    // The screen closes only after the user confirms the success
                                    // dialog.
                                    finish()
                                }
                                .show()
                        }else{
                            Toast.makeText(this@SocialPostCreateActivity,"Error adding post. Try again later",Toast.LENGTH_SHORT).show()
                        }
                    }else{
                        binding.cardViewProgress.visibility = View.GONE
                        Toast.makeText(this@SocialPostCreateActivity,"Error adding post. Try again later",Toast.LENGTH_SHORT).show()
                    }
                }
                // A network failure hides the card but shows no message; the draft stays as typed.
                override fun onFailure(call: Call<DefaultResponse?>, t: Throwable) {
                    binding.cardViewProgress.visibility = View.GONE
                }
            })
    }

    /**
     * Runs its checks in order: non-empty content, at least one id, and no running uploads. A
     * caller that bypasses the submit button still gets the same guards before any network call.
     */
    fun createAttachmentPost() {
        val content = binding.editTextContent.text.toString()

        if(content.length==0){
            Toast.makeText(this,getString(R.string.enter_content),Toast.LENGTH_SHORT).show()
            return
        }

        if (fileIds.isEmpty()) {
            Toast.makeText(this,getString(R.string.no_attachment),Toast.LENGTH_SHORT).show()
            return
        }

        // Submission proceeds only when no upload is still running; otherwise the post is blocked
        // with a wait message.
        if(pending_uploads>0){
            Toast.makeText(this,getString(R.string.wait_attachment_complete),Toast.LENGTH_SHORT).show()
            return
        }

        binding.cardViewProgress.visibility = View.VISIBLE
        val sharedPreference = getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val user_id = sharedPreference.getString("user_id", "user_id")
        val access_token = sharedPreference.getString("access_token", "access_token")
        val bearerToken = "Bearer $access_token"

        // Targets are chosen the same way as in createTextPost, so a community post carries
        // community_id and a user post carries user_id.
        if(post_target=="community"){
            target_id = community_id
        }else{
            target_id = user_id.toString()
        }

        // Example: ids ["a1", "b2"] become "a1,b2". Only one attachment_type is sent alongside,
        // whatever kinds the ids came from.
        val fileIdsString = fileIds.joinToString(",")

        RetrofitClient.getInstance().api.socialPostAttachmentCreate(
            bearerToken, user_id, target_id, "user", post_target, content, fileIdsString, attachment_type
        ).enqueue(object : Callback<DefaultResponse?> {
            override fun onResponse(call: Call<DefaultResponse?>, response: Response<DefaultResponse?>) {
                // As with text posts, a non-200 response hides the progress card and shows an error.
                if (response.code() == 200) {
                    binding.cardViewProgress.visibility = View.GONE
                    val data = response.body()
                    if (data?.status == "success") {
                        binding.editTextContent.text.clear()
                        fileIds.clear()

                        SweetAlertDialog(this@SocialPostCreateActivity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.success_message))
                            .setContentText(getString(R.string.post_added))
                            .setConfirmText(getString(R.string.continue_message))
                            .setConfirmClickListener { sDialog ->
                                sDialog.dismissWithAnimation()
                                finish()
                            }
                            .show()
                    } else {
                        Toast.makeText(this@SocialPostCreateActivity, "Error adding post. Try again later", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    binding.cardViewProgress.visibility = View.GONE
                    Toast.makeText(this@SocialPostCreateActivity, "Error adding post. Try again later", Toast.LENGTH_SHORT).show()
                }
            }

            // As with text posts, a network failure only hides the card; the ids and text are kept
            // for another try.
            override fun onFailure(call: Call<DefaultResponse?>, t: Throwable) {
                binding.cardViewProgress.visibility = View.GONE
            }
        })
    }


    /**
     * Only RESULT_OK with non-null data goes on; a cancelled chooser does nothing. Each Uri starts
     * its own upload, so picking three images starts three uploads and raises pending_uploads to
     * 3.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == PICK_IMAGE_REQUEST) {
                Log.e("IMAGE","Image Here")
                val clipData = data.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        val imageUri = clipData.getItemAt(i).uri
                        uploadImage(imageUri)
                    }
                } else {
                    // With a single pick, the Uri's path is shown in a toast. The upload only
                    // starts if the Uri is non-null, but the toast appears either way and reads
                    // "null" when there is no Uri.
                    val imagePath = data.data?.path
                    data.data?.let { uploadImage(it) }
                    Toast.makeText(this, "Image path: $imagePath", Toast.LENGTH_SHORT).show()
                }
            } else if (requestCode == PICK_VIDEO_REQUEST) {
                val clipData = data.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        val videoUri = clipData.getItemAt(i).uri
                        uploadVideo(videoUri)
                    }
                } else {
                    val videoPath = data.data?.path
                    // Same single-item handling as for images, sending the Uri to uploadVideo.
                    data.data?.let { uploadVideo(it) }
                    Toast.makeText(this, "Video path: $videoPath", Toast.LENGTH_SHORT).show()
                }
            } else if (requestCode == PICK_FILE_REQUEST) {
                val clipData = data.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        val fileUri = clipData.getItemAt(i).uri
                        uploadFile(fileUri)
                    }
                } else {
                    // As for images and videos, a single picked PDF is uploaded here as well as
                    // having its path shown.
                    val fileUri = data.data
                    val filePath = fileUri?.path
                    if (fileUri != null) {
                        uploadFile(fileUri)
                    }
                    Toast.makeText(this, "File path: $filePath", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The counter is raised before subscribing, so submit is blocked from this point on. The card
     * is hidden by whichever upload ends first, even while others still run. For example, with two
     * uploads running, the first completion leaves pending_uploads at 1 with the card hidden, and
     * submit is still blocked.
     */
    fun uploadImage(imageUri: Uri){
        pending_uploads++
        binding.textViewProgress.text  = "Attaching .."
        binding.cardViewProgress.visibility  = View.VISIBLE

        AmityCoreClient.newFileRepository()
            .uploadImage(imageUri).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                when (it) {
                    is AmityUploadResult.PROGRESS -> {
                        // The percentage is only stored and logged; the progress text keeps
                        // reading "Attaching ..".
                        attachment_progress = it.uploadInfo.progressPercentage
                        Log.e("PROGRESS",attachment_progress.toString())
                    }
                    is AmityUploadResult.COMPLETE -> {
                        attachment_progress = 100
                        val file = it.file
                        // If the result carries no file, no id is added. The type is still set and
                        // the counter still drops.
                        file?.let { file ->
                            fileIds.add(file.fileId)
                        }
                        // The post carries one attachment_type for all ids; picking videos after
                        // images sends every id as "video" at the next completion, since the
                        // type is overwritten and not merged.
                        attachment_type = "image"

                        // The list is rebuilt from every id collected so far, so earlier uploads
                        // stay shown, each keeping its own type; only new ids take this upload's.
                        postAttachments = fileIds.map { fileId ->
                            postAttachments?.find { it.fileId == fileId } ?: PostAttachment(
                                fileId = fileId,
                                fileType = "image",
                            )
                        }.toMutableList()

                        // A fresh adapter is built for each completion instead of notifying the
                        // old one. The `!!` holds because the list was assigned just above.
                        postAttachmentAdapter = PostAttachmentAdapter(this,postAttachments!!)

                        binding.recyclerViewAttachment.adapter = postAttachmentAdapter

                        // This decrement pairs with the increment at the top. Error and cancel
                        // each do the same, so every upload releases the counter exactly once.
                        pending_uploads--
                        binding.textViewProgress.text  = "Loading .."
                        binding.cardViewProgress.visibility  = View.GONE
                    }
                    is AmityUploadResult.ERROR -> {
                        // The error is converted only for logging; the user sees a generic toast.
                        val error = AmityError.from(it.error)
                        Log.e("ATTACHING",error.toString())
                        Toast.makeText(this, "Error attaching files", Toast.LENGTH_SHORT).show()
                        pending_uploads--
                        binding.textViewProgress.text  = "Loading .."
                        binding.cardViewProgress.visibility  = View.GONE
                    }
                    is AmityUploadResult.CANCELLED -> {
                        pending_uploads--
                        binding.textViewProgress.text  = "Loading .."
                        binding.cardViewProgress.visibility  = View.GONE
                    }
                }
            }
            .subscribe()

    }

    /**
     * Mirrors uploadImage, except that the SDK call takes the POST content feed type and new ids
     * are tagged "video".
     */
    fun uploadVideo(videoUri: Uri){
        pending_uploads++
        binding.textViewProgress.text  = "Attaching .."
        binding.cardViewProgress.visibility  = View.VISIBLE

        AmityCoreClient.newFileRepository()
            .uploadVideo(videoUri, AmityContentFeedType.POST).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                when (it) {
                    is AmityUploadResult.PROGRESS -> {
                        attachment_progress = it.uploadInfo.progressPercentage
                        Log.e("PROGRESS",attachment_progress.toString())
                    }
                    is AmityUploadResult.COMPLETE -> {
                        attachment_progress = 100
                        val file = it.file
                        file?.let { file ->
                            fileIds.add(file.fileId)
                        }
                        // The type is overwritten for the whole post, so after this completion any
                        // earlier image ids are also sent as "video".
                        attachment_type = "video"

                        // Ids collected earlier keep their own type; only new ids are tagged "video".
                        postAttachments = fileIds.map { fileId ->
                            postAttachments?.find { it.fileId == fileId } ?: PostAttachment(
                                fileId = fileId,
                                fileType = "video",
                            )
                        }.toMutableList()

                        postAttachmentAdapter = PostAttachmentAdapter(this,postAttachments!!)

                        binding.recyclerViewAttachment.adapter = postAttachmentAdapter
                        // Released once here, as in the error and cancel branches below.
                        pending_uploads--
                        binding.textViewProgress.text  = "Loading .."
                        binding.cardViewProgress.visibility  = View.GONE
                    }
                    is AmityUploadResult.ERROR -> {
                        val error = AmityError.from(it.error)
                        Toast.makeText(this, "Error attaching files", Toast.LENGTH_SHORT).show()
                        pending_uploads--
                        binding.textViewProgress.text  = "Loading .."
                        binding.cardViewProgress.visibility  = View.GONE
                    }
                    is AmityUploadResult.CANCELLED -> {
                        pending_uploads--
                        binding.textViewProgress.text  = "Loading .."
                        binding.cardViewProgress.visibility  = View.GONE
                    }
                }
            }
            .subscribe()
    }

    /**
     * Mirrors uploadImage for PDFs, and new ids are tagged "file".
     */
    fun uploadFile(fileUri: Uri) {
        pending_uploads++
        binding.textViewProgress.text  = "Attaching .."
        binding.cardViewProgress.visibility  = View.VISIBLE

        AmityCoreClient.newFileRepository()
            .uploadFile(fileUri).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                when (it) {
                    is AmityUploadResult.PROGRESS -> {
                        attachment_progress = it.uploadInfo.progressPercentage
                        Log.e("PROGRESS",attachment_progress.toString())
                    }
                    is AmityUploadResult.COMPLETE -> {
                        attachment_progress = 100
                        val file = it.file
                        file?.let { file ->
                            fileIds.add(file.fileId)
                        }
                        // Overwrites the post-wide type, so mixed uploads are all sent as "file"
                        // if a PDF finishes last.
                        attachment_type = "file"

                        // Ids collected earlier keep their own type; only new ids are tagged "file".
                        postAttachments = fileIds.map { fileId ->
                            postAttachments?.find { it.fileId == fileId } ?: PostAttachment(
                                fileId = fileId,
                                fileType = "file",
                            )
                        }.toMutableList()

                        postAttachmentAdapter = PostAttachmentAdapter(this,postAttachments!!)

                        binding.recyclerViewAttachment.adapter = postAttachmentAdapter

                        // Released once here, matching the increment at the top of this method.
                        pending_uploads--
                        binding.textViewProgress.text  = "Loading .."
                        binding.cardViewProgress.visibility  = View.GONE
                    }
                    is AmityUploadResult.ERROR -> {
                        val error = AmityError.from(it.error)
                        Toast.makeText(this, "Error attaching files", Toast.LENGTH_SHORT).show()
                        pending_uploads--
                        binding.textViewProgress.text  = "Loading .."
                        binding.cardViewProgress.visibility  = View.GONE
                    }
                    is AmityUploadResult.CANCELLED -> {
                        pending_uploads--
                        binding.textViewProgress.text  = "Loading .."
                        binding.cardViewProgress.visibility  = View.GONE
                    }
                }
            }
            .subscribe()
    }


    /**
     * The code is lowercased before the Locale is built, so "EN" becomes "en". The change updates
     * this activity's resources, so it only affects strings and layouts loaded after the call,
     * which is why onCreate calls it before inflating.
     */
    private fun setAppLocale(localeCode: String) {
        val resources: Resources = resources
        val dm: DisplayMetrics = resources.displayMetrics
        val configuration: Configuration = resources.configuration
        configuration.setLocale(Locale(localeCode.lowercase(Locale.getDefault())))
        resources.updateConfiguration(configuration, dm)
    }
}
