/*
 * Shows the user's social notifications in a list, or a no-results panel when there are none.
 * onCreate applies the saved language before inflating the layout. Each onResume calls
 * fetchNotifications, which sends the stored user id and token and waits for the reply
 * asynchronously. The Retrofit callback then replaces notificationList, builds a new
 * NotificationAdapter over it and decides which of the two views is visible.
 */
package com.cyvorix.tkmovement.activities.social

import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cyvorix.tkmovement.adapters.NotificationAdapter
import com.cyvorix.tkmovement.databinding.ActivitySocialNotificationBinding
import com.cyvorix.tkmovement.model.Notification
import com.cyvorix.tkmovement.network.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class SocialNotificationActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySocialNotificationBinding
    /**
     * Stays null until a successful fetch returns at least one item, and is recreated on each such
     * fetch.
     */
    private var notificationAdapter: NotificationAdapter? = null
    /**
     * Replaced as a whole on every successful response rather than changed in place.
     */
    var notificationList: List<Notification> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale has to be applied before inflation, since the views take their strings when
        // they are inflated.
        val sharedPreferences: SharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val locale: String = sharedPreferences.getString("app_language", "app_language").toString()
        setAppLocale(locale)
        binding = ActivitySocialNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.imageViewBack.setOnClickListener { finish() }
    }

    fun fetchNotifications(){
        val sharedPreferences: SharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val user_id: String? = sharedPreferences.getString("user_id", "user_id")
        val token = "Bearer " + sharedPreferences.getString("access_token", "access_token")
        RetrofitClient.getInstance().api.socialNotifications(
            token, user_id
        )
            .enqueue(object : Callback<List<Notification?>?> {
                override fun onResponse(
                    call: Call<List<Notification?>?>,
                    response: Response<List<Notification?>?>
                ) {
                    // Only a 2xx response changes the screen. Other statuses and network failures
                    // only log, so the previous list and visibility stay as they were.
                    if (response.isSuccessful) {
                        val list = response.body()

                        if (notificationList.isNotEmpty()){
                            notificationList = emptyList()
                        }

                        // Null entries are dropped and a null body counts as empty. For example, a
                        // body of [a, null, b] gives two items.
                        notificationList = list?.filterNotNull() ?: emptyList()
                        val itemCount = notificationList.size
                        if (itemCount > 0){
                            binding.linearLayoutNoResults.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                            // A fresh adapter is built each time, so the RecyclerView shows
                            // exactly this response's list.
                            notificationAdapter = NotificationAdapter(
                                this@SocialNotificationActivity, notificationList
                            )
                            binding.recyclerView.adapter =notificationAdapter
                        }else{
                            binding.recyclerView.visibility = View.GONE
                            binding.linearLayoutNoResults.visibility = View.VISIBLE
                        }
                    } else {
                        Log.e("Error", "Failed to fetch users: " + response.message())
                    }
                }

                override fun onFailure(call: Call<List<Notification?>?>, throwable: Throwable) {
                    Log.e("Exception", "Failed to fetch users: $throwable")
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate refreshes the list every time the screen comes
        // back to the foreground.
        fetchNotifications()
    }

    private fun setAppLocale(localeCode: String) {
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val configuration: Configuration = resources.configuration
        // The code is lowercased with the device's default locale first, so "EN" becomes "en".
        configuration.setLocale(Locale(localeCode.lowercase(Locale.getDefault())))
        resources.updateConfiguration(configuration, displayMetrics)
    }
}
