/*
 * Answers one yes-or-no question about internet reachability by asking the platform's connectivity
 * service each time it is called.
 */
package com.syvavia.ekosdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.syvavia.ekosdk.internal.util.AppContext

/**
 * Network checks made on demand, outside the connection event bus.
 */
object AmityNetworkUtils {

    /**
     * True when the active network reports internet capability. Without a connectivity service
     * or an active network the answer is false.
     */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        // The context comes from AppContext, so callers pass none; the as? cast turns a missing or
        // unexpected service into false instead of an exception.
        val connectivityManager = AppContext.get()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        // A network with no capabilities object, for example one that was lost between the two
        // calls, also gives false.
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // NET_CAPABILITY_INTERNET means the network claims internet access, not that a connection
        // to the internet was confirmed.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
