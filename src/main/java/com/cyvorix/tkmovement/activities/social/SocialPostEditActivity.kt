/*
 * Lets the user change the text of one social post, chosen by the post_id intent extra. onCreate
 * applies the saved language, reads post_id, and calls fetchPostDetails to fill the text field
 * with the current text. The submit button calls editPostDetails, which checks the text and sends
 * the update. Both requests run asynchronously through Retrofit and share cardViewProgress: it is
 * shown when a request starts and hidden in its callback. When the server reports success, a
 * dialog appears, and confirming it closes the activity.
 */
package com.cyvorix.tkmovement.activities.social

import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.databinding.ActivitySocialPostEditBinding
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.model.Post
import com.cyvorix.tkmovement.network.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class SocialPostEditActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySocialPostEditBinding
    /**
     * Set in onCreate and read by both the fetch and the edit request.
     */
    var post_id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPreferences: SharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val locale: String = sharedPreferences.getString("app_language", "app_language").toString()
        setAppLocale(locale)
        binding = ActivitySocialPostEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent
        if(bundle!=null){
            // getStringExtra gives null when the extra is missing, and toString() turns that null
            // into the text "null", which is then used as the post id.
            post_id = bundle.getStringExtra("post_id").toString()
        }

        // The progress card starts hidden, and fetchPostDetails shows it again straight away.
        binding.cardViewProgress.visibility = View.GONE

        binding.buttonSubmit.setOnClickListener { editPostDetails() }
        binding.imageViewBack.setOnClickListener { finish() }
        fetchPostDetails()
    }

    private fun fetchPostDetails() {
        val sharedPreferences: SharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val token = "Bearer " + sharedPreferences.getString("access_token", "access_token")
        binding.cardViewProgress.visibility = View.VISIBLE
        val call: Call<Post> = RetrofitClient.getInstance().api.getPostDetails(
            token, post_id
        )
        call.enqueue(object : Callback<Post?> {
            override fun onResponse(call: Call<Post?>, response: Response<Post?>) {
                // Only an exact 200 status fills the field. A null body or a null text leaves it
                // empty through the "" fallback.
                if (response.code() == 200) {
                    binding.cardViewProgress.visibility = View.GONE
                    val post = response.body()
                    binding.editTextContent.setText(post?.text ?: "")
                } else {
                    Toast.makeText(
                        this@SocialPostEditActivity,
                        "Failed to fetch details",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // On a network failure the card is hidden and no message is shown.
            override fun onFailure(call: Call<Post?>, t: Throwable) {
                binding.cardViewProgress.visibility = View.GONE
            }
        })
    }

    fun editPostDetails() {

        val content = binding.editTextContent.text.toString()

        // Only a completely empty string is rejected. Text made only of spaces passes this check
        // and is sent.
        if (content.isEmpty()){
            val message = getString(R.string.enter_content)
            Toast.makeText(this@SocialPostEditActivity, message, Toast.LENGTH_SHORT).show()
            return
        }

        val sharedPreferences: SharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        val user_id: String? = sharedPreferences.getString("user_id", "user_id")
        val token = "Bearer " + sharedPreferences.getString("access_token", "access_token")
        binding.cardViewProgress.visibility = View.VISIBLE
        // user_id fills two of the arguments, and "user" is passed as a fixed value beside them.
        val call: Call<DefaultResponse> = RetrofitClient.getInstance().api.socialPostEdit(
            token, user_id, post_id, user_id, "user", content
        )
        call.enqueue(object : Callback<DefaultResponse?> {
            override fun onResponse(call: Call<DefaultResponse?>, response: Response<DefaultResponse?>) {
                    // A non-200 response hides the progress card and shows a message.
                    if (response.code() == 200) {
                        binding.cardViewProgress.visibility = View.GONE
                        val rd = response.body()
                        // A 200 reply is treated as success only when the body's status is exactly
                        // "success". A null body or any other status goes to the else branch.
                        if (rd?.status == "success") {
                            binding.editTextContent.text.clear()
                            val title = getString(R.string.success_message)
                            val msg = getString(R.string.post_updated)
                            val close_msg = getString(R.string.continue_message)
                            SweetAlertDialog(this@SocialPostEditActivity, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(title)
                                .setContentText(msg)
                                .setConfirmText(close_msg)
                                .setConfirmClickListener { sweetAlertDialog ->
                                    sweetAlertDialog.dismissWithAnimation()
                                    // The activity closes only once the user taps the confirm
                                    // button.
                                    finish() }
                                .show()
                        } else {
                            Toast.makeText(
                                this@SocialPostEditActivity,
                                "Error posting comment. Try again later",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        binding.cardViewProgress.visibility = View.GONE
                        Toast.makeText(
                            this@SocialPostEditActivity,
                            "Error posting comment. Try again later",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
            }

            override fun onFailure(call: Call<DefaultResponse?>, t: Throwable) {
                binding.cardViewProgress.visibility = View.GONE
            }
        })
    }

    /**
     * Changes the configuration of this activity's Resources, so strings loaded afterwards,
     * including those in the layout inflated next, use the lowercased saved language code.
     */
    private fun setAppLocale(localeCode: String) {
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val configuration: Configuration = resources.configuration
        configuration.setLocale(Locale(localeCode.lowercase(Locale.getDefault())))
        resources.updateConfiguration(configuration, displayMetrics)
    }
}
