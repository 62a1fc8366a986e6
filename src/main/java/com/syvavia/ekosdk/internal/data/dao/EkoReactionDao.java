/*
 * Declares reaction queries on top of EkoObjectDao's insert, update and delete. The one concrete
 * method fills in the signed-in user's id from CoreClient, so callers asking for their own
 * reactions pass only the reference.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.elvivik.socialcloud.sdk.core.CoreClient;
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity;

import org.joda.time.DateTime;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

/**
 * Reactions of users on messages, posts, comments and stories.
 */
public abstract class EkoReactionDao extends EkoObjectDao<EkoReactionEntity> {

  /**
   * The signed-in user's reactions on the reference.
   */
  public List<EkoReactionEntity> getAllMyReactionsByReferenceTypeAndReferenceIdNow(String referenceType, String referenceId) {
    // Runs synchronously on the caller's thread. If the user id is null, it is bound as NULL and
    // the list comes back empty.
    return getAllReactionsByUserNowImpl(referenceType, referenceId, CoreClient.INSTANCE.getUserId());
  }

  abstract List<EkoReactionEntity> getAllReactionsByUserNowImpl(String referenceType, String referenceId, String userId);

  /**
   * The parameters are referenceId first, then referenceType, which is not the order the other
   * methods use.
   */
  public abstract void deleteByReferenceIdAndUserId(String referenceId, String referenceType, String userId);

  public abstract void deleteByPrimaryKey(String referenceType, String referenceId, String userId, String reactionName);

  /**
   * The reactions on the reference created after the given time, newest first; a null name
   * matches every reaction.
   */
  public abstract Flowable<EkoReactionEntity> getLatestReaction(String referenceType, String referenceId, String reactionName, DateTime createdAfter);

  /**
   * Completes empty when no row matches all four values.
   */
  public abstract Maybe<EkoReactionEntity> getReactionByReferenceAndReactionName(String referenceType, String referenceId, String reactionName, String userId);
}
