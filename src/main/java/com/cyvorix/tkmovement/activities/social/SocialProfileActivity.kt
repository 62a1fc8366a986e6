/*
 * Shows another user's social profile: their name, join date, avatar, follower, following and post
 * counts, a paged list of their posts, and Follow/Unfollow and Chat buttons. onCreate reads the
 * viewed profile id from the intent and starts four independent Retrofit requests whose callbacks
 * fill the views as each one answers. Paging state lives in nextLink, currentTab and postList: tab
 * switches and pull-to-refresh reset them, and the More button reuses them to append the next
 * page. The Chat button logs the signed-in user into Stream Chat, looks for an existing messaging
 * channel with the viewed user, creates one if there is none, and opens ChatMessageActivity with
 * the result.
 */
package com.cyvorix.tkmovement.activities.social

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.chats.ChatMessageActivity
import com.cyvorix.tkmovement.adapters.PostAdapter
import com.cyvorix.tkmovement.databinding.ActivitySocialProfileBinding
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.model.Post
import com.cyvorix.tkmovement.model.PostPaging
import com.cyvorix.tkmovement.model.SocialProfile
import com.cyvorix.tkmovement.model.SocialUser
import com.cyvorix.tkmovement.network.RetrofitClient
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory
import io.getstream.chat.android.state.plugin.config.StatePluginConfig
import io.getstream.chat.android.state.plugin.factory.StreamStatePluginFactory
import cn.pedant.SweetAlert.SweetAlertDialog
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SocialProfileActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any request is started, so every callback that touches a view
     * finds it set.
     */
    lateinit var binding: ActivitySocialProfileBinding

    /**
     * Rebuilt on every page that arrives, always over the same postList instance.
     */
    private var postAdapter: PostAdapter? = null
    /**
     * Posts shown so far for the current tab, across all pages loaded; cleared by tab switches and
     * refresh before the first page is fetched again.
     */
    var postList: MutableList<Post> = java.util.ArrayList<Post>()

    /**
     * Paging cursor handed to getPostList; an empty string asks for the first page, and fetchPosts
     * stores the server's next cursor here after each page.
     */
    var nextLink = ""
    /**
     * Id of the profile being viewed, compared with the signed-in user_id to decide whether the
     * follow and chat buttons apply.
     */
    var profile_id = ""
    /**
     * Either "all" or "media"; only fetchPosts reads it, to decide whether posts without files are
     * dropped.
     */
    var currentTab = "all"
    /**
     * Current Stream client, kept so that the next chat tap and onDestroy can disconnect it.
     */
    private var chatClient: ChatClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val preferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)

        // Runs before the layout is inflated so the layout's texts and later getString calls
        // resolve in the stored language. If the key is absent, the key name itself is passed as
        // the locale code.
        setAppLocale(preferences.getString("app_language", "app_language").toString())

        binding = ActivitySocialProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent
        if (intent != null) {
            // getStringExtra gives null when the extra is missing, and toString() on that null
            // turns it into the text "null", which is then used as the profile id.
            profile_id = intent.getStringExtra("user_id").toString()
        }

        // The four requests are enqueued back to back and not chained, so their callbacks can
        // arrive in any order; each one writes only its own views.
        getUserProfile()
        getFollowInfo()
        fetchSocialProfileStatistics()
        fetchPosts()

        // Hidden straight away, since the requests above are asynchronous and report into their
        // own views; the progress card is shown again only while a chat is being opened.
        binding.cardViewProgress.visibility = View.GONE

        // Highlights the Posts tab, then resets the cursor and the list so the first unfiltered
        // page replaces whatever the other tab had shown.
        binding.textViewTabPosts.setOnClickListener {
            binding.textViewTabPosts.setTextColor(ContextCompat.getColor(this, R.color.blue_tk))
            binding.textViewTabMedia.setTextColor(ContextCompat.getColor(this, android.R.color.black))

            binding.viewPosts.setBackgroundResource(R.color.blue_tk)
            binding.viewMedia.setBackgroundResource(R.color.transparent)

            currentTab = "all"
            nextLink = ""

            if (!postList.isEmpty()){
                postList.clear()
            }

            fetchPosts()
        }

        // Same reset as the Posts tab, but with currentTab set to "media", so fetchPosts keeps
        // only posts that carry files.
        binding.textViewTabMedia.setOnClickListener {
            binding.textViewTabMedia.setTextColor(ContextCompat.getColor(this, R.color.blue_tk))
            binding.textViewTabPosts.setTextColor(ContextCompat.getColor(this, android.R.color.black))

            binding.viewPosts.setBackgroundResource(R.color.transparent)
            binding.viewMedia.setBackgroundResource(R.color.blue_tk)

            currentTab = "media"
            nextLink = ""

            if (!postList.isEmpty()){
                postList.clear()
            }

            fetchPosts()
        }

        // Leaves nextLink and postList as they are, so the next page is appended to the posts
        // already shown; fetchPosts hides this button once no cursor remains.
        binding.textViewMore.setOnClickListener {
            fetchPosts()
        }

        /************************************************************************************************************[START]***/
        // STREAM CHAT SDK
        /************************************************************************************************************[START]***/

        // Step 1 - Set up the OfflinePlugin for offline storage
        val offlinePluginFactory = StreamOfflinePluginFactory(
            appContext = this,
        )

        // Step 2 - Set up the StatePluginFactory for App State
        val statePluginFactory = StreamStatePluginFactory(
            config = StatePluginConfig(
                backgroundSyncEnabled = true,
                userPresence = true,
            ),
            appContext = this,
        )

        // Read once when the activity is created; each default is the key's own name, and the chat
        // button's listener captures these values.
        val user_id = preferences.getString("user_id", "user_id")
        val username = preferences.getString("username", "username")

        val stream_chat_access_token = preferences.getString("chat_token", "chat_token")
        val image = preferences.getString("image", "image")

        // Shows the progress card; every failure branch below hides it again, as does a successful
        // channel query.
        binding.textViewChat.setOnClickListener {
            binding.cardViewProgress.visibility = View.VISIBLE
            val user = User(
                id = user_id.toString(),
                name = username.toString(),
                image = image.toString(),
            )

            // A new client is built on every tap of the chat button, with the plugins created once
            // in onCreate; the previous one is disconnected first.
            chatClient?.disconnect(flushPersistence = false)?.enqueue { }
            val client = ChatClient.Builder("YOUR_STREAM_API_KEY", applicationContext)
                .withPlugins(offlinePluginFactory, statePluginFactory)
                .logLevel(ChatLogLevel.ALL)
                .build().also { chatClient = it }

            // The chat token read from preferences authenticates the user; on failure the progress
            // card is hidden and a toast is shown.
            client.connectUser(
                user = user,
                token = stream_chat_access_token.toString(),
            ).enqueue {
                if (it is io.getstream.result.Result.Success) {
                    // Matches messaging channels whose members equal exactly this pair of ids: the
                    // viewed profile and the signed-in user.
                    val filter = Filters.and(
                        Filters.eq("type", "messaging"),
                        Filters.eq("members", listOf(profile_id, user_id.toString())),
                    )

                    // Newest activity first, with limit 1, so at most one channel comes back: the
                    // pair's most recently active one.
                    val sort = QuerySortByField.descByName<Channel>("lastMessageAt")
                    val request = QueryChannelsRequest(
                        filter = filter,
                        offset = 0,
                        limit = 1,
                        querySort = sort
                    ).apply {
                        // Asks for the channel's state without subscribing to its live events.
                        watch = false
                        state = true
                    }

                    client.queryChannels(request).enqueue { result ->
                        Log.e("CHAT RESULT", result.toString())
                        if (result is io.getstream.result.Result.Success) {
                            binding.cardViewProgress.visibility = View.GONE
                            val channels = result.value

                            // An empty result means the two users have no messaging channel yet,
                            // so one is created with an empty id and no extra data.
                            if (channels.isEmpty()) {
                                // CREATE CHANNEL BETWEEN TWO MEMBERS


                                val members = listOf(user_id.toString(), profile_id)
                                client.createChannel(
                                    "messaging",
                                    "",
                                    members,
                                    emptyMap()
                                ).enqueue{ result ->
                                    if (result is io.getstream.result.Result.Success){
                                        // The value of the successful create result is passed
                                        // straight to ChatMessageActivity.newIntent.
                                        val cid = result.getOrNull()

                                        startActivity(ChatMessageActivity.newIntent(this, cid))
                                    }else{
                                        Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show()
                                    }
                                }

                            } else {
                                // START CHANNEL ACTIVITY
                                for (channel in channels) {
                                    Log.e("CHANNEL", channel.toString())
                                    // With the query limited to one channel, this loop opens at
                                    // most one chat screen.
                                    startActivity(ChatMessageActivity.newIntent(this, channel))
                                }
                            }
                        } else {
                            binding.cardViewProgress.visibility = View.GONE
                            Toast.makeText(this, "Failed to initiate chat!", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                } else {
                    binding.cardViewProgress.visibility = View.GONE
                    Toast.makeText(this, "something went wrong!", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // The spinner is stopped at once, not when the data arrives. currentTab is kept, so a
        // refresh reloads the tab that is selected, from its first page.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false

            nextLink = ""

            if (!postList.isEmpty()){
                postList.clear()
            }

            getUserProfile()
            getFollowInfo()
            fetchSocialProfileStatistics()
            fetchPosts()
        }

        // Closes the screen; onDestroy then disconnects any chat client that was built.
        binding.imageViewBack.setOnClickListener {
            finish()
        }

    }


    /**
     * Loads the display name, join date and avatar, and for another user's profile wires the
     * follow button and asks for the follow status.
     */
    private fun getUserProfile(){
        val preferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)

        val user_id = preferences.getString("user_id", "user_id")
        // The bearer token and user id are read fresh on each call, so every request uses the
        // values stored at that moment.
        val token = "Bearer " + preferences.getString("access_token", "access_token")

        RetrofitClient.getInstance().api.socialProfile(token, user_id, "user", profile_id).enqueue(object : Callback<SocialUser> {
            override fun onResponse(call: Call<SocialUser>, response: Response<SocialUser>) {
                // Only HTTP 200 updates the screen; other codes and network failures leave the
                // views as they were.
                if (response.code() == 200){
                    val body = response.body()

                    val displayName = body?.displayName ?: ""

                    binding.textViewUsername.setText(displayName)

                    val utcDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    // Expects ISO UTC text with milliseconds and a literal Z, for example
                    // "2023-05-01T10:00:00.000Z". The parser runs in the device time zone, not
                    // UTC, so the date shown can be off by a day near midnight. A missing or
                    // differently shaped value leaves the joined date unset.
                    val createdAt: Date? = runCatching { utcDateFormat.parse(body?.createdAt) }.getOrNull()

                    if (createdAt != null) {
                        val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                        val formattedDate = dateFormat.format(createdAt)

                        binding.textViewJoinedDate.setText("Joined in $formattedDate")
                    }

                    // Loads the avatar URL from the response as a circle and shows the user
                    // drawable if the load fails.
                    Glide
                        .with(this@SocialProfileActivity)
                        .load(body?.avatarCustomUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.user)
                        .into(binding.imageViewProfile)

                    // Viewing your own profile skips the follow wiring; getFollowInfo then hides
                    // the follow and chat buttons.
                    if (user_id != profile_id){
                        // getFollowInfo also sets this button's listener; it is asked again below
                        // so that its answer, the current follow status, decides what a tap does.
                        binding.textViewFollow.setOnClickListener {
                            val preferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)
                            val token = "Bearer " + preferences.getString("access_token", "access_token")
                            // This listener only follows the user and does not refresh the status;
                            // it remains in place only until getFollowInfo's answer sets its own
                            // listener.
                            RetrofitClient.getInstance().api.socialFollowUser(token, user_id, "user", profile_id).enqueue(object : Callback<DefaultResponse> {
                                override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
                                    if (response.code() == 200){
                                        val resp = response.body()
                                        if (resp?.status == "success"){
                                            SweetAlertDialog(
                                                this@SocialProfileActivity,
                                                SweetAlertDialog.SUCCESS_TYPE
                                            )
                                                .setTitleText(getString(R.string.success_message))
                                                .setContentText(getString(R.string.followed_user))
                                                .setConfirmText(getString(R.string.continue_message))
                                                .setConfirmClickListener { sDialog ->
                                                    sDialog.dismissWithAnimation()
                                                }
                                                .show()
                                        }else{
                                            Toast.makeText(this@SocialProfileActivity, "Error occurred. Try again later", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                                    Log.e("ERROR LIKE", call.toString())
                                }

                            })
                        }
                        getFollowInfo()
                    }
                }
            }

            // A network failure is ignored, leaving the name, date and avatar empty.
            override fun onFailure(call: Call<SocialUser>, t: Throwable) {

            }

        })
    }

    /**
     * Asks the server whether the signed-in user follows the viewed profile. It sets the button's
     * label and listener to match, and calls itself again after each successful follow or unfollow
     * so that the button flips.
     */
    fun getFollowInfo(){
        val preferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)

        val user_id = preferences.getString("user_id", "user_id")
        val token = "Bearer " + preferences.getString("access_token", "access_token")

        // user_id and token are captured here, and the listeners set below reuse them for the
        // follow and unfollow calls.
        RetrofitClient.getInstance().api.socialProfileFollowInfo(token, user_id, "user", profile_id).enqueue(object : Callback<DefaultResponse> {
            override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
                if (response.code() == 200){
                    val body = response.body()

                    if (user_id != profile_id){
                        // Only the exact message "is_following" counts as following; any other
                        // message, or a null body, is treated as not following.
                        if (body?.message == "is_following"){
                            binding.textViewFollow.setText("Unfollow")
                            binding.textViewFollow.setOnClickListener {
                                RetrofitClient.getInstance().api.socialUnfollowUser(token, user_id, "user", profile_id).enqueue(object : Callback<DefaultResponse> {
                                    override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
                                        if (response.code() == 200){
                                            val resp = response.body()
                                            if (resp?.status == "success"){
                                                // Asking again changes the label and listener to
                                                // Follow before the confirmation dialog is shown.
                                                getFollowInfo()
                                                SweetAlertDialog(
                                                    this@SocialProfileActivity,
                                                    SweetAlertDialog.SUCCESS_TYPE
                                                )
                                                    .setTitleText(getString(R.string.success_message))
                                                    .setContentText(getString(R.string.unfollowed_user))
                                                    .setConfirmText(getString(R.string.continue_message))
                                                    .setConfirmClickListener { sDialog ->
                                                        sDialog.dismissWithAnimation()
                                                    }
                                                    .show()
                                            }else{
                                                Toast.makeText(this@SocialProfileActivity, "Error occurred. Try again later", Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                    }

                                    override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                                        Log.e("ERROR LIKE", call.toString())
                                    }

                                })
                            }
                        }else{
                            binding.textViewFollow.setText("Follow")
                            // Any other answer means not following, so a tap follows; a successful
                            // follow re-runs getFollowInfo, which changes the button to Unfollow.
                            binding.textViewFollow.setOnClickListener {
                                RetrofitClient.getInstance().api.socialFollowUser(token, user_id, "user", profile_id).enqueue(object : Callback<DefaultResponse> {
                                    override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
                                        if (response.code() == 200){
                                            val resp = response.body()
                                            if (resp?.status == "success"){
                                                getFollowInfo()
                                                SweetAlertDialog(
                                                    this@SocialProfileActivity,
                                                    SweetAlertDialog.SUCCESS_TYPE
                                                )
                                                    .setTitleText(getString(R.string.success_message))
                                                    .setContentText(getString(R.string.followed_user))
                                                    .setConfirmText(getString(R.string.continue_message))
                                                    .setConfirmClickListener { sDialog ->
                                                        sDialog.dismissWithAnimation()
                                                    }
                                                    .show()
                                            }else{
                                                Toast.makeText(this@SocialProfileActivity, "Error occurred. Try again later", Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                    }

                                    override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                                        Log.e("ERROR LIKE", call.toString())
                                    }

                                })
                            }
                        }
                    }else{
                        // The signed-in user is viewing their own profile, so there is no one to
                        // follow or chat with.
                        binding.textViewFollow.visibility = View.GONE
                        binding.textViewChat.visibility = View.GONE
                    }

                }
            }

            // A network failure is ignored; the button keeps its current label and listener.
            override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {

            }

        })
    }


    /**
     * Fetches one page of the viewed user's posts at the current cursor and appends it to
     * postList. It then stores the next cursor and rebinds the list.
     */
    fun fetchPosts(){
        val preferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)

        val user_id = preferences.getString("user_id", "user_id")
        val token = "Bearer " + preferences.getString("access_token", "access_token")

        RetrofitClient.getInstance().api.getPostList(token, user_id, "user", profile_id, nextLink).enqueue(object :
            Callback<PostPaging> {
            override fun onResponse(call: Call<PostPaging>, response: Response<PostPaging>) {
                // Any 2xx status counts as success here, unlike the other requests in this class,
                // which accept only 200.
                if (response.isSuccessful) {
                    val postListResponse = response.body()
                    if (postListResponse != null) {
                        val posts: List<Post> = postListResponse.posts ?: emptyList()

                        if (currentTab == "media"){
                            // Keeps only posts with at least one file: for example, a page of 10
                            // posts in which 3 have files adds 3. The cursor still moves by the
                            // full server page, so a media page can add nothing while More stays
                            // visible.
                            postList.addAll(posts.filterNotNull().filter { it.files.size > 0 })
                        }else{
                            postList.addAll(posts)
                        }

                        // A null next cursor is stored as an empty string, which marks the last
                        // page.
                        nextLink = postListResponse.next?.toString() ?: ""

                        // The More button is shown while a next page exists and hidden otherwise.
                        binding.textViewMore.visibility =
                            if (nextLink.isNotEmpty()) View.VISIBLE else View.GONE

                        // A new adapter over the whole, grown list is set on each page. Each page
                        // replaces the previous adapter instead of inserting into it.
                        postAdapter = PostAdapter(this@SocialProfileActivity, postList)
                        binding.recyclerView.adapter = postAdapter
                    } else {
                        Log.e("Error", "Failed to fetch feeds: Response body is null")
                    }
                } else {
                    // An error status or a null body only logs; postList, nextLink and the More
                    // button keep their previous state.
                    Log.e("Error", "Failed to fetch feeds: " + response.message())
                }
            }

            override fun onFailure(call: Call<PostPaging>, throwable: Throwable) {
                Log.e("Exception", "Failed to fetch news: $throwable")
            }
        })
    }

    /**
     * Fills the follower, following and post counts for the viewed profile.
     */
    private fun fetchSocialProfileStatistics(){
        val preferences = getSharedPreferences("kutalii", Context.MODE_PRIVATE)

        val user_id = preferences.getString("user_id", "user_id")
        val token = "Bearer " + preferences.getString("access_token", "access_token")

        // The request sends only the token and the viewed profile's id.
        RetrofitClient.getInstance().api.socialProfileStatistics(token, profile_id).enqueue(object :
            Callback<SocialProfile> {
            override fun onResponse(call: Call<SocialProfile>, response: Response<SocialProfile>) {
                if (response.code() == 200) {
                    val body = response.body()

                    // The counts arrive as text; a null body or a missing field shows "0".
                    binding.textViewFollowersCount.text = body?.follower_count?:"0"
                    binding.textViewFollowingCount.text = body?.following_count?:"0"
                    binding.textViewPostCount.text = body?.posts_count?:"0"
                }
            }

            override fun onFailure(call: Call<SocialProfile>, t: Throwable) {

            }

        })
    }

    /**
     * Prints a Joda DateTime as a short month name and four-digit year, using the default locale
     * of the JVM.
     */
    fun formatDate(createdAt: DateTime): String {
        val pattern = "MMM yyyy" // Specify the desired format pattern
        val formatter = DateTimeFormat.forPattern(pattern)
        return formatter.print(createdAt)
    }
    
    /**
     * Disconnects the chat client built by the last chat tap without flushing local persistence,
     * and drops the reference.
     */
    override fun onDestroy() {
        chatClient?.disconnect(flushPersistence = false)?.enqueue { }
        chatClient = null
        super.onDestroy()
    }

    /**
     * Changes the locale of this activity's resources in place. A code such as "EN" is lowercased
     * to "en" before Locale is built.
     */
    private fun setAppLocale(localeCode: String) {
        val resources: Resources = resources
        val dm: DisplayMetrics = resources.displayMetrics
        val config: Configuration = resources.configuration
        config.setLocale(Locale(localeCode.lowercase(Locale.getDefault())))
        resources.updateConfiguration(config, dm)
    }

}
