package io.evbenor.core.platform

import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Binds the common Uri type to Android's Uri, so common code can pass it to getPlatformFile.
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
actual typealias Uri = android.net.Uri
