/*
 * Room database for the SDK's cached chat and social data. Its fifty tables cover users, channels
 * and sub-channels, messages and their markers, communities and categories, posts, comments,
 * reactions, streams and watch sessions, stories, polls, follows, analytics events and paging
 * tokens. It is built the same way as EkoDatabase_Impl. createOpenHelper hands RoomOpenHelper the
 * version 1 schema and lifecycle hooks, and createInvalidationTracker names every table for change
 * notification. clearAllTables wipes all tables in one transaction, and each of the seventy-three
 * DAO getters lazily builds one implementation bound to this instance.
 */
package com.syvavia.ekosdk.internal.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import co.elvivik.rxremotemediator.AmityQueryTokenDao;
import co.elvivik.rxremotemediator.AmityQueryTokenDao_Impl;
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMemberSearchPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMemberSearchPagingDao_Impl;
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMembershipPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMembershipPagingDao_Impl;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.ChannelPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.ChannelPagingDao_Impl;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.MessageDeliveredUsersPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.MessageDeliveredUsersPagingDao_Impl;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.MessageReadUsersPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.MessageReadUsersPagingDao_Impl;
import com.elvivik.socialcloud.sdk.chat.data.message.paging.MessagePagingDao;
import com.elvivik.socialcloud.sdk.chat.data.message.paging.MessagePagingDao_Impl;
import com.elvivik.socialcloud.sdk.chat.data.subchannel.paging.SubChannelPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.subchannel.paging.SubChannelPagingDao_Impl;
import com.elvivik.socialcloud.sdk.core.data.analytics.paging.ViewedUsersPagingDao;
import com.elvivik.socialcloud.sdk.core.data.analytics.paging.ViewedUsersPagingDao_Impl;
import com.elvivik.socialcloud.sdk.core.data.user.paging.UserPagingDao;
import com.elvivik.socialcloud.sdk.core.data.user.paging.UserPagingDao_Impl;
import com.elvivik.socialcloud.sdk.social.data.category.paging.CategoryPagingDao;
import com.elvivik.socialcloud.sdk.social.data.category.paging.CategoryPagingDao_Impl;
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberQueryPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberQueryPagingDao_Impl;
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberSearchPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberSearchPagingDao_Impl;
import com.elvivik.socialcloud.sdk.social.data.community.paging.CommunityPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.paging.CommunityPagingDao_Impl;
import com.elvivik.socialcloud.sdk.social.data.story.StoryDao;
import com.elvivik.socialcloud.sdk.social.data.story.StoryDao_Impl;
import com.elvivik.socialcloud.sdk.social.data.story.StoryPagingDao;
import com.elvivik.socialcloud.sdk.social.data.story.StoryPagingDao_Impl;
import com.elvivik.socialcloud.sdk.social.data.story.StorySinglePageDao;
import com.elvivik.socialcloud.sdk.social.data.story.StorySinglePageDao_Impl;
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetDao;
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetDao_Impl;
import com.elvivik.socialcloud.sdk.social.data.storytarget.paging.StoryTargetPagingDao;
import com.elvivik.socialcloud.sdk.social.data.storytarget.paging.StoryTargetPagingDao_Impl;
import com.elvivik.socialcloud.sdk.social.data.storytarget.singlepage.StoryTargetSinglePageDao;
import com.elvivik.socialcloud.sdk.social.data.storytarget.singlepage.StoryTargetSinglePageDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AmityChannelListPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityChannelListPagingDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AmityCommentPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommentPagingDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityCategoryQueryTokenDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityCategoryQueryTokenDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityPostPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityPostPagingDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AmityFollowPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityFollowPagingDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedPagingDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedV5PagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedV5PagingDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AmityReactionPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityReactionPagingDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AmityStreamPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityStreamPagingDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AmityUserPostPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityUserPostPagingDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.AnalyticsEventDao;
import com.syvavia.ekosdk.internal.data.dao.AnalyticsEventDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.ChannelMarkerDao;
import com.syvavia.ekosdk.internal.data.dao.ChannelMarkerDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.ChannelUnreadInfoDao;
import com.syvavia.ekosdk.internal.data.dao.ChannelUnreadInfoDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.ChatSettingsDao;
import com.syvavia.ekosdk.internal.data.dao.ChatSettingsDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelExtraDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelExtraDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelMembershipDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelMembershipDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelPermissionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelPermissionDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelRoleDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelRoleDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelTagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelTagDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoCommentDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommentDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoCommentFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommentFlagDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityCategoryDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityCategoryDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityMembershipDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityMembershipDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityPermissionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityPermissionDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityRoleDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityRoleDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityWithCategoryDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityWithCategoryDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoFeedDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFeedDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoFileDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFileDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoFollowCountDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFollowCountDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoFollowDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFollowDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageFlagDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageTagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageTagDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoPostFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoPostFlagDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoReactionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoReactionDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoStreamDao;
import com.syvavia.ekosdk.internal.data.dao.EkoStreamDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoStreamSessionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoStreamSessionDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoUserFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoUserFlagDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.MessageMarkerDao;
import com.syvavia.ekosdk.internal.data.dao.MessageMarkerDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.MessagePreviewDao;
import com.syvavia.ekosdk.internal.data.dao.MessagePreviewDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.PollDao;
import com.syvavia.ekosdk.internal.data.dao.PollDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.PostDao;
import com.syvavia.ekosdk.internal.data.dao.PostDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.ReadReceiptDao;
import com.syvavia.ekosdk.internal.data.dao.ReadReceiptDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.SubChannelDao;
import com.syvavia.ekosdk.internal.data.dao.SubChannelDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.SubChannelMarkerDao;
import com.syvavia.ekosdk.internal.data.dao.SubChannelMarkerDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.SubChannelUnreadInfoDao;
import com.syvavia.ekosdk.internal.data.dao.SubChannelUnreadInfoDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.TombstoneDao;
import com.syvavia.ekosdk.internal.data.dao.TombstoneDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.UserDao;
import com.syvavia.ekosdk.internal.data.dao.UserDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.UserMarkerDao;
import com.syvavia.ekosdk.internal.data.dao.UserMarkerDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.UserPresenceDao;
import com.syvavia.ekosdk.internal.data.dao.UserPresenceDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.UserSubChannelMarkerDao;
import com.syvavia.ekosdk.internal.data.dao.UserSubChannelMarkerDao_Impl;

