/*
 * Stamps each content check's feed type onto every content setting it holds. The companion's
 * MAPPER passes each entry of dto.feedSettings through the private helper, and map itself returns
 * no entity.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.ContentCheckDto
import com.syvavia.ekosdk.internal.api.dto.ContentCheckListDto
import com.syvavia.ekosdk.internal.api.dto.ContentSettingDto

internal interface AmityContentCheckListMapper : EkoObjectMapper<ContentCheckListDto, Any> {
    companion object {
        val MAPPER = object : AmityContentCheckListMapper {
            override fun map(dto: ContentCheckListDto) {
                val finalContentChecks =
                    dto.feedSettings.map(this::applyFeedTypeToContentSettings)
            }

            // Copies the feed type of the check onto each of its content settings
            private fun applyFeedTypeToContentSettings(contentCheckDto: ContentCheckDto): List<ContentSettingDto> {
                return contentCheckDto.contentSettings.map {
                    // This assignment changes the setting objects inside the DTO itself, so the
                    // returned list holds the same instances, not copies.
                    it.feedType = contentCheckDto.feedType
                    return@map it
                }
            }
        }
    }
}
