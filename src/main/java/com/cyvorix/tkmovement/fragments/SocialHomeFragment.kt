/*
 * Shows a paged feed of posts loaded over the network and passes two navigation taps on to the
 * host activity. onAttach requires the host to implement both listener interfaces, and
 * onCreateView applies the stored locale before inflating the layout. onViewCreated wires
 * pull-to-refresh and the more button, then starts the first fetch. fetchPostFeeds sends the
 * current nextLink cursor, appends each non-empty page to postList and binds a new PostAdapter
 * over the whole list. postList and nextLink are shared by every fetch, and a refresh empties both
 * first so the result starts over instead of being appended.
 */
package com.cyvorix.tkmovement.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyvorix.tkmovement.adapters.PostAdapter
import com.cyvorix.tkmovement.databinding.FragmentSocialHomeBinding
import com.cyvorix.tkmovement.model.Post
import com.cyvorix.tkmovement.model.PostPaging
import com.cyvorix.tkmovement.network.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class SocialHomeFragment : Fragment() {
    /**
     * Assigned in onCreateView, so any code that reads it, including the network callbacks, must
     * run after that.
     */
    private lateinit var binding: FragmentSocialHomeBinding
    /**
     * Both listeners are set to the host context in onAttach and only called from the click
     * handlers.
     */
    private var communityButtonClickListener: CommunityButtonClickListener? = null
    private var userButtonClickListener: UserButtonClickListener? = null
    private var postAdapter: PostAdapter? = null
    private var storyRecyclerView: RecyclerView?=null
    /**
     * Holds every post fetched since the last refresh, in arrival order; each new PostAdapter is
     * given this same list.
     */
    var postList: MutableList<Post> = mutableListOf()
    /**
     * Sent as the last request argument; it is reset to empty on refresh, and after each non-empty
     * page it holds postPaging.next, or empty when that is null.
     */
    var nextLink: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val sharedPreferences = requireActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val languageCode = sharedPreferences.getString("app_language", "app_language")

        // The locale is set before inflation so the layout's strings resolve in the chosen
        // language; when nothing is stored, the default string is passed on as it is.
        setAppLocale(languageCode.toString())

        binding = FragmentSocialHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each check throws when the host lacks that interface, so a host without either one fails
        // at attach time rather than on a later click.
        if (context is CommunityButtonClickListener) {
            communityButtonClickListener = context
        } else {
            throw RuntimeException("$context must implement FragmentClickListener")
        }

        if (context is UserButtonClickListener) {
            userButtonClickListener = context
        } else {
            throw RuntimeException("$context must implement FragmentClickListener")
        }
    }

    interface CommunityButtonClickListener{
        fun onButtonCommunityClick()
    }

    interface UserButtonClickListener{
        fun onButtonUserClick()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            cardViewProgress.visibility = View.GONE

            swipeRefreshLayout.setOnRefreshListener {
                // The refresh spinner is stopped at once; the progress card shown by
                // fetchPostFeeds signals loading instead.
                swipeRefreshLayout.isRefreshing = false
                // Emptying the cursor and the list before fetching makes the refreshed page
                // replace the feed instead of being added after it.
                nextLink = ""
                if (postList.isNotEmpty()) {
                    postList.clear()
                }
                fetchPostFeeds()
            }

            textViewMore.setOnClickListener {
                // Reuses the stored nextLink, so the returned page is appended to postList.
                fetchPostFeeds()
            }

            fetchPostFeeds()

            textViewCommunities.setOnClickListener {
                communityButtonClickListener?.onButtonCommunityClick()
            }

            textViewUsers.setOnClickListener {
                userButtonClickListener?.onButtonUserClick()
            }
        }
    }

    fun fetchPostFeeds() {
        // Both callbacks hide the card again, unless the view is already gone.
        binding.cardViewProgress.visibility = View.VISIBLE

        val sharedPreferences = requireActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val userId = sharedPreferences.getString("user_id", "user_id")
        val authToken = "Bearer " + sharedPreferences.getString("access_token", "access_token")

        val call = RetrofitClient.getInstance().api.getPostFeed(authToken,userId,"user",userId,nextLink)
        call.enqueue(object : Callback<PostPaging> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(call: Call<PostPaging>, response: Response<PostPaging>) {
                // A null view means the view was destroyed while the request was in flight, so the
                // stale binding and context are left untouched.
                if (view == null) return
                binding.cardViewProgress.visibility = View.GONE
                if (response.isSuccessful) {
                    val postPaging = response.body()

                    if (postPaging != null) {
                        // A null posts field is treated like an empty page.
                        val posts = postPaging.posts ?: emptyList() // Handle null posts array

                        // An empty page only shows the no-results layout; postList, nextLink and
                        // the more button keep their previous state.
                        if (posts.isNotEmpty()) {
                            postList.addAll(posts)
                            // Stores the cursor for the "more" action. The more button is shown
                            // only while a further page exists.
                            nextLink=postPaging.next?.toString() ?: ""
                            if(nextLink.isNotEmpty()){
                                binding.textViewMore.visibility=View.VISIBLE
                            } else {
                                binding.textViewMore.visibility=View.GONE
                            }
                            // The adapter is rebuilt over the whole accumulated list; for example,
                            // a first page of 10 posts and a more page of 10 give a new adapter
                            // over 20 posts.
                            postAdapter = PostAdapter(requireContext(), postList)
                            binding.recyclerViewFeed.adapter = postAdapter
                            binding.linearLayoutNoResults.visibility=View.GONE
                        } else {
                            binding.linearLayoutNoResults.visibility=View.VISIBLE
                        }
                    } else {
                        // Handle null response body
                        Log.e("Error", "Failed to fetch feeds: Response body is null")
                    }
                } else {
                    // Handle unsuccessful response (e.g., 4xx or 5xx status codes)
                    Log.e("Error", "Failed to fetch feeds: ${response.message()}")
                }

            }

            // A network failure is logged, the progress card is hidden and a short message is shown.
            override fun onFailure(call: Call<PostPaging>, throwable: Throwable) {
                // The failure is logged before the view check, so it is recorded even after the
                // view is gone.
                Log.e("Exception", "Failed to fetch news: $throwable")
                if (view == null) return
                binding.cardViewProgress.visibility = View.GONE
                Toast.makeText(requireContext(), "Failed to load posts", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun setAppLocale(localeCode: String) {
        val r: Resources = resources
        val dm: DisplayMetrics = r.displayMetrics
        val conf: Configuration = r.configuration
        // The code is lowercased before use, so a stored "EN" sets the locale "en"; the change
        // updates this fragment's resources configuration.
        conf.setLocale(Locale(localeCode.lowercase(Locale.getDefault())))
        r.updateConfiguration(conf, dm)
    }
}
