/*
 * A Retrofit callback for a profile update request. A 200 response only reads the body into a
 * local, and other codes take no action. Network failures are logged under the "ERROR AVATAR" tag.
 */
package com.cyvorix.tkmovement.activities.social

import android.util.Log

import com.cyvorix.tkmovement.model.DefaultResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateSocialProfileCallback internal constructor() :
    Callback<DefaultResponse> {
    override fun onResponse(
        call: Call<DefaultResponse>,
        response: Response<DefaultResponse>
    ) {
        if (response.code() == 200) {
            val body: DefaultResponse? = response.body()
        }
    }

    override fun onFailure(call: Call<DefaultResponse>, throwable: Throwable) {
        Log.e("ERROR AVATAR", throwable.toString())
    }
}
