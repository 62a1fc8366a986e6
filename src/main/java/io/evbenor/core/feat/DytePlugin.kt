/*
 * Wraps one plugin: it exposes the plugin's metadata, reads its active state and enabler from the
 * plugin model, and lazily builds a single web view that loads the model's URL. Messages and file
 * requests coming from the web view are forwarded on the coroutine scope to the host meeting or
 * file provider. Outgoing data is formatted by the model and handed to the web view on the main
 * thread. Until a host meeting and file provider are set, or after clear, the calls that need them
 * do nothing. disableLocal blanks and drops the view, so the next getPluginView builds a fresh
 * one.
 */
package io.evbenor.core.feat

import android.webkit.WebView
import io.evbenor.core.Result
import io.evbenor.core.ThreadSafeMap
import io.evbenor.core.network.models.PluginConfig
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.DytePluginFile
import io.evbenor.core.platform.IDytePlatformUtilsProvider
import io.evbenor.core.platform.IDyteWebView
import io.evbenor.core.platform.IDyteWebViewListener
import io.evbenor.core.plugins.PluginFileProvider
import io.evbenor.core.plugins.PluginHostMeeting
import io.evbenor.core.plugins.PluginMessage
import io.evbenor.core.plugins.PluginModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

class DytePlugin(
    val id: String,
    val name: String,
    val description: String,
    val picture: String,
    val isPrivate: Boolean,
    val staggered: Boolean,
    val baseURL: String,
    private val scope: CoroutineScope,
    private val webViewProvider: IDytePlatformUtilsProvider,
    private val pluginModel: PluginModel,
    val config: PluginConfig
) {
    companion object {
        private const val EMPTY_PAGE_URL = "about:blank"
        private const val KEY_DEFAULT_WEBVIEW: String = "default"
    }

    private var fileProvider: PluginFileProvider? = null

    private var hostMeeting: PluginHostMeeting? = null

    private val webViews = ThreadSafeMap<String, IDyteWebView>()

    /**
     * Blocks the calling thread while the model is read inside the scope's context, so callers get
     * a plain Boolean.
     */
    val isActive: Boolean
        get() = runBlocking {
            withContext(scope.coroutineContext) {
                return@withContext pluginModel.getActive()
            }
        }

    val enabledBy: String?
        get() = runBlocking {
            withContext(scope.coroutineContext) {
                return@withContext pluginModel.getEnabledBy()
            }
        }

    /**
     * One listener is shared by the view. Each callback launches on the scope and is skipped when
     * the host meeting or file provider is still null.
     */
    private val webViewListener = object : IDyteWebViewListener {
        override fun onWebViewMessage(message: JsonObject) {
            scope.launch {
                hostMeeting?.onPluginMessage(id, PluginMessage(message))
            }
        }

        override fun onFileRequest() {
            scope.launch {
                fileProvider?.onFileRequest(this@DytePlugin)
            }
        }
    }

    /**
     * Only the view stored under the default key receives events. If no view has been built yet,
     * the message is silently dropped.
     */
    internal fun submitMessage(pluginMessage: PluginMessage) {
        scope.launch(Dispatchers.Main) {
            webViews[KEY_DEFAULT_WEBVIEW]?.submitEvent(pluginMessage.message)
        }
    }

    fun activate() {
        scope.launch {
            hostMeeting?.activatePlugin(id, staggered)
        }
    }

    fun deactivate() {
        scope.launch {
            hostMeeting?.deactivatePlugin(id)
        }
    }

    fun getPluginView(): WebView {
        // The block runs only when the key is absent. It stores the new view and then reads it
        // back from the map, so later calls reuse the same instance.
        return webViews.getOrElse(KEY_DEFAULT_WEBVIEW) {
            val pluginView = webViewProvider.createWebView()

            DyteLogger.info("DytePlugin::setPlugin::${name}::${config.accessControl}")

            pluginView.initializeWebView(this)
            pluginView.setListener(webViewListener)

            // If the model gives no URL, the view is still created and cached but nothing is
            // loaded into it.
            pluginModel.getUrlToLoad()?.let { url ->
                pluginView.loadURL(url)
            }

            webViews[KEY_DEFAULT_WEBVIEW] = pluginView
            webViews.getValue(KEY_DEFAULT_WEBVIEW)
        }.getWebView()
    }

    private fun removePluginView() {
        webViews.remove(KEY_DEFAULT_WEBVIEW)
    }

    fun uploadFile(file: DytePluginFile) {
        scope.launch(Dispatchers.Main) {
            webViews[KEY_DEFAULT_WEBVIEW]?.uploadFile(file)
        }
    }

    /**
     * Formatting runs on the scope. A null payload ends the launch without sending anything.
     */
    fun sendData(eventName: String, data: Any?) {
        scope.launch {
            val message: PluginMessage = pluginModel.formatSendDataPayload(
                eventName,
                data
            ) ?: return@launch

            submitMessage(message)
        }
    }

    internal suspend fun enableLocal(enabledBy: String?): Result<Unit, out Exception> {
        return withContext(scope.coroutineContext) {
            return@withContext pluginModel.enableLocal(enabledBy)
        }
    }

    internal suspend fun disableLocal(): Result<Unit, out Exception> {
        return withContext(scope.coroutineContext) {
            val response = pluginModel.disableLocal()

            // Blank the page on the main thread before the view is dropped.
            withContext(Dispatchers.Main) {
                webViews[KEY_DEFAULT_WEBVIEW]?.loadURL(EMPTY_PAGE_URL)
            }

            // The listener is detached before the entry is removed, so the discarded view can no
            // longer forward messages or file requests.
            webViews[KEY_DEFAULT_WEBVIEW]?.removeListener()
            removePluginView()

            return@withContext response
        }
    }

    @Throws(InterruptedException::class)
    internal fun setHostMeeting(hostMeeting: PluginHostMeeting) {
        // The field is written inside the scope's context, the same context that clear uses.
        runBlocking(scope.coroutineContext) {
            this@DytePlugin.hostMeeting = hostMeeting
        }
    }

    @Throws(InterruptedException::class)
    internal fun setFileProvider(fileProvider: PluginFileProvider) {
        runBlocking(scope.coroutineContext) {
            this@DytePlugin.fileProvider = fileProvider
        }
    }

    /**
     * Nulling both fields turns later activate, deactivate and listener callbacks into no-ops
     * until they are set again.
     */
    internal suspend fun clear() {
        withContext(scope.coroutineContext) {
            this@DytePlugin.hostMeeting = null
            this@DytePlugin.fileProvider = null
        }
    }
}
