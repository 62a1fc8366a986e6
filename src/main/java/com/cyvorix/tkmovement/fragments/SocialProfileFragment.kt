/*
 * Shows the signed-in user's social profile: name, join month and avatar from AmityCoreClient's
 * user repository, follower, following and post counts, and a paged list of the user's posts from
 * the app's Retrofit API. It also lets the user replace the profile image. The three loads start
 * together in onViewCreated and again on swipe refresh, and each reads the user id and access
 * token from the same private SharedPreferences file. Posts build up in postList page by page,
 * with nextLink as the paging cursor and currentTab deciding whether every post or only posts with
 * files are kept. Tapping the avatar asks for an image-read permission; the chosen image arrives
 * in onActivityResult, is written to a JPEG file and uploaded, and then the authenticated user
 * details are reloaded.
 */
package com.cyvorix.tkmovement.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.dhaval2404.imagepicker.ImagePicker
import com.karumi.dexter.Dexter
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.social.UpdateSocialProfileCallback
import com.cyvorix.tkmovement.adapters.PostAdapter
import com.cyvorix.tkmovement.databinding.FragmentSocialProfileBinding
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.model.Post
import com.cyvorix.tkmovement.model.PostPaging
import com.cyvorix.tkmovement.model.SocialProfile
import com.cyvorix.tkmovement.network.RetrofitClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SocialProfileFragment : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws, since a lateinit property has no default
     * value.
     */
    lateinit var binding: FragmentSocialProfileBinding

    var imageFile: File? = null
    var imageBitmap: Bitmap? = null
    private var postAdapter: PostAdapter? = null
    var postList = mutableListOf<Post>()
    /**
     * Paging cursor passed to getPostList. It starts empty, is replaced by each response's next
     * link, and is set back to empty whenever the list is rebuilt from the start.
     */
    var nextLink: String = ""
    /**
     * Either "all" or "media". It is read in fetchPosts only when a page arrives, so the tab
     * chosen last decides how the next response is filtered.
     */
    var currentTab:String = "all"

    private val PICK_IMAGE_REQUEST = 1

    /**
     * Holds the live user subscription so that both getUser and onDestroyView can dispose it.
     */
    private var userDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSocialProfileBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The three loads are independent and asynchronous, so their results can land in any
        // order.
        getUser()
        fetchSocialProfileStatistics()
        fetchPosts()

        binding.textViewTabPosts.setOnClickListener {
            binding.textViewTabPosts.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blue_tk
                )
            )
            binding.textViewTabMedia.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.black
                )
            )
            binding.viewPosts.setBackgroundResource(R.color.blue_tk)
            binding.viewMedia.setBackgroundResource(R.color.transparent)
            // Resetting the tab, cursor and list together makes the next fetch start a fresh list
            // instead of appending this tab's posts to the other tab's.
            currentTab = "all"
            nextLink = ""

            //Clear post list if not empty
            if (postList.isNotEmpty()){
                postList.clear()
            }

            fetchPosts()
        }
        binding.textViewTabMedia.setOnClickListener {
            binding.textViewTabMedia.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blue_tk
                )
            )
            binding.textViewTabPosts.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.black
                )
            )
            binding.viewPosts.setBackgroundResource(R.color.transparent)
            binding.viewMedia.setBackgroundResource(R.color.blue_tk)
            // Same reset as the posts tab, but with currentTab set so that fetchPosts keeps only
            // posts that carry files.
            currentTab = "media"
            nextLink = ""

            //Clear post list if not empty
            if (postList.isNotEmpty()){
                postList.clear()
            }

            fetchPosts()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is hidden at once rather than after the loads finish. currentTab is left
            // as it is, so a refresh reloads the tab being viewed.
            binding.swipeRefreshLayout.isRefreshing = false

            getUser()
            fetchSocialProfileStatistics()
            nextLink = ""

            if (postList.isNotEmpty()){
                postList.clear()
            }

            fetchPosts()
        }

        binding.textViewMore.setOnClickListener {
            // Uses the stored nextLink without clearing postList, so the next page is appended
            // below what is already shown.
            fetchPosts()
        }

        binding.imageViewProfile.setOnClickListener {
            // Dexter asks for READ_MEDIA_IMAGES (storage read access before Android 13), and
            // ProfileImagePermissionListener decides what happens once the user answers.
            Dexter.withContext(context)
                .withPermission(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(ProfileImagePermissionListener(this))
                .check()
        }
    }

    /**
     * Empty handler: a failed user lookup leaves the name, join date and avatar views as they
     * were.
     */
    private val getUserErrorConsumer = Consumer<Throwable> { throwable ->

    }

    private fun getUser() {
        val sharedPreferences =
            requireActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        // Missing preference values fall back to the key names themselves, so a lookup still runs
        // with that text as the id.
        val userId = sharedPreferences.getString("user_id", "user_id")
        val accessToken = sharedPreferences.getString("access_token", "access_token")
        // The subscription is kept in userDisposable and disposed in onDestroyView, so doOnNext
        // does not touch a binding that no longer has a live view.
        userDisposable?.dispose()
        // The UI updates run in doOnNext on the main thread. The error callback given to subscribe
        // supplies RxJava with an error handler, so a failed lookup does not reach its default
        // unhandled-error path.
        userDisposable = AmityCoreClient.newUserRepository().getUser(userId.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { user ->
                val username = user.displayName
                val url = user.getAvatar()
                val createdAt = user.createdAt
                // formatDate returns the abbreviated month and the four-digit year, which are
                // shown after "Joined in ".
                val joinedDate = formatDate(createdAt)
                binding.textViewUsername.text = username
                binding.textViewJoinedDate.text = "Joined in $joinedDate"
                // Glide.with(this) ties the load to this fragment's lifecycle. The image is
                // cropped to a circle, and the user drawable is shown if avatarCustomUrl fails to
                // load.
                Glide.with(this)
                    .load(user.avatarCustomUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .error(R.drawable.user)
                    .into(binding.imageViewProfile)
            }
            .doOnError(getUserErrorConsumer)
            .subscribe({ }, { })
    }

    /**
     * Requests one page of the stored user's posts at the current nextLink and appends it to
     * postList. Callers that want to start over must reset nextLink and clear postList first, as
     * the tab and refresh handlers do.
     */
    fun fetchPosts() {

        val sharedPreferences = requireActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val userId = sharedPreferences.getString("user_id", "user_id");
        val accessToken = sharedPreferences.getString("access_token", "access_token");

        val retrofit = RetrofitClient.getInstance()
        retrofit.api.getPostList("Bearer $accessToken", userId, "user", userId, nextLink)
            .enqueue(object : Callback<PostPaging> {
                override fun onResponse(
                    call: Call<PostPaging>,
                    response: Response<PostPaging>
                ) {
                    // The callback can arrive after the view is destroyed, when binding no longer
                    // refers to a live view, so the response is dropped.
                    if (this@SocialProfileFragment.view == null) return
                    if (response.isSuccessful) {

                        val postPaging = response.body()
                        if (postPaging != null) {
                            // Handle successful response
                            val posts = postPaging.posts ?: emptyList()
                            // In the media tab, a page of five posts where two have at least one
                            // file adds only those two. Null entries are removed first, so
                            // it.files is never read on a null post.
                            if(currentTab == "media") {
                                postList.addAll(
                                    posts.filterNotNull().filter {
                                        it.files.size > 0
                                    }
                                )
                            }else{
                                // The all tab appends the page unfiltered.
                                postList.addAll(posts)

                            }

                            // A null next link is stored as an empty string, which marks the last
                            // page.
                            nextLink = postPaging.next?.toString() ?: ""

                            // The More button is shown while a next page exists and hidden on the
                            // last page.
                            binding.textViewMore.visibility =
                                if (nextLink.isNotEmpty()) View.VISIBLE else View.GONE

                            // A new adapter over the whole accumulated postList is installed on
                            // each page, so the list shows every page loaded so far.
                            postAdapter = PostAdapter(requireContext(), postList)
                            binding.recyclerView.adapter = postAdapter

                        } else {
                            // Handle case where response body is null
                            Log.e("Error", "Failed to fetch feeds: Response body is null")
                        }
                    } else {
                        // Handle unsuccessful response
                        Log.e("Error", "Failed to fetch feeds: ${response.message()}")
                    }
                }

                override fun onFailure(call: Call<PostPaging>, t: Throwable) {
                    // Handle network failure
                    Log.e("Exception", "Failed to fetch news: $t")
                }
            })
    }

    /**
     * Loads the counts for the stored user. Only HTTP 200 updates the views, and a null body or
     * null field shows "0"; any other status or a failure leaves the previous counts in place.
     */
    private fun fetchSocialProfileStatistics() {
        val sharedPreferences = requireActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val userId = sharedPreferences.getString("user_id", "user_id")
        val accessToken = sharedPreferences.getString("access_token", "access_token")

        val retrofit = RetrofitClient.getInstance()
        val call: Call<SocialProfile?> =
            retrofit.api.socialProfileStatistics("Bearer $accessToken", userId)
        call.enqueue(object : Callback<SocialProfile?> {
            override fun onResponse(
                call: Call<SocialProfile?>,
                response: Response<SocialProfile?>
            ) {
                if (response.code() == 200) {
                    val social = response.body()
                    binding.textViewFollowersCount.text = social?.follower_count ?: "0"
                    binding.textViewFollowingCount.text = social?.following_count ?: "0"
                    binding.textViewPostCount.text = social?.posts_count ?: "0"
                }
            }

            override fun onFailure(call: Call<SocialProfile?>, t: Throwable) {}
        })
    }

    //edit profile image
    fun editProfileImage(bitmap: Bitmap) {
        // Writes the bitmap to a new JPEG in filesDir, then uploads it as the multipart part named
        // "image" with the file's own name.
        val imageFile = saveBitmapToFile(bitmap)

        // saveBitmapToFile always returns a File and never null, so this branch never runs; a
        // failed write still goes on to the upload.
        if (imageFile == null) {
            Toast.makeText(context, "Image upload error", Toast.LENGTH_LONG).show()
            return
        }
        val sharedPreferences = activity?.getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val accessToken = sharedPreferences?.getString("access_token", "access_token")
        val requestFile = imageFile.asRequestBody("*/*".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData(
            "image",
            imageFile.name, requestFile
        )
        val retrofit = RetrofitClient.getInstance()
        val call: Call<DefaultResponse?> =
            retrofit.api.changeProfileImage("Bearer $accessToken", body)
        call.enqueue(object : Callback<DefaultResponse?> {
            override fun onResponse(
                call: Call<DefaultResponse?>,
                response: Response<DefaultResponse?>
            ) {
                // Success needs both HTTP 200 and a status equal to "success", ignoring case. A
                // null body or a null status fails the equals check, so the body's message is
                // shown instead.
                if (response.code() == 200) {

                    val defaultResponse = response.body()
                    if (defaultResponse?.status.equals("success", ignoreCase = true)) {

                        Toast.makeText(activity, getString(R.string.image_updated), Toast.LENGTH_SHORT).show()
                        // After a successful upload, the authenticated details are requested again
                        // and handed to UserProfileDetailsCallback.
                        getAuthenticatedDetails()

                    } else {
                        Toast.makeText(activity, defaultResponse?.message, Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show()
                }
            }

            // On a network failure nothing is shown to the user.
            override fun onFailure(call: Call<DefaultResponse?>, t: Throwable) {}
        })
    }

    //edit social avatar
    fun editSocialAvatar(avatarUrl: String) {
        // Sends the stored user id and username together with avatarUrl, and leaves all handling
        // of the response to UpdateSocialProfileCallback.
        val sharedPreferences = activity?.getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val accessToken = sharedPreferences?.getString("access_token", "access_token")
        val user_id = sharedPreferences?.getString("user_id", "user_id")
        val username = sharedPreferences?.getString("username", "username")
        val retrofit = RetrofitClient.getInstance()
        val call: Call<DefaultResponse> =
            retrofit.api.updateSocialProfile("Bearer $accessToken", user_id, username, avatarUrl)
        call.enqueue(UpdateSocialProfileCallback())
    }

    //fetch authenticated user details
    fun getAuthenticatedDetails() {
        val sharedPreferences = activity?.getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val accessToken = sharedPreferences?.getString("access_token", "access_token")
        val retrofit = RetrofitClient.getInstance()
        val call =
            retrofit.api.userProfileDetails("Bearer $accessToken")
        // The preferences and this fragment are passed to UserProfileDetailsCallback, which
        // handles the response.
        call.enqueue(UserProfileDetailsCallback(sharedPreferences, this@SocialProfileFragment))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, not requestCode, so any OK result delivered to this fragment
        // is treated as the picked image.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val uri = data?.data
                try {
                    // Get the Bitmap from the Uri
                    val bitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)

                    // Only IOException is caught here. The upload itself is asynchronous, so its
                    // outcome is reported from the Retrofit callback in editProfileImage instead.
                    editProfileImage(bitmap)

                } catch (e: IOException) {
                    // Handle the exception
                    e.printStackTrace()
                    Toast.makeText(requireContext(), "Failed to update image", Toast.LENGTH_SHORT).show()
                }
            }
            // ImagePicker.getError reads the error text that the picker placed in the result
            // intent.
            ImagePicker.RESULT_ERROR -> {
                Toast.makeText(requireContext(), ImagePicker.getError(data), Toast.LENGTH_SHORT)
                    .show()
            }
            else -> {
                // Any other result code, including a cancel, shows "Task Cancelled".
                Toast.makeText(requireContext(), "Task Cancelled", Toast.LENGTH_SHORT).show()
            }
        }
    }

    //write bitmap to a JPEG file in the app's files directory
    private fun saveBitmapToFile(bitmap: Bitmap): File? {
        // The file name is the current time in milliseconds plus ".jpg", so a save made at
        // millisecond N is named "N.jpg" and each save normally gets its own file.
        val currentTimeMillis = System.currentTimeMillis()
        val file = File(context?.filesDir, "$currentTimeMillis.jpg")

        try {
            val outputStream: OutputStream = FileOutputStream(file)
            // Quality 100 is the highest setting Bitmap.compress accepts for JPEG.
            bitmap .compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (e: Exception) {
            Log.e(this.javaClass.simpleName, "Error writing bitmap", e)
        }

        return file
    }

    /**
     * Prints createdAt with the pattern "MMM yyyy": the month name abbreviated in the default
     * locale, followed by the four-digit year.
     */
    fun formatDate(createdAt: DateTime): String {
        val dateTimeFormatter = DateTimeFormat.forPattern("MMM yyyy")
        return dateTimeFormatter.print(createdAt)
    }

    override fun onDestroyView() {
        // Setting the field to null after disposal means a later getUser call has no old
        // subscription to dispose.
        userDisposable?.dispose()
        userDisposable = null
        super.onDestroyView()
    }
}
