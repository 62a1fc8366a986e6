/*
 * Keeps the category table, which links communities to category ids, through Room. insert stores
 * link rows in one transaction, replacing any that collide. retainAll deletes a community's links
 * whose category id is not in the given array.
 */
package com.syvavia.ekosdk.internal.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavia.ekosdk.internal.data.model.EkoCategoryEntity;

import java.util.Collections;
import java.util.List;

public final class EkoCommunityWithCategoryDao_Impl extends EkoCommunityWithCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoCategoryEntity> __insertionAdapterOfEkoCategoryEntity;

  public EkoCommunityWithCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoCategoryEntity = new EntityInsertionAdapter<EkoCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `category` (`communityId`,`categoryId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoCategoryEntity value) {
        // Rows bind communityId then categoryId, each as NULL when the getter returns null.
        if (value.getCommunityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommunityId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryId());
        }
      }
    };
  }

  @Override
  void insert(final List<EkoCategoryEntity> objects) {
    __db.assertNotSuspendingTransaction();
    // The batch is one transaction, so a failing row rolls back the rows written before it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoCategoryEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void retainAll(final String communityId, final String[] categoryIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE from category where communityId = ");
    _stringBuilder.append("?");
    // Filtering is by community alone, unlike the role and permission tables, which also match a
    // user.
    _stringBuilder.append(" and categoryId not in (");
    final int _inputSize = categoryIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (communityId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, communityId);
    }
    // Category ids bind from index 2 because only communityId precedes them; {"c1","c2","c3"} take
    // indices 2 to 4.
    _argIndex = 2;
    for (String _item : categoryIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // An empty categoryIds array gives "not in ()", true for every row in SQLite, so all links of
    // the community are removed.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are needed since every bound column is a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
