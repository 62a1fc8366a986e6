/*
 * Receives JSON messages from the web view and its requests for a file.
 */
package io.evbenor.core.platform

import kotlinx.serialization.json.JsonObject

interface IDyteWebViewListener {
    fun onWebViewMessage(message: JsonObject)
    fun onFileRequest()
}
