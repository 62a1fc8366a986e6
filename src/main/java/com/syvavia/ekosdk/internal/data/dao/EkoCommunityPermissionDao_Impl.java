/*
 * Writes and prunes per-member community permission rows in the community_permission table through
 * Room. insert adds rows in one transaction with replace-on-conflict. retainAll deletes a member's
 * permissions that are not in a given set, so together the two let a caller bring a member's
 * permissions in line with a new list.
 */
package com.syvavia.ekosdk.internal.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavia.ekosdk.internal.data.model.CommunityMembershipPermissionEntity;

import java.util.Collections;
import java.util.List;

public final class EkoCommunityPermissionDao_Impl extends EkoCommunityPermissionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CommunityMembershipPermissionEntity> __insertionAdapterOfCommunityMembershipPermissionEntity;

  public EkoCommunityPermissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes with an existing key replaces it instead of
    // failing the insert.
    this.__insertionAdapterOfCommunityMembershipPermissionEntity = new EntityInsertionAdapter<CommunityMembershipPermissionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `community_permission` (`communityId`,`userId`,`permissionName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          CommunityMembershipPermissionEntity value) {
        // Null fields are bound as SQL NULL; the three placeholders follow the column order in the
        // query.
        if (value.getCommunityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommunityId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getPermissionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPermissionName());
        }
      }
    };
  }

  @Override
  void insert(final List<CommunityMembershipPermissionEntity> objects) {
    __db.assertNotSuspendingTransaction();
    // If any row fails, endTransaction runs without setTransactionSuccessful and the whole list is
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunityMembershipPermissionEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void retainAll(final String communityId, final String userId, final String[] permissions) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built at call time because the NOT IN list needs one placeholder per permission;
    // ["read","write"] yields "not in (?,?)".
    _stringBuilder.append("DELETE from community_permission where communityId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and permissionName not in (");
    final int _inputSize = permissions.length;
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
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Permission values start at index 3, after communityId (1) and userId (2); with two
    // permissions they take 3 and 4.
    _argIndex = 3;
    for (String _item : permissions) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // With an empty array SQLite reads NOT IN () as true, so every permission of that member in
    // the community is deleted.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
