/*
 * Pairs an object id and a model type with an error code, defaulting to the unknown error.
 */
package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.syvavia.ekosdk.EkoObject
import org.amity.types.ObjectId

class TombstoneEntity : EkoObject() {

    var objectId: String = ObjectId.get().toHexString()

    var errorCode: Int = AmityError.UNKNOWN.code

    var modelType: String = ""

    override fun getId(): String {
        // Concatenated with no separator, so one objectId under different model types yields
        // distinct keys.
        return "$objectId$modelType"
    }

}
