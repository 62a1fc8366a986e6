package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.ChannelMarkerEntity;

/**
 * The markers of channels.
 */
public abstract class ChannelMarkerDao extends EkoObjectDao<ChannelMarkerEntity> {
}
