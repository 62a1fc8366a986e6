/*
 * Looks up a comment's flag entity by comment id, either once or as a stream, through abstract
 * queries a subclass supplies.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoCommentFlagEntity;

import io.reactivex.Flowable;

public abstract class EkoCommentFlagDao extends EkoObjectDao<EkoCommentFlagEntity> {

  @Override
  public abstract void deleteAll();

  abstract EkoCommentFlagEntity getByIdNowImpl(String commentId);

  @Override
  public EkoCommentFlagEntity getByIdNow(String commentId) {
    return getByIdNowImpl(commentId);
  }

  abstract Flowable<EkoCommentFlagEntity> getByCommentIdImpl(String commentId);

  /**
   * Returns io.reactivex.Flowable, not the rxjava3 type used by EkoCommentDao.
   */
  public Flowable<EkoCommentFlagEntity> getByCommentId(String commentId) {
    return getByCommentIdImpl(commentId);
  }

}
