/*
 * Writes and prunes the channel_permission table, whose rows pair a channel and user with one
 * permission name. insert writes a list of rows with INSERT OR REPLACE inside one transaction.
 * retainAll deletes the rows of one channel and user whose permission name is absent from a given
 * array. Both methods assert they are not inside a suspending transaction before touching the
 * database.
 */
package com.syvavia.ekosdk.internal.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavia.ekosdk.internal.data.model.ChannelMembershipPermissionEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoChannelPermissionDao_Impl extends EkoChannelPermissionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelMembershipPermissionEntity> __insertionAdapterOfChannelMembershipPermissionEntity;

  public EkoChannelPermissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelMembershipPermissionEntity = new EntityInsertionAdapter<ChannelMembershipPermissionEntity>(__db) {
      @Override
      public String createQuery() {
        // When a row clashes with an existing key, the existing row is replaced instead of the
        // insert failing.
        return "INSERT OR REPLACE INTO `channel_permission` (`channelId`,`userId`,`permissionName`) VALUES (?,?,?)";
      }

      // Binds channelId, userId and permissionName to placeholders 1 to 3 in column order; a null
      // getter value is stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMembershipPermissionEntity value) {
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
        if (value.getPermissionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPermissionName());
        }
      }
    };
  }

  @Override
  void insert(final List<ChannelMembershipPermissionEntity> objects) {
    // Guards against being called inside a coroutine-backed (suspending) Room transaction.
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction in the finally block rolls the whole list back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelMembershipPermissionEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void retainAll(final String channelId, final String userId, final String[] permissions) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE from channel_permission where channelId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and permissionName not in (");
    // One placeholder is appended per permission, so two names give not in (?,?). With an empty
    // array SQLite reads not in () as true, so every row for that channel and user is deleted.
    final int _inputSize = permissions.length;
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Placeholders are numbered from 1: channelId takes 1, userId takes 2, and permissions fill 3
    // onward, so ["a","b"] bind to 3 and 4.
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
    for (String _item : permissions) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs in its own transaction and is committed only if executeUpdateDelete returns
    // without throwing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed because every bound value is a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
