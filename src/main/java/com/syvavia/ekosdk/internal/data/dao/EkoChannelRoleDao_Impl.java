/*
 * Writes and prunes the channel_role table, whose rows pair a channel and user with one role name.
 * insert writes a list of rows with INSERT OR REPLACE inside a single transaction. retainAll
 * deletes the rows of one channel and user whose role name is missing from a given array. Both
 * methods check that they are not inside a suspending transaction first.
 */
package com.syvavia.ekosdk.internal.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavia.ekosdk.internal.data.model.ChannelMembershipRoleEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoChannelRoleDao_Impl extends EkoChannelRoleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelMembershipRoleEntity> __insertionAdapterOfChannelMembershipRoleEntity;

  public EkoChannelRoleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelMembershipRoleEntity = new EntityInsertionAdapter<ChannelMembershipRoleEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing key replaces it rather than failing the insert.
        return "INSERT OR REPLACE INTO `channel_role` (`channelId`,`userId`,`roleName`) VALUES (?,?,?)";
      }

      // Binds channelId, userId and roleName to placeholders 1 to 3; null values become SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMembershipRoleEntity value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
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
  void insert(final List<ChannelMembershipRoleEntity> objects) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so an exception during any row rolls back every row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelMembershipRoleEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void retainAll(final String channelId, final String userId, final String[] roles) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE from channel_role where channelId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and roleName not in (");
    // The placeholder count follows the array length, for example three roles give not in (?,?,?).
    // An empty array makes not in () true in SQLite, deleting all roles of that channel and user.
    final int _inputSize = roles.length;
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // channelId binds at 1 and userId at 2, and roles start at 3, so the n-th role lands at index
    // n + 2.
    int _argIndex = 1;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    for (String _item : roles) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Committed only when executeUpdateDelete completes; otherwise endTransaction rolls the delete
    // back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because only String values are bound.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
