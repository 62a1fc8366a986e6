/*
 * Opens and holds the single per-user database and hands out one DAO accessor per kind of stored
 * data. Before opening, init checks how the "user" database file is currently stored and makes
 * that match the requested encryption mode. It deletes the file where the stored data cannot be
 * kept, or encrypts it in place where it can. It then opens the database through the base-class
 * init and keeps the instance in a static field that get() returns. Right after opening, a
 * background chain resets leftover sync and upload states for messages, comments and stories. init
 * must run before get() or any accessor is used, because get() returns null until then.
 */
package com.syvavia.ekosdk.internal.data;

import android.content.Context;

import co.elvivik.rxremotemediator.AmityQueryTokenDao;

import com.elvivik.socialcloud.sdk.api.core.encryption.AmityDBEncryption;
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMemberSearchPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMembershipPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.ChannelPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.MessageDeliveredUsersPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.MessageReadUsersPagingDao;
import com.elvivik.socialcloud.sdk.chat.data.message.paging.MessagePagingDao;
import com.elvivik.socialcloud.sdk.chat.data.subchannel.paging.SubChannelPagingDao;
import com.elvivik.socialcloud.sdk.core.data.analytics.paging.ViewedUsersPagingDao;
import com.elvivik.socialcloud.sdk.core.data.user.paging.UserPagingDao;
import com.elvivik.socialcloud.sdk.infra.db.DBEncryptionUtils;
import com.elvivik.socialcloud.sdk.log.AmityLog;
import com.elvivik.socialcloud.sdk.social.data.category.paging.CategoryPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberQueryPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberSearchPagingDao;
import com.elvivik.socialcloud.sdk.social.data.community.paging.CommunityPagingDao;
import com.elvivik.socialcloud.sdk.social.data.story.StoryDao;
import com.elvivik.socialcloud.sdk.social.data.story.StoryPagingDao;
import com.elvivik.socialcloud.sdk.social.data.story.StorySinglePageDao;
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetDao;
import com.elvivik.socialcloud.sdk.social.data.storytarget.paging.StoryTargetPagingDao;
import com.elvivik.socialcloud.sdk.social.data.storytarget.singlepage.StoryTargetSinglePageDao;
import com.syvavia.ekosdk.internal.data.dao.AmityChannelListPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommentPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityCategoryQueryTokenDao;
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityPostPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityFollowPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedV5PagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityReactionPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityStreamPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AmityUserPostPagingDao;
import com.syvavia.ekosdk.internal.data.dao.AnalyticsEventDao;
import com.syvavia.ekosdk.internal.data.dao.ChannelMarkerDao;
import com.syvavia.ekosdk.internal.data.dao.ChannelUnreadInfoDao;
import com.syvavia.ekosdk.internal.data.dao.ChatSettingsDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelExtraDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelMembershipDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelPermissionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelRoleDao;
import com.syvavia.ekosdk.internal.data.dao.EkoChannelTagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommentDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommentFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityCategoryDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityMembershipDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityPermissionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityRoleDao;
import com.syvavia.ekosdk.internal.data.dao.EkoCommunityWithCategoryDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFeedDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFileDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFollowCountDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFollowDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMessageTagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoPostFlagDao;
import com.syvavia.ekosdk.internal.data.dao.EkoReactionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoStreamDao;
import com.syvavia.ekosdk.internal.data.dao.EkoStreamSessionDao;
import com.syvavia.ekosdk.internal.data.dao.EkoUserFlagDao;
import com.syvavia.ekosdk.internal.data.dao.MessageMarkerDao;
import com.syvavia.ekosdk.internal.data.dao.MessagePreviewDao;
import com.syvavia.ekosdk.internal.data.dao.PollDao;
import com.syvavia.ekosdk.internal.data.dao.PostDao;
import com.syvavia.ekosdk.internal.data.dao.ReadReceiptDao;
import com.syvavia.ekosdk.internal.data.dao.SubChannelDao;
import com.syvavia.ekosdk.internal.data.dao.SubChannelMarkerDao;
import com.syvavia.ekosdk.internal.data.dao.SubChannelUnreadInfoDao;
import com.syvavia.ekosdk.internal.data.dao.TombstoneDao;
import com.syvavia.ekosdk.internal.data.dao.UserDao;
import com.syvavia.ekosdk.internal.data.dao.UserMarkerDao;
import com.syvavia.ekosdk.internal.data.dao.UserPresenceDao;
import com.syvavia.ekosdk.internal.data.dao.UserSubChannelMarkerDao;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Abstract, so code obtains an instance only through init and get; each abstract method below
 * returns the DAO for one group of stored records.
 */
public abstract class UserDatabase extends BaseRoomDatabase {
  /**
   * The same name is used for the path lookup, for deletion and for opening, so the state check,
   * the delete and the open all act on one file.
   */
  private static final String USER_DB_NAME = "user";

