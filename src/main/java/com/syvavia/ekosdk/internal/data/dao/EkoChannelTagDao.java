package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoChannelTag;

/**
 * The tags of channels.
 */
public abstract class EkoChannelTagDao extends EkoTagDao<EkoChannelTag> {
}
