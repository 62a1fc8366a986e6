package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.CommunityMembershipPermissionEntity;

/**
 * The permissions of users in communities.
 */
public abstract class EkoCommunityPermissionDao extends EkoPermissionDao<CommunityMembershipPermissionEntity> {
}
