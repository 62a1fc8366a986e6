/*
 * Decides on each call which server endpoint the social SDK talks to, and builds file download
 * links from it. Nothing is cached, so changing url or the property affects the next call.
 */
package com.cyvorix.tkmovement.utils

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import java.net.URI

/**
 * Where the social SDK's server is. The URL is a setting, never written in the code: [url], else the
 * system property "tkmovement.social.url", else the environment variable TKMOVEMENT_SOCIAL_URL (tests
 * and runs name the server on this machine), else the SDK's EU region. File download links are built
 * from the same endpoint.
 */
object SocialServer {

    const val URL_PROPERTY = "tkmovement.social.url"

    @JvmStatic
    var url: String? = null

    @JvmStatic
    fun endpoint(): AmityEndpoint {
        val setting = url?.takeIf { it.isNotEmpty() }
            ?: System.getProperty(URL_PROPERTY)?.takeIf { it.isNotEmpty() }
            ?: System.getenv("TKMOVEMENT_SOCIAL_URL")?.takeIf { it.isNotEmpty() }
            ?: return AmityEndpoint.EU
        // Trailing slashes collapse to exactly one, so fileUrl can append its API path directly.
        // The same base fills both HTTP arguments, and URI supplies the host.
        val http = setting.trimEnd('/') + "/"
        return AmityEndpoint.CUSTOM(http, http, URI(http).host)
    }

    /** The download link of an uploaded file. */
    @JvmStatic
    fun fileUrl(fileId: String?): String = endpoint().httpEndpoint + "api/v3/files/$fileId/download"
}
