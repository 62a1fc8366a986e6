package com.elvivik.socialcloud.sdk.social.data.story;

import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity;
import com.syvavia.ekosdk.internal.data.dao.EkoObjectDao;

/**
 * Stories, including the ones this device is still uploading.
 */
public abstract class StoryDao extends EkoObjectDao<StoryEntity> {

  /**
   * Stories left syncing by the previous run are marked failed.
   */
  public abstract void initSyncStateOnStartup();
}
