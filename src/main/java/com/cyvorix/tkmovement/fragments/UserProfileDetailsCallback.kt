/*
 * Handles the reply to a profile details request: only on status 200 with a non-null image does it
 * cache the URL under "image" and pass it to the fragment. Any other status or a missing image
 * ends quietly, and a failure is only logged.
 */
package com.cyvorix.tkmovement.fragments

import android.content.SharedPreferences
import android.util.Log

import com.cyvorix.tkmovement.model.AuthenticatedUser

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for the profile details read after a new profile image: stores the new image
 * URL and hands it on to the social profile as its avatar.
 */
class UserProfileDetailsCallback internal constructor(
    private val sharedPreferences: SharedPreferences?,
    private val fragment: SocialProfileFragment
) : Callback<AuthenticatedUser> {

    override fun onResponse(call: Call<AuthenticatedUser>, response: Response<AuthenticatedUser>) {
        if (response.code() == 200) {
            val image = response.body()?.image ?: return
            // A null preferences object skips only the caching; the avatar is still updated.
            sharedPreferences?.edit()?.putString("image", image)?.apply()
            fragment.editSocialAvatar(image)
        }
    }

    override fun onFailure(call: Call<AuthenticatedUser>, throwable: Throwable) {
        Log.e("ERROR PROFILE", throwable.toString())
    }
}
