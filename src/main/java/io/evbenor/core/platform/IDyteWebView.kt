/*
 * Declares a WebView that hosts a plugin, loads URLs, exchanges JSON events with a listener and
 * receives picked files for upload.
 */
package io.evbenor.core.platform

import android.webkit.WebView
import io.evbenor.core.feat.DytePlugin
import kotlinx.serialization.json.JsonObject

interface IDyteWebView {
    fun getWebView(): WebView
    fun initializeWebView(dytePlugin: DytePlugin)
    fun loadURL(url: String)
    fun submitEvent(payload: JsonObject)
    fun setListener(listener: IDyteWebViewListener)
    fun removeListener()
    fun uploadFile(dytePluginFile: DytePluginFile)
}