  /**
   * Written only inside the synchronized init and read without locking by get(). Its current value
   * is also passed into the base-class init call when a new instance is opened.
   */
  private static UserDatabase userDatabase;

  /**
   * Synchronized so that two concurrent calls cannot both inspect, delete or encrypt the file at
   * once. amityDBEncryption must be non-null on every path that reaches the open step, since
   * getUserDBKey is called on it there.
   */
  public static synchronized void init(Context context,
      AmityDBEncryption amityDBEncryption) {
    File dbFile = context.getDatabasePath(USER_DB_NAME);
    // The state is read once, before any change is made. A state other than ENCRYPTED or
    // UNENCRYPTED matches neither branch, so the file is left as it is and goes straight to the
    // open step.
    DBEncryptionUtils.State state = DBEncryptionUtils.INSTANCE.getDatabaseState(context, dbFile);
    // Encryption-on branch: the file must end up encrypted with the current user key.
    if (amityDBEncryption instanceof AmityDBEncryption.ALL) {
      if (state == DBEncryptionUtils.State.ENCRYPTED) {
        // An encrypted file may hold a key other than the current one; that case is checked here.
        boolean isPassphraseCorrect = DBEncryptionUtils.INSTANCE.isPassPhraseCorrect(context,
            dbFile, amityDBEncryption.getUserDBKey());
        if (!isPassphraseCorrect) {
          AmityLog.INSTANCE.tag("amityEncryption").d("re-creating feature file with new key");
          // With a wrong key the stored data is dropped, not migrated, so the open step below
          // creates a fresh file under the new key.
          context.deleteDatabase(USER_DB_NAME);
        }
      } else if (state == DBEncryptionUtils.State.UNENCRYPTED) {
        AmityLog.INSTANCE.tag("amityEncryption").d("re-creating feature file with encryption");
        // Here the existing data is kept: the plain file is encrypted in place with the user key
        // before it is opened.
        DBEncryptionUtils.INSTANCE.encrypt(context, dbFile, amityDBEncryption.getUserDBKey());
      }
    } else {
      // Encryption-off branch: an encrypted file is deleted, so the open step starts with an empty
      // database.
      if (state == DBEncryptionUtils.State.ENCRYPTED) {
        AmityLog.INSTANCE.tag("amityEncryption").d("re-creating feature file without encryption");
        context.deleteDatabase(USER_DB_NAME);
      } else if (state == DBEncryptionUtils.State.UNENCRYPTED) {
        // already open without encryption, nothing to change
        if (userDatabase != null) {
          // Returns only when the file is unencrypted, encryption is off and an instance already
          // exists. That skips both the reopen and the cleanup. Every other path reopens and
          // reassigns userDatabase, even if an instance already exists.
          return;
        }
      }
    }

    // Replaces the static instance. Callers that got an earlier instance from get() keep the old
    // one.
    userDatabase =
        init(context, UserDatabase.class, USER_DB_NAME, userDatabase, true,
            amityDBEncryption.getUserDBKey());

    // Runs on the io scheduler without waiting, so init returns before the cleanup finishes.
    // Because subscribe() has no error callback, a failure goes to RxJava's global error handler
    // and is not reported to the caller.
    cleanUpSyncState().subscribeOn(Schedulers.io()).subscribe();
  }

  // resets syncing/uploading states left over from the previous run
  private static Completable cleanUpSyncState() {
    // The four steps run in sequence, each starting after the one before completes, and an error
    // stops the rest. Each bound method reference evaluates its DAO accessor
    // (userDatabase.messageDao() and the others) when this chain is built, on the thread calling
    // init. The DAOs therefore come from the instance that was just assigned, even if a later init
    // replaces it while the cleanup is still running.
    return Completable.fromAction(userDatabase.messageDao()::cleanUpSyncingStateOnStartup)
        .andThen(Completable.fromAction(userDatabase.messageDao()::cleanUpUploadingStateOnStartup))
        .andThen(Completable.fromAction(userDatabase.commentDao()::initSyncStateOnStartup))
        .andThen(Completable.fromAction(userDatabase.storyDao()::initSyncStateOnStartup));
  }

  /**
   * Returns null until init has finished once. This read is not synchronized with init.
   */
  public static UserDatabase get() {
    return userDatabase;
  }

  /**
   * Each accessor takes no arguments and returns a DAO bound to this instance, so a DAO taken
   * before a later init stays tied to the old instance.
   */
  public abstract UserDao userDao();

  public abstract ChannelPagingDao channelPagingDao();

  public abstract ChannelMembershipPagingDao channelMembershipPagingDao();

  public abstract CommunityMemberQueryPagingDao communityMembersPagingDao();

  public abstract CommunityMemberSearchPagingDao communityMemberSearchPagingDao();

  public abstract ChannelMemberSearchPagingDao channelMemberSearchPagingDao();

