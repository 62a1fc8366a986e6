/*
 * Stores community memberships through EkoObjectDao. On each single or list insert and on a single
 * update, it re-syncs the member's role and permission rows via EkoRoleDao and EkoPermissionDao.
 * It then refreshes the community's joined flag when the membership belongs to the signed-in user.
 * The three helper DAOs come from the UserDatabase singleton at construction. Queries are public
 * wrappers over package-private abstract methods, and getLatestCommunityMembership turns a role
 * set into the flag and array its query takes.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.syvavia.ekosdk.internal.data.UserDatabase;
import com.syvavia.ekosdk.internal.data.model.CommunityMembershipPermissionEntity;
import com.syvavia.ekosdk.internal.data.model.CommunityMembershipRoleEntity;
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity;
import com.google.common.base.Objects;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import org.joda.time.DateTime;

public abstract class EkoCommunityMembershipDao extends
    EkoObjectDao<CommunityMembershipEntity> {

  private final EkoCommunityRoleDao communityRoleDao;
  private final EkoCommunityPermissionDao communityPermissionDao;
  /**
   * Used only to refresh a community's joined flag once the current user's membership changes.
   */
  private final EkoCommunityDao communityDao;

  public EkoCommunityMembershipDao() {
    super();
    UserDatabase userDatabase = UserDatabase.get();
    communityRoleDao = userDatabase.communityRoleDao();
    communityPermissionDao = userDatabase.communityPermissionDao();
    communityDao = userDatabase.communityDao();
  }

  abstract void deleteByCommunityIdImpl(String communityId);

  abstract CommunityMembershipEntity getByCommunityIdAndUserIdNowImpl(String communityId,
      String userId);

  abstract CommunityMembershipEntity getByIdNowImpl(String id);

  abstract Flowable<CommunityMembershipEntity> getByIdImpl(String communityId, String userId);

  abstract List<CommunityMembershipEntity> getByIdsNowImpl(List<String> ids);

  abstract void updateUserImpl(String userId);

  public abstract void deleteAll();

  public abstract void delete(CommunityMembershipEntity entity);

  abstract Flowable<CommunityMembershipEntity> getLatestCommunityMembershipImpl(String communityId,
      String[] membership, Boolean hasRole, String[] roles, int hash, int nonce, DateTime now);

  public CommunityMembershipEntity getByCommunityIdAndUserIdNow(String communityId, String userId) {
    return getByCommunityIdAndUserIdNowImpl(communityId, userId);
  }

  @Override
  public CommunityMembershipEntity getByIdNow(String id) {
    return getByIdNowImpl(id);
  }

  public Flowable<CommunityMembershipEntity> getById(String communityId, String userId) {
    return getByIdImpl(communityId, userId);
  }

  @Override
  public List<CommunityMembershipEntity> getByIdsNow(List<String> id) {
    return getByIdsNowImpl(id);
  }

  public void deleteByCommunityId(String id) {
    deleteByCommunityIdImpl(id);
  }

  public void updateUser(String userId) {
    updateUserImpl(userId);
  }

  @Override
  public void insert(CommunityMembershipEntity membership) {
    // The membership row is written before its role and permission rows and before the joined-flag
    // refresh.
    super.insert(membership);
    EkoRoleDao.update(membership, communityRoleDao, CommunityMembershipRoleEntity::create);
    EkoPermissionDao
        .update(membership, communityPermissionDao, CommunityMembershipPermissionEntity::create);
    updateIsJoined(membership);
  }

  @Override
  public void insert(List<? extends CommunityMembershipEntity> membership) {
    super.insert(membership);
    EkoRoleDao.update(membership, communityRoleDao, CommunityMembershipRoleEntity::create);
    EkoPermissionDao
        .update(membership, communityPermissionDao, CommunityMembershipPermissionEntity::create);
    // Roles and permissions are synced for the whole list at once, but the joined flag is checked
    // item by item, so only entries of the signed-in user reach the community DAO.
    for (CommunityMembershipEntity item : membership) {
      updateIsJoined(item);
    }
  }

  @Override
  public void update(CommunityMembershipEntity communityMembership) {
    super.update(communityMembership);
    EkoRoleDao.update(communityMembership, communityRoleDao, CommunityMembershipRoleEntity::create);
    EkoPermissionDao
        .update(communityMembership, communityPermissionDao,
            CommunityMembershipPermissionEntity::create);
    updateIsJoined(communityMembership);
  }

  private void updateIsJoined(CommunityMembershipEntity communityMembership) {
    // Guava's Objects.equal is null-safe: two nulls count as equal, so a membership with no user
    // id also matches when the client has no user id.
    if (Objects.equal(communityMembership.getUserId(), AmityCoreClient.INSTANCE.getUserId())) {
      communityDao.updateIsJoined(communityMembership.getCommunityId());
    }
  }

  public Flowable<CommunityMembershipEntity> getLatestCommunityMembership(String communityId,
      List<String> membership, AmityRoles roles, int hash, int nonce, DateTime now) {
    // membership must be non-null. An empty AmityRoles gives hasRole=false with an empty array,
    // while roles ["admin"] give hasRole=true and {"admin"}; membership ["member"] becomes
    // {"member"}.
    return getLatestCommunityMembershipImpl(communityId, membership.toArray(new String[0]),
        !roles.isEmpty(), roles.get().toArray(new String[0]), hash, nonce, now);
  }
}
