/*
 * Shows one community's profile screen: the header details, a paged post feed, a searchable member
 * list, and leave and edit actions. onCreate reads the community id from the launching intent and
 * then starts three independent Retrofit calls, whose callbacks write straight into the view
 * binding on the main thread. checkAdminStatus must answer before the member list loads, because
 * it calls fetchMembers itself and the isAdmin flag it sets decides which adapter that list uses.
 * Post paging state lives in postList and nextLink, which fetchPosts and the More button share and
 * which the pull-to-refresh handler resets.
 */
package com.cyvorix.tkmovement.activities.social

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.adapters.CommunityAdminAdapter
import com.cyvorix.tkmovement.adapters.CommunityMemberAdapter
import com.cyvorix.tkmovement.adapters.PostAdapter
import com.cyvorix.tkmovement.databinding.ActivitySocialCommunityProfileBinding
import com.cyvorix.tkmovement.model.Community
import com.cyvorix.tkmovement.model.CommunityMember
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.model.Post
import com.cyvorix.tkmovement.model.PostPaging
import com.cyvorix.tkmovement.network.RetrofitClient
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import com.cyvorix.tkmovement.utils.SocialServer

class SocialCommunityProfileActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySocialCommunityProfileBinding
    private var postAdapter: PostAdapter? = null
    private var communityMemberAdapter: CommunityMemberAdapter? = null
    private var communityAdminAdapter: CommunityAdminAdapter? = null
    /**
     * Holds every post page fetched so far. fetchPosts appends to it, and only the refresh handler
     * clears it.
     */
    var postList: MutableList<Post> = arrayListOf()
    /**
     * Replaced as a whole by fetchMembers and searchMembers. Each adapter gets a mutable copy, so
     * changes made inside an adapter do not reach this list.
     */
    var communityMemberList: List<CommunityMember> = arrayListOf()
    /**
     * Paging cursor sent to getPostList, where empty means the first page. It is overwritten from
     * each response's next field.
     */
    var nextLink: String = ""
    /**
     * Filled once in onCreate from the launching intent and sent with every request this screen
     * makes, including the ones for the create and edit screens.
     */
    var community_id: String = ""
    /**
     * Only ever set to true, by checkAdminStatus. A refresh does not reset it. fetchMembers reads
     * it when a response arrives to choose the admin or the plain member adapter.
     */
    private var isAdmin: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored language is applied before the layout is inflated, so strings resolved while
        // inflating use that locale. When no preference exists, the literal default is passed on
        // as the locale code.
        val langPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val localeCode = langPreferences.getString("app_language", "app_language")
        setAppLocale(localeCode.toString())

        binding = ActivitySocialCommunityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent
        if (intent != null) {
            community_id = "${intent.getStringExtra("community_id")}"
        }

        // These loads run at the same time, so their completion order is not fixed. fetchMembers
        // is left out here because checkAdminStatus calls it once the admin answer is known.
        fetchCommunityDetails()
        fetchPosts()

        checkAdminStatus()

        // Posts tab: it highlights its label and underline, shows the feed, and hides both the
        // member list and the search box.
        binding.textViewTabPosts.setOnClickListener {
            binding.textViewTabPosts.setTextColor(ContextCompat.getColor(this, R.color.blue_tk))
            binding.textViewTabMembers.setTextColor(ContextCompat.getColor(this, android.R.color.black))
            binding.viewPosts.setBackgroundResource(R.color.blue_tk)
            binding.viewMembers.setBackgroundResource(R.color.transparent)
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerViewMembers.visibility = View.GONE
            binding.editTextSearch.visibility = View.GONE
        }

        // Members tab: it mirrors the Posts tab, and the search box is only visible while this tab
        // is active.
        binding.textViewTabMembers.setOnClickListener {
            binding.textViewTabMembers.setTextColor(ContextCompat.getColor(this, R.color.blue_tk))
            binding.textViewTabPosts.setTextColor(ContextCompat.getColor(this, android.R.color.black))
            binding.viewPosts.setBackgroundResource(R.color.transparent)
            binding.viewMembers.setBackgroundResource(R.color.blue_tk)
            binding.recyclerView.visibility = View.GONE
            binding.recyclerViewMembers.visibility = View.VISIBLE
            binding.editTextSearch.visibility = View.VISIBLE
        }

        // Requests the page named by nextLink and appends it to postList. This button is only
        // shown while a next cursor exists.
        binding.textViewMore.setOnClickListener {
            fetchPosts()
        }

        // This class has no onResume, so a post created there only appears after a
        // pull-to-refresh.
        binding.textViewNewPost.setOnClickListener {
            val i = Intent(this, SocialPostCreateActivity::class.java)
            i.putExtra("community_id", community_id)
            startActivity(i)
        }

        // Set up search
        binding.editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // A search starts only once the trimmed text has at least two characters. For example,
            // "a" does nothing and "ab" searches. Shorter text, including a cleared box, leaves
            // the current list as it is. Each further keystroke sends a new request.
            override fun afterTextChanged(s: Editable?) {
                val inputString = s.toString().trim()
                if (inputString.length > 1){
                    searchMembers(inputString)
                    binding.textViewCancelSearch.visibility = View.VISIBLE
                }
            }
        })

        // Clearing the text fires afterTextChanged with an empty string, which is below the
        // threshold, so no search runs. fetchMembers then reloads the full list with the adapter
        // chosen by role.
        binding.textViewCancelSearch.setOnClickListener {
            binding.textViewCancelSearch.visibility = View.GONE
            binding.editTextSearch.text.clear()
            fetchMembers()
        }

        // Leave sends the stored user id with the fixed type "user". Only a 200 response gives any
        // feedback. Other codes are silent and failures are only logged.
        binding.textViewLeave.setOnClickListener {
            val sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
            val userID = sharedPreferences.getString("user_id", "user_id")
            val token = "Bearer ${
                sharedPreferences.getString(
                    "access_token",
                    "access_token"
                )
            }"
            RetrofitClient.getInstance().api.socialCommunityLeave(token,userID,"user",community_id).enqueue(object :
                Callback<DefaultResponse> {
                override fun onResponse(
                    call: Call<DefaultResponse>,
                    response: retrofit2.Response<DefaultResponse>
                ) {
                    if(response.code() == 200)
                    {
                        if(response.body()?.status == "success"){
                            // On success the confirm button dismisses the dialog and closes this
                            // screen, because the user is no longer a member.
                            SweetAlertDialog(this@SocialCommunityProfileActivity, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getString(R.string.success_message))
                                .setContentText(getString(R.string.left_community))
                                .setConfirmText(getString(R.string.continue_message))
                                .setConfirmClickListener {
                                        sDialog -> sDialog.dismissWithAnimation()
                                    finish()
                                }
                                .show()
                        }
                        else{
                            // A 200 response whose status is not "success" shows the server's
                            // message as a toast.
                            Toast.makeText(this@SocialCommunityProfileActivity, response.body()?.message,Toast.LENGTH_SHORT).show()
                        }

                    }
                }
                override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                    Log.e("ERROR LIKE", call.toString())
                }
            })
        }

        // Only checkAdminStatus makes this button visible, and only for an admin.
        binding.textViewEdit.setOnClickListener {
            val i = Intent(this@SocialCommunityProfileActivity, SocialCommunityEditActivity::class.java)
            i.putExtra("community_id", community_id)
            startActivity(i)
        }

        binding.imageViewBack.setOnClickListener {
            finish()
        }

        // The spinner is stopped at once rather than when the loads finish. Resetting nextLink and
        // clearing postList make fetchPosts start again from the first page. Without this, the
        // first page would be appended after the old ones. The member list reloads through
        // checkAdminStatus.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            nextLink = ""
            if (postList.isNotEmpty()) {
                postList.clear()
            }
            fetchCommunityDetails()
            fetchPosts()
            checkAdminStatus()
        }
    }

    /**
     * Credentials are read from preferences on each call. When a key is missing, its literal
     * default name is sent in its place.
     */
    private fun fetchPosts() {
        val sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val userID = sharedPreferences.getString("user_id", "user_id")
        val token = "Bearer ${
            sharedPreferences.getString(
                "access_token",
                "access_token"
            )
        }"
        RetrofitClient.getInstance().api.getPostList(token, userID, "community", community_id, nextLink).enqueue(object :
            Callback<PostPaging> {
            override fun onResponse(
                call: Call<PostPaging>,
                response: retrofit2.Response<PostPaging>
            ) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    responseBody?.let {
                        // A null posts field counts as an empty page. The cursor is still updated,
                        // so the More button can hide.
                        val fetchedFeedsList = it.posts ?: listOf()
                        postList.addAll(fetchedFeedsList)
                        // The next cursor is stored for the following call to fetchPosts. The More
                        // button is shown while a next cursor exists and hidden otherwise.
                        nextLink = it.next?.toString() ?: ""
                        if(nextLink.isNotEmpty()){
                            binding.textViewMore.visibility = View.VISIBLE
                        } else {
                            binding.textViewMore.visibility = View.GONE
                        }
                        // A new adapter is built over the whole accumulated list for every page
                        // instead of notifying the previous one.
                        postAdapter = PostAdapter(this@SocialCommunityProfileActivity, postList)
                        binding.recyclerView.adapter = postAdapter
                    } ?: run {
                        Log.e("Error", "Failed to fetch feeds: Response body is null")
                    }
                } else {
                    Log.e("Error", "Failed to fetch feeds: ${response.message()}")
                }
            }
            override fun onFailure(call: Call<PostPaging>, t: Throwable) {
                Log.e("Exception", "Failed to fetch news: $t")
            }
        })
    }

    /**
     * Loads the full member list. Its callers are checkAdminStatus, after a 200 admin check, and
     * the cancel-search button.
     */
    private fun fetchMembers() {
        val sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val userID = sharedPreferences.getString("user_id", "user_id")
        val token = "Bearer ${
            sharedPreferences.getString(
                "access_token",
                "access_token"
            )
        }"
        RetrofitClient.getInstance().api.socialCommunityMembers(token, userID, community_id).enqueue(object :
            Callback<List<CommunityMember>> {
            override fun onResponse(
                call: Call<List<CommunityMember>>,
                response: retrofit2.Response<List<CommunityMember>>
            ) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if(communityMemberList.isNotEmpty()){
                        communityMemberList = listOf()
                    }
                    // Null entries are dropped, and a null body gives an empty list.
                    communityMemberList = responseBody?.filterNotNull() ?: listOf()
                    // isAdmin is read when the response arrives. If cancel-search runs before the
                    // admin check has answered, the plain member adapter is used.
                    if(isAdmin){
                        communityAdminAdapter = CommunityAdminAdapter(this@SocialCommunityProfileActivity, communityMemberList.toMutableList())
                        binding.recyclerViewMembers.adapter = communityAdminAdapter
                    }else{
                        communityMemberAdapter = CommunityMemberAdapter(this@SocialCommunityProfileActivity, communityMemberList.toMutableList())
                        binding.recyclerViewMembers.adapter = communityMemberAdapter
                    }
                } else {
                    // Failures are only logged, and whatever list was shown before stays on
                    // screen.
                    Log.e("Error", "Failed to fetch feeds here: ${response.message()}")
                }
            }

            override fun onFailure(call: Call<List<CommunityMember>>, t: Throwable) {
                Log.e("Exception", "Failed to fetch news: $t")
            }
        })
    }

    /**
     * Loads the header fields. Unlike the other calls, this one sends no user id.
     */
    private fun fetchCommunityDetails() {
        val sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val token = "Bearer ${
            sharedPreferences.getString(
                "access_token",
                "access_token"
            )
        }"
        RetrofitClient.getInstance().api.socialCommunityDetails(token, community_id).enqueue(object :
            Callback<Community> {
            override fun onResponse(
                call: Call<Community>,
                response: retrofit2.Response<Community>
            ) {
                if(response.code() == 200)
                {
                    val communityDetailsData = response.body()

                    binding.textViewUsername.text = communityDetailsData?.displayName?:""
                    // The counts are written as text through string templates, with no formatting.
                    binding.textViewMemberCount.text = "${communityDetailsData?.membersCount}"
                    binding.textViewPostCount.text = "${communityDetailsData?.postsCount}"
                    // Parses createdAt as UTC-style text ending in a literal 'Z'. The Z is quoted,
                    // so the time is read in the device's default zone, not as UTC.
                    // Null or non-matching text leaves the created date unset, so it is only
                    // shown when the server sends exactly this shape with milliseconds.
                    val date = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).parse(communityDetailsData?.createdAt) }.getOrNull()
                    if (date != null) {
                        // Reformats the parsed time as day, short month name and year in the
                        // device locale, then inserts it into the created_on string.
                        val convertedDate = SimpleDateFormat("dd MMM yyyy" ,Locale.getDefault()).format(date)
                        binding.textViewCreatedDate.text = getString(R.string.created_on, convertedDate)
                    }
                    // The avatar URL comes from SocialServer.fileUrl with the community's avatar
                    // file id. It is cropped to a circle, and any load error shows the user_group
                    // drawable.
                    Glide.with(this@SocialCommunityProfileActivity)
                        .load(SocialServer.fileUrl(communityDetailsData?.avatarFileId))
                        .apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.user_group)
                        .into(binding.imageViewProfile)
                }
            }
            // A failure is ignored, and the header keeps whatever the layout shows.
            override fun onFailure(call: Call<Community>, t: Throwable) {

            }
        })
    }

    /**
     * Asks the server whether the stored user administers this community. The member list loads
     * only after a 200 response. Any other code, or a failure, leaves it unloaded.
     */
    private fun checkAdminStatus() {
        val sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val userID = sharedPreferences.getString("user_id", "user_id")
        val token = "Bearer ${
            sharedPreferences.getString(
                "access_token",
                "access_token"
            )
        }"
        RetrofitClient.getInstance().api.socialCommunityAdmin(token, userID, community_id).enqueue(object :
            Callback<DefaultResponse> {
            override fun onResponse(
                call: Call<DefaultResponse>,
                response: retrofit2.Response<DefaultResponse>
            ) {
                if(response.code() == 200)
                {
                    if(response.body()?.status == "success"){
                        // Only the message "is_admin" counts as admin. Other success messages keep
                        // the Leave button and leave isAdmin false.
                        if(response.body()?.message == "is_admin") {
                            isAdmin = true
                            binding.textViewLeave.visibility = View.GONE
                            binding.textViewEdit.visibility = View.VISIBLE
                        }
                    }
                    else{
                        // A status other than "success" shows the server message as a toast, and
                        // the members still load on the next line.
                        Toast.makeText(this@SocialCommunityProfileActivity, response.body()?.message,Toast.LENGTH_SHORT).show()
                    }
                    fetchMembers()
                }
            }
            override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                Log.e("ERROR LIKE", call.toString())
            }
        })
    }

    /**
     * Searches on the server and sends no user id. The results always use CommunityMemberAdapter,
     * even for an admin. Cancel-search brings back the role-based adapter through fetchMembers.
     */
    private fun searchMembers(searchText: String) {
        val sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val token = "Bearer ${
            sharedPreferences.getString(
                "access_token",
                "access_token"
            )
        }"
        RetrofitClient.getInstance().api.searchCommunityMembers(token, community_id, searchText).enqueue(object :
            Callback<List<CommunityMember>> {
            override fun onResponse(
                call: Call<List<CommunityMember>>,
                response: retrofit2.Response<List<CommunityMember>>
            ) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if(communityMemberList.isNotEmpty()){
                        communityMemberList = listOf()
                    }
                    // As in fetchMembers, null entries are dropped and a null body gives an empty
                    // list. The search results replace communityMemberList.
                    communityMemberList = responseBody?.filterNotNull() ?: listOf()
                    val adapter = CommunityMemberAdapter(this@SocialCommunityProfileActivity, communityMemberList.toMutableList())
                    binding.recyclerViewMembers.adapter = adapter
                } else {
                    Log.e("Error", "Failed to fetch members: ${response.message()}")
                }
            }

            override fun onFailure(call: Call<List<CommunityMember>>, t: Throwable) {
                Log.e("Exception", "Failed to search members: $t")
            }
        })
    }

    /**
     * Lowercases the code, sets it on the activity's resource configuration and applies it in
     * place. This affects strings and layouts resolved after the call, which is why onCreate calls
     * it before inflating.
     */
    private fun setAppLocale(localeCode: String) {
        val resources = resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.setLocale(Locale(localeCode.lowercase(Locale.getDefault())))
        resources.updateConfiguration(configuration, displayMetrics)
    }



}
