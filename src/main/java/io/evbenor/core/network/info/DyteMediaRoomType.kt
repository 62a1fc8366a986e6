/*
 * Enumerates two media room type constants, MEDIA_SOUP and HIVE.
 */
package io.evbenor.core.network.info

enum class DyteMediaRoomType {
    MEDIA_SOUP,
    HIVE
}
