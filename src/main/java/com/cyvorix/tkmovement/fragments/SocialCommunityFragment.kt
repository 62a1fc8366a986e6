/*
 * Fills three lists from the community API: the user's own and the recommended ones on every
 * resume and pull-to-refresh, and a search list driven by the field and the submit button. Each
 * request reads the user id and access token afresh from the "kutalii" preferences and sends the
 * token as a Bearer header. Replies arrive on the main thread, and every callback first checks
 * isAdded, so a reply that comes after the fragment has gone is dropped. All later methods use the
 * binding set in onCreateView.
 */
package com.cyvorix.tkmovement.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyvorix.tkmovement.activities.social.SocialCommunityCreateActivity
import com.cyvorix.tkmovement.adapters.CommunityAdapter
import com.cyvorix.tkmovement.databinding.FragmentSocialCommunityBinding
import com.cyvorix.tkmovement.model.Community
import com.cyvorix.tkmovement.network.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The community tab: the user's communities, the recommended ones, a search, joining, and the
 * button that creates a community.
 */
class SocialCommunityFragment : Fragment() {
    private lateinit var binding: FragmentSocialCommunityBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSocialCommunityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            swipeRefreshLayout.setOnRefreshListener {
                // The spinner stops at once rather than when the replies arrive, so a refresh
                // never leaves it spinning, even if both calls fail.
                swipeRefreshLayout.isRefreshing = false
                fetchCommunities()
            }

            editTextSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Searches while typing once the trimmed text has at least two characters, so
                    // each further keystroke starts another request; shorter text leaves the last
                    // results on screen.
                    val searchText = s.toString().trim()
                    if (searchText.length > 1) {
                        searchCommunities(searchText)
                    }
                }
            })

            buttonSubmit.setOnClickListener {
                // The button searches any non-empty text, so a single character such as "a", which
                // typing skips, can still be searched from here.
                val searchText = editTextSearch.text.toString().trim()
                if (searchText.isNotEmpty()) {
                    searchCommunities(searchText)
                }
            }

            textViewCancelSearch.setOnClickListener {
                // Clearing fires afterTextChanged with an empty string, which is below the
                // two-character threshold, so no search starts; the views are then hidden by hand.
                editTextSearch.text.clear()
                textViewCancelSearch.visibility = View.GONE
                textViewTitleSearch.visibility = View.GONE
                recyclerViewSearch.visibility = View.GONE
                textViewNoResults.visibility = View.GONE
            }

            fabCreateCommunity.setOnClickListener {
                startActivity(Intent(requireContext(), SocialCommunityCreateActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        fetchCommunities()
    }

    /**
     * Both list requests go out together, each bound by listInto to its own RecyclerView, and they
     * may finish in either order.
     */
    private fun fetchCommunities() {
        val sharedPreferences = requireActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val userId = sharedPreferences.getString("user_id", "user_id")
        val token = "Bearer " + sharedPreferences.getString("access_token", "access_token")
        val api = RetrofitClient.getInstance().api
        api.getUserCommunityList(token, userId, "user").enqueue(listInto(binding.recyclerViewMyCommunity))
        api.getCommunityRecommended(token, userId, "user").enqueue(listInto(binding.recyclerViewCommunity))
    }

    private fun searchCommunities(searchText: String) {
        val sharedPreferences = requireActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val userId = sharedPreferences.getString("user_id", "user_id")
        val token = "Bearer " + sharedPreferences.getString("access_token", "access_token")
        binding.textViewCancelSearch.visibility = View.VISIBLE
        binding.textViewTitleSearch.visibility = View.VISIBLE
        RetrofitClient.getInstance().api.searchCommunity(token, userId, searchText).enqueue(object : Callback<List<Community>> {
            override fun onResponse(call: Call<List<Community>>, response: Response<List<Community>>) {
                if (!isAdded) return
                // The status is not checked here: an error reply has a null body, becomes an empty
                // list and shows the no-results text. Null entries are dropped before the adapter
                // sees them.
                val found = response.body()?.filterNotNull() ?: emptyList()
                binding.recyclerViewSearch.adapter = CommunityAdapter(requireContext(), found)
                // Three results show the list and hide the no-results text; zero results do the
                // reverse.
                binding.recyclerViewSearch.visibility = if (found.isEmpty()) View.GONE else View.VISIBLE
                binding.textViewNoResults.visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailure(call: Call<List<Community>>, t: Throwable) {
                Log.e("Exception", "Failed to search communities: $t")
            }
        })
    }

    private fun listInto(recyclerView: RecyclerView) = object : Callback<List<Community>> {
        override fun onResponse(call: Call<List<Community>>, response: Response<List<Community>>) {
            // The isAdded check comes first because requireContext throws once the fragment is
            // detached.
            if (!isAdded) return
            if (response.isSuccessful) {
                recyclerView.adapter = CommunityAdapter(requireContext(), response.body()?.filterNotNull() ?: emptyList())
            } else {
                // On an error status the adapter is left as it was, so the last loaded communities
                // stay visible.
                Log.e("Error", "Failed to fetch communities: ${response.message()}")
            }
        }

        override fun onFailure(call: Call<List<Community>>, t: Throwable) {
            Log.e("Exception", "Failed to fetch communities: $t")
        }
    }
}
