/*
 * Supplies the AmityTokenApi for an endpoint, building it with Retrofit on the endpoint's http
 * URL. The build uses a new client from AmityOkHttp, an RxJava 3 error-handling call adapter, and
 * Gson conversion through EkoGson. A single TokenApiHolder keeps the last built api together with
 * its URL and reuses it until a call arrives with a different URL.
 */
package com.elvivik.socialcloud.sdk.core.data.auth

import com.elvivik.socialcloud.sdk.AmityOkHttp
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.infra.retrofit.conveter.Rx3ErrorHandlingCallAdapterFactory
import com.elvivik.socialcloud.sdk.socket.util.EkoGson

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object TokenApi {
    private val tokenApiHolder = TokenApiHolder()

    fun token(endpoint: AmityEndpoint): AmityTokenApi {
        return tokenApiHolder.getApi(endpoint)
    }

    private fun getRetrofit(url: String): Retrofit {
        return createRetrofit(url)
    }

    private fun createRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(AmityOkHttp.newBuilder().build())
            .addCallAdapterFactory(Rx3ErrorHandlingCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(EkoGson.get()))
            .build()
    }

    abstract class ApiHolder<T> {
        /**
         * The interface type that Retrofit implements when the holder builds the api.
         */
        abstract var clazz: Class<T>

        private var apiImpl: T? = null
        private var currentHttpUrl = ""

        fun getApi(endpoint: AmityEndpoint): T {
            return createApi(endpoint)
        }

        // rebuilds the api only when the http endpoint has changed
        private fun createApi(endpoint: AmityEndpoint): T {
            if (currentHttpUrl != endpoint.httpEndpoint) {
                currentHttpUrl = endpoint.httpEndpoint
                // Only one api is cached: calls with URL A, then A, then B, then A build three
                // times, because the second A reuses the first build but the return to A rebuilds.
                apiImpl = getRetrofit(currentHttpUrl).create(clazz)
            }
            return apiImpl!!
        }
    }

    class TokenApiHolder : ApiHolder<AmityTokenApi>() {
        override var clazz = AmityTokenApi::class.java
    }
}
