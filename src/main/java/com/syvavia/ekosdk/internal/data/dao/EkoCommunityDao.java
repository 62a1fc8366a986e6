/*
 * Stores community rows through the shared EkoObjectDao base. On every insert or update it also
 * hands the same entities to EkoCategoryDao.update with the category join DAO, which keeps each
 * community's category links in step. Reads and deletes are thin public wrappers over
 * package-private abstract queries that the concrete DAO supplies. getLatestCommunity turns the
 * caller's category and membership filter into the boolean flags its query takes.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter;
import com.syvavia.ekosdk.internal.data.UserDatabase;
import com.syvavia.ekosdk.internal.data.model.EkoCategoryEntity;
import com.syvavia.ekosdk.internal.entity.CommunityEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import org.joda.time.DateTime;

public abstract class EkoCommunityDao extends EkoObjectDao<CommunityEntity> {

  /**
   * Taken from the UserDatabase singleton in the constructor, so UserDatabase.get() must already
   * return a database when this DAO is built.
   */
  private final EkoCommunityWithCategoryDao communityWithCategoryDao;

  public EkoCommunityDao() {
    communityWithCategoryDao = UserDatabase.get().communityWithCategoryDao();
  }

  public Completable deleteByCommunityId(String id) {
    return deleteByCommunityIdImpl(id);
  }

  public Flowable<CommunityEntity> getByCommunityId(String communityId) {
    return getByCommunityIdImpl(communityId);
  }

  public Flowable<List<CommunityEntity>> observeByCommunityIds(List<String> communityId) {
    return observeByCommunityIdsImpl(communityId);
  }

  public void insert(CommunityEntity community) {
    // The community row is written first and its category links second; EkoCategoryEntity::create
    // is the factory passed in to build link rows from a community.
    super.insert(community);
    EkoCategoryDao.update(community, communityWithCategoryDao, EkoCategoryEntity::create);
  }

  public void insert(List<? extends CommunityEntity> communities) {
    super.insert(communities);
    EkoCategoryDao.update(communities, communityWithCategoryDao, EkoCategoryEntity::create);
  }

  public void update(CommunityEntity community) {
    super.update(community);
    EkoCategoryDao.update(community, communityWithCategoryDao, EkoCategoryEntity::create);
  }


  public void update(List<? extends CommunityEntity> communities) {
    super.update(communities);
    EkoCategoryDao.update(communities, communityWithCategoryDao, EkoCategoryEntity::create);
  }

  @Override
  public CommunityEntity getByIdNow(String id) {
    return getByIdNowImpl(id);
  }

  public List<CommunityEntity> getByIdNow(List<String> ids) {
    return getByIdsNowImpl(ids);
  }

  /**
   * Called by EkoCommunityMembershipDao whenever a membership of the signed-in user is inserted or
   * updated.
   */
  public void updateIsJoined(String communityId) {
    updateIsJoinedImpl(communityId);
  }

  abstract Flowable<CommunityEntity> getByCommunityIdImpl(String communityId);

  abstract Flowable<List<CommunityEntity>> observeByCommunityIdsImpl(List<String> communityIds);

  abstract CommunityEntity getByIdNowImpl(String id);

  abstract List<CommunityEntity> getByIdsNowImpl(List<String> ids);

  abstract void updateIsJoinedImpl(String communityId);


  abstract Completable deleteByCommunityIdImpl(String id);

  public abstract void deleteAll();

  abstract Flowable<CommunityEntity> getLatestCommunityImpl(
      Boolean hasCategory,
      String categoryId,
      Boolean hasMembershipFilter,
      Boolean isMember,
      Boolean isDeleted,
      int hash,
      int nonce,
      DateTime now
  );

  public Flowable<CommunityEntity> getLatestCommunity(String categoryId,
      AmityCommunityFilter membershipFilter, Boolean isDeleted, int hash, int nonce, DateTime now) {
    // categoryId must be non-null, since isEmpty is called on it. For example, "" with ALL gives
    // hasCategory=false, hasMembershipFilter=false, isMember=false. "c1" with MEMBER gives true,
    // true, true. Any other filter value gives hasMembershipFilter=true and isMember=false.
    return getLatestCommunityImpl(!categoryId.isEmpty(), categoryId,
        membershipFilter != AmityCommunityFilter.ALL,
        membershipFilter == AmityCommunityFilter.MEMBER, isDeleted, hash, nonce, now);
  }
}
