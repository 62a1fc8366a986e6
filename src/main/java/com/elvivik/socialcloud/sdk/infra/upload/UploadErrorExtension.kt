package com.elvivik.socialcloud.sdk.infra.upload

import com.elvivik.socialcloud.sdk.model.core.error.AmityException

/**
 * The upload failure as an AmityException.
 */
internal fun Throwable.parseErrorResponse(): AmityException = AmityException.fromThrowable(this)
