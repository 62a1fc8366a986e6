package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoCategoryEntity;

/**
 * The categories of communities.
 */
public abstract class EkoCommunityWithCategoryDao extends EkoCategoryDao<EkoCategoryEntity> {
}
