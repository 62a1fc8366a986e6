/*
 * Declares the community-category lookups. The public by-id methods that EkoObjectDao requires
 * simply forward to package-private abstract queries. EkoCommunityCategoryDao_Impl implements
 * those queries together with the two observing queries.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Community categories.
 */
public abstract class EkoCommunityCategoryDao extends EkoObjectDao<CommunityCategoryEntity> {

  @Override
  public CommunityCategoryEntity getByIdNow(String categoryId) {
    return getByIdNowImpl(categoryId);
  }

  @Override
  public List<CommunityCategoryEntity> getByIdsNow(List<String> categoryIds) {
    return getByIdsNowImpl(categoryIds);
  }

  /**
   * Returns null when no category has the id. The list form below just leaves out ids that have no
   * row.
   */
  abstract CommunityCategoryEntity getByIdNowImpl(String categoryId);

  abstract List<CommunityCategoryEntity> getByIdsNowImpl(List<String> categoryIds);

  public abstract Flowable<CommunityCategoryEntity> observeCategory(String categoryId);

  /**
   * The most recently updated category of the query (hash and nonce name the query); a null
   * isDeleted matches deleted and live categories alike.
   */
  public abstract Flowable<CommunityCategoryEntity> getLatestCategory(Boolean isDeleted, int hash, int nonce);
}
