/*
 * Hosts the social area of the app. On creation it applies the saved language, inflates the layout
 * and refreshes the notification bell. It then configures AmityCoreClient, asks the app backend
 * over Retrofit for a social token, and uses that token to log the user into the SDK. After the
 * SDK login completes, it watches the session state and sends the user's name and image to the
 * backend profile endpoint. Four bottom tabs swap fragments in one frame layout, and a navigation
 * drawer opens other activities or logs out by clearing the shared preference file. The remaining
 * public methods wrap SDK repository calls, mostly with fixed arguments, and subscribe without
 * keeping the subscription; sessionStateDisposable is the one subscription the activity holds and
 * releases.
 */
package com.cyvorix.tkmovement.activities.social

import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.api.core.user.AmityUserRepository
import com.elvivik.socialcloud.sdk.api.social.AmitySocialClient
import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.api.social.comment.AmityCommentRepository
import com.elvivik.socialcloud.sdk.api.social.community.AmityCommunityRepository
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.api.social.feed.AmityFeedRepository
import com.elvivik.socialcloud.sdk.api.social.post.AmityPostRepository
import com.elvivik.socialcloud.sdk.api.social.post.query.AmityUserFeedSortOption
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.events.AmityCommunityEvents
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.notification.AmityRolesFilter
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityPostSettings
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityStorySettings
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembershipFilter
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.push.AmityFcm
import com.google.gson.JsonObject
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.account.AccountActivity
import com.cyvorix.tkmovement.activities.account.AmbassadorRegisterMemberActivity
import com.cyvorix.tkmovement.activities.account.JoinMovementActivity
import com.cyvorix.tkmovement.activities.audio.AudioChatActivity
import com.cyvorix.tkmovement.activities.auth.LoginActivity
import com.cyvorix.tkmovement.activities.chats.ChatActivity
import com.cyvorix.tkmovement.activities.donation.DonationActivity
import com.cyvorix.tkmovement.activities.fundraise.FundraisingActivity
import com.cyvorix.tkmovement.activities.jobs.JobActivity
import com.cyvorix.tkmovement.activities.news.NewsActivity
import com.cyvorix.tkmovement.activities.polls.PollActivity
import com.cyvorix.tkmovement.databinding.ActivitySocialBinding
import com.cyvorix.tkmovement.fragments.SocialCommunityFragment
import com.cyvorix.tkmovement.fragments.SocialHomeFragment
import com.cyvorix.tkmovement.fragments.SocialProfileFragment
import com.cyvorix.tkmovement.fragments.SocialSearchFragment
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.network.RetrofitClient
import com.cyvorix.tkmovement.utils.SharedFragTransition
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.cyvorix.tkmovement.utils.SocialServer

/**
 * Implements the two click callbacks of SocialHomeFragment so that buttons inside the home
 * fragment can switch this activity to the community tab or the search tab.
 */
class SocialActivity : AppCompatActivity(), SocialHomeFragment.CommunityButtonClickListener, SocialHomeFragment.UserButtonClickListener {

    /**
     * View binding, assigned in onCreate before any listener or network callback reads it.
     * fetchNotificationCount writes through it from a Retrofit callback, so it must be initialised
     * before that call is made.
     */
    private lateinit var binding: ActivitySocialBinding

    /**
     * Holds the session-state subscription opened after the token login in onCreate. A repeat
     * login disposes the old subscription through this field before replacing it, and onDestroy
     * releases it. It is null until that login completes and again after destruction.
     */
    private var sessionStateDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every stored value this class reads comes from this private preference file, which is
        // the same file the logout branch below clears.
        val prefs = getSharedPreferences("kutalii", MODE_PRIVATE)

        // With a non-null default, getString does not return null for a missing key. Here the
        // default is the key text itself, and that text is passed to setAppLocale as the locale
        // code.
        val language = prefs.getString("app_language", "app_language").toString()
        // Runs before the layout is inflated so the strings and resources the inflater loads
        // resolve in the chosen language. Calling it after setContentView would leave the first
        // screen in the previous locale.
        setAppLocale(language)

        binding = ActivitySocialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Its callback only needs the binding set just above. It does not depend on the SDK login
        // and may finish before or after it.
        fetchNotificationCount()

        // Setup Amity Social SDK
        AmityCoreClient.setup("YOUR_AMITY_API_KEY", SocialServer.endpoint())

        // As with the language key, a missing id or username falls back to the key name. That text
        // is then sent to the token endpoint and used as the SDK user id and display name.
        val socialUserId = prefs.getString("user_id", "user_id")
        val socialUsername = prefs.getString("username", "username")

