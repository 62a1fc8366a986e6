/*
 * Performs process setup in a fixed order. It first stores the application context, then installs
 * RxJava 2 and 3 error handlers, registers a time-zone-change receiver and starts the network
 * connection publisher. init is synchronized, so concurrent calls run one after another.
 * initApiService is a separate step that init does not call.
 */
package com.syvavia.ekosdk.internal.init

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.elvivik.socialcloud.sdk.core.session.eventbus.NetworkConnectionEventPublisher
import com.elvivik.socialcloud.sdk.push.EkoPushContractWrapper
import com.elvivik.socialcloud.sdk.infra.upload.AmityUploadService
import com.syvavia.ekosdk.internal.push.EkoPushContractImpl
import com.syvavia.ekosdk.internal.util.AppContext
import com.syvavia.ekosdk.internal.util.RxEko
import io.reactivex.plugins.RxJavaPlugins

internal object AmityCoreSDKInitializer {

    @Synchronized
    fun init(context: Context) {
        AppContext.init(context)
        initRxJavaPlugins()
        listenToTimeZoneChanges(context)
        initEventPublisher(context)
    }

    /**
     * Registering on the application context ties the receiver to the process rather than to
     * whatever component supplied the context.
     */
    private fun listenToTimeZoneChanges(context: Context) {
        context.applicationContext.registerReceiver(
                TimeZoneChangedReceiver(),
                IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
        )
    }

    /**
     * Routes undelivered RxJava 2 and RxJava 3 errors to the previous RxJava 2 handler, if any,
     * and to the SDK error log
     */
    private fun initRxJavaPlugins() {
        // Read before either handler is replaced, so an earlier RxJava 2 handler keeps receiving
        // errors. When none was set, the null-safe calls below skip it.
        val defaultErrorHandler = RxJavaPlugins.getErrorHandler()
        // RxJava 3 errors also go to the captured RxJava 2 handler before being logged.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler { t ->
            defaultErrorHandler?.accept(t)
            RxEko.LOG_ERROR_CONSUMER.accept(t)
        }
        val logError = { t: Throwable ->
            defaultErrorHandler?.accept(t)
            RxEko.LOG_ERROR_CONSUMER.accept(t)
        }
        // Installed only after defaultErrorHandler was read, so logError never ends up calling
        // itself.
        RxJavaPlugins.setErrorHandler(logError)
    }

    internal fun initApiService() {
        // Registers the push contract before starting the upload service.
        EkoPushContractWrapper.init(ekoPushContractImpl = EkoPushContractImpl())
        AmityUploadService.initService()
    }

    private fun initEventPublisher(context: Context) {
        NetworkConnectionEventPublisher.initPublisher(context)
    }
}
