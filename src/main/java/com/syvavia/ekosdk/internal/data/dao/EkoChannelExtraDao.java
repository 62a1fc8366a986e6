package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.EkoChannelExtra;

/**
 * The local extras of channels.
 */
public abstract class EkoChannelExtraDao extends EkoObjectDao<EkoChannelExtra> {
}
