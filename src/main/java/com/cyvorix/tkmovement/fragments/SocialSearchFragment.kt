/*
 * Searches social users while the user types and lists the matches, with a cancel control that
 * resets the screen. After each text change, trimmed text longer than one character is passed to
 * searchUser, which enqueues a request and stores it in searchCall. Only the response to the
 * latest stored call is applied: it replaces socialUserList and binds a new SocialUserAdapter, or
 * shows the no-results layout when nothing was found. Cancel clears the text, hides both result
 * views and empties socialUserList.
 */
package com.cyvorix.tkmovement.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvorix.tkmovement.adapters.SocialUserAdapter
import com.cyvorix.tkmovement.databinding.FragmentSocialSearchBinding
import com.cyvorix.tkmovement.model.SocialUser
import com.cyvorix.tkmovement.network.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SocialSearchFragment : Fragment() {
    private lateinit var binding: FragmentSocialSearchBinding
    private var socialUserAdapter: SocialUserAdapter? = null
    /**
     * Tracks the most recently enqueued search; responses from any other call are ignored.
     */
    private var searchCall: Call<List<SocialUser>>? = null
    /**
     * Replaced as a whole on each result or cancel, never changed in place.
     */
    var socialUserList: List<SocialUser> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSocialSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            editTextSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val searchText: String = s.toString().trim()
                    // With the trim, "a" or " b " starts no search while "ab" does; every further
                    // keystroke sends a new request, and shorter text leaves earlier results and
                    // the cancel button shown.
                    if (searchText.length > 1) {
                        searchUser(searchText)
                        textViewCancelSearch.visibility=View.VISIBLE
                    }
                }
            });
            textViewCancelSearch.setOnClickListener{
                textViewCancelSearch.visibility=View.GONE
                // Clearing the text triggers afterTextChanged with an empty string, which is below
                // the length threshold, so no new search starts.
                editTextSearch.text.clear()
                linearLayoutNoResults.visibility=View.GONE
                recyclerViewPeople.visibility=View.GONE
                if(socialUserList.isNotEmpty()){
                    socialUserList= emptyList()
                    socialUserAdapter?.notifyDataSetChanged()
                }

            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun searchUser(searchText:String) {
        val sharedPreferences = requireActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val authToken = "Bearer " + sharedPreferences.getString("access_token", "access_token")

        val call = RetrofitClient.getInstance().api.searchSocialUser(authToken, searchText)
        // Stored before enqueueing, so the callback's comparison always sees the newest request.
        searchCall = call
        call.enqueue(object : Callback<List<SocialUser>> {
            override fun onResponse(call: Call<List<SocialUser>>, response: Response<List<SocialUser>>) {
                // Drops stale replies; for example, after typing "ab" then "abc", a reply for "ab"
                // that arrives after "abc" was sent is ignored, as is any reply after the view is
                // destroyed.
                if (call != searchCall || view == null) return
                if (response.isSuccessful) {
                    val foundUsers = response.body()
                    if(socialUserList.isNotEmpty()){
                        socialUserList= emptyList()
                    }
                    // A null body becomes an empty list and null entries are removed, so the
                    // adapter only gets non-null users.
                    socialUserList = foundUsers?.filterNotNull() ?: emptyList()

                    if (socialUserList.isNotEmpty()) {
                        binding.linearLayoutNoResults.visibility=View.GONE
                        binding.recyclerViewPeople.visibility=View.VISIBLE
                        // A new adapter is bound for each successful response to the latest request,
                        // so the view always reflects the current query.
                        socialUserAdapter = SocialUserAdapter(requireContext(), socialUserList)
                        binding.recyclerViewPeople.adapter = socialUserAdapter
                        } else {
                            // An empty result hides the list and shows the no-results layout.
                            binding.recyclerViewPeople.visibility=View.GONE
                            binding.linearLayoutNoResults.visibility=View.VISIBLE
                    }
                } else {
                    // An HTTP error is only logged; the previous results stay on screen.
                    Log.e("Error", "Failed to fetch users: ${response.message()}")
                }
            }

            override fun onFailure(call: Call<List<SocialUser>>, throwable: Throwable) {
                // A network failure is only logged and the view is not changed.
                Log.e("Exception", "Failed to fetch users: $throwable")
            }
        })
    }
}
