/*
 * A screen for creating a social community from a name, a description and an optional cover image.
 * Tapping the image runs a Dexter permission check through ImagePermissionListener, which opens
 * the chooser. onActivityResult passes each chosen Uri to uploadImage, whose completion stores the
 * file id in image_id and previews the image. createCommunity posts the form with image_id through
 * Retrofit and, on success, opens the edit screen with the returned id. One progress card is
 * shared by uploads and submits, and onDestroy disposes the upload subscriptions.
 */
package com.cyvorix.tkmovement.activities.social

import android.Manifest
import android.app.Activity
import android.content.Context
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
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.databinding.ActivitySocialCommunityCreateBinding
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.network.RetrofitClient

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.cyvorix.tkmovement.utils.SocialServer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SocialCommunityCreateActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySocialCommunityCreateBinding
    /**
     * The chooser is started with this request code, and onActivityResult handles only results
     * that carry it.
     */
    val PICK_IMAGE_REQUEST = 1

    /**
     * Public so that ImagePermissionListener can clear it before each new pick.
     */
    val fileIds: MutableList<String> = mutableListOf()
    /**
     * Holds the id of the most recently completed upload and is sent by createCommunity as it
     * stands at submit time. With several picks, whichever upload finishes last wins.
     */
    var image_id: String = ""
    /**
     * Holds the percentage from the latest PROGRESS event; it is only logged and never shown.
     */
    var attachment_progress = 0
    /**
     * Collects upload subscriptions so that onDestroy can dispose them and stop view updates after
     * the activity is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The locale is applied before inflation so that layout strings resolve in the saved
        // language. If no language is stored, the default string is passed as the locale code.
        val settings = getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val app_language = settings.getString("app_language", "app_language").toString()
        setAppLocale(app_language)

        binding = ActivitySocialCommunityCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The card starts hidden and is shown only while an upload or a submit runs.
        binding.cardViewProgress.setVisibility(View.GONE)

        // Picking an image first requires READ_MEDIA_IMAGES (storage read access before Android
        // 13); the listener opens the chooser on grant.
        binding.imageView.setOnClickListener {
            Dexter.withContext(this)
                .withPermission((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE))
                .withListener(ImagePermissionListener(this))
                .check()
        }

        binding.buttonSubmit.setOnClickListener {
            createCommunity()
        }

        binding.imageViewBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Each field is checked in order, and the method stops with a toast at the first empty one.
     * Example: an empty name shows enter_name and never reads the description.
     */
    fun createCommunity(){
        val name:String = binding.editTextName.text.toString()
        if(name.isEmpty()){
            Toast.makeText(this,getString(R.string.enter_name),Toast.LENGTH_SHORT).show()
            return
        }
        val description:String = binding.editTextDescription.text.toString()
        if(description.isEmpty()){
            Toast.makeText(this,getString(R.string.enter_description),Toast.LENGTH_SHORT).show()
            return
        }

        // The card is shown before the request, and onFailure or a 200 response hides it again.
        binding.cardViewProgress.setVisibility(View.VISIBLE)

        val settings = getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        // The credentials come from the same preferences file as the locale, and the token gets a
        // Bearer prefix.
        val user_id = settings.getString("user_id","user_id")
        val access_token = "Bearer "+settings.getString("access_token","access_token")
        // The call runs asynchronously, and Retrofit on Android delivers callbacks on the main
        // thread, so they update views directly.
        RetrofitClient.getInstance().api.socialCommunityCreate(access_token,user_id,"user",name,description,image_id).enqueue(object  : Callback<DefaultResponse>{
            override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
                if(response.code() == 200){
                    binding.cardViewProgress.setVisibility(View.GONE)
                    val responsedata = response.body()
                    // Success is judged by the body's status, not only by the HTTP code, and a
                    // null body falls through to the error toast.
                    if(responsedata?.status == "success"){

                        SweetAlertDialog(this@SocialCommunityCreateActivity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.success_message))
                            .setContentText(getString(R.string.community_created))
                            .setConfirmText(getString(R.string.continue_message))
                            .setConfirmClickListener { sDialog ->
                                sDialog.dismissWithAnimation()
                                val intent = Intent(this@SocialCommunityCreateActivity,SocialCommunityEditActivity::class.java)
                                // The server's message field carries the new community id, which
                                // is passed to the edit screen as the community_id extra.
                                intent.putExtra("community_id",responsedata?.message)
                                startActivity(intent)
                            }
                            .show()
                    } else {
                        Toast.makeText(this@SocialCommunityCreateActivity,getString(R.string.error_creating_community),Toast.LENGTH_SHORT).show()
                    }

                }
            }

            // A network failure only hides the card and shows no message.
            override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {

                binding.cardViewProgress.setVisibility(View.GONE)
            }

        })


    }

    /**
     * Handles the chooser result; multi-select results are uploaded one by one, a single pick is
     * uploaded and its path shown as a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser or a result for another request code falls through and is ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == PICK_IMAGE_REQUEST) {
            Log.e("IMAGE", "Image Here")
            // clipData is set when several images were picked, and each image starts its own
            // upload, all sharing the one progress card.
            if (data.clipData != null) {
                val count = data.clipData!!.itemCount
                for (i in 0 until count) {
                    val imageUri = data.clipData!!.getItemAt(i).uri
                    uploadImage(imageUri)
                }
            } else {
                val mediaUri = data.data
                mediaUri?.let { uploadImage(it) }
                Toast.makeText(this, "Image path: " + mediaUri?.path, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Uploads one image and tracks its state; the subscription is kept and disposed with the
     * activity.
     */
    fun uploadImage(imageUri: Uri){
        binding.textViewProgress.setText("Attaching ..")
        binding.cardViewProgress.setVisibility(View.VISIBLE)
        // Events are observed on the main thread because the handler touches views and sets
        // image_id, which createCommunity reads.
        AmityCoreClient.newFileRepository().uploadImage(imageUri)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { amityUploadResult: AmityUploadResult<AmityImage> ->
                if (amityUploadResult is AmityUploadResult.PROGRESS) {
                    // For example, a PROGRESS event at 40 stores 40 and logs it, while the card
                    // text stays "Attaching ..".
                    attachment_progress = amityUploadResult.uploadInfo.progressPercentage
                    Log.e("PROGRESS",attachment_progress.toString())
                } else if (amityUploadResult is AmityUploadResult.COMPLETE) {
                    // COMPLETE carries the uploaded file, whose id becomes image_id and drives the
                    // preview.
                    val file = amityUploadResult.file as AmityImage?

                    image_id = file!!.fileId
                    // The preview URL is SocialServer.fileUrl for the id with "?size=large"
                    // appended, and the placeholder is shown if loading fails.
                    Glide.with(this).load(SocialServer.fileUrl(image_id) + "?size=large")
                        .error(R.drawable.image_placeholder)
                        .into(binding.imageView)

                    // The label is reset so that a later submit, which reuses the card, shows
                    // "Loading ..".
                    binding.textViewProgress.setText("Loading ..")
                    binding.cardViewProgress.setVisibility(View.GONE)


                } else if (amityUploadResult is AmityUploadResult.ERROR) {
                    // The SDK error is converted only for logging, and the user sees a generic
                    // toast.
                    val error = AmityError.from(amityUploadResult.error)
                    Log.e("ATTACHING",error.toString())
                    Toast.makeText(this, "Error attaching files",Toast.LENGTH_SHORT).show()
                    binding.textViewProgress.setText("Loading ..")
                    binding.cardViewProgress.setVisibility(View.GONE)
                } else if (amityUploadResult is AmityUploadResult.CANCELLED) {
                    // A cancelled upload only resets the card, so any earlier image_id stays.
                    binding.textViewProgress.setText("Loading ..")
                    binding.cardViewProgress.setVisibility(View.GONE)
                }

            }
            .subscribe().also { disposables.add(it) }
    }

    override fun onDestroy() {
        // clear disposes the current upload subscriptions and stops their callbacks from touching
        // destroyed views.
        disposables.clear()
        super.onDestroy()
    }

    private fun setAppLocale(localeCode: String){
        val resources = resources
        val dm = resources.displayMetrics
        val config = resources.configuration
        // The code is lowercased and set on the configuration, and this must run before inflation
        // for the layout to use it.
        config.setLocale(Locale(localeCode.lowercase(Locale.getDefault())))
        resources.updateConfiguration(config, dm)
    }
}
