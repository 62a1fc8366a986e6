/*
 * Converts a content-check DTO into an AmityContentCheck. A feed setting becomes a FeedType only
 * if its feed type resolves to an AmityContentFeedType and it has at least one content setting.
 * Each FeedType holds an optional text rule and an optional video rule. The public map delegates
 * to a private mapper that walks the feed settings, and helper methods pick the first text and
 * first video entry and build the typed rule from it.
 */
package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.model.core.content.AmityContentCheck
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentType
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideoResolution
import com.syvavia.ekosdk.internal.api.dto.ContentCheckListDto
import com.syvavia.ekosdk.internal.api.dto.ContentSettingDto

internal class AmityContentSettingModelMapper {

    private fun mapper(contentCheckList: ContentCheckListDto): AmityContentCheck {

        // mapNotNull drops a feed setting in two cases: enumOf returns null for its feed type, or
        // getFeedTypeContentSettings returns null because its content list is empty.
        val feedTypes = contentCheckList.feedSettings.mapNotNull { feedSetting ->
            AmityContentFeedType.enumOf(feedSetting.feedType)?.let { feedType ->
                getFeedTypeContentSettings(feedType, feedSetting.contentSettings)
            }
        }
        return AmityContentCheck(feedTypes)
    }

    fun map(entity: ContentCheckListDto): AmityContentCheck {
        return mapper(entity)
    }

    private fun getFeedTypeContentSettings(
        feedType: AmityContentFeedType,
        list: List<ContentSettingDto>
    ): AmityContentCheck.FeedType? {
        // An empty list yields null, so the feed is left out entirely. A non-empty list with
        // neither a text nor a video entry still yields a FeedType whose two contents are null.
        return if (list.isNotEmpty()) {
            val textContentSettings = getTextContentSettings(list)
            val videoContentSettings = getVideoContentSettings(list)
            AmityContentCheck.FeedType(feedType, textContentSettings, videoContentSettings)
        } else {
            null
        }
    }


    /**
     * Only the first entry whose contentType equals the TEXT api key is used, and later duplicates
     * are ignored. The as? cast turns any non-TEXT result from getContentSettings into null.
     */
    private fun getTextContentSettings(
        list: List<ContentSettingDto>
    ): AmityContentCheck.FeedType.Content.TEXT? =
        list.firstOrNull { contentSetting -> contentSetting.contentType == AmityContentType.TEXT.apiKey }
            ?.let { textSettingDto -> getContentSettings(textSettingDto) } as? AmityContentCheck.FeedType.Content.TEXT

    private fun getVideoContentSettings(
        list: List<ContentSettingDto>
    ): AmityContentCheck.FeedType.Content.VIDEO? =
        list.firstOrNull { contentSetting -> contentSetting.contentType == AmityContentType.VIDEO.apiKey }
            ?.let { videoSettingDto -> getContentSettings(videoSettingDto) } as? AmityContentCheck.FeedType.Content.VIDEO


    /**
     * The content type string is resolved again through enumOf, and any type other than TEXT or
     * VIDEO maps to null. Video resolutions are read from the optional transcodeConfig.
     */
    private fun getContentSettings(dto: ContentSettingDto): AmityContentCheck.FeedType.Content? = when (dto.contentType.let { AmityContentType.enumOf(it) }) {
        AmityContentType.TEXT -> AmityContentCheck.FeedType.Content.TEXT(
            allowed = dto.allowed
        )
        AmityContentType.VIDEO -> AmityContentCheck.FeedType.Content.VIDEO(
            allowed = dto.allowed,
            minResolution = AmityVideoResolution.enumOf(dto.transcodeConfig?.minResolution),
            maxResolution = AmityVideoResolution.enumOf(dto.transcodeConfig?.maxResolution),
            minDurationSeconds = dto.minDurationSeconds,
            maxDurationSeconds = dto.maxDurationSeconds
        )
        else -> null
    }


}