  /**
   * Also used at startup by cleanUpSyncState, which resets syncing and then uploading message
   * states, in that order.
   */
  public abstract EkoMessageDao messageDao();

  public abstract MessagePagingDao messagePagingDao();

  public abstract MessageReadUsersPagingDao messageReadUsersPagingDao();

  public abstract MessageDeliveredUsersPagingDao messageDeliveredUsersPagingDao();

  public abstract EkoMessageFlagDao messageFlagDao();

  public abstract EkoMessageTagDao messageTagDao();

  public abstract ChannelUnreadInfoDao channelUnreadInfoDao();

  public abstract UserSubChannelMarkerDao userSubChannelMarkerDao();

  public abstract EkoStreamDao streamDao();

  public abstract AmityStreamPagingDao streamPagingDao();

  public abstract EkoStreamSessionDao streamSessionDao();

  public abstract EkoReactionDao reactionDao();

  public abstract AmityReactionPagingDao reactionPagingDao();

  public abstract EkoCommunityDao communityDao();

  public abstract CommunityPagingDao communityPagingDao();

  public abstract EkoCommunityMembershipDao communityMembershipDao();

  public abstract EkoCommunityRoleDao communityRoleDao();

  public abstract EkoCommunityPermissionDao communityPermissionDao();

  public abstract EkoCommunityWithCategoryDao communityWithCategoryDao();

  public abstract EkoCommunityCategoryDao categoryDao();

  public abstract CategoryPagingDao categoryPagingDao();

  public abstract SubChannelDao subChannelDao();

  public abstract SubChannelPagingDao subChannelPagingDao();

  /**
   * Its DAO type comes from a different library package than the other DAOs but is exposed the
   * same way.
   */
  public abstract AmityQueryTokenDao queryTokenDao();

  public abstract ReadReceiptDao readReceiptDao();

  public abstract ChannelMarkerDao channelMarkerDao();

  public abstract SubChannelMarkerDao subChannelMarkerDao();

  public abstract PostDao postDao();

  public abstract PollDao pollDao();

  public abstract EkoFollowDao followDao();

  public abstract EkoFollowCountDao followCountDao();

  public abstract EkoFeedDao feedDao();

  public abstract AmityFollowPagingDao followingPagingDao();

  public abstract AmityUserPostPagingDao userPostPagingDao();

  /**
   * Also used at startup by cleanUpSyncState to reset comment sync state, after both message steps
   * have run.
   */
  public abstract EkoCommentDao commentDao();

  public abstract EkoCommentFlagDao commentFlagDao();

  public abstract AmityCommentPagingDao commentPagingDao();

  public abstract EkoChannelDao channelDao();

  public abstract EkoChannelExtraDao channelExtraDao();

  public abstract EkoChannelTagDao channelTagDao();

  public abstract EkoChannelPermissionDao channelPermissionDao();

  public abstract UserPagingDao userPagingDao();

  public abstract ViewedUsersPagingDao viewedUsersPagingDao();

  public abstract EkoChannelRoleDao channelRoleDao();

  public abstract EkoChannelMembershipDao channelMembershipDao();

  public abstract EkoFileDao fileDao();

  public abstract ChatSettingsDao chatSettingsDao();

  public abstract EkoUserFlagDao userFlagDao();

  public abstract EkoPostFlagDao postFlagDao();

  /**
   * Exposed like every other DAO; nothing in this class calls it.
   */
  public abstract TombstoneDao tombstoneDao();

  public abstract AnalyticsEventDao analyticsEventDao();

  public abstract SubChannelUnreadInfoDao subChannelUnreadInfoDao();

  public abstract MessagePreviewDao messagePreviewDao();

  public abstract MessageMarkerDao messageMarkerDao();

  public abstract UserMarkerDao userMarkerDao();

  public abstract UserPresenceDao userPresenceDao();

  public abstract AmityGlobalFeedPagingDao globalFeedPagingDao();

  public abstract AmityGlobalFeedV5PagingDao globalFeedV5PagingDao();

  public abstract AmityChannelListPagingDao channelListPagingDao();

  public abstract AmityCommunityPostPagingDao communityPostPagingDao();

  /**
   * Its type lives in this module's dao package, unlike the category paging DAO at 193, which
   * comes from the social library package.
   */
  public abstract AmityCommunityCategoryQueryTokenDao communityCategoryQueryTokenDao();

  public abstract StoryPagingDao storyPagingDao();

  public abstract StorySinglePageDao storySinglePageDao();

  /**
   * Also used at startup, as the last step of cleanUpSyncState, to reset story sync state once the
   * comment step has completed.
   */
  public abstract StoryDao storyDao();

  public abstract StoryTargetPagingDao storyTargetPagingDao();

  public abstract StoryTargetSinglePageDao storyTargetSinglePageDao();

  /**
   * Last accessor. Adding a DAO means declaring another abstract method like these, and it is then
   * available on whichever instance get() returns.
   */
  public abstract StoryTargetDao storyTargetDao();
}
