package com.elvivik.socialcloud.sdk.social.data.storytarget;

import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity;
import com.syvavia.ekosdk.internal.data.dao.EkoObjectDao;

/**
 * Story targets (users and communities with stories).
 */
public abstract class StoryTargetDao extends EkoObjectDao<StoryTargetEntity> {
}
