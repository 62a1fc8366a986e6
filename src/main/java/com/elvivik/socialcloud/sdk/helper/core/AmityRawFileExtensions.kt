/*
 * Adds one-call conversions from an AmityRawFile to each typed file model, each delegating to that
 * model's from factory.
 */
package com.elvivik.socialcloud.sdk.helper.core

import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityRawFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo

fun AmityRawFile.asAmityImage(): AmityImage? = AmityImage.from(this)

fun AmityRawFile.asAmityVideo(): AmityVideo? = AmityVideo.from(this)

/**
 * This is the only conversion typed as non-null. The image, video and audio forms may return null.
 */
fun AmityRawFile.asAmityFile(): AmityFile = AmityFile.from(this)

fun AmityRawFile.asAmityAudio(): AmityAudio? = AmityAudio.from(this)
