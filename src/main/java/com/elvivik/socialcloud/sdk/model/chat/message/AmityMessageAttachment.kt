/*
 * Models a message attachment as a closed choice between a file ID string and a Uri.
 */
package com.elvivik.socialcloud.sdk.model.chat.message

import android.net.Uri

sealed class AmityMessageAttachment {
    class FILE_ID(val fileId: String) : AmityMessageAttachment()
    class URL(val uri: Uri) : AmityMessageAttachment()
}
