package com.syvavia.ekosdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.syvavia.ekosdk.internal.util.AppContext

/**
 * Whether the device has a connection that reaches the internet.
 */
object AmityNetworkUtils {

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
