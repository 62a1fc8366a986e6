package com.syvavia.ekosdk.internal.util

import com.elvivik.socialcloud.sdk.log.AmityLog
import io.reactivex.rxjava3.functions.Consumer

/**
 * Rx helpers shared by the SDK.
 */
object RxEko {

    /**
     * Logs an error that reached no subscriber.
     */
    @JvmField
    val LOG_ERROR_CONSUMER = Consumer<Throwable> { t -> AmityLog.e(t) }
}
