/*
 * Bundles an SDPObject with a JSON object and a content string.
 */
package io.evbenor.media.utils.sdp

import kotlinx.serialization.json.JsonObject

internal class ParseRegWrapper(var obj:SDPObject,var location:JsonObject, var  content :String)
