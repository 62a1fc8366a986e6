package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.ChannelMembershipPermissionEntity;

/**
 * The permissions of users in channels.
 */
public abstract class EkoChannelPermissionDao extends EkoPermissionDao<ChannelMembershipPermissionEntity> {
}
