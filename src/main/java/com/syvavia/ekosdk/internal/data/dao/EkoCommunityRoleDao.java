package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.CommunityMembershipRoleEntity;

/**
 * The roles of users in communities.
 */
public abstract class EkoCommunityRoleDao extends EkoRoleDao<CommunityMembershipRoleEntity> {
}
