/*
 * Lets a user edit an existing community's name, description and avatar. On creation it applies
 * the saved language, reads the community id from the launching intent, attaches the click
 * handlers and fetches the current details over Retrofit to prefill the form and avatar. Tapping
 * the avatar asks for image read permission and opens a picker. Each picked image is uploaded
 * through the AmityCoreClient file repository, and its completed file id replaces image_id.
 * Submitting validates both fields and posts them together with image_id; cardViewProgress is the
 * one overlay shared by the upload and the save.
 */
package com.cyvorix.tkmovement.activities.social

import android.Manifest
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.bumptech.glide.Glide
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.databinding.ActivitySocialCommunityEditBinding
import com.cyvorix.tkmovement.model.Community
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.network.RetrofitClient
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Locale
import com.cyvorix.tkmovement.utils.SocialServer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Holds the form state between the details fetch, the image uploads and the final edit request,
 * all of which run their callbacks on the main thread.
 */
class SocialCommunityEditActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySocialCommunityEditBinding
    /**
     * Last upload percentage reported by the file repository; it is only written to the log, not
     * shown on screen.
     */
    var attachment_progress = 0
    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    val PICK_IMAGE_REQUEST = 1
    val fileIds: MutableList<String> = ArrayList()
    /**
     * Avatar file id sent with the edit. It starts as the community's current avatarFileId and is
     * replaced by each upload that completes, so after several uploads the last one to finish
     * wins. It stays empty when the community has no avatar.
     */
    var image_id = ""
    /**
     * Identifies the community for both the details fetch and the edit request.
     */
    var community_id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init language from the shared preference
        val sharedPref = getSharedPreferences("kutalii", AppCompatActivity.MODE_PRIVATE)
        // The same preference file also supplies the access token and user id read further down.
        val language_code = sharedPref.getString("app_language", "app_language")
        setAppLocale("$language_code")

        // Inflated after the locale is set, so the layout's strings resolve in the chosen
        // language.
        binding = ActivitySocialCommunityEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.let {
            community_id = "${intent.getStringExtra("community_id")}"
        }

        //  initiate the progress view
        binding.cardViewProgress.visibility = View.GONE

        // Listeners are attached before the fetch starts, so back and submit already respond while
        // the details are loading.
        activityItemClicked()

        // fetch the community details
        fetchCommunityDetails()
    }

    private fun fetchCommunityDetails(){
        val sharedPref = getSharedPreferences("kutalii", AppCompatActivity.MODE_PRIVATE)
        // The token is read fresh for each request; a stored value "abc" gives the header "Bearer
        // abc".
        val access_token = "Bearer ${sharedPref.getString("access_token", "access_token")}"

        RetrofitClient.getInstance().api.socialCommunityDetails(access_token, community_id).enqueue(object :
            Callback<Community> {
            override fun onResponse(
                call: Call<Community>,
                response: Response<Community>
            ) {
                // Only a 200 fills the form. Other codes and network failures leave the fields as
                // they were.
                if (response.code() == 200) {
                    val data = response.body()
                    // Null fields in the body become empty text. image_id is taken from the same
                    // body, so saving without picking a new image keeps the current avatar. Glide
                    // shows the placeholder drawable if the avatar url fails to load.
                    binding.editTextName.setText(data?.displayName ?: "")
                    binding.editTextDescription.setText(data?.description ?: "")

                    // assigning the image id
                    image_id = data?.avatarFileId ?: ""

                    // Load the avatar
                    Glide
                        .with(this@SocialCommunityEditActivity)
                        .load(
                            SocialServer.fileUrl(data?.avatarFileId)
                        )
                        .error(R.drawable.image_placeholder)
                        .into(binding.imageView)

                }
            }

            override fun onFailure(call: Call<Community>, t: Throwable) {

            }


        })
    }

    /**
     * Validates both fields, shows the overlay and sends the edit. On success it shows a dialog
     * that closes the screen once confirmed.
     */
    fun editCommunityDetails(){
        val name = binding.editTextName.text.toString()

        // An empty name stops here, before the overlay is shown or any request is sent; the
        // description check below works the same way.
        if (name.isEmpty()) {
            // Show a toast to advise the user to add a community name
            Toast.makeText(
                this,
                getString(R.string.enter_name),
                Toast.LENGTH_SHORT,
                ).show()
            return
        }

        val description = binding.editTextDescription.text.toString()

        if (description.isEmpty()) {
            // Show a toast to advise the user to add a community description
            Toast.makeText(
                this,
                getString(R.string.enter_description),
                Toast.LENGTH_SHORT,
            ).show()
            return
        }

        // This overlay is shared with uploadImage. It is hidden again in the 200 branch and in
        // onFailure.
        binding.cardViewProgress.visibility = View.VISIBLE
        // Retrieve the user ID from the SharedPreferences
        val sharedPref = getSharedPreferences("kutalii", AppCompatActivity.MODE_PRIVATE)
        val userID = sharedPref.getString("user_id", "user_id")
        val access_token = "Bearer ${sharedPref.getString("access_token", "access_token")}"

        // Arguments in order: token, user id, the fixed type "user", community id, name,
        // description and avatar id. image_id is read at call time, so submitting while an upload
        // is still running sends whichever id is held at that moment.
        RetrofitClient.getInstance().api.socialCommunityEdit(access_token, userID, "user", community_id, name, description, image_id)
            .enqueue(object : Callback<DefaultResponse> {
                override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
                    if (response.code() == 200){
                        binding.cardViewProgress.visibility = View.GONE
                        val data = response.body()

                        // A 200 can still carry a status other than "success". That case gets the
                        // toast instead of the dialog, and the screen stays open.
                        if (data?.status == "success"){
                            // Show a success message
                            val sweetAlertDialog = SweetAlertDialog(this@SocialCommunityEditActivity, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getString(R.string.success_message))
                                .setContentText(getString(R.string.community_updated))
                                .setConfirmText(getString(R.string.continue_message))
                            // finish runs only after the user taps confirm, so the activity stays
                            // open while the dialog is showing.
                            sweetAlertDialog.setConfirmClickListener { sDialog ->
                                sDialog.dismissWithAnimation()
                                finish()
                            }.show()
                        }else{
                            Toast.makeText(
                                this@SocialCommunityEditActivity,
                                "Error creating community. Try again later",
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                    binding.cardViewProgress.visibility = View.GONE
                }
            })
    }

    private fun activityItemClicked(){
        // Browse media file image
        // This allows picking of the media from the gallery
        // The media is automatically uploaded to amity and the file id assigned
        binding.imageView.setOnClickListener {
            // Android 13 (TIRAMISU) split media access into its own permission. READ_MEDIA_IMAGES
            // is requested there and READ_EXTERNAL_STORAGE on older versions.
            Dexter.withContext(this)
                .withPermission(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {
                        fileIds.clear()
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "image/*"
                        // The chooser's result comes back to onActivityResult tagged with
                        // PICK_IMAGE_REQUEST.
                        startActivityForResult(Intent.createChooser(intent, "Select Images"), PICK_IMAGE_REQUEST)
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissionRequest: PermissionRequest?,
                        permissionToken: PermissionToken
                    ) {
                        // Continues the request without showing a rationale, so the system
                        // permission dialog appears straight away.
                        permissionToken.continuePermissionRequest()
                    }

                    // On denial nothing happens: the picker is not opened and image_id keeps its
                    // value.
                    override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {}
                }).check()
        }

        // Submit button has been clicked
        binding.buttonSubmit.setOnClickListener {
            editCommunityDetails()
        }

        // On back button has been clicked
        binding.imageViewBack.setOnClickListener {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick (result not OK) or a missing intent is ignored, so the current image_id
        // stays.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PICK_IMAGE_REQUEST) {
                Log.e("IMAGE", "Image Here")
                // Handle the selected images
                val clipData: ClipData? = data.clipData
                // A multi-select result carries clipData; a single pick arrives in data.data.
                // Either is uploaded.
                if (clipData != null) {
                    // Multiple images selected
                    for (i in 0 until clipData.itemCount) {
                        // Each uri starts its own independent upload. Picking three images starts
                        // three uploads, and image_id ends as whichever one completes last.
                        val imageUri = clipData.getItemAt(i).uri
                        uploadImage(imageUri)
                    }
                } else {
                    // Single image selected
                    val imagePath = data.data?.path
                    // A single pick uploads data.data if present. The toast shows the uri's path
                    // part, which for a content uri is not a file location.
                    data.data?.let { uploadImage(it) }
                    Toast.makeText(this, "Image path: $imagePath", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Function to upload image to Amity Media
    fun uploadImage(imageUri: Uri) {
        // Uses the same overlay as saving. The label is set back to "Loading .." on every final
        // result, so the save step later shows that text again.
        binding.textViewProgress.setText("Attaching ..")
        binding.cardViewProgress.visibility = View.VISIBLE

        // Each emission is handled on the main thread, where the binding updates belong. The
        // subscription is never kept, so the upload is not cancelled if the screen closes.
        AmityCoreClient.newFileRepository().uploadImage(imageUri)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(object : Consumer<AmityUploadResult<AmityImage>> {
                // Results are checked by type in turn. PROGRESS only updates the counter, so the
                // overlay stays up until COMPLETE, ERROR or CANCELLED hides it.
                override fun accept(uploadResult: AmityUploadResult<AmityImage>) {
                    if (uploadResult is AmityUploadResult.PROGRESS) {
                        attachment_progress = uploadResult.uploadInfo.progressPercentage
                        Log.e("PROGRESS","$attachment_progress")
                    } else if (uploadResult is AmityUploadResult.COMPLETE) {
                        // Storing fileId is what links this upload to the next submit. The image
                        // view itself is not reloaded here, so the old avatar stays on screen.
                        val data = uploadResult.file
                        image_id = data.fileId
                        binding.textViewProgress.setText("Loading ..")
                        binding.cardViewProgress.visibility = View.GONE
                    } else if (uploadResult is AmityUploadResult.ERROR) {
                        Log.e("ATTACHING", AmityError.from(uploadResult.error).toString())
                        Toast.makeText(this@SocialCommunityEditActivity, "Error attaching files", Toast.LENGTH_SHORT).show()
                        binding.textViewProgress.setText("Loading ..")
                        binding.cardViewProgress.visibility = View.GONE
                    } else if (uploadResult is AmityUploadResult.CANCELLED) {
                        binding.textViewProgress.setText("Loading ..")
                        binding.cardViewProgress.visibility = View.GONE
                    }
                }
            })
            .subscribe()
    }

    // Function to set the language of the app
    private fun setAppLocale(localeCode: String) {
        // Changes the resources' configuration in place, so later getString calls and inflation
        // use the new locale. A code such as "EN" is lowercased to "en" first.
        val resources = resources
        val dm = resources.displayMetrics
        val config = resources.configuration
        config.setLocale(Locale(localeCode.lowercase(Locale.getDefault())))
        resources.updateConfiguration(config, dm)
    }
}
