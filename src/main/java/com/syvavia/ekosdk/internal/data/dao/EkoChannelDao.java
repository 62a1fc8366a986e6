/*
 * Keeps channel rows in step with their side tables. Inserting a channel also seeds its local
 * extras row and rewrites its tag rows. Reads by id return channels joined with membership and
 * extras. Cleanup for the signed-in user walks the ids the inactive query returns and deletes each
 * one through the same deleteByIdImpl used for single deletes.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.elvivik.socialcloud.sdk.core.domain.session.ActiveUserIdGetUseCase;
import com.syvavia.ekosdk.EkoChannelExtra;
import com.syvavia.ekosdk.EkoChannelWithMembershipAndExtra;
import com.syvavia.ekosdk.internal.data.UserDatabase;
import com.syvavia.ekosdk.internal.EkoChannelEntity;
import com.syvavia.ekosdk.internal.data.model.EkoChannelTag;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Channels, read together with the signed-in user's membership and the local extras of each.
 */
public abstract class EkoChannelDao extends EkoObjectDao<EkoChannelEntity> {

  /**
   * Deletes one channel; the generated class runs this inside a transaction.
   */
  public void deleteById(String channelId) {
    deleteByIdImpl(channelId);
  }

  /**
   * Deletes the channels the signed-in user has left or been banned from. Channels carry no local
   * reading flag in this schema, so the active ones need no update.
   */
  public void deleteAllLocallyInactiveChannelsAndUpdateAllActiveChannelsToNotReading() {
    // The active user id is read fresh on each call, and an empty id stops the method before
    // anything is deleted.
    String userId = new ActiveUserIdGetUseCase().execute();
    if (userId.isEmpty()) {
      return;
    }
    for (String channelId : getInactiveIds(userId)) {
      deleteByIdImpl(channelId);
    }
  }

  /**
   * A new channel gets its row of local extras, which the channel reads join, and its tags, which
   * the tag queries read.
   */
  @Override
  public void insert(List<? extends EkoChannelEntity> channels) {
    // Existing ids are gathered before super.insert, because afterwards every channel in the list
    // would be found and none would count as new.
    List<String> storedIds = new ArrayList<>();
    for (EkoChannelEntity channel : channels) {
      if (getByIdNow(channel.getChannelId()) != null) {
        storedIds.add(channel.getChannelId());
      }
    }
    super.insert(channels);
    for (EkoChannelEntity channel : channels) {
      if (!storedIds.contains(channel.getChannelId())) {
        // Only new channels get an extras row. The extras insert replaces on conflict, so writing
        // a fresh EkoChannelExtra for a stored channel would overwrite its local segment values.
        UserDatabase.get().channelExtraDao().insertImpl(new EkoChannelExtra(channel.getChannelId()));
      }
    }
    // Tags are rewritten for every channel in the list, whether it is new or already stored.
    EkoTagDao.update(channels, UserDatabase.get().channelTagDao(), EkoChannelTag.Companion.getFactory());
  }

  public abstract void updateLastActivity(String channelId, DateTime datetime);

  public abstract void notifyChanges(String channelId);

  public abstract void updateMessageCount(String channelId, int messageCount);

  public abstract void deleteByIdImpl(String channelId);

  public abstract void updateMarkerHash(String channelId, int hash);

  public abstract void updateMessagePreview(String channelId, String messagePreviewId);

  public abstract Flowable<List<EkoChannelWithMembershipAndExtra>> getAllJoinedChannelsImpl(String userId, String membership);

  public abstract Flowable<EkoChannelEntity> getLatestChannelImpl(String[] channelTypes, boolean isFilterByMemberships, String userId, String[] memberships, boolean isIncludingTags, String[] includingTags, boolean isExcludingTags, String[] excludingTags, Boolean isDeleted, int hash, int nonce, DateTime closestDateTimeThatRequireFetching);

  public abstract Flowable<EkoChannelWithMembershipAndExtra> getChannelImpl(String channelId);

  public abstract EkoChannelWithMembershipAndExtra getByIdNowImpl(String channelId);

  public abstract EkoChannelEntity getByInternalIdNowImpl(String internalId);

  public abstract List<EkoChannelWithMembershipAndExtra> getByIdsNowImpl(List<String> channelIds);

  public abstract Flowable<List<String>> getActiveIds(String userId);

  public abstract List<String> getInactiveIds(String userId);

  public abstract String getMessagePreviewId(String channelId);

  public abstract void notifyChannelsChanges(List<String> channelIds, int hash);

  @Override
  public EkoChannelEntity getByIdNow(String id) {
    // The joined row is returned as the entity type, so callers of the base DAO see a plain
    // channel.
    return getByIdNowImpl(id);
  }

  @Override
  public List<EkoChannelEntity> getByIdsNow(List<String> ids) {
    // The joined rows are copied into a new list typed as the entity, since a List of the subtype
    // is not a List of EkoChannelEntity.
    return new ArrayList<EkoChannelEntity>(getByIdsNowImpl(ids));
  }
}
