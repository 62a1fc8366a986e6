/*
 * Wraps the stock RxJava 3 adapter, which still builds each stream, and then replaces any error in
 * it with an AmityException. asAmityException keeps existing AmityExceptions, reads HTTP errors
 * through fromErrorBody, and marks IO failures as CONNECTION_ERROR.
 */
package com.elvivik.socialcloud.sdk.infra.retrofit.conveter

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * RxJava 3 call adapter that turns failures into AmityException: an error body's `code` and
 * `message`, or CONNECTION_ERROR when the server could not be reached.
 */
class Rx3ErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val original = RxJava3CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // The stock factory returns null for return types that are not Rx; returning null here too
        // lets Retrofit try the next factory.
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return RxCallAdapterWrapper(wrapped)
    }

    private class RxCallAdapterWrapper<R>(private val wrapped: CallAdapter<R, Any>) : CallAdapter<R, Any> {

        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<R>): Any {
            // The stream's type is known only at run time, so each Rx type gets its own
            // onErrorResumeNext. Any other result passes through unchanged.
            return when (val result = wrapped.adapt(call)) {
                is Single<*> -> result.onErrorResumeNext { Single.error(asAmityException(it)) }
                is Completable -> result.onErrorResumeNext { Completable.error(asAmityException(it)) }
                is Flowable<*> -> result.onErrorResumeNext { t: Throwable -> Flowable.error(asAmityException(t)) }
                is Maybe<*> -> result.onErrorResumeNext { t: Throwable -> Maybe.error(asAmityException(t)) }
                is Observable<*> -> result.onErrorResumeNext { t: Throwable -> Observable.error(asAmityException(t)) }
                else -> result
            }
        }
    }

    companion object {

        @JvmStatic
        fun create(): CallAdapter.Factory = Rx3ErrorHandlingCallAdapterFactory()

        internal fun asAmityException(throwable: Throwable): AmityException {
            // An error already mapped is returned as is, so mapping it twice changes nothing.
            // Other failures keep the original throwable as the cause.
            return when (throwable) {
                is AmityException -> throwable
                is HttpException -> fromErrorBody(throwable)
                is IOException -> AmityException.create(throwable.message, throwable, AmityError.CONNECTION_ERROR)
                else -> AmityException.create(throwable.message, throwable, AmityError.UNKNOWN)
            }
        }

        private fun fromErrorBody(exception: HttpException): AmityException {
            // If the body cannot be read, this gives null and the status-based code and message
            // are used.
            val body = try {
                exception.response()?.errorBody()?.string()
            } catch (e: IOException) {
                null
            }
            // Malformed JSON, or JSON that is not an object, also gives null instead of failing.
            val json: JsonObject? = try {
                body?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject
            } catch (e: RuntimeException) {
                null
            }
            // A numeric "code" in the body wins; otherwise the HTTP status decides. For example, a
            // 404 with an HTML body gives ITEM_NOT_FOUND and a 500 gives UNKNOWN.
            val code = json?.get("code")?.takeIf { it.isJsonPrimitive }?.asInt
                ?: when (exception.code()) {
                    401 -> AmityError.UNAUTHORIZED_ERROR.code
                    403 -> AmityError.FORBIDDEN_ERROR.code
                    404 -> AmityError.ITEM_NOT_FOUND.code
                    else -> AmityError.UNKNOWN.code
                }
            // Falls back to the status message Retrofit reports for the response.
            val message = json?.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: exception.message()
            val data: JsonElement? = json?.get("data")
            // httpStatusCode keeps the real HTTP status even when code came from the body.
            return AmityException.create(message, exception, code, data).also { it.httpStatusCode = exception.code() }
        }
    }
}