import java.lang.Class;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDatabase_Impl extends UserDatabase {
  // Each of these fields stays null until its getter first runs. volatile lets the getter's
  // unlocked read safely return an implementation another thread built under the lock.
  private volatile UserDao _userDao;

  private volatile ChannelPagingDao _channelPagingDao;

  private volatile ChannelMembershipPagingDao _channelMembershipPagingDao;

  // The field name says communityMembersPagingDao, but it holds the CommunityMemberQueryPagingDao
  // type.
  private volatile CommunityMemberQueryPagingDao _communityMembersPagingDao;

  private volatile CommunityMemberSearchPagingDao _communityMemberSearchPagingDao;

  private volatile ChannelMemberSearchPagingDao _channelMemberSearchPagingDao;

  private volatile EkoMessageDao _messageDao;

  private volatile MessagePagingDao _messagePagingDao;

  private volatile MessageReadUsersPagingDao _messageReadUsersPagingDao;

  private volatile MessageDeliveredUsersPagingDao _messageDeliveredUsersPagingDao;

  private volatile EkoMessageFlagDao _messageFlagDao;

  private volatile EkoMessageTagDao _messageTagDao;

  private volatile ChannelUnreadInfoDao _channelUnreadInfoDao;

  private volatile UserSubChannelMarkerDao _userSubChannelMarkerDao;

  private volatile EkoStreamDao _streamDao;

  private volatile AmityStreamPagingDao _streamPagingDao;

  private volatile EkoStreamSessionDao _streamSessionDao;

  private volatile EkoReactionDao _reactionDao;

  private volatile AmityReactionPagingDao _reactionPagingDao;

  private volatile EkoCommunityDao _communityDao;

  private volatile CommunityPagingDao _communityPagingDao;

  private volatile EkoCommunityMembershipDao _communityMembershipDao;

  private volatile EkoCommunityRoleDao _communityRoleDao;

  private volatile EkoCommunityPermissionDao _communityPermissionDao;

  private volatile EkoCommunityWithCategoryDao _communityWithCategoryDao;

  // Named categoryDao but typed as EkoCommunityCategoryDao.
  private volatile EkoCommunityCategoryDao _categoryDao;

  private volatile CategoryPagingDao _categoryPagingDao;

  private volatile SubChannelDao _subChannelDao;

  private volatile SubChannelPagingDao _subChannelPagingDao;

  // This DAO type comes from the co.elvivik.rxremotemediator package, not from this SDK's dao
  // package.
  private volatile AmityQueryTokenDao _queryTokenDao;

  private volatile ReadReceiptDao _readReceiptDao;

  private volatile ChannelMarkerDao _channelMarkerDao;

  private volatile SubChannelMarkerDao _subChannelMarkerDao;

  private volatile PostDao _postDao;

  private volatile PollDao _pollDao;

  private volatile EkoFollowDao _followDao;

  private volatile EkoFollowCountDao _followCountDao;

  private volatile EkoFeedDao _feedDao;

  // Named followingPagingDao but holds an AmityFollowPagingDao.
  private volatile AmityFollowPagingDao _followingPagingDao;

  private volatile AmityUserPostPagingDao _userPostPagingDao;

  private volatile EkoCommentDao _commentDao;

  private volatile EkoCommentFlagDao _commentFlagDao;

  private volatile AmityCommentPagingDao _commentPagingDao;

  private volatile EkoChannelDao _channelDao;

  private volatile EkoChannelExtraDao _channelExtraDao;

  private volatile EkoChannelTagDao _channelTagDao;

  private volatile EkoChannelPermissionDao _channelPermissionDao;

  private volatile UserPagingDao _userPagingDao;

  private volatile ViewedUsersPagingDao _viewedUsersPagingDao;

  private volatile EkoChannelRoleDao _channelRoleDao;

  private volatile EkoChannelMembershipDao _channelMembershipDao;

  private volatile EkoFileDao _fileDao;

  private volatile ChatSettingsDao _chatSettingsDao;

  private volatile EkoUserFlagDao _userFlagDao;

  private volatile EkoPostFlagDao _postFlagDao;

  private volatile TombstoneDao _tombstoneDao;

  private volatile AnalyticsEventDao _analyticsEventDao;

  private volatile SubChannelUnreadInfoDao _subChannelUnreadInfoDao;

  private volatile MessagePreviewDao _messagePreviewDao;

  private volatile MessageMarkerDao _messageMarkerDao;

  private volatile UserMarkerDao _userMarkerDao;

  private volatile UserPresenceDao _userPresenceDao;

  private volatile AmityGlobalFeedPagingDao _globalFeedPagingDao;

  private volatile AmityGlobalFeedV5PagingDao _globalFeedV5PagingDao;

  private volatile AmityChannelListPagingDao _channelListPagingDao;

  private volatile AmityCommunityPostPagingDao _communityPostPagingDao;

  private volatile AmityCommunityCategoryQueryTokenDao _communityCategoryQueryTokenDao;

  private volatile StoryPagingDao _storyPagingDao;

  private volatile StorySinglePageDao _storySinglePageDao;

  private volatile StoryDao _storyDao;

  private volatile StoryTargetPagingDao _storyTargetPagingDao;

  private volatile StoryTargetSinglePageDao _storyTargetSinglePageDao;

  private volatile StoryTargetDao _storyTargetDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1. The first string passed after the delegate is the identity hash that
    // createAllTables stores in room_master_table, and Room compares the stored value with it when
    // reopening a file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // A row is unique per id within one hash and nonce pair, so the same id can appear under
        // several pairs. position may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `amity_paging_id` (`id` TEXT NOT NULL, `hash` INTEGER NOT NULL, `nonce` INTEGER NOT NULL, `position` INTEGER, PRIMARY KEY(`id`, `hash`, `nonce`))");
        // One row per page number within a hash and nonce pair. next and previous are nullable, so
        // either or both may be absent.
        db.execSQL("CREATE TABLE IF NOT EXISTS `amity_query_token` (`next` TEXT, `previous` TEXT, `pageNumber` INTEGER NOT NULL, `hash` INTEGER NOT NULL, `nonce` INTEGER NOT NULL, PRIMARY KEY(`hash`, `nonce`, `pageNumber`))");
        // Keyed by eventId; every other column, including all times, is nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_event` (`eventId` TEXT NOT NULL, `userId` TEXT, `contentId` TEXT, `contentType` TEXT, `activityType` TEXT, `syncPriority` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`eventId`))");
        // Join table whose composite key stores each community–category pair at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`communityId` TEXT NOT NULL, `categoryId` TEXT NOT NULL, PRIMARY KEY(`communityId`, `categoryId`))");
        // Keyed by channelId. Counts and flags are nullable INTEGER columns, and booleans are
        // stored as integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`channelId` TEXT NOT NULL, `internalChannelId` TEXT, `channelType` TEXT, `displayName` TEXT, `avatarFileId` TEXT, `metadata` TEXT, `tags` TEXT, `memberCount` INTEGER, `moderatorMemberCount` INTEGER, `messageCount` INTEGER, `isRateLimited` INTEGER, `isMuted` INTEGER, `isDeleted` INTEGER, `lastActivity` TEXT, `path` TEXT, `channelMarkerHash` INTEGER, `messagePreviewId` TEXT, `isPublic` INTEGER, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`channelId`))");
        // One row per channel. The two local segment numbers are required and cannot be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_extra` (`channelId` TEXT NOT NULL, `localReadToSegment` INTEGER NOT NULL, `localLastMentionedSegment` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`channelId`))");
        // Keyed by channelId alone, so userId does not tell rows apart: each channel has one
        // marker row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_marker` (`channelId` TEXT NOT NULL, `userId` TEXT, `unreadCount` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `hasMentioned` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`channelId`))");
        // Keyed by a single text id, not by channel and user. The segment numbers and the muted
        // and banned flags are required, while roles and permissions are stored as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_membership` (`id` TEXT NOT NULL, `channelId` TEXT, `userId` TEXT, `membership` TEXT, `roles` TEXT, `readToSegment` INTEGER NOT NULL, `lastMentionedSegment` INTEGER NOT NULL, `isMuted` INTEGER NOT NULL, `isBanned` INTEGER NOT NULL, `permissions` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`id`))");
        // All three columns form the key, so a user holds each named permission in a channel at
        // most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_permission` (`channelId` TEXT NOT NULL, `userId` TEXT NOT NULL, `permissionName` TEXT NOT NULL, PRIMARY KEY(`channelId`, `userId`, `permissionName`))");
        // Same three-part key as the permission table, here for role names.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_role` (`channelId` TEXT NOT NULL, `userId` TEXT NOT NULL, `roleName` TEXT NOT NULL, PRIMARY KEY(`channelId`, `userId`, `roleName`))");
        // Composite key: each tag name appears once per channel.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_tag` (`channelId` TEXT NOT NULL, `tagName` TEXT NOT NULL, PRIMARY KEY(`channelId`, `tagName`))");
        // Same columns as channel_marker and also keyed by channelId alone; the unread count and
        // both flags are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_unread_info` (`channelId` TEXT NOT NULL, `userId` TEXT, `unreadCount` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `hasMentioned` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`channelId`))");
        // Keyed by settingId; the two flags are nullable integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_settings` (`settingId` TEXT NOT NULL, `enabled` INTEGER, `isAllowMentionedChannelEnabled` INTEGER, `messagePreviewSetting` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`settingId`))");
        // Keyed by commentId. childrenNumber, flagCount, reactionCount, isDeleted and
        // segmentNumber are required; reactions, attachments and mentionees are TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`commentId` TEXT NOT NULL, `path` TEXT, `referenceType` TEXT, `referenceId` TEXT, `userId` TEXT, `parentId` TEXT, `rootId` TEXT, `dataType` TEXT, `data` TEXT, `attachments` TEXT, `metadata` TEXT, `childrenNumber` INTEGER NOT NULL, `flagCount` INTEGER NOT NULL, `reactions` TEXT, `reactionCount` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `editedAt` TEXT, `syncState` TEXT, `segmentNumber` INTEGER NOT NULL, `targetType` TEXT, `targetId` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, `dataTypes` TEXT, `mentionees` TEXT, PRIMARY KEY(`commentId`))");
        // One flag row per comment; both flag and localFlag may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `comment_flag` (`commentId` TEXT NOT NULL, `flag` TEXT, `localFlag` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`commentId`))");
        // Keyed by communityId. Every count and boolean is a nullable INTEGER, and categoryIds is
        // stored as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `community` (`communityId` TEXT NOT NULL, `mid` TEXT, `path` TEXT, `channelId` TEXT, `userId` TEXT, `displayName` TEXT, `description` TEXT, `avatarFileId` TEXT, `isOfficial` INTEGER, `isPublic` INTEGER, `onlyAdminCanPost` INTEGER, `tags` TEXT, `metadata` TEXT, `postsCount` INTEGER, `membersCount` INTEGER, `isJoined` INTEGER, `isDeleted` INTEGER, `needApprovalOnPostCreation` INTEGER, `allowCommentInStory` INTEGER, `editedAt` TEXT, `categoryIds` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`communityId`))");
        // isDeleted is required here, unlike the nullable flags of the community table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `community_category` (`categoryId` TEXT NOT NULL, `name` TEXT, `avatarFileId` TEXT, `metadata` TEXT, `isDeleted` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`categoryId`))");
        // One row per page for each sortBy and isDeleted pair; the ids of a page are kept as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `community_category_query_token` (`sortBy` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `previous` TEXT, `next` TEXT, `pageNumber` INTEGER NOT NULL, `ids` TEXT, `updatedAt` TEXT, PRIMARY KEY(`sortBy`, `isDeleted`, `pageNumber`))");
        // Keyed by a text id. isBanned is nullable here, while channel_membership requires it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `community_membership` (`id` TEXT NOT NULL, `userId` TEXT, `communityId` TEXT, `channelId` TEXT, `communityMembership` TEXT, `metadata` TEXT, `isBanned` INTEGER, `roles` TEXT, `permissions` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`id`))");
        // The three-part key stores each community permission for a user once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `community_permission` (`communityId` TEXT NOT NULL, `userId` TEXT NOT NULL, `permissionName` TEXT NOT NULL, PRIMARY KEY(`communityId`, `userId`, `permissionName`))");
        // The three-part key stores each community role for a user once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `community_role` (`communityId` TEXT NOT NULL, `userId` TEXT NOT NULL, `roleName` TEXT NOT NULL, PRIMARY KEY(`communityId`, `userId`, `roleName`))");
        // One row per file id; every other column is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ekofile` (`id` TEXT NOT NULL, `fileUrl` TEXT, `filePath` TEXT, `type` TEXT, `attributes` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`id`))");
        // Flag table keyed by objectId, with the same columns as comment_flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ekoflag` (`objectId` TEXT NOT NULL, `flag` TEXT, `localFlag` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`objectId`))");
        // Keyed by uniqueId, while messageId itself may be null. channelSegment, childrenNumber,
        // flagCount, reactionCount, isDeleted and messageMarkerHash are required. segmentNumber,
        // hash and hideFromMeAt are also required and carry DEFAULT 0, so inserts that leave them
        // out store 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ekomessage` (`uniqueId` TEXT NOT NULL, `messageId` TEXT, `subChannelId` TEXT, `channelId` TEXT, `userId` TEXT, `parentId` TEXT, `channelSegment` INTEGER NOT NULL, `childrenNumber` INTEGER NOT NULL, `editedAt` TEXT, `isDeleted` INTEGER NOT NULL, `flagCount` INTEGER NOT NULL, `tags` TEXT, `reactions` TEXT, `reactionCount` INTEGER NOT NULL, `type` TEXT, `data` TEXT, `metadata` TEXT, `mentionees` TEXT, `path` TEXT, `syncState` TEXT, `messageMarkerHash` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, `creatorId` TEXT, `segmentNumber` INTEGER NOT NULL DEFAULT 0, `hash` INTEGER NOT NULL DEFAULT 0, `hideFromMeAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uniqueId`))");
        // Composite key: each tag is stored once per object.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ekomessagetag` (`object` TEXT NOT NULL, `tag` TEXT NOT NULL, PRIMARY KEY(`object`, `tag`))");
        // Keyed by streamId; isDeleted and reconnecting are required integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ekostream` (`streamId` TEXT NOT NULL, `title` TEXT, `description` TEXT, `metadata` TEXT, `isDeleted` INTEGER NOT NULL, `thumbnailFileId` TEXT, `userId` TEXT, `watcherData` TEXT, `broadcasterData` TEXT, `recordings` TEXT, `status` TEXT, `reconnecting` INTEGER NOT NULL, `resolution` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`streamId`))");
        // Keyed by sessionId; watchSeconds and retryCount are required.
        // StreamSessionRequestCreator sends seven of these fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ekostream_session` (`sessionId` TEXT NOT NULL, `streamId` TEXT, `title` TEXT, `watchSeconds` INTEGER NOT NULL, `startTime` TEXT, `endTime` TEXT, `resolution` TEXT, `syncState` TEXT, `syncedAt` TEXT, `retryCount` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`sessionId`))");
        // One row per feedId; postCount is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`feedId` TEXT NOT NULL, `feedType` TEXT, `targetId` TEXT, `targetType` TEXT, `postCount` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`feedId`))");
        // One row per user; all three counts may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `follow_count` (`userId` TEXT NOT NULL, `followerCount` INTEGER, `followingCount` INTEGER, `pendingCount` INTEGER, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`userId`))");
        // One flag row per messageId; both flag columns are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_flag` (`messageId` TEXT NOT NULL, `flag` TEXT, `localFlag` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`messageId`))");
        // One row per messageId; readCount and deliveredCount are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_marker` (`messageId` TEXT NOT NULL, `subChannelId` TEXT, `readCount` INTEGER NOT NULL, `deliveredCount` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`messageId`))");
        // Keyed by messagePreviewId; isDeleted and segment are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_preview` (`messagePreviewId` TEXT NOT NULL, `dataType` TEXT, `data` TEXT, `channelId` TEXT, `subChannelId` TEXT, `subChannelName` TEXT, `subChannelUpdatedAt` TEXT, `creatorId` TEXT, `isDeleted` INTEGER NOT NULL, `segment` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`messagePreviewId`))");
        // Keyed by pollId; isDeleted and isVoted are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `poll` (`pollId` TEXT NOT NULL, `userId` TEXT, `question` TEXT, `answerType` TEXT, `status` TEXT, `closedAt` TEXT, `isDeleted` INTEGER NOT NULL, `isVoted` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`pollId`))");
        // Keyed by postId. Counts and flags are nullable integers, and childPostIds and mentionees
        // are TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `post` (`postId` TEXT NOT NULL, `mid` TEXT, `path` TEXT, `parentPostId` TEXT, `postedUserId` TEXT, `sharedUserId` TEXT, `metadata` TEXT, `sharedCount` INTEGER, `reactions` TEXT, `reactionCount` INTEGER, `commentCount` INTEGER, `flagCount` INTEGER, `editedAt` TEXT, `isDeleted` INTEGER, `targetType` TEXT, `targetId` TEXT, `postDataType` TEXT, `data` TEXT, `childPostIds` TEXT, `feedType` TEXT, `mentionees` TEXT, `impression` INTEGER, `reach` INTEGER, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`postId`))");
        // Four-column key of referenceType, referenceId, userId and reactionName. A user can hold
        // several reactions on one item, but each name only once. reactionId may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reaction` (`referenceType` TEXT NOT NULL, `reactionId` TEXT, `reactionName` TEXT NOT NULL, `userId` TEXT NOT NULL, `referenceId` TEXT NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`referenceType`, `referenceId`, `userId`, `reactionName`))");
        // One row per sub-channel; both segment columns may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `read_receipt` (`subChannelId` TEXT NOT NULL, `latestSegment` INTEGER, `latestSyncSegment` INTEGER, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`subChannelId`))");
        // Holds only community ids and times, one row per community.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recommended_community` (`communityId` TEXT NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`communityId`))");
        // Keyed by uniqueId while storyId may be null. The counts, isDeleted, impression and reach
        // are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `story` (`storyId` TEXT, `path` TEXT, `dataType` TEXT, `metadata` TEXT, `reactions` TEXT, `reactionCount` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, `flagCount` INTEGER NOT NULL, `items` TEXT, `storyExpiresAt` TEXT, `isDeleted` INTEGER NOT NULL, `targetType` TEXT, `targetId` TEXT, `data` TEXT, `uniqueId` TEXT NOT NULL, `impression` INTEGER NOT NULL, `reach` INTEGER NOT NULL, `creatorId` TEXT, `syncState` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`uniqueId`))");
        // The table name is camelCase, unlike the snake_case names around it. Rows are keyed by
        // uniqueId, and hasUnseen is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `storyTarget` (`uniqueId` TEXT NOT NULL, `targetId` TEXT, `targetType` TEXT, `lastStoryExpiresAt` TEXT, `lastStorySeenExpiresAt` TEXT, `targetUpdatedAt` TEXT, `hasUnseen` INTEGER NOT NULL, `localSortingDate` TEXT, `localLastStoryExpiresAt` TEXT, `localLastStorySeenExpiresAt` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`uniqueId`))");
        // Keyed by subChannelId; messageCount, isDeleted and both marker hashes are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sub_channel` (`subChannelId` TEXT NOT NULL, `channelId` TEXT, `channelPublicId` TEXT, `networkId` TEXT, `channelType` TEXT, `name` TEXT, `messageCount` INTEGER, `isDeleted` INTEGER, `latestMessageId` TEXT, `lastActivity` TEXT, `creatorId` TEXT, `creatorPublicId` TEXT, `path` TEXT, `editedAt` TEXT, `subChannelMarkerHash` INTEGER, `userSubChannelMarkerHash` INTEGER, `messagePreviewId` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`subChannelId`))");
        // One row per sub-channel; lastSegment and isDeleted are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sub_channel_marker` (`subChannelId` TEXT NOT NULL, `channelId` TEXT, `lastSegment` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`subChannelId`))");
        // One row per sub-channel; all segment numbers, the unread count and both flags are
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sub_channel_unread_info` (`subChannelId` TEXT NOT NULL, `channelId` TEXT, `lastSegment` INTEGER NOT NULL, `readToSegment` INTEGER NOT NULL, `lastMentionedSegment` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `isMentioned` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`subChannelId`))");
        // Keyed by objectId; errorCode may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tombstone` (`objectId` TEXT NOT NULL, `errorCode` INTEGER, `modelType` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`objectId`))");
        // Same shape as recommended_community: ids with times only.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trending_community` (`communityId` TEXT NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`communityId`))");
        // Keyed by userId; flagCount, isGlobalBan and isDeleted are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` TEXT NOT NULL, `mid` TEXT, `path` TEXT, `displayName` TEXT, `roles` TEXT, `permissions` TEXT, `flagCount` INTEGER NOT NULL, `metadata` TEXT, `avatarFileId` TEXT, `avatarCustomUrl` TEXT, `description` TEXT, `isGlobalBan` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `lastHeartbeat` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`userId`))");
        // One flag row per userId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_flag` (`userId` TEXT NOT NULL, `flag` TEXT, `localFlag` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`userId`))");
        // Keyed by a text id; source, target and status may all be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_follow` (`id` TEXT NOT NULL, `sourceUserId` TEXT, `targetUserId` TEXT, `status` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`id`))");
        // One row per user; unreadCount and hasMentioned are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_marker` (`userId` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `hasMentioned` INTEGER NOT NULL, `lastSyncAt` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`userId`))");
        // One row per user, holding only the last heartbeat and the times.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_presence` (`userId` TEXT NOT NULL, `lastHeartbeat` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`userId`))");
        // Keyed by subChannelId alone, so userId does not tell rows apart. The counts, segments
        // and the mention flag are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_sub_channel_marker` (`subChannelId` TEXT NOT NULL, `channelId` TEXT, `userId` TEXT, `unreadCount` INTEGER NOT NULL, `readToSegment` INTEGER NOT NULL, `deliveredToSegment` INTEGER NOT NULL, `hasMentioned` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `expiresAt` TEXT, PRIMARY KEY(`subChannelId`))");
        // Single-row table for the identity hash; INSERT OR REPLACE keeps it at one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd55a06a7ab0aa275efeeaed9163897d8')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops all fifty tables in the order they were created, then reports the destructive
        // rebuild to each callback.
        db.execSQL("DROP TABLE IF EXISTS `amity_paging_id`");
        db.execSQL("DROP TABLE IF EXISTS `amity_query_token`");
        db.execSQL("DROP TABLE IF EXISTS `analytics_event`");
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `channel`");
        db.execSQL("DROP TABLE IF EXISTS `channel_extra`");
        db.execSQL("DROP TABLE IF EXISTS `channel_marker`");
        db.execSQL("DROP TABLE IF EXISTS `channel_membership`");
        db.execSQL("DROP TABLE IF EXISTS `channel_permission`");
        db.execSQL("DROP TABLE IF EXISTS `channel_role`");
        db.execSQL("DROP TABLE IF EXISTS `channel_tag`");
        db.execSQL("DROP TABLE IF EXISTS `channel_unread_info`");
        db.execSQL("DROP TABLE IF EXISTS `chat_settings`");
        db.execSQL("DROP TABLE IF EXISTS `comment`");
        db.execSQL("DROP TABLE IF EXISTS `comment_flag`");
        db.execSQL("DROP TABLE IF EXISTS `community`");
        db.execSQL("DROP TABLE IF EXISTS `community_category`");
        db.execSQL("DROP TABLE IF EXISTS `community_category_query_token`");
        db.execSQL("DROP TABLE IF EXISTS `community_membership`");
        db.execSQL("DROP TABLE IF EXISTS `community_permission`");
        db.execSQL("DROP TABLE IF EXISTS `community_role`");
        db.execSQL("DROP TABLE IF EXISTS `ekofile`");
        db.execSQL("DROP TABLE IF EXISTS `ekoflag`");
        db.execSQL("DROP TABLE IF EXISTS `ekomessage`");
        db.execSQL("DROP TABLE IF EXISTS `ekomessagetag`");
        db.execSQL("DROP TABLE IF EXISTS `ekostream`");
        db.execSQL("DROP TABLE IF EXISTS `ekostream_session`");
        db.execSQL("DROP TABLE IF EXISTS `feed`");
        db.execSQL("DROP TABLE IF EXISTS `follow_count`");
        db.execSQL("DROP TABLE IF EXISTS `message_flag`");
        db.execSQL("DROP TABLE IF EXISTS `message_marker`");
        db.execSQL("DROP TABLE IF EXISTS `message_preview`");
        db.execSQL("DROP TABLE IF EXISTS `poll`");
        db.execSQL("DROP TABLE IF EXISTS `post`");
        db.execSQL("DROP TABLE IF EXISTS `reaction`");
        db.execSQL("DROP TABLE IF EXISTS `read_receipt`");
        db.execSQL("DROP TABLE IF EXISTS `recommended_community`");
        db.execSQL("DROP TABLE IF EXISTS `story`");
        db.execSQL("DROP TABLE IF EXISTS `storyTarget`");
        db.execSQL("DROP TABLE IF EXISTS `sub_channel`");
        db.execSQL("DROP TABLE IF EXISTS `sub_channel_marker`");
        db.execSQL("DROP TABLE IF EXISTS `sub_channel_unread_info`");
        db.execSQL("DROP TABLE IF EXISTS `tombstone`");
        db.execSQL("DROP TABLE IF EXISTS `trending_community`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `user_flag`");
        db.execSQL("DROP TABLE IF EXISTS `user_follow`");
        db.execSQL("DROP TABLE IF EXISTS `user_marker`");
        db.execSQL("DROP TABLE IF EXISTS `user_presence`");
        db.execSQL("DROP TABLE IF EXISTS `user_sub_channel_marker`");
        // The callback list may be null when the builder registered none.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when a fresh file has just been created; it only forwards to the callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the connection and starts invalidation tracking on it before the user callbacks
        // run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before migrating; no FTS tables are declared
        // here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Always reports a valid schema: an existing file's tables are not compared with the
        // expected columns.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d55a06a7ab0aa275efeeaed9163897d8", "8d7983619deaeefe572aa0ba7a60a55d");
    // The helper factory in the configuration builds the helper, so a cipher factory set through
    // RoomUtil opens this file too.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so the tracker watches exactly the tables named on the next line.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above. After a write to one of them the tracker
    // marks it changed, so queries observing it run again.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "amity_paging_id", "amity_query_token", "analytics_event", "category", "channel", "channel_extra", "channel_marker", "channel_membership", "channel_permission", "channel_role", "channel_tag", "channel_unread_info", "chat_settings", "comment", "comment_flag", "community", "community_category", "community_category_query_token", "community_membership", "community_permission", "community_role", "ekofile", "ekoflag", "ekomessage", "ekomessagetag", "ekostream", "ekostream_session", "feed", "follow_count", "message_flag", "message_marker", "message_preview", "poll", "post", "reaction", "read_receipt", "recommended_community", "story", "storyTarget", "sub_channel", "sub_channel_marker", "sub_channel_unread_info", "tombstone", "trending_community", "user", "user_flag", "user_follow", "user_marker", "user_presence", "user_sub_channel_marker");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All fifty deletes run in one transaction, so a failure part-way leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `amity_paging_id`");
      _db.execSQL("DELETE FROM `amity_query_token`");
      _db.execSQL("DELETE FROM `analytics_event`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `channel_extra`");
      _db.execSQL("DELETE FROM `channel_marker`");
      _db.execSQL("DELETE FROM `channel_membership`");
      _db.execSQL("DELETE FROM `channel_permission`");
      _db.execSQL("DELETE FROM `channel_role`");
      _db.execSQL("DELETE FROM `channel_tag`");
      _db.execSQL("DELETE FROM `channel_unread_info`");
      _db.execSQL("DELETE FROM `chat_settings`");
      _db.execSQL("DELETE FROM `comment`");
      _db.execSQL("DELETE FROM `comment_flag`");
      _db.execSQL("DELETE FROM `community`");
      _db.execSQL("DELETE FROM `community_category`");
      _db.execSQL("DELETE FROM `community_category_query_token`");
      _db.execSQL("DELETE FROM `community_membership`");
      _db.execSQL("DELETE FROM `community_permission`");
      _db.execSQL("DELETE FROM `community_role`");
      _db.execSQL("DELETE FROM `ekofile`");
      _db.execSQL("DELETE FROM `ekoflag`");
      _db.execSQL("DELETE FROM `ekomessage`");
      _db.execSQL("DELETE FROM `ekomessagetag`");
      _db.execSQL("DELETE FROM `ekostream`");
      _db.execSQL("DELETE FROM `ekostream_session`");
      _db.execSQL("DELETE FROM `feed`");
      _db.execSQL("DELETE FROM `follow_count`");
      _db.execSQL("DELETE FROM `message_flag`");
      _db.execSQL("DELETE FROM `message_marker`");
      _db.execSQL("DELETE FROM `message_preview`");
      _db.execSQL("DELETE FROM `poll`");
      _db.execSQL("DELETE FROM `post`");
      _db.execSQL("DELETE FROM `reaction`");
      _db.execSQL("DELETE FROM `read_receipt`");
      _db.execSQL("DELETE FROM `recommended_community`");
      _db.execSQL("DELETE FROM `story`");
      _db.execSQL("DELETE FROM `storyTarget`");
      _db.execSQL("DELETE FROM `sub_channel`");
      _db.execSQL("DELETE FROM `sub_channel_marker`");
      _db.execSQL("DELETE FROM `sub_channel_unread_info`");
      _db.execSQL("DELETE FROM `tombstone`");
      _db.execSQL("DELETE FROM `trending_community`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `user_flag`");
      _db.execSQL("DELETE FROM `user_follow`");
      _db.execSQL("DELETE FROM `user_marker`");
      _db.execSQL("DELETE FROM `user_presence`");
      _db.execSQL("DELETE FROM `user_sub_channel_marker`");
      super.setTransactionSuccessful();
    } finally {
      // After commit or rollback, a full WAL checkpoint copies pending pages into the main file.
      // VACUUM then shrinks the file, but only when no outer transaction is still open, since
      // SQLite rejects it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, for each DAO interface, the converter classes its implementation requires, so Room
    // can check that the builder provided all of them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelPagingDao.class, ChannelPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelMembershipPagingDao.class, ChannelMembershipPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommunityMemberQueryPagingDao.class, CommunityMemberQueryPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommunityMemberSearchPagingDao.class, CommunityMemberSearchPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelMemberSearchPagingDao.class, ChannelMemberSearchPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoMessageDao.class, EkoMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessagePagingDao.class, MessagePagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageReadUsersPagingDao.class, MessageReadUsersPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDeliveredUsersPagingDao.class, MessageDeliveredUsersPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoMessageFlagDao.class, EkoMessageFlagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoMessageTagDao.class, EkoMessageTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelUnreadInfoDao.class, ChannelUnreadInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserSubChannelMarkerDao.class, UserSubChannelMarkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoStreamDao.class, EkoStreamDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityStreamPagingDao.class, AmityStreamPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoStreamSessionDao.class, EkoStreamSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoReactionDao.class, EkoReactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityReactionPagingDao.class, AmityReactionPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoCommunityDao.class, EkoCommunityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommunityPagingDao.class, CommunityPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoCommunityMembershipDao.class, EkoCommunityMembershipDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoCommunityRoleDao.class, EkoCommunityRoleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoCommunityPermissionDao.class, EkoCommunityPermissionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoCommunityWithCategoryDao.class, EkoCommunityWithCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoCommunityCategoryDao.class, EkoCommunityCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryPagingDao.class, CategoryPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubChannelDao.class, SubChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubChannelPagingDao.class, SubChannelPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityQueryTokenDao.class, AmityQueryTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReadReceiptDao.class, ReadReceiptDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelMarkerDao.class, ChannelMarkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubChannelMarkerDao.class, SubChannelMarkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PostDao.class, PostDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PollDao.class, PollDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoFollowDao.class, EkoFollowDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoFollowCountDao.class, EkoFollowCountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoFeedDao.class, EkoFeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityFollowPagingDao.class, AmityFollowPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityUserPostPagingDao.class, AmityUserPostPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoCommentDao.class, EkoCommentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoCommentFlagDao.class, EkoCommentFlagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityCommentPagingDao.class, AmityCommentPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoChannelDao.class, EkoChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoChannelExtraDao.class, EkoChannelExtraDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoChannelTagDao.class, EkoChannelTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoChannelPermissionDao.class, EkoChannelPermissionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserPagingDao.class, UserPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewedUsersPagingDao.class, ViewedUsersPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoChannelRoleDao.class, EkoChannelRoleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoChannelMembershipDao.class, EkoChannelMembershipDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoFileDao.class, EkoFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatSettingsDao.class, ChatSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoUserFlagDao.class, EkoUserFlagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoPostFlagDao.class, EkoPostFlagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TombstoneDao.class, TombstoneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnalyticsEventDao.class, AnalyticsEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubChannelUnreadInfoDao.class, SubChannelUnreadInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessagePreviewDao.class, MessagePreviewDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageMarkerDao.class, MessageMarkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserMarkerDao.class, UserMarkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserPresenceDao.class, UserPresenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityGlobalFeedPagingDao.class, AmityGlobalFeedPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityGlobalFeedV5PagingDao.class, AmityGlobalFeedV5PagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityChannelListPagingDao.class, AmityChannelListPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityCommunityPostPagingDao.class, AmityCommunityPostPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmityCommunityCategoryQueryTokenDao.class, AmityCommunityCategoryQueryTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoryPagingDao.class, StoryPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StorySinglePageDao.class, StorySinglePageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoryDao.class, StoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoryTargetPagingDao.class, StoryTargetPagingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoryTargetSinglePageDao.class, StoryTargetSinglePageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoryTargetDao.class, StoryTargetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required by this database.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // An empty list: no automatic migrations exist for this schema.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public UserDao userDao() {
    // Double-checked lazy creation of the single UserDao_Impl. The volatile fast path skips
    // locking after the first call, and the second null check under the lock keeps racing threads
    // from building two.
    if (_userDao != null) {
      return _userDao;
    } else {
      // Every getter locks on this database object, so first-time creation of any DAO waits for
      // any other getter that is currently creating one.
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public ChannelPagingDao channelPagingDao() {
    // Same lazy pattern. The ChannelPagingDao type comes from the chat paging package, not this
    // module's dao package.
    if (_channelPagingDao != null) {
      return _channelPagingDao;
    } else {
      synchronized(this) {
        if(_channelPagingDao == null) {
          _channelPagingDao = new ChannelPagingDao_Impl(this);
        }
        return _channelPagingDao;
      }
    }
  }

  @Override
  public ChannelMembershipPagingDao channelMembershipPagingDao() {
    // Created on first request and then shared by every caller of this database instance.
    if (_channelMembershipPagingDao != null) {
      return _channelMembershipPagingDao;
    } else {
      synchronized(this) {
        if(_channelMembershipPagingDao == null) {
          _channelMembershipPagingDao = new ChannelMembershipPagingDao_Impl(this);
        }
        return _channelMembershipPagingDao;
      }
    }
  }

  @Override
  public CommunityMemberQueryPagingDao communityMembersPagingDao() {
    // Despite the getter's name, this builds and returns CommunityMemberQueryPagingDao_Impl.
    if (_communityMembersPagingDao != null) {
      return _communityMembersPagingDao;
    } else {
      synchronized(this) {
        if(_communityMembersPagingDao == null) {
          _communityMembersPagingDao = new CommunityMemberQueryPagingDao_Impl(this);
        }
        return _communityMembersPagingDao;
      }
    }
  }

  @Override
  public CommunityMemberSearchPagingDao communityMemberSearchPagingDao() {
    // The search DAO is kept in its own field, so it never shares an instance with the member
    // query DAO above.
    if (_communityMemberSearchPagingDao != null) {
      return _communityMemberSearchPagingDao;
    } else {
      synchronized(this) {
        if(_communityMemberSearchPagingDao == null) {
          _communityMemberSearchPagingDao = new CommunityMemberSearchPagingDao_Impl(this);
        }
        return _communityMemberSearchPagingDao;
      }
    }
  }

  @Override
  public ChannelMemberSearchPagingDao channelMemberSearchPagingDao() {
    // Channel member search DAO, created once under the lock and returned lock-free afterwards.
    if (_channelMemberSearchPagingDao != null) {
      return _channelMemberSearchPagingDao;
    } else {
      synchronized(this) {
        if(_channelMemberSearchPagingDao == null) {
          _channelMemberSearchPagingDao = new ChannelMemberSearchPagingDao_Impl(this);
        }
        return _channelMemberSearchPagingDao;
      }
    }
  }

  @Override
  public EkoMessageDao messageDao() {
    // Returns the EkoMessageDao. Its converters are listed under the EkoMessageDao key in
    // getRequiredTypeConverters.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new EkoMessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public MessagePagingDao messagePagingDao() {
    // Message paging DAO from the chat message paging package, built once per database.
    if (_messagePagingDao != null) {
      return _messagePagingDao;
    } else {
      synchronized(this) {
        if(_messagePagingDao == null) {
          _messagePagingDao = new MessagePagingDao_Impl(this);
        }
        return _messagePagingDao;
      }
    }
  }

  @Override
  public MessageReadUsersPagingDao messageReadUsersPagingDao() {
    // Read-users paging DAO for messages; the first caller builds it and later callers reuse it.
    if (_messageReadUsersPagingDao != null) {
      return _messageReadUsersPagingDao;
    } else {
      synchronized(this) {
        if(_messageReadUsersPagingDao == null) {
          _messageReadUsersPagingDao = new MessageReadUsersPagingDao_Impl(this);
        }
        return _messageReadUsersPagingDao;
      }
    }
  }

  @Override
  public MessageDeliveredUsersPagingDao messageDeliveredUsersPagingDao() {
    // Delivered-users counterpart of the read-users DAO, held in its own field.
    if (_messageDeliveredUsersPagingDao != null) {
      return _messageDeliveredUsersPagingDao;
    } else {
      synchronized(this) {
        if(_messageDeliveredUsersPagingDao == null) {
          _messageDeliveredUsersPagingDao = new MessageDeliveredUsersPagingDao_Impl(this);
        }
        return _messageDeliveredUsersPagingDao;
      }
    }
  }

  @Override
  public EkoMessageFlagDao messageFlagDao() {
    // Message flag DAO, created on first use and then reused.
    if (_messageFlagDao != null) {
      return _messageFlagDao;
    } else {
      synchronized(this) {
        if(_messageFlagDao == null) {
          _messageFlagDao = new EkoMessageFlagDao_Impl(this);
        }
        return _messageFlagDao;
      }
    }
  }

  @Override
  public EkoMessageTagDao messageTagDao() {
    // Message tag DAO, following the same once-only creation.
    if (_messageTagDao != null) {
      return _messageTagDao;
    } else {
      synchronized(this) {
        if(_messageTagDao == null) {
          _messageTagDao = new EkoMessageTagDao_Impl(this);
        }
        return _messageTagDao;
      }
    }
  }

  @Override
  public ChannelUnreadInfoDao channelUnreadInfoDao() {
    // Channel unread info DAO; concurrent first calls wait on the lock and get one shared
    // instance.
    if (_channelUnreadInfoDao != null) {
      return _channelUnreadInfoDao;
    } else {
      synchronized(this) {
        if(_channelUnreadInfoDao == null) {
          _channelUnreadInfoDao = new ChannelUnreadInfoDao_Impl(this);
        }
        return _channelUnreadInfoDao;
      }
    }
  }

  @Override
  public UserSubChannelMarkerDao userSubChannelMarkerDao() {
    // User sub-channel marker DAO, lazily created and then returned without locking.
    if (_userSubChannelMarkerDao != null) {
      return _userSubChannelMarkerDao;
    } else {
      synchronized(this) {
        if(_userSubChannelMarkerDao == null) {
          _userSubChannelMarkerDao = new UserSubChannelMarkerDao_Impl(this);
        }
        return _userSubChannelMarkerDao;
      }
    }
  }

  @Override
  public EkoStreamDao streamDao() {
    // Stream DAO, built once and kept for the life of this database object.
    if (_streamDao != null) {
      return _streamDao;
    } else {
      synchronized(this) {
        if(_streamDao == null) {
          _streamDao = new EkoStreamDao_Impl(this);
        }
        return _streamDao;
      }
    }
  }

  @Override
  public AmityStreamPagingDao streamPagingDao() {
    // Stream paging DAO, stored in _streamPagingDao and created only on the first call.
    if (_streamPagingDao != null) {
      return _streamPagingDao;
    } else {
      synchronized(this) {
        if(_streamPagingDao == null) {
          _streamPagingDao = new AmityStreamPagingDao_Impl(this);
        }
        return _streamPagingDao;
      }
    }
  }

  @Override
  public EkoStreamSessionDao streamSessionDao() {
    // Stream session DAO. Its implementation is constructed with this database, so it works on
    // these tables.
    if (_streamSessionDao != null) {
      return _streamSessionDao;
    } else {
      synchronized(this) {
        if(_streamSessionDao == null) {
          _streamSessionDao = new EkoStreamSessionDao_Impl(this);
        }
        return _streamSessionDao;
      }
    }
  }

  @Override
  public EkoReactionDao reactionDao() {
    // Reaction DAO, created at most once per database instance.
    if (_reactionDao != null) {
      return _reactionDao;
    } else {
      synchronized(this) {
        if(_reactionDao == null) {
          _reactionDao = new EkoReactionDao_Impl(this);
        }
        return _reactionDao;
      }
    }
  }

  @Override
  public AmityReactionPagingDao reactionPagingDao() {
    // Reaction paging DAO, separate from the plain reaction DAO above.
    if (_reactionPagingDao != null) {
      return _reactionPagingDao;
    } else {
      synchronized(this) {
        if(_reactionPagingDao == null) {
          _reactionPagingDao = new AmityReactionPagingDao_Impl(this);
        }
        return _reactionPagingDao;
      }
    }
  }

  @Override
  public EkoCommunityDao communityDao() {
    // Community DAO, lazily built under the database lock.
    if (_communityDao != null) {
      return _communityDao;
    } else {
      synchronized(this) {
        if(_communityDao == null) {
          _communityDao = new EkoCommunityDao_Impl(this);
        }
        return _communityDao;
      }
    }
  }

  @Override
  public CommunityPagingDao communityPagingDao() {
    // Community paging DAO from the social community paging package, created once.
    if (_communityPagingDao != null) {
      return _communityPagingDao;
    } else {
      synchronized(this) {
        if(_communityPagingDao == null) {
          _communityPagingDao = new CommunityPagingDao_Impl(this);
        }
        return _communityPagingDao;
      }
    }
  }

  @Override
  public EkoCommunityMembershipDao communityMembershipDao() {
    // Community membership DAO; after the first call the volatile field is returned directly.
    if (_communityMembershipDao != null) {
      return _communityMembershipDao;
    } else {
      synchronized(this) {
        if(_communityMembershipDao == null) {
          _communityMembershipDao = new EkoCommunityMembershipDao_Impl(this);
        }
        return _communityMembershipDao;
      }
    }
  }

  @Override
  public EkoCommunityRoleDao communityRoleDao() {
    // Community role DAO, following the same once-only pattern.
    if (_communityRoleDao != null) {
      return _communityRoleDao;
    } else {
      synchronized(this) {
        if(_communityRoleDao == null) {
          _communityRoleDao = new EkoCommunityRoleDao_Impl(this);
        }
        return _communityRoleDao;
      }
    }
  }

  @Override
  public EkoCommunityPermissionDao communityPermissionDao() {
    // Community permission DAO, built on first request and then shared.
    if (_communityPermissionDao != null) {
      return _communityPermissionDao;
    } else {
      synchronized(this) {
        if(_communityPermissionDao == null) {
          _communityPermissionDao = new EkoCommunityPermissionDao_Impl(this);
        }
        return _communityPermissionDao;
      }
    }
  }

  @Override
  public EkoCommunityWithCategoryDao communityWithCategoryDao() {
    // DAO for communities with their categories, created once and reused.
    if (_communityWithCategoryDao != null) {
      return _communityWithCategoryDao;
    } else {
      synchronized(this) {
        if(_communityWithCategoryDao == null) {
          _communityWithCategoryDao = new EkoCommunityWithCategoryDao_Impl(this);
        }
        return _communityWithCategoryDao;
      }
    }
  }

  @Override
  public EkoCommunityCategoryDao categoryDao() {
    // Named categoryDao, but it builds EkoCommunityCategoryDao_Impl.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new EkoCommunityCategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public CategoryPagingDao categoryPagingDao() {
    // Category paging DAO from the social category paging package, created lazily.
    if (_categoryPagingDao != null) {
      return _categoryPagingDao;
    } else {
      synchronized(this) {
        if(_categoryPagingDao == null) {
          _categoryPagingDao = new CategoryPagingDao_Impl(this);
        }
        return _categoryPagingDao;
      }
    }
  }

  @Override
  public SubChannelDao subChannelDao() {
    // Sub-channel DAO, constructed at most once per database instance.
    if (_subChannelDao != null) {
      return _subChannelDao;
    } else {
      synchronized(this) {
        if(_subChannelDao == null) {
          _subChannelDao = new SubChannelDao_Impl(this);
        }
        return _subChannelDao;
      }
    }
  }

  @Override
  public SubChannelPagingDao subChannelPagingDao() {
    // Sub-channel paging DAO, built on first use under the lock.
    if (_subChannelPagingDao != null) {
      return _subChannelPagingDao;
    } else {
      synchronized(this) {
        if(_subChannelPagingDao == null) {
          _subChannelPagingDao = new SubChannelPagingDao_Impl(this);
        }
        return _subChannelPagingDao;
      }
    }
  }

  @Override
  public AmityQueryTokenDao queryTokenDao() {
    // Builds AmityQueryTokenDao_Impl from the rxremotemediator package, bound to this database
    // like every other DAO.
    if (_queryTokenDao != null) {
      return _queryTokenDao;
    } else {
      synchronized(this) {
        if(_queryTokenDao == null) {
          _queryTokenDao = new AmityQueryTokenDao_Impl(this);
        }
        return _queryTokenDao;
      }
    }
  }

  @Override
  public ReadReceiptDao readReceiptDao() {
    // Read receipt DAO, lazily created and then reused lock-free.
    if (_readReceiptDao != null) {
      return _readReceiptDao;
    } else {
      synchronized(this) {
        if(_readReceiptDao == null) {
          _readReceiptDao = new ReadReceiptDao_Impl(this);
        }
        return _readReceiptDao;
      }
    }
  }

  @Override
  public ChannelMarkerDao channelMarkerDao() {
    // Channel marker DAO; the first caller creates it and everyone after gets the same object.
    if (_channelMarkerDao != null) {
      return _channelMarkerDao;
    } else {
      synchronized(this) {
        if(_channelMarkerDao == null) {
          _channelMarkerDao = new ChannelMarkerDao_Impl(this);
        }
        return _channelMarkerDao;
      }
    }
  }

  @Override
  public SubChannelMarkerDao subChannelMarkerDao() {
    // Sub-channel marker DAO, following the same double-checked creation.
    if (_subChannelMarkerDao != null) {
      return _subChannelMarkerDao;
    } else {
      synchronized(this) {
        if(_subChannelMarkerDao == null) {
          _subChannelMarkerDao = new SubChannelMarkerDao_Impl(this);
        }
        return _subChannelMarkerDao;
      }
    }
  }

  @Override
  public PostDao postDao() {
    // Post DAO, built once for this database instance.
    if (_postDao != null) {
      return _postDao;
    } else {
      synchronized(this) {
        if(_postDao == null) {
          _postDao = new PostDao_Impl(this);
        }
        return _postDao;
      }
    }
  }

  @Override
  public PollDao pollDao() {
    // Poll DAO, created on first use and kept afterwards.
    if (_pollDao != null) {
      return _pollDao;
    } else {
      synchronized(this) {
        if(_pollDao == null) {
          _pollDao = new PollDao_Impl(this);
        }
        return _pollDao;
      }
    }
  }

  @Override
  public EkoFollowDao followDao() {
    // Follow DAO; racing first calls still produce one implementation.
    if (_followDao != null) {
      return _followDao;
    } else {
      synchronized(this) {
        if(_followDao == null) {
          _followDao = new EkoFollowDao_Impl(this);
        }
        return _followDao;
      }
    }
  }

  @Override
  public EkoFollowCountDao followCountDao() {
    // Follow count DAO, lazily created under the shared lock.
    if (_followCountDao != null) {
      return _followCountDao;
    } else {
      synchronized(this) {
        if(_followCountDao == null) {
          _followCountDao = new EkoFollowCountDao_Impl(this);
        }
        return _followCountDao;
      }
    }
  }

  @Override
  public EkoFeedDao feedDao() {
    // Feed DAO, constructed at most once.
    if (_feedDao != null) {
      return _feedDao;
    } else {
      synchronized(this) {
        if(_feedDao == null) {
          _feedDao = new EkoFeedDao_Impl(this);
        }
        return _feedDao;
      }
    }
  }

  @Override
  public AmityFollowPagingDao followingPagingDao() {
    // Named followingPagingDao, but it builds AmityFollowPagingDao_Impl.
    if (_followingPagingDao != null) {
      return _followingPagingDao;
    } else {
      synchronized(this) {
        if(_followingPagingDao == null) {
          _followingPagingDao = new AmityFollowPagingDao_Impl(this);
        }
        return _followingPagingDao;
      }
    }
  }

  @Override
  public AmityUserPostPagingDao userPostPagingDao() {
    // User post paging DAO, created on first use and then returned directly.
    if (_userPostPagingDao != null) {
      return _userPostPagingDao;
    } else {
      synchronized(this) {
        if(_userPostPagingDao == null) {
          _userPostPagingDao = new AmityUserPostPagingDao_Impl(this);
        }
        return _userPostPagingDao;
      }
    }
  }

  @Override
  public EkoCommentDao commentDao() {
    // Comment DAO, lazily built and shared.
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new EkoCommentDao_Impl(this);
        }
        return _commentDao;
      }
    }
  }

  @Override
  public EkoCommentFlagDao commentFlagDao() {
    // Comment flag DAO, following the same once-only creation.
    if (_commentFlagDao != null) {
      return _commentFlagDao;
    } else {
      synchronized(this) {
        if(_commentFlagDao == null) {
          _commentFlagDao = new EkoCommentFlagDao_Impl(this);
        }
        return _commentFlagDao;
      }
    }
  }

  @Override
  public AmityCommentPagingDao commentPagingDao() {
    // Comment paging DAO, held separately from the plain comment DAO.
    if (_commentPagingDao != null) {
      return _commentPagingDao;
    } else {
      synchronized(this) {
        if(_commentPagingDao == null) {
          _commentPagingDao = new AmityCommentPagingDao_Impl(this);
        }
        return _commentPagingDao;
      }
    }
  }

  @Override
  public EkoChannelDao channelDao() {
    // Channel DAO, created once per database and then returned without locking.
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new EkoChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public EkoChannelExtraDao channelExtraDao() {
    // Channel extra DAO, built on first request.
    if (_channelExtraDao != null) {
      return _channelExtraDao;
    } else {
      synchronized(this) {
        if(_channelExtraDao == null) {
          _channelExtraDao = new EkoChannelExtraDao_Impl(this);
        }
        return _channelExtraDao;
      }
    }
  }

  @Override
  public EkoChannelTagDao channelTagDao() {
    // Channel tag DAO, lazily created under the database lock.
    if (_channelTagDao != null) {
      return _channelTagDao;
    } else {
      synchronized(this) {
        if(_channelTagDao == null) {
          _channelTagDao = new EkoChannelTagDao_Impl(this);
        }
        return _channelTagDao;
      }
    }
  }

  @Override
  public EkoChannelPermissionDao channelPermissionDao() {
    // Channel permission DAO; the second null check inside the lock prevents a duplicate build.
    if (_channelPermissionDao != null) {
      return _channelPermissionDao;
    } else {
      synchronized(this) {
        if(_channelPermissionDao == null) {
          _channelPermissionDao = new EkoChannelPermissionDao_Impl(this);
        }
        return _channelPermissionDao;
      }
    }
  }

  @Override
  public UserPagingDao userPagingDao() {
    // User paging DAO from the core user paging package, created once.
    if (_userPagingDao != null) {
      return _userPagingDao;
    } else {
      synchronized(this) {
        if(_userPagingDao == null) {
          _userPagingDao = new UserPagingDao_Impl(this);
        }
        return _userPagingDao;
      }
    }
  }

  @Override
  public ViewedUsersPagingDao viewedUsersPagingDao() {
    // Viewed-users paging DAO from the analytics paging package, built lazily.
    if (_viewedUsersPagingDao != null) {
      return _viewedUsersPagingDao;
    } else {
      synchronized(this) {
        if(_viewedUsersPagingDao == null) {
          _viewedUsersPagingDao = new ViewedUsersPagingDao_Impl(this);
        }
        return _viewedUsersPagingDao;
      }
    }
  }

  @Override
  public EkoChannelRoleDao channelRoleDao() {
    // Channel role DAO, constructed at most once.
    if (_channelRoleDao != null) {
      return _channelRoleDao;
    } else {
      synchronized(this) {
        if(_channelRoleDao == null) {
          _channelRoleDao = new EkoChannelRoleDao_Impl(this);
        }
        return _channelRoleDao;
      }
    }
  }

  @Override
  public EkoChannelMembershipDao channelMembershipDao() {
    // Channel membership DAO, shared by all callers after its first creation.
    if (_channelMembershipDao != null) {
      return _channelMembershipDao;
    } else {
      synchronized(this) {
        if(_channelMembershipDao == null) {
          _channelMembershipDao = new EkoChannelMembershipDao_Impl(this);
        }
        return _channelMembershipDao;
      }
    }
  }

  @Override
  public EkoFileDao fileDao() {
    // File DAO, lazily created and then reused.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new EkoFileDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }

  @Override
  public ChatSettingsDao chatSettingsDao() {
    // Chat settings DAO, following the same double-checked pattern.
    if (_chatSettingsDao != null) {
      return _chatSettingsDao;
    } else {
      synchronized(this) {
        if(_chatSettingsDao == null) {
          _chatSettingsDao = new ChatSettingsDao_Impl(this);
        }
        return _chatSettingsDao;
      }
    }
  }

  @Override
  public EkoUserFlagDao userFlagDao() {
    // User flag DAO, built on first call.
    if (_userFlagDao != null) {
      return _userFlagDao;
    } else {
      synchronized(this) {
        if(_userFlagDao == null) {
          _userFlagDao = new EkoUserFlagDao_Impl(this);
        }
        return _userFlagDao;
      }
    }
  }

  @Override
  public EkoPostFlagDao postFlagDao() {
    // Post flag DAO, created once per database instance.
    if (_postFlagDao != null) {
      return _postFlagDao;
    } else {
      synchronized(this) {
        if(_postFlagDao == null) {
          _postFlagDao = new EkoPostFlagDao_Impl(this);
        }
        return _postFlagDao;
      }
    }
  }

  @Override
  public TombstoneDao tombstoneDao() {
    // Tombstone DAO; after creation the volatile read returns it without locking.
    if (_tombstoneDao != null) {
      return _tombstoneDao;
    } else {
      synchronized(this) {
        if(_tombstoneDao == null) {
          _tombstoneDao = new TombstoneDao_Impl(this);
        }
        return _tombstoneDao;
      }
    }
  }

  @Override
  public AnalyticsEventDao analyticsEventDao() {
    // Analytics event DAO, lazily created under the shared lock.
    if (_analyticsEventDao != null) {
      return _analyticsEventDao;
    } else {
      synchronized(this) {
        if(_analyticsEventDao == null) {
          _analyticsEventDao = new AnalyticsEventDao_Impl(this);
        }
        return _analyticsEventDao;
      }
    }
  }

  @Override
  public SubChannelUnreadInfoDao subChannelUnreadInfoDao() {
    // Sub-channel unread info DAO, built once and reused.
    if (_subChannelUnreadInfoDao != null) {
      return _subChannelUnreadInfoDao;
    } else {
      synchronized(this) {
        if(_subChannelUnreadInfoDao == null) {
          _subChannelUnreadInfoDao = new SubChannelUnreadInfoDao_Impl(this);
        }
        return _subChannelUnreadInfoDao;
      }
    }
  }

  @Override
  public MessagePreviewDao messagePreviewDao() {
    // Message preview DAO, created on first request.
    if (_messagePreviewDao != null) {
      return _messagePreviewDao;
    } else {
      synchronized(this) {
        if(_messagePreviewDao == null) {
          _messagePreviewDao = new MessagePreviewDao_Impl(this);
        }
        return _messagePreviewDao;
      }
    }
  }

  @Override
  public MessageMarkerDao messageMarkerDao() {
    // Message marker DAO, following the same once-only creation.
    if (_messageMarkerDao != null) {
      return _messageMarkerDao;
    } else {
      synchronized(this) {
        if(_messageMarkerDao == null) {
          _messageMarkerDao = new MessageMarkerDao_Impl(this);
        }
        return _messageMarkerDao;
      }
    }
  }

  @Override
  public UserMarkerDao userMarkerDao() {
    // User marker DAO, constructed at most once.
    if (_userMarkerDao != null) {
      return _userMarkerDao;
    } else {
      synchronized(this) {
        if(_userMarkerDao == null) {
          _userMarkerDao = new UserMarkerDao_Impl(this);
        }
        return _userMarkerDao;
      }
    }
  }

  @Override
  public UserPresenceDao userPresenceDao() {
    // User presence DAO, lazily built and then shared.
    if (_userPresenceDao != null) {
      return _userPresenceDao;
    } else {
      synchronized(this) {
        if(_userPresenceDao == null) {
          _userPresenceDao = new UserPresenceDao_Impl(this);
        }
        return _userPresenceDao;
      }
    }
  }

  @Override
  public AmityGlobalFeedPagingDao globalFeedPagingDao() {
    // Global feed paging DAO, kept in its own field, apart from the V5 variant below.
    if (_globalFeedPagingDao != null) {
      return _globalFeedPagingDao;
    } else {
      synchronized(this) {
        if(_globalFeedPagingDao == null) {
          _globalFeedPagingDao = new AmityGlobalFeedPagingDao_Impl(this);
        }
        return _globalFeedPagingDao;
      }
    }
  }

  @Override
  public AmityGlobalFeedV5PagingDao globalFeedV5PagingDao() {
    // V5 global feed paging DAO, built separately from the DAO above, so each has its own
    // instance.
    if (_globalFeedV5PagingDao != null) {
      return _globalFeedV5PagingDao;
    } else {
      synchronized(this) {
        if(_globalFeedV5PagingDao == null) {
          _globalFeedV5PagingDao = new AmityGlobalFeedV5PagingDao_Impl(this);
        }
        return _globalFeedV5PagingDao;
      }
    }
  }

  @Override
  public AmityChannelListPagingDao channelListPagingDao() {
    // Channel list paging DAO, created once per database.
    if (_channelListPagingDao != null) {
      return _channelListPagingDao;
    } else {
      synchronized(this) {
        if(_channelListPagingDao == null) {
          _channelListPagingDao = new AmityChannelListPagingDao_Impl(this);
        }
        return _channelListPagingDao;
      }
    }
  }

  @Override
  public AmityCommunityPostPagingDao communityPostPagingDao() {
    // Community post paging DAO, lazily created under the lock.
    if (_communityPostPagingDao != null) {
      return _communityPostPagingDao;
    } else {
      synchronized(this) {
        if(_communityPostPagingDao == null) {
          _communityPostPagingDao = new AmityCommunityPostPagingDao_Impl(this);
        }
        return _communityPostPagingDao;
      }
    }
  }

  @Override
  public AmityCommunityCategoryQueryTokenDao communityCategoryQueryTokenDao() {
    // Query token DAO for community categories, separate from the shared queryTokenDao above.
    if (_communityCategoryQueryTokenDao != null) {
      return _communityCategoryQueryTokenDao;
    } else {
      synchronized(this) {
        if(_communityCategoryQueryTokenDao == null) {
          _communityCategoryQueryTokenDao = new AmityCommunityCategoryQueryTokenDao_Impl(this);
        }
        return _communityCategoryQueryTokenDao;
      }
    }
  }

  @Override
  public StoryPagingDao storyPagingDao() {
    // Story paging DAO, built on first use.
    if (_storyPagingDao != null) {
      return _storyPagingDao;
    } else {
      synchronized(this) {
        if(_storyPagingDao == null) {
          _storyPagingDao = new StoryPagingDao_Impl(this);
        }
        return _storyPagingDao;
      }
    }
  }

  @Override
  public StorySinglePageDao storySinglePageDao() {
    // Single-page story DAO, held apart from the paging variant.
    if (_storySinglePageDao != null) {
      return _storySinglePageDao;
    } else {
      synchronized(this) {
        if(_storySinglePageDao == null) {
          _storySinglePageDao = new StorySinglePageDao_Impl(this);
        }
        return _storySinglePageDao;
      }
    }
  }

  @Override
  public StoryDao storyDao() {
    // Story DAO, created at most once and then returned directly.
    if (_storyDao != null) {
      return _storyDao;
    } else {
      synchronized(this) {
        if(_storyDao == null) {
          _storyDao = new StoryDao_Impl(this);
        }
        return _storyDao;
      }
    }
  }

  @Override
  public StoryTargetPagingDao storyTargetPagingDao() {
    // Story target paging DAO, lazily built.
    if (_storyTargetPagingDao != null) {
      return _storyTargetPagingDao;
    } else {
      synchronized(this) {
        if(_storyTargetPagingDao == null) {
          _storyTargetPagingDao = new StoryTargetPagingDao_Impl(this);
        }
        return _storyTargetPagingDao;
      }
    }
  }

  @Override
  public StoryTargetSinglePageDao storyTargetSinglePageDao() {
    // Single-page story target DAO, following the same once-only creation.
    if (_storyTargetSinglePageDao != null) {
      return _storyTargetSinglePageDao;
    } else {
      synchronized(this) {
        if(_storyTargetSinglePageDao == null) {
          _storyTargetSinglePageDao = new StoryTargetSinglePageDao_Impl(this);
        }
        return _storyTargetSinglePageDao;
      }
    }
  }

  @Override
  public StoryTargetDao storyTargetDao() {
    // Story target DAO, the last of the getters. Like the others, it is built once under this
    // database's lock and then returned without locking.
    if (_storyTargetDao != null) {
      return _storyTargetDao;
    } else {
      synchronized(this) {
        if(_storyTargetDao == null) {
          _storyTargetDao = new StoryTargetDao_Impl(this);
        }
        return _storyTargetDao;
      }
    }
  }
}
