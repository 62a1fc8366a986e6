/*
 * Writes and prunes per-member community role rows in community_role through Room. insert adds a
 * batch inside one transaction, replacing rows that collide. retainAll removes a member's roles
 * that are absent from a supplied array.
 */
package com.syvavia.ekosdk.internal.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavia.ekosdk.internal.data.model.CommunityMembershipRoleEntity;

import java.util.Collections;
import java.util.List;

public final class EkoCommunityRoleDao_Impl extends EkoCommunityRoleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CommunityMembershipRoleEntity> __insertionAdapterOfCommunityMembershipRoleEntity;

  public EkoCommunityRoleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Replace-on-conflict lets a row that collides with an existing key overwrite it rather than
    // raise a constraint error.
    this.__insertionAdapterOfCommunityMembershipRoleEntity = new EntityInsertionAdapter<CommunityMembershipRoleEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `community_role` (`communityId`,`userId`,`roleName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityMembershipRoleEntity value) {
        // Each of communityId, userId and roleName binds as NULL when absent, else as text, at
        // positions 1 to 3.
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
        if (value.getRoleName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoleName());
        }
      }
    };
  }

  @Override
  void insert(final List<CommunityMembershipRoleEntity> objects) {
    // Throws if called from a suspending Room transaction; the batch then commits only when no
    // insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunityMembershipRoleEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void retainAll(final String communityId, final String userId, final String[] roles) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE from community_role where communityId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and userId = ");
    _stringBuilder.append("?");
    // One placeholder per role is appended here, e.g. roles {"mod","owner"} produce "roleName not
    // in (?,?)".
    _stringBuilder.append(" and roleName not in (");
    final int _inputSize = roles.length;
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
    // Role values bind from index 3 onward because indices 1 and 2 hold communityId and userId.
    _argIndex = 3;
    // If the array holds a null, NOT IN yields NULL rather than true for the other rows, so
    // nothing is deleted.
    for (String _item : roles) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // An empty roles array leaves "not in ()", which SQLite treats as true, so all of the member's
    // roles in that community go.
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
