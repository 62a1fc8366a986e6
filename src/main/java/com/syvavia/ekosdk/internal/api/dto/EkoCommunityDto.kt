/*
 * Holds one community as Gson reads it by field name, with only mid renamed from "_id"; every
 * property is nullable and mutable.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.EkoCategoryIds
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class EkoCommunityDto  : EkoObjectDto(){
    var avatarFileId : String? = null
    var categoryIds : EkoCategoryIds? = null
    var channelId : String? = null
    var communityId : String? = null
    var description : String? = null
    var displayName : String? = null
    var editedAt : DateTime? = null
    var isJoined : Boolean? = null
    var metadata: JsonObject? = null
    @SerializedName("_id")
    var mid : String? = null
    var path : String? = null
    var tags: AmityTags? = null
    var userId : String? = null
    /**
     * The flags and counts from here down start at false or 0 rather than null, so a key the
     * response leaves out keeps that value when Gson builds the object through its no-arg
     * constructor.
     */
    var isOfficial : Boolean? = false
    var isPublic: Boolean? = false
    var onlyAdminCanPost : Boolean? = false
    var postsCount : Int? = 0
    var membersCount : Int? = 0
    var isDeleted : Boolean? = false
    var needApprovalOnPostCreation : Boolean? = false
    var allowCommentInStory : Boolean? = false
}
