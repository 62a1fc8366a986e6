package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.ChatSettingsEntity;

import io.reactivex.rxjava3.core.Flowable;

/**
 * The network's chat settings.
 */
public abstract class ChatSettingsDao extends EkoObjectDao<ChatSettingsEntity> {

  public abstract Flowable<ChatSettingsEntity> getChatSettings(String settingId);
}
