/*
 * Pairs an activity result code with an optional Intent, passed to IDyteWebView.uploadFile.
 */
package io.evbenor.core.platform

import android.content.Intent

data class DytePluginFile(val resultCode: Int, val data: Intent? = null)
