/*
 * Single-method contract: setup receives the device token and returns a Completable that the
 * caller subscribes to.
 */
package com.elvivik.socialcloud.sdk.push

import io.reactivex.rxjava3.core.Completable

/**
 * A push provider the app hands its device token to.
 */
interface PushService {
    fun setup(token: String): Completable
}
