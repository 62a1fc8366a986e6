/*
 * Three stages of a watch session's sync, each with a lowercase key; changing a key string would
 * leave rows already stored with the old key matching no constant.
 */
package com.elvivik.socialcloud.sdk.video.data.stream

/**
 * Where a watch session is on its way to the server; key is what the session row stores.
 */
enum class StreamSessionSyncState(val key: String) {
    PENDING("pending"),
    SYNCING("syncing"),
    SYNCED("synced");
}