        //get a social token for current user and login
        val accessToken = "Bearer " + prefs.getString("access_token", "access_token")
        // Login takes two steps. First the backend issues a social token for this user id,
        // authorised by the app's bearer access token. Only after that reply does the SDK login
        // start. Retrofit on Android delivers onResponse and onFailure on the main thread, so the
        // callback can touch preferences and UI directly.
        RetrofitClient.getInstance().api.socialProfileToken(accessToken, socialUserId).enqueue(
            object : Callback<DefaultResponse> {
                override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
                    // Two checks must pass: HTTP 200 and a body status of success. Any other code
                    // or status ends the flow without a message, so the SDK stays logged out and
                    // no session observer is registered.
                    if(response.code() == 200){
                        if(response.body()?.status == "success"){
                            // The token arrives in the general message field of DefaultResponse.
                            // It is stored first so other screens can read it from preferences,
                            // and is then passed to the SDK as the auth token.
                            val socialToken = response.body()?.message
                            // Shadows the outer prefs with the same file. apply makes the new
                            // value visible in memory at once and queues the disk write.
                            val prefs = getSharedPreferences("kutalii", MODE_PRIVATE)
                            val preferencesEditor = prefs.edit()
                            preferencesEditor.putString("social_token", socialToken)
                            preferencesEditor.apply()

                            // build and submit produce a Completable. observeOn moves its
                            // completion and error callbacks to the main thread, so the toast and
                            // the session subscription are created on the UI thread.
                            // OnResponseSessionHandler is given to the login builder together with
                            // the user id.
                            AmityCoreClient.login(
                                socialUserId.toString(),
                                OnResponseSessionHandler()
                            )
                                .displayName(socialUsername.toString())
                                .authToken(socialToken.toString())
                                .build()
                                .submit()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnComplete {
                                    // Reached only when submit completes without error. On failure
                                    // the doOnError consumer below runs instead, and the session
                                    // is not observed.
                                    Toast.makeText(this@SocialActivity, "Login Successful", Toast.LENGTH_SHORT).show()
                                    // Disposes any earlier subscription before the field is
                                    // overwritten. This keeps at most one session observer alive
                                    // when the completion block runs more than once.
                                    sessionStateDisposable?.dispose()
                                    // Session events are subscribed on the io scheduler and
                                    // delivered on the main thread to a consumer that receives
                                    // this activity. doOnError only observes a failure; because
                                    // subscribe() gets no error callback, RxJava still forwards
                                    // the error to RxJavaPlugins.onError.
                                    sessionStateDisposable = AmityCoreClient.observeSessionState()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(OnResponseSessionConsumer(this@SocialActivity))
                                        .doOnError(OnResponseErrorConsumer)
                                        .subscribe()

                                    // Update/create social account user profile
                                    updateSocialProfile()
                                }
                                .doOnError(OnResponseToastConsumer(this@SocialActivity))
                                .subscribe()
                        }
                    }
                }

                // A network failure of the token request is ignored. No message is shown, nothing
                // is retried and the SDK login never starts.
                override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {}
            },
        )

        // Tab positions are fixed as 0 home, 1 community, 2 the followers view and 3 profile.
        // selectedTab uses this numbering for icons, and replaceFragment uses it for the fragment
        // and the title. The initial screen is set through replaceFragment(0) at the end of
        // onCreate, not selectedTab, so the first tab icons are whatever the layout defines.
        binding.relativeLayoutHome.setOnClickListener { selectedTab(0) }
        binding.relativeLayoutCommunity.setOnClickListener { selectedTab(1) }
        binding.relativeLayoutFollowers.setOnClickListener { selectedTab(2)  }
        binding.relativeLayoutProfile.setOnClickListener { selectedTab(3) }

        // Opens the post composer on top of this activity, which stays on the back stack.
        binding.imageViewNewPost.setOnClickListener {
            val intent = Intent(this, SocialPostCreateActivity::class.java)
            startActivity(intent)
        }
        // Opens the notification list. Within this class, the bell icon is refreshed only by the
        // fetchNotificationCount call in onCreate.
        binding.imageViewNotification.setOnClickListener {
            val intent = Intent(this, SocialNotificationActivity::class.java)
            startActivity(intent)
        }

        // Opens the drawer from the start edge: the left in left-to-right layouts and the right in
        // right-to-left layouts.
        binding.imageViewMenu.setOnClickListener {
            binding.drawerLayout.openDrawer(Gravity.START)
        }

        // All three entries start hidden. In this method donation and fundraising are never shown
        // again, while the register entry can be shown again by the checks below.
        binding.navigationView.menu.findItem(R.id.menu_register_tk_member).isVisible = false
        binding.navigationView.menu.findItem(R.id.menu_donation).isVisible = false
        binding.navigationView.menu.findItem(R.id.menu_fundraising).isVisible = false

        // A missing flag reads as false. A user with no stored flags therefore sees the join entry
        // and not the register entry.
        val movement_member = prefs.getBoolean("movement_member", false)
        val tk_ambassador = prefs.getBoolean("tk_ambassador", false)

        // The cases work out as follows. A non-member sees join and no register entry. A member
        // who is not an ambassador sees neither. A member ambassador sees register and not join.
        // The ambassador flag alone, without membership, changes nothing.
        if(movement_member){
            binding.navigationView.menu.findItem(R.id.menu_join_tk_movement).isVisible = false

            if(tk_ambassador){
                binding.navigationView.menu.findItem(R.id.menu_register_tk_member).isVisible = true
            }
        }

        // Returning true marks the item as handled. Ids not listed fall through to the else
        // branch, which returns false. No branch closes the drawer itself.
        binding.navigationView.setNavigationItemSelectedListener { menuItem ->
            // Handle menu item clicks
            when (menuItem.itemId) {
                // Starts a SocialActivity with default intent flags and does not call finish, so
                // this instance is not replaced here.
                R.id.menu_social_feeds -> {
                    val intent = Intent(this, SocialActivity::class.java)
                    startActivity(intent)
                    true
                }
                R.id.menu_message -> {
                    val intent = Intent(this, ChatActivity::class.java)
                    startActivity(intent)
                    true
                }
                R.id.menu_audio_room -> {
                    val intent = Intent(this, AudioChatActivity::class.java)
                    startActivity(intent)
                    true
                }
                R.id.menu_news -> {
                    val intent = Intent(this, NewsActivity::class.java)
                    startActivity(intent)
                    true
                }
                R.id.menu_jobs -> {
                    val intent = Intent(this, JobActivity::class.java)
                    startActivity(intent)
                    true
                }
                R.id.menu_polls -> {
                    val intent = Intent(this, PollActivity::class.java)
                    startActivity(intent)
                    true
                }
                // Reachable only while the join entry is visible, which needs the movement_member
                // flag to have been false when onCreate ran.
                R.id.menu_join_tk_movement -> {
                    val intent = Intent(this, JoinMovementActivity::class.java)
                    startActivity(intent)
                    true
                }
                // Visible only when movement_member and tk_ambassador were both true when onCreate
                // ran.
                R.id.menu_register_tk_member -> {
                    val intent = Intent(this, AmbassadorRegisterMemberActivity::class.java)
                    startActivity(intent)
                    true
                }
                // This branch and the fundraising branch below handle their ids even though
                // onCreate hides both entries.
                R.id.menu_donation -> {
                    val intent = Intent(this, DonationActivity::class.java)
                    startActivity(intent)
                    true
                }
                R.id.menu_fundraising -> {
                    val intent = Intent(this, FundraisingActivity::class.java)
                    startActivity(intent)
                    true
                }
                R.id.menu_account -> {
                    val intent = Intent(this, AccountActivity::class.java)
                    startActivity(intent)
                    true
                }
                // Logout resets the stored flags and credentials in the shared file, then sends
                // the user to the login screen as a fresh task.
                R.id.menu_logout -> {
                    Toast.makeText(this, "Logged out", Toast.LENGTH_SHORT).show()

                    //clear all sharedPreference data
                    val prefs = getSharedPreferences("kutalii", MODE_PRIVATE)
                    val preferencesEditor = prefs.edit()

                    // Flags are set to false and strings to empty text rather than removed. Later
                    // getString calls on these keys therefore return the empty string, not their
                    // key-name defaults.
                    preferencesEditor.putBoolean("account_verified", false)
                    preferencesEditor.putBoolean("logged_in", false)
                    preferencesEditor.putBoolean("tk_ambassador", false)
                    preferencesEditor.putBoolean("movement_member", false)
                    preferencesEditor.putBoolean("choose_language", false)

                    preferencesEditor.putString("access_token", "")
                    preferencesEditor.putString("chat_token", "")
                    preferencesEditor.putString("social_token", "")
                    preferencesEditor.putString("user_id", "")
                    preferencesEditor.putString("first_name", "")
                    preferencesEditor.putString("first_name", "")
                    preferencesEditor.putString("last_name", "")
                    preferencesEditor.putString("email", "")
                    preferencesEditor.putString("image", "")
                    preferencesEditor.putString("username", "")
                    preferencesEditor.putString("phone_number", "")

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the LoginActivity started below already reads the cleared
                    // values.
                    preferencesEditor.apply()

                    val intent = Intent(this, LoginActivity::class.java)
                    // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so
                    // pressing back on the login screen cannot return to this or any earlier
                    // screen. finish also ends this instance.
                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                    true
                }
                else -> false
            }
        }

        //set default fragment
        replaceFragment(0)
    }

    /**
     * Disposes before super.onDestroy, so no session event reaches the destroyed activity through
     * this subscription. Setting the field to null turns a later dispose call into a no-op.
     */
    override fun onDestroy() {
        sessionStateDisposable?.dispose()
        sessionStateDisposable = null
        super.onDestroy()
    }

    /**
     * Internal so that a consumer in the same module can pass session changes here. It only shows
     * toasts and changes no state.
     */
    internal fun updateSessionUi(sessionState: SessionState) {
        // Established and TokenExpired share one branch and show the same toast. Terminated shows
        // its own toast. NotLoggedIn, Establishing and any other state show nothing.
        when (sessionState) {
            is SessionState.NotLoggedIn -> {
            }
            is SessionState.Establishing -> {

            }
            is SessionState.Established, is SessionState.TokenExpired -> {
                Toast.makeText(this, "Open homepage", Toast.LENGTH_SHORT)
                    .show()
            }
            is SessionState.Terminated -> {
                Toast.makeText(this, "User terminated", Toast.LENGTH_SHORT).show()
            }
            else -> {

            }
        }
    }

    /**
     * Highlights the tab at pos and loads its fragment. For example, pos 2 sets the followers icon
     * to the checked search drawable with blue text, greys the other three tabs, then calls
     * replaceFragment(2), which shows SocialSearchFragment with the search title. A pos outside 0
     * to 3 greys all tabs and loads the home fragment but leaves the title unchanged.
     */
    private fun selectedTab(pos: Int){
        // resetTabs greys all four tabs first, so each else branch below writes the same grey
        // state again.
        resetTabs()
        if(pos == 0){
            binding.imageViewHome.setImageResource(R.drawable.ic_social_feed_checked)
            binding.textViewHome.setTextColor(ContextCompat.getColor(this, R.color.blue_tk))
        } else{
            binding.imageViewHome.setImageResource(R.drawable.ic_social_feeds)
            binding.textViewHome.setTextColor(ContextCompat.getColor(this, R.color.gray))
        }

        //deals with community tab
        if(pos == 1){
            binding.imageViewCommunity.setImageResource(R.drawable.ic_social_community_checked)
            binding.textViewCommunity.setTextColor(ContextCompat.getColor(this, R.color.blue_tk))
        } else{
            binding.imageViewCommunity.setImageResource(R.drawable.ic_social_community)
            binding.textViewCommunity.setTextColor(ContextCompat.getColor(this, R.color.gray))
        }

        //deals with followers tab
        if(pos == 2){
            // Position 2 is the followers layout, but its icon and label use the search drawables
            // and textViewSearch.
            binding.imageViewFollowers.setImageResource(R.drawable.ic_social_search_checked)
            binding.textViewSearch.setTextColor(ContextCompat.getColor(this, R.color.blue_tk))
        } else{
            binding.imageViewFollowers.setImageResource(R.drawable.ic_social_search)
            binding.textViewSearch.setTextColor(ContextCompat.getColor(this, R.color.gray))
        }

        //deals with profile tab
        if(pos == 3){
            binding.imageViewProfile.setImageResource(R.drawable.ic_social_profile_checked)
            binding.textViewProfile.setTextColor(ContextCompat.getColor(this, R.color.blue_tk))
        } else{
            binding.imageViewProfile.setImageResource(R.drawable.ic_social_profile)
            binding.textViewProfile.setTextColor(ContextCompat.getColor(this, R.color.gray))
        }
        // The fragment swap comes after the icon updates. If the activity is finishing,
        // replaceFragment skips the swap while the icons above have already changed.
        replaceFragment(pos)
    }

    /**
     * Returns all four tab icons and labels to their unchecked drawables and grey colour. It is
     * public, so other code can clear the highlight without changing the fragment.
     */
    fun resetTabs(){
        binding.imageViewHome.setImageResource(R.drawable.ic_social_feeds)
        binding.textViewHome.setTextColor(ContextCompat.getColor(this, R.color.gray))

        binding.imageViewCommunity.setImageResource(R.drawable.ic_social_community)
        binding.textViewCommunity.setTextColor(ContextCompat.getColor(this, R.color.gray))

        binding.imageViewFollowers.setImageResource(R.drawable.ic_social_search)
        binding.textViewSearch.setTextColor(ContextCompat.getColor(this, R.color.gray))

        binding.imageViewProfile.setImageResource(R.drawable.ic_social_profile)
        binding.textViewProfile.setTextColor(ContextCompat.getColor(this, R.color.gray))
    }

    /**
     * Builds a new fragment instance on every call, even when the same tab is selected again. The
     * replaced fragment is discarded along with its view state.
     */
    private fun replaceFragment(pos: Int) {
        // Any position other than 0 to 3 falls back to SocialHomeFragment.
        val fragment: Fragment = when (pos) {
            0 -> SocialHomeFragment()
            1 -> SocialCommunityFragment()
            2 -> SocialSearchFragment()
            3 -> SocialProfileFragment()
            else -> SocialHomeFragment()
        }

        // Skips the transaction and the title change when the activity is finishing or already
        // destroyed. Committing on the fragment manager of a dead activity can throw.
        if (!isFinishing && !isDestroyed) {
            val transaction = supportFragmentManager.beginTransaction()
            // Transitions are set on the fragment before commit so they apply to this replace. The
            // enter and exit transitions are both fades.
            fragment.sharedElementEnterTransition = SharedFragTransition()
            fragment.enterTransition  = Fade()
            fragment.exitTransition = Fade()
            fragment.sharedElementReturnTransition = SharedFragTransition()
            // Only the home fragment is added with the tag SocialFragmentTag. findFragmentByTag
            // with that tag therefore finds a fragment only while home is shown; the other tabs
            // are untagged.
            if (pos == 0) {
                transaction.replace(R.id.frameLayout, fragment, "SocialFragmentTag")
                // There is no addToBackStack call, so back leaves the activity instead of
                // returning to the previous tab. commit is asynchronous and runs on a later
                // main-thread pass.
                transaction.commit()
            } else {
                transaction.replace(R.id.frameLayout, fragment)
                transaction.commit()
            }

            // The title follows pos. There is no else branch, so an unknown pos keeps the current
            // title.
            when (pos) {
                0 -> {
                    binding.txtTitle.text = getString(R.string.feeds)
                }
                1 -> {
                    binding.txtTitle.text = getString(R.string.community)
                }
                2 -> {
                    binding.txtTitle.text = getString(R.string.search)
                }
                3 -> {
                    binding.txtTitle.text = getString(R.string.profile)
                }
            }
        }
    }

    /**
     * Called from SocialHomeFragment. Going through selectedTab changes the tab highlight and the
     * fragment together.
     */
    override fun onButtonCommunityClick() {
        selectedTab(1);
    }

    /**
     * The user button in the home fragment leads to position 2, the search fragment.
     */
    override fun onButtonUserClick() {
        selectedTab(2);
    }

    /**
     * A second SDK login path. Unlike onCreate, it skips the backend token request and passes the
     * stored access_token directly as the SDK auth token, paired with LoginUserSessionHandler and
     * LoginUserSessionConsumer. The session subscription it opens is not stored in
     * sessionStateDisposable, so onDestroy does not dispose it.
     */
    fun loginUser(){
        val prefs = getSharedPreferences("kutalii", MODE_PRIVATE)
        val socialUserId = prefs.getString("user_id", "user_id")
        val socialUsername = prefs.getString("username", "username")
        val socialUserImage = prefs.getString("image", "image")
        val socialAccessToken = prefs.getString("access_token", "access_token")

        // String templates turn each preference value into text. A missing key therefore yields
        // its key name.
        AmityCoreClient.login(
            "$socialUserId",
            LoginUserSessionHandler()
        )
            .displayName("$socialUsername")
            .authToken("$socialAccessToken")
            .build()
            .submit()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Subscribed only after the login completes. Events arrive on the main thread, and
                // a failure of this stream goes to LoginUserErrorConsumer.
                AmityCoreClient.observeSessionState()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(LoginUserSessionConsumer(this))
                    .doOnError(LoginUserErrorConsumer)
                    .subscribe()

                //update/create social account user profile
                updateSocialProfile()
            }
            .doOnError { Toast.makeText(this@SocialActivity, "Failed to login user", Toast.LENGTH_SHORT).show() }
            .subscribe()
    }

    /**
     * Asks the backend how many notifications the user has and switches the bell icon to match.
     * The preference file is read twice, once for the id and once for the bearer token.
     */
    fun fetchNotificationCount(){
        val socialUserId = getSharedPreferences("kutalii", MODE_PRIVATE).getString("user_id", "user_id")
        val accessToken = "Bearer " + getSharedPreferences("kutalii", MODE_PRIVATE).getString("access_token", "access_token")

        RetrofitClient.getInstance().api.socialNotificationsCount(accessToken, socialUserId).enqueue(object:
            Callback<DefaultResponse> {
            override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
                // Only HTTP 200 with status success changes the icon. Any other reply leaves the
                // icon as the layout or an earlier call set it.
                if(response.code() == 200){
                    if(response.body()?.status == "success"){
                        // The count arrives as text in message and is compared with the string 0.
                        // A value of 0 keeps the plain bell. Any other value, such as 3 or a null
                        // message, shows the new-notification bell.
                        if(response.body()?.message == "0"){
                            binding.imageViewNotification.setImageResource(R.drawable.ic_notifications)
                        } else{
                            binding.imageViewNotification.setImageResource(R.drawable.ic_notifications_new)
                        }
                    }
                }
            }

            // A failure is only logged under the tag ERROR AVATAR, and the icon is left unchanged.
            override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                Log.e("ERROR AVATAR", t.toString())
            }

        })
    }

    /**
     * Sends the stored user id, username and image to the backend, authorised with the same bearer
     * access token as the other backend calls. In this class it runs after each successful SDK
     * login.
     */
    fun updateSocialProfile(){
        val prefs = getSharedPreferences("kutalii", MODE_PRIVATE)
        val accessToken = "Bearer " + prefs.getString("access_token", "access_token")
        val userId = prefs.getString("user_id", "user_id")
        val username = prefs.getString("username", "username")
        val image = prefs.getString("image", "image")

        RetrofitClient.getInstance().api.updateSocialProfile(accessToken, userId, username, image).enqueue(object:
            Callback<DefaultResponse> {
            // Both callbacks are empty. Success and failure have no visible effect, and nothing is
            // retried.
            override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
            }

            override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
            }

        })
    }

    /**
     * You can search user by based on display name.
     */
    fun searchUsers(userRepository: AmityUserRepository){
        // Searches users by display name using the fixed keyword Brian. query returns a stream
        // whose subscription is not kept, so it stays active until the stream itself ends.
        userRepository.searchUsers("Brian")
            .build()
            .query()
            .doOnNext(SearchUsersConsumer)
            .doOnError(SearchUsersErrorConsumer)
            .subscribe()
    }

    /**
     * You can edit user profile. Information you can modify include display name,
     * description, avatar and metadata.
     */
    fun editUser(avatarImage: AmityImage) {
        // Edits the current user's profile: the avatar comes from the given image, and the
        // description, display name, custom avatar URL and an empty JSON metadata object are
        // fixed. apply yields a single result that goes to the success consumer or the error
        // consumer.
        AmityCoreClient.editUser()
            .avatar(avatarImage)        // This is Amity Image object
            .description("my description")
            .displayName("Brian Chatty")
            .avatarCustomUrl("https://myapp/avatar/url")
            .metadata(JsonObject())
            .build()
            .apply()
            .doOnSuccess(EditUserConsumer)
            .doOnError(EditUserErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Push Notification
    ///////////////////////////////////////////////////////////////////////////
    fun initAmityFcmNotification(fcmToken: String) {
        // Creates the FCM helper and hands it the given device token. The returned stream is
        // subscribed with no handlers.
        AmityFcm.create().setup(fcmToken).subscribe()
    }

    // Method for register push notifications.
    fun registerNotification(fcmToken: String) {
        // Registers push notifications for the current SDK user. The completion block is empty,
        // and only a failure reaches a consumer.
        AmityCoreClient.registerPushNotification()
            .doOnComplete {

            }
            .doOnError(RegisterNotificationErrorConsumer)
            .subscribe()
    }

    fun unregisterPushNotification(userId: String) {
        // Unregisters push notifications for the current SDK user. The completion block is empty,
        // and only a failure reaches a consumer.
        AmityCoreClient.unregisterPushNotification()
            .doOnComplete {

            }
            .doOnError(UnregisterPushErrorConsumer)
            .subscribe()
    }

    //////////////////////////////////////////////////////////////
    // Notification Management
    //////////////////////////////////////////////////////////////

    /**
     * Get the current user notification settings.
     */
    fun getUserNotificationSettings() {
        // Fetches the current user's notification settings once. Success and failure each go to
        // their own consumer.
        AmityCoreClient.notifications()
            .user()
            .getSettings()
            .doOnSuccess(GetUserNotificationSettingsConsumer)
            .doOnError(GetUserNotificationSettingsErrorConsumer)
            .subscribe()
    }

    /**
     * Update user notifications to enable and disable specific Amity Social Cloud user notifications,
     * then disable all notifications.
     */
    fun updateUserNotificationSettings() {
        // Builds three module modifiers. Chat is enabled without a role filter. Social is enabled
        // only for users holding the community-moderator role. Video streaming is disabled.
        val chatModifier = AmityUserNotificationModule.CHAT.enable()
        val socialModifier = AmityUserNotificationModule.SOCIAL
            .enable(
                AmityRolesFilter.ONLY(
                    AmityRoles(listOf("community-moderator"))
                )
            )
        val videoStreamingModifier = AmityUserNotificationModule.VIDEO_STREAMING.disable()

        // Sends all three modifiers in one enable request.
        AmityCoreClient.notifications()
            .user()
            .enable(listOf(chatModifier, socialModifier, videoStreamingModifier))
            .doOnComplete {

            }
            .doOnError(EnableNotificationsErrorConsumer)
            .subscribe()

        // Subscribed right after the enable call without chaining. Nothing here waits for the
        // enable request to finish before the disable-all request is sent.
        AmityCoreClient.notifications()
            .user()
            .disableAllNotifications()
            .doOnComplete {

            }
            .doOnError(DisableAllNotificationsErrorConsumer)
            .subscribe()
    }



    ///////////////////////////////////////////////////////////////////////////
    // Community
    ///////////////////////////////////////////////////////////////////////////

    /**
     * To subscribe to an [AmityCommunity], You can subscribe to a community
     * for live updates including community, post, comment and story events.
     */
    fun subscribeCommunity(community: AmityCommunity) {
        // Makes five separate topic subscriptions on the same community: the community itself,
        // posts, comments, posts with comments, and stories with comments. Each is subscribed on
        // its own, with no handlers and no Disposable kept.
        community.subscription(AmityCommunityEvents.COMMUNITY)
            .subscribeTopic()
            .subscribe()

        community.subscription(AmityCommunityEvents.POSTS)
            .subscribeTopic()
            .subscribe()

        community.subscription(AmityCommunityEvents.COMMENTS)
            .subscribeTopic()
            .subscribe()

        community.subscription(AmityCommunityEvents.POSTS_AND_COMMENTS)
            .subscribeTopic()
            .subscribe()

        community.subscription(AmityCommunityEvents.STORIES_AND_COMMENTS)
            .subscribeTopic()
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Post
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can create a text post by using the text method of the post builder.
     */
    fun createTextPost() {
        // Creates its own post repository through AmitySocialClient instead of taking one as a
        // parameter, then posts the text hello! to the feed of user1. Without an error callback on
        // subscribe(), a failure goes to RxJavaPlugins.onError.
        AmitySocialClient.newPostRepository()
            .createPost()
            .targetUser("user1")
            .text("hello!")
            .build()
            .post()
            .doOnSuccess(CreateTextPostConsumer)
            .subscribe()
    }

    /**
     * You can create a post contains image.
     */
    fun createImagePost(postRepository: AmityPostRepository, uploadedImage1: AmityImage, uploadedImage2: AmityImage) {
        // Posts two images with text to the feed of user1. The images are AmityImage objects
        // supplied by the caller.
        postRepository.createPost()
            .targetUser("user1")
            .image(uploadedImage1, uploadedImage2)
            .text("new image post!")
            .build()
            .post()
            .doOnSuccess(CreateImagePostConsumer)
            .subscribe()
    }

    /**
     * You can create a post contains file.
     */
    fun createFilePost(
        postRepository: AmityPostRepository,
        uploadedFile1: AmityFile,
        uploadedFile2: AmityFile
    ) {
        // Follows the same steps as the image post, but with two AmityFile objects attached.
        postRepository.createPost()
            .targetUser("user1")
            .file(uploadedFile1, uploadedFile2)
            .text("new file post!")
            .build()
            .post()
            .doOnSuccess(CreateFilePostConsumer)
            .subscribe()
    }

    /**
     * You can create a post contains video.
     */
    fun createVideoPost(
        postRepository: AmityPostRepository,
        uploadedVideo1: AmityVideo,
        uploadedVideo2: AmityVideo
    ) {
        // Follows the same steps as the image post, but with two AmityVideo objects attached.
        postRepository.createPost()
            .targetUser("user1")
            .video(uploadedVideo1, uploadedVideo2)
            .text("new video post!")
            .build()
            .post()
            .doOnSuccess(CreateVideoPostConsumer)
            .subscribe()
    }



    ///////////////////////////////////////////////////////////////////////////
    // Query Posts
    ///////////////////////////////////////////////////////////////////////////

    /**
     * You can query posts posted by a targeted user.
     *
     * Result can be filtered by type and deleted state and sorted by creation time.
     */
    fun queryPosts(postRepository: AmityPostRepository) {
        // Queries the posts of user steven, limited to image and video types, without deleted
        // posts, sorted with LAST_CREATED. Only doOnNext is attached, so errors go to
        // RxJavaPlugins.onError.
        postRepository.getPosts()
            // Target user whose posts are queried
            .targetUser("steven")

            // Filter posts by type
            .types(listOf(AmityPost.DataType.IMAGE, AmityPost.DataType.VIDEO))

            // Whether to include deleted posts in the query or not
            .includeDeleted(false)

            // Sort by creation time, newest first
            .sortBy(AmityUserFeedSortOption.LAST_CREATED)

            .build()
            .query()
            .doOnNext(QueryPostsConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Get Post
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can get a post by its ID.
     */
    fun getPost(postRepository: AmityPostRepository) {
        // Looks up one fixed post id. The overload below takes the id as a parameter.
        postRepository.getPost("post123")
            .doOnNext(GetPostConsumer)
            .subscribe()
    }

    /**
     * You can get a single post by using
     * [AmityPostRepository.getPost] with post ID
     */
    fun getPost(postId: String, postRepository: AmityPostRepository) {
        // Kotlin chooses this overload by its String first parameter. Unlike the version above, it
        // also attaches an error consumer.
        postRepository.getPost(postId)
            .doOnNext(GetPostChildrenConsumer)
            .doOnError(GetPostErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Delete Posts
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can soft delete a post by its ID.
     */
    fun deletePost(postRepository: AmityPostRepository) {
        // Soft-deletes the fixed post id post123. The completion block is empty.
        postRepository.softDeletePost("post123")
            .doOnComplete {

            }
            .subscribe()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Report Amity Post
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can report a specific [AmityPost]
     */
    fun flagPost(post: AmityPost) {
        // Reports the post through report().flag(). The completion block is empty, and unflagPost
        // reverses this.
        post.report()
            .flag()
            .doOnComplete {

            }
            .subscribe()
    }

    /**
     * You can check whether a specific [AmityPost] reported by current
     * login user or not.
     */
    fun getFlagStatus(post: AmityPost) {
        // Reads the flag state of the post but does nothing with the value, so callers that need
        // it read post.isFlaggedByMe themselves.
        post.isFlaggedByMe
    }

    /**
     * You can unreport a specific [AmityPost]
     */
    fun unflagPost(post: AmityPost) {
        // Removes the current user's report from the post through report().unflag().
        post.report()
            .unflag()
            .doOnComplete {

            }
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Create Comment
    ///////////////////////////////////////////////////////////////////////////
    /**
     * ## Create Comment
     * You can create a comment or reply to a comment.
     *
     * To reply to a comment, pass the parent comment Id.
     */
    fun createComment(
        commentRepository: AmityCommentRepository,
        postId: String,
        commentId: String
    ) {
        // Sends two comments on postId. The first is top-level; the second carries
        // parentId(commentId), which makes it a reply. The two requests are not chained and run
        // independently of each other.
        commentRepository.createComment()
            .post(postId)
            .with()
            .text("Hello world!")
            .build()
            .send()
            .doOnSuccess(CreateCommentConsumer)
            .subscribe()

        // You can create a reply comment by passing a parent comment ID using #parentID function.
        commentRepository.createComment()
            .post(postId)
            .parentId(commentId)
            .with()
            .text("Hello world!")
            .build()
            .send()
            .doOnSuccess(CreateCommentCompletedConsumer)
            .subscribe()
    }

    /**
     * You can create a comment that contains images.
     */
    fun createImageComment(
        commentRepository: AmityCommentRepository,
        postId: String
    ) {
        // Attaches two images by fixed upload ids, passing null as the second argument of each
        // IMAGE attachment, and adds text before sending.
        commentRepository.createComment()
            .post(postId)
            .with()
            .attachments(
                AmityComment.Attachment.IMAGE ("uploaded-image-id1", null),
                AmityComment.Attachment.IMAGE ("uploaded-image-id2", null)
            )
            .text("Hello world!")
            .build()
            .send()
            .doOnSuccess(CreateImageCommentConsumer)
            .doOnError(CreateImageCommentErrorConsumer)
            .subscribe()
    }

    /**
     * You can create a reply comment with text.
     */
    fun replyToCommentWithText(
        commentRepository: AmityCommentRepository,
        postId: String,
        commentId: String
    ) {
        // parentId makes this comment a reply to commentId under postId. Success and failure each
        // have a consumer.
        commentRepository.createComment()
            .post(postId)
            .parentId(commentId)
            .with()
            .text("Hello world!")
            .build()
            .send()
            .doOnSuccess(ReplyToCommentWithTextConsumer)
            .doOnError(ReplyToCommentWithTextErrorConsumer)
            .subscribe()
    }

    /**
     * You can create a reply comment with images.
     *
     */
    fun replyToCommentWithImage(
        commentRepository: AmityCommentRepository,
        postId: String,
        commentId: String
    ) {
        // Combines the reply parent with two IMAGE attachments, so the reply carries both images
        // and text.
        commentRepository.createComment()
            .post(postId)
            .parentId(commentId)
            .with()
            .attachments(
                AmityComment.Attachment.IMAGE ("uploaded-image-id1", null),
                AmityComment.Attachment.IMAGE ("uploaded-image-id2", null)
            )
            .text("Hello world!")
            .build()
            .send()
            .doOnSuccess(ReplyToCommentWithImageConsumer)
            .doOnError(ReplyToCommentWithImageErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Query Comments
    ///////////////////////////////////////////////////////////////////////////
    /**
     * ## Query Comments
     * You can query all comments that belong to a given post Id,
     * and the replies of a given comment.
     */
    fun queryComments(
        commentRepository: AmityCommentRepository,
        postId: String,
        commentId: String
    ) {

        // The first query lists all comments of the post, including deleted ones. queryPosts, by
        // contrast, excludes deleted posts.
        commentRepository.getComments()
            .post(postId)
            .includeDeleted(true)
            .build()
            .query()
            .doOnNext(QueryPostCommentsConsumer)
            .subscribe()

        // The second query is narrowed to replies of commentId, and it also includes deleted ones.
        commentRepository.getComments()
            .post(postId)
            .parentId(commentId)
            .includeDeleted(true)
            .build()
            .query()
            .doOnNext(QueryCommentRepliesConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Get Comment Info
    ///////////////////////////////////////////////////////////////////////////
    /**
     * After you get an [AmityComment], you can access the information as belows.
     */
    fun getCommentInfo(comment: AmityComment) {
        // The cast cannot fail after the is check. The text is read only for TEXT comments, and
        // the result is not used.
        if (comment.getData() is AmityComment.Data.TEXT) { // This helps detect type of comment (TEXT, IMAGE etc.)
            (comment.getData() as AmityComment.Data.TEXT).getText()
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Get Comment
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can get a comment by using comment ID.
     */
    fun getComment(
        commentRepository: AmityCommentRepository,
        commentId: String
    ) {
        // Fetches one comment by id. Success and failure each go to their own consumer.
        commentRepository.getComment(commentId)
            .doOnNext(GetCommentConsumer)
            .doOnError(GetCommentErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Edit Comment
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can edit a comment by using new text or new attachments (images). It can be
     * used for both comment and reply.
     */
    fun editComment(
        commentRepository: AmityCommentRepository,
        comment: AmityComment
    ) {
        // Replaces the comment text with Hello. No attachments are set in this overload.
        commentRepository.editComment(comment.getCommentId())
            .text("Hello")
            .build()
            .apply()
            .doOnSuccess(EditCommentConsumer)
            .doOnError(EditCommentErrorConsumer)
            .subscribe()
    }

    /**
     * Overload for editing a comment together with its images. It takes a list of AmityImage and
     * otherwise follows the same steps as the text-only edit above.
     */
    fun editComment(
        commentRepository: AmityCommentRepository,
        comment: AmityComment,
        images: List<AmityImage>
    ) {
        // Each image becomes an IMAGE attachment keyed by its fileId, in list order; two images
        // with ids a and b give two attachments, a then b. The spread operator turns the mapped
        // array into the vararg, and an empty list sends zero attachments.
        commentRepository.editComment(comment.getCommentId())
            .text("Hello")
            .attachments(*images.map { AmityComment.Attachment.IMAGE(it.fileId, null) }.toTypedArray())
            .build()
            .apply()
            .doOnSuccess(EditCommentSuccessConsumer)
            .doOnError(EditCommentFailedConsumer)
            .subscribe()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Delete comment
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can soft delete a comment or reply comment by its ID.
     */
    fun deleteComment(
        commentRepository: AmityCommentRepository
    ) {
        // Soft-deletes the fixed comment id comment123. Only completion is handled.
        commentRepository.softDeleteComment("comment123")
            .doOnComplete {
                // success to delete comment
            }
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Report Amity Comment
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can flag Amity comment by using method as shown below.
     */
    fun flagComment(comment: AmityComment) {
        // You can flag comment by using #flag method.
        comment.report()
            .flag()
            .subscribe()

        // You can unflag comment by using #unflag method.
        comment.report()
            .unflag()
            .subscribe()

        // You can get flag count
        comment.getFlagCount()

        // You can get boolean value whether current user flagged comment.
        comment.isFlaggedByMe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // React To Comment
    ///////////////////////////////////////////////////////////////////////////
    /**
     * ## React To Comment
     *
     * You can read the reaction information of a comment as shown below.
     *
     * */
    fun reactComment(comment: AmityComment) {
        // You can get react count of comment.
        comment.getReactionCount()

        // You can get react list that user reacted.
        comment.getMyReactions()

        // You can get react count by react name.
        comment.reactionMap
    }


    ///////////////////////////////////////////////////////////////////////////
    // Query News Feed
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can query the custom ranking global feed.
     */
    fun queryCustomRankingFeed(feedRepository: AmityFeedRepository) {
        // Queries the global feed in the order of the custom ranking. Only doOnNext is attached.
        feedRepository.getCustomRankingGlobalFeed()
            .build()
            .query()
            .doOnNext(QueryCustomRankingFeedConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Create Community
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can create a community using
     * [AmityCommunityRepository.createCommunity] with display name.
     * Other arguments are optional parameters.
     */
    fun createCommunity(communityRepository: AmityCommunityRepository, avatar: AmityImage) {
        // Creates a public community named fun in category categoryId1. Posts need admin review
        // and stories are enabled. Success and failure each go to their own consumer.
        communityRepository.createCommunity("fun")
            .description("fun community")                           // Optional parameters
            .avatar(avatar)                                         // Optional parameters
            .isPublic(true)                                                // Optional parameters
            .categoryIds(listOf("categoryId1"))                                // Optional parameters
            .postSettings(AmityCommunityPostSettings.ADMIN_REVIEW_POST_REQUIRED)    // Optional parameters
            .storySettings(AmityCommunityStorySettings(true))                  // Optional parameters
            .build()
            .create()
            .doOnSuccess(CreateCommunityConsumer)
            .doOnError(CreateCommunityErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Get Community
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can get a community by its ID.
     */
    fun getCommunity(communityRepository: AmityCommunityRepository) {
        // Observes the fixed community id community1. Only doOnNext is attached.
        communityRepository.getCommunity("community1")
            .doOnNext(GetCommunityConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Query Communities
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can query communities with desired keyword, filter, category or sort option.
     */
    fun queryCommunity(communityRepository: AmityCommunityRepository) {
        // Available sort options and filters
        val sortByDisplayName = AmityCommunitySortOption.DISPLAY_NAME
        val sortByLastCreated = AmityCommunitySortOption.LAST_CREATED
        val sortByFirstCreated = AmityCommunitySortOption.FIRST_CREATED
        val filterAll = AmityCommunityFilter.ALL
        val filterMember = AmityCommunityFilter.MEMBER
        val filterNotMember = AmityCommunityFilter.NOT_MEMBER

        // The chain uses the LAST_CREATED sort and the ALL filter together with a keyword and a
        // category id. The locals above list the other sort and filter values that can be passed
        // in their place.
        communityRepository.getCommunities()
            .withKeyword("keyword")                             // Optional Parameter
            .sortBy(AmityCommunitySortOption.LAST_CREATED)                      // Optional Parameter
            .filter(AmityCommunityFilter.ALL)                            // Optional Parameter
            .categoryId("categoryId")                                  // Optional Parameter
            .build()
            .query()
            .doOnNext(QueryCommunityConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Edit Community
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can edit a community by its ID.
     */
    fun editCommunity(communityRepository: AmityCommunityRepository, avatar: AmityImage) {
        // Edits communityId1: it stays public, anyone may post, stories are disabled, and its
        // categories become categoryId1 and categoryId2.
        communityRepository.editCommunity("communityId1")
            .avatar(avatar)
            .isPublic(true)
            .description("hello and welcome!")
            .categoryIds(listOf("categoryId1", "categoryId2"))
            .postSettings(AmityCommunityPostSettings.ANYONE_CAN_POST)
            .storySettings(AmityCommunityStorySettings(false))
            .build()
            .apply()
            .doOnSuccess(EditCommunityConsumer)
            .doOnError(EditCommunityErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Delete Community
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can delete a community by its ID.
     */
    fun deleteCommunity(communityRepository: AmityCommunityRepository) {
        // Deletes the fixed id communityId. Only completion is handled; errors go to
        // RxJavaPlugins.onError.
        communityRepository.deleteCommunity("communityId")
            .doOnComplete {
                // successfully deleted community
            }
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Join Community
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can join a community by its ID.
     */
    fun joinCommunity(communityRepository: AmityCommunityRepository) {
        // Joins community1. Failure goes to JoinCommunityErrorConsumer.
        communityRepository.joinCommunity("community1")
            .doOnComplete {
                // successfully joined community
            }
            .doOnError(JoinCommunityErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Leave Community
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can leave a community by its ID.
     */
    fun leaveCommunity(communityRepository: AmityCommunityRepository) {
        // Leaves community1. Failure goes to LeaveCommunityErrorConsumer.
        communityRepository.leaveCommunity("community1")
            .doOnComplete {
                // successfully left community
            }
            .doOnError(LeaveCommunityErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Query Trending Communities
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can query trending communities.
     */
    fun queryTrendingCommunity(communityRepository: AmityCommunityRepository) {
        // Observes the trending community list. Only doOnNext is attached.
        communityRepository.getTrendingCommunities()
            .doOnNext(QueryTrendingCommunityConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Query Recommended Communities
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can query recommended communities.
     */
    fun queryRecommendedCommunity(communityRepository: AmityCommunityRepository) {
        // Observes the recommended community list. Only doOnNext is attached.
        communityRepository.getRecommendedCommunities()
            .doOnNext(QueryRecommendedCommunityConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Query Community Members
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can query members from given community by targeted community ID.
     * To filter query you can query member by using membership or roles parameter.
     */
    fun queryCommunityMember(communityRepository: AmityCommunityRepository) {
        // Available filters and sort options
        val filterAll = AmityCommunityMembershipFilter.ALL
        val filterBanned = AmityCommunityMembershipFilter.BANNED
        val filterMember = AmityCommunityMembershipFilter.MEMBER
        val sortByFirstCreated = AmityCommunityMembershipSortOption.FIRST_CREATED
        val sortByLastCreated = AmityCommunityMembershipSortOption.LAST_CREATED

        // Lists the members of communityId with filter ALL, limited to the moderator role and
        // sorted with FIRST_CREATED. Success and failure each have a consumer.
        communityRepository.membership("communityId")
            .members
            .filter(AmityCommunityMembershipFilter.ALL)
            .roles(listOf("moderator"))
            .sortBy(AmityCommunityMembershipSortOption.FIRST_CREATED)
            .build()
            .query()
            .doOnNext(QueryCommunityMembersConsumer)
            .doOnError(QueryCommunityMembersErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Search Community Members
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can search members by keyword.
     * To filter query you can query member by using membership or roles parameter.
     */
    fun searchCommunityMember(communityRepository: AmityCommunityRepository, keyword: String) {
        // Searches communityId by the given keyword, limited to the moderator role, across both
        // MEMBER and BANNED memberships.
        communityRepository.membership("communityId")
            .searchMembers(keyword)
            .roles(listOf("moderator"))
            .membershipFilter(listOf(AmityCommunityMembership.MEMBER, AmityCommunityMembership.BANNED))
            .build()
            .query()
            .doOnNext(SearchCommunityMembersConsumer)
            .doOnError(SearchCommunityMembersErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Get Category
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can get a category by its ID.
     */
    fun getCategory(communityRepository: AmityCommunityRepository, categoryId: String) {
        // Observes one category by the given id. Success and failure each go to their own
        // consumer.
        communityRepository.getCategory(categoryId)
            .doOnNext(GetCategoryConsumer)
            .doOnError(GetCategoryErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Query Categories
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can query categories with a sort option.
     */
    fun queryCategories(communityRepository: AmityCommunityRepository) {
        // Available sort options
        val sortByFirstCreated = AmityCommunityCategorySortOption.FIRST_CREATED
        val sortByName = AmityCommunityCategorySortOption.NAME
        val sortByLastCreated = AmityCommunityCategorySortOption.LAST_CREATED

        // Queries categories sorted with LAST_CREATED. The locals above list the other accepted
        // sort values.
        communityRepository.getCategories()
            .sortBy(AmityCommunityCategorySortOption.LAST_CREATED)
            .build()
            .query()
            .doOnNext(QueryCategoriesConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Remove Members
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can remove members from given community by using
     * [AmityCommunityMembership.removeMembers] with target community ID and list of User IDs.
     */
    fun removeMembers(communityRepository: AmityCommunityRepository) {
        // Removes user1 and user2 from communityId in a single call. Failure goes to
        // RemoveMembersErrorConsumer.
        communityRepository.membership("communityId")
            .removeMembers(listOf("user1", "user2"))
            .doOnComplete {
                // removed all user in list
            }
            .doOnError(RemoveMembersErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Ban Members
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can ban users out of a community by using
     * [AmityCommunityModeration.banMembers]
     */
    fun banMembers(communityRepository: AmityCommunityRepository) {
        // Bans user1 and user2 from communityId through the moderation interface in one call.
        communityRepository.moderation("communityId")
            .banMembers(listOf("user1", "user2"))
            .doOnComplete {
                // banned all user in list
            }
            .doOnError(BanMembersErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Unban Members
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can unban the banned members from the community by using
     * [AmityCommunityModeration.unbanMembers]
     */
    fun unbanMembers(communityRepository: AmityCommunityRepository) {
        // Lifts the ban on user1 and user2 in communityId through the moderation interface.
        communityRepository.moderation("communityId")
            .unbanMembers(listOf("user1", "user2"))
            .doOnComplete {
                // unbanned all user in list
            }
            .doOnError(UnbanMembersErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Get Follow Info
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can get the follow status to check current follow status
     * e.g. follow state, follow request state by using
     * [AmityUserRepository.relationship().user(userId).getFollowInfo()]
     */
    fun getFollowInfo(userRepository: AmityUserRepository, userId: String) {
        // Observes the follow status between the current user and userId, passed as a named
        // argument. Only doOnNext is attached.
        userRepository.relationship()
            .user(userId = userId)
            .getFollowInfo()
            .doOnNext(GetFollowInfoConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Send Follow Request
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can send a follow request to user by including userId
     */
    fun sendFollowRequest(userRepository: AmityUserRepository, userId: String) {
        // follow yields a single result that goes to FollowRequestConsumer. Failure has no
        // consumer.
        userRepository.relationship()
            .user(userId = userId)
            .follow()
            .doOnSuccess(FollowRequestConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Withdraw Follow Request
    ///////////////////////////////////////////////////////////////////////////
    /**
     * If you wish to cancel follow request by using
     * [AmityUserRepository.relationship.me().unfollow()] by passing the userId
     */
    fun withdrawFollowRequest(userRepository: AmityUserRepository, userId: String) {
        // Works from the current user's side through me(), calling unfollow with the target id.
        // Only completion is handled.
        userRepository.relationship()
            .me()
            .unfollow(userId)
            .doOnComplete {
                // follow request withdrawn
            }
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Query Followers
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can query all followers of the given user by
     * [AmityUserRepository.relationship().user(userId).getFollowers()]
     */
    fun queryFollowers(userRepository: AmityUserRepository, userId: String) {
        // Paged query of the followers of userId. Only doOnNext is attached.
        userRepository.relationship()
            .user(userId)
            .getFollowers()
            .build()
            .query()
            .doOnNext(QueryFollowersConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Query Followings
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can query all followings of the given user by
     * [AmityUserRepository.relationship().user(userId).getFollowings()]
     */
    fun queryFollowings(userRepository: AmityUserRepository, userId: String) {
        // Paged query of the users that userId follows. Only doOnNext is attached.
        userRepository.relationship()
            .user(userId)
            .getFollowings()
            .build()
            .query()
            .doOnNext(QueryFollowingsConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Accept Follow Request
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can can accept follow request of user via
     * [AmityUserRepository.relationship().me().accept(userId = userId)]
     */
    fun acceptFollowRequest(userRepository: AmityUserRepository, userId: String) {
        // Accepts a pending request from userId on the current user's side through me().
        userRepository.relationship()
            .me()
            .accept(userId = userId)
            .doOnComplete {
                // successfully accepted user id
            }
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Decline Follow Request
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can decline follow request of user via
     * [AmityUserRepository.relationship.me().decline(userId = userId)]
     */
    fun declineFollowRequest(userRepository: AmityUserRepository, userId: String) {
        // Declines a pending request from userId on the current user's side through me().
        userRepository.relationship()
            .me()
            .decline(userId = userId)
            .doOnComplete {
                // successfully declined user id
            }
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Block User
    ///////////////////////////////////////////////////////////////////////////
    /**
     * You can block other users via
     * [AmityUserRepository.relationship.blockUser(userId = userId)]
     */
    fun blockUser(userRepository: AmityUserRepository, userId: String) {
        // Blocks userId. Failure goes to BlockUserErrorConsumer.
        userRepository.relationship()
            .blockUser(userId = userId)
            .doOnComplete {
                // blocked user
            }
            .doOnError(BlockUserErrorConsumer)
            .subscribe()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Unblock User
    ///////////////////////////////////////////////////////////////////////////
    /**
     * When you blocked user but if you wish to cancel the block you can do via
     * [AmityUserRepository.relationship.unblockUser(userId = userId)]
     */
    fun unblockUser(userRepository: AmityUserRepository, userId: String) {
        // Unblocks userId. Failure goes to UnblockUserErrorConsumer.
        userRepository.relationship()
            .unblockUser(userId = userId)
            .doOnComplete {
                // unblocked user from blocked user list
            }
            .doOnError(UnblockUserErrorConsumer)
            .subscribe()

    }


    ///////////////////////////////////////////////////////////////////////////
    // Query Blocked Users
    ///////////////////////////////////////////////////////////////////////////
    /**
     * If you wish to query all blocked users of current user via
     * [AmityUserRepository.getBlockedUsers]
     */
    fun queryBlockedUsers(userRepository: AmityUserRepository) {
        // Observes the current user's blocked list. Only doOnNext is attached.
        userRepository.getBlockedUsers()
            .doOnNext(QueryBlockedUsersConsumer)
            .subscribe()
    }

    /**
     * Sets the app's Resources to the given language code. For example, a stored EN becomes en and
     * then Locale("en"). The configuration object is changed in place and written back with
     * updateConfiguration.
     */
    private fun setAppLocale(localeCode: String){
        val resources = this.resources
        val metrics = resources.displayMetrics
        val configuration = resources.configuration
        // The code is lowercased using the device's default locale before the Locale is built.
        configuration.setLocale(Locale(localeCode.lowercase(Locale.getDefault())))
        // Only resources loaded after this call use the new configuration. That is why onCreate
        // calls it before inflating the layout.
        resources.updateConfiguration(configuration, metrics)
    }
}
