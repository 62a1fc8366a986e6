package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.ChannelMarkerEntity;

/**
 * The unread info of channels.
 */
public abstract class ChannelUnreadInfoDao extends EkoObjectDao<ChannelMarkerEntity> {
}
