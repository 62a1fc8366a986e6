/*
 * Writes each community's category links: for every community it builds one row per category id
 * through the given factory, inserts those rows, then asks the DAO to keep only those ids for that
 * community. The static helpers fix that order, and subclasses supply the insert and the pruning.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.model.EkoCategoryObject;
import com.syvavia.ekosdk.internal.entity.CommunityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of communities, one row a community and category.
 */
public abstract class EkoCategoryDao<EntityType extends EkoCategoryObject> {

  abstract void insert(List<EntityType> objects);

  abstract void retainAll(String communityId, String[] categoryIds);

  public static <E extends EkoCategoryObject> void update(List<? extends CommunityEntity> communities,
      EkoCategoryDao<E> dao, EkoCategoryObject.EkoCategoryFactory<E> factory) {
    // Communities are handled one at a time, so each gets its own insert and its own prune.
    for (CommunityEntity community : communities) {
      update(community, dao, factory);
    }
  }

  /**
   * Stores the community's current categories, then drops the ones it no longer has.
   */
  public static <E extends EkoCategoryObject> void update(CommunityEntity community,
      EkoCategoryDao<E> dao, EkoCategoryObject.EkoCategoryFactory<E> factory) {
    // A null category list becomes an empty array, so nothing is inserted and retainAll receives
    // no ids.
    String[] categoryIds = community.getCategoryIds() != null
        ? community.getCategoryIds().toArray(new String[0]) : new String[0];
    List<E> rows = new ArrayList<>();
    for (String categoryId : categoryIds) {
      E row = factory.create(community.getCommunityId(), categoryId);
      // Rows the factory returns as null are skipped, but their ids still reach retainAll.
      if (row != null) {
        rows.add(row);
      }
    }
    dao.insert(rows);
    dao.retainAll(community.getCommunityId(), categoryIds);
  }
}
