/*
 * Hosts one plugin page in a WebView and carries messages both ways. submitEvent runs
 * window.postMessage on the UI thread, and the page's bridge calls are parsed and handed to the
 * listener on the UI thread. initializeWebView must run before loadURL, because the bridge applies
 * only to pages loaded afterwards. A file chooser the page opens waits as a single pending
 * callback until uploadFile answers it.
 */
package io.evbenor.core.platform

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import io.evbenor.core.feat.DytePlugin
import io.evbenor.core.observability.DyteLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * A plugin's page in an Android WebView. The page posts its messages through a JavaScript bridge
 * ("DyteWebView.postMessage"), and events reach the page as window messages. A file picker the
 * page opens is answered by uploadFile.
 */
class DyteAndroidWebView(private val provider: IDytePlatformUtilsProvider) : IDyteWebView {
    /**
     * Construction throws ClassCastException if the platform utils return something that is not an
     * Activity.
     */
    private val activity = provider.platformUtils.getActivity() as Activity
    private val webView: WebView = WebView(activity)
    private var listener: IDyteWebViewListener? = null
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    override fun getWebView(): WebView = webView

    @SuppressLint("SetJavaScriptEnabled")
    override fun initializeWebView(dytePlugin: DytePlugin) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                view: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                // An earlier chooser that was never answered is cancelled with null before the new
                // callback replaces it.
                fileCallback?.onReceiveValue(null)
                fileCallback = filePathCallback
                listener?.onFileRequest()
                // Returning true tells the WebView that this code will invoke the callback itself.
                return true
            }
        }
        webView.addJavascriptInterface(Bridge(), BRIDGE_NAME)
        DyteLogger.info("DyteAndroidWebView::initialized::${dytePlugin.id}")
    }

    override fun loadURL(url: String) {
        webView.loadUrl(url)
    }

    override fun submitEvent(payload: JsonObject) {
        // evaluateJavascript must run on the UI thread, so the call is posted there. The JSON text
        // doubles as a JavaScript object literal, sent to any origin ('*').
        webView.post {
            webView.evaluateJavascript("window.postMessage($payload, '*');", null)
        }
    }

    override fun setListener(listener: IDyteWebViewListener) {
        this.listener = listener
    }

    override fun removeListener() {
        listener = null
    }

    override fun uploadFile(dytePluginFile: DytePluginFile) {
        // parseResult gives null for a cancelled or failed pick, which the page sees as a cancel.
        // If no chooser is pending, nothing is delivered.
        val uris = WebChromeClient.FileChooserParams.parseResult(dytePluginFile.resultCode, dytePluginFile.data)
        fileCallback?.onReceiveValue(uris)
        fileCallback = null
    }

    private inner class Bridge {
        @JavascriptInterface
        fun postMessage(message: String) {
            try {
                val json = Json.parseToJsonElement(message).jsonObject
                // Bridge calls arrive off the UI thread. The listener is read when the posted
                // block runs, so messages that arrive after removeListener are dropped. Non-object
                // JSON such as "[1]" throws and is only logged.
                webView.post { listener?.onWebViewMessage(json) }
            } catch (e: Exception) {
                DyteLogger.error("DyteAndroidWebView::postMessage::malformed", e)
            }
        }
    }

    companion object {
        private const val BRIDGE_NAME = "DyteWebView"
    }
}
