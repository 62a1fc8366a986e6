package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.ChannelMembershipRoleEntity;

/**
 * The roles of users in channels.
 */
public abstract class EkoChannelRoleDao extends EkoRoleDao<ChannelMembershipRoleEntity> {
}
