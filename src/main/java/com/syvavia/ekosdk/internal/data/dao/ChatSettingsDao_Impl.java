/*
 * Stores chat settings rows in the chat_settings table through Room and exposes one row as a
 * reactive stream. The constructor prepares four statements on the shared database: an
 * insert-or-replace, a delete keyed by settingId, an update keyed by settingId, and a delete of
 * every row. The write methods run these statements inside their own transactions. Booleans are
 * stored as 1 or 0 and the three timestamps as strings from one shared date-time converter, and
 * reading reverses both mappings. getChatSettings runs its query again whenever the chat_settings
 * table changes.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.ChatSettingsEntity;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ChatSettingsDao_Impl extends ChatSettingsDao {
  /**
   * Database whose transactions wrap every write here, and whose table change tracking drives the
   * Flowable returned by getChatSettings.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatSettingsEntity> __insertionAdapterOfChatSettingsEntity;

  /**
   * One converter instance is used both when binding the timestamp columns and when reading them
   * back, so writes and reads use the same string form.
   */
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final EntityDeletionOrUpdateAdapter<ChatSettingsEntity> __deletionAdapterOfChatSettingsEntity;

  private final EntityDeletionOrUpdateAdapter<ChatSettingsEntity> __updateAdapterOfChatSettingsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means an entity that conflicts with an existing row on a unique column
    // overwrites that row instead of failing.
    this.__insertionAdapterOfChatSettingsEntity = new EntityInsertionAdapter<ChatSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chat_settings` (`settingId`,`enabled`,`isAllowMentionedChannelEnabled`,`messagePreviewSetting`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatSettingsEntity value) {
        // Placeholders are 1-based and follow the column order in the query, so position 1 is
        // settingId and position 7 is expiresAt; a null id is bound as SQL NULL.
        if (value.getSettingId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSettingId());
        }
        // Booleans are stored as integers: enabled true binds 1 and false binds 0.
        final int _tmp;
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAllowMentionedChannelEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getMessagePreviewSetting() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessagePreviewSetting());
        }
        final String _tmp_2;
        // When the converter yields null, the column is bound as SQL NULL and not as a string.
        _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfChatSettingsEntity = new EntityDeletionOrUpdateAdapter<ChatSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_settings` WHERE `settingId` = ?";
      }

      // Only the id is bound, so rows are matched by settingId alone and the other fields of the
      // passed entity have no effect on the delete.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChatSettingsEntity value) {
        if (value.getSettingId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSettingId());
        }
      }
    };
    this.__updateAdapterOfChatSettingsEntity = new EntityDeletionOrUpdateAdapter<ChatSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement with an error, which the
        // caller's transaction then rolls back.
        return "UPDATE OR ABORT `chat_settings` SET `settingId` = ?,`enabled` = ?,`isAllowMentionedChannelEnabled` = ?,`messagePreviewSetting` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `settingId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatSettingsEntity value) {
        if (value.getSettingId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSettingId());
        }
        final int _tmp;
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAllowMentionedChannelEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getMessagePreviewSetting() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessagePreviewSetting());
        }
        final String _tmp_2;
        _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        // Position 8 feeds the WHERE clause and repeats the settingId bound at position 1, so the
        // row is found by its id and that id is written back unchanged.
        if (value.getSettingId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSettingId());
        }
      }
    };
    // This statement is shared and reused across deleteAll calls; it takes no parameters.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from chat_settings";
        return _query;
      }
    };
  }

  @Override
  public void insertImpl(final ChatSettingsEntity object) {
    // Each low-level write first refuses to run inside a suspending transaction. It then wraps the
    // adapter call so the change commits only if setTransactionSuccessful is reached; an exception
    // skips that call and endTransaction rolls the change back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatSettingsEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends ChatSettingsEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatSettingsEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatSettingsEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatSettingsEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ChatSettingsEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete runs once per entity, and all of them share the one transaction.
      __deletionAdapterOfChatSettingsEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final ChatSettingsEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has the entity's settingId, the update changes nothing.
      __updateAdapterOfChatSettingsEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The public insert, list insert and update call the superclass logic inside one transaction.
   * Any writes it makes commit together, because Android nests inner beginTransaction calls into
   * the outer transaction.
   */
  @Override
  public void insert(final ChatSettingsEntity object) {
    __db.beginTransaction();
    try {
      super.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends ChatSettingsEntity> objects) {
    __db.beginTransaction();
    try {
      super.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatSettingsEntity object) {
    __db.beginTransaction();
    try {
      super.update(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<ChatSettingsEntity> getChatSettings(final String settingId) {
    final String _sql = "select * from chat_settings where settingId = ?";
    // There is one bind slot for settingId. A null id binds NULL, and since = NULL matches nothing
    // in SQL, the query then finds no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (settingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, settingId);
    }
    // The Flowable watches chat_settings and runs the callable again after each change to that
    // table, so subscribers get the row as it stands after every write. The false argument means
    // the query does not run inside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"chat_settings"}, new Callable<ChatSettingsEntity>() {
      @Override
      public ChatSettingsEntity call() throws Exception {
        // Column indexes are looked up by name, so a missing column throws instead of reading the
        // wrong field.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "settingId");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfIsAllowMentionedChannelEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowMentionedChannelEnabled");
          final int _cursorIndexOfMessagePreviewSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewSetting");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final ChatSettingsEntity _result;
          // Only the first row is read; when there are no rows the result is null.
          if(_cursor.moveToFirst()) {
            _result = new ChatSettingsEntity();
            final String _tmpSettingId;
            if (_cursor.isNull(_cursorIndexOfSettingId)) {
              _tmpSettingId = null;
            } else {
              _tmpSettingId = _cursor.getString(_cursorIndexOfSettingId);
            }
            _result.setSettingId(_tmpSettingId);
            final boolean _tmpEnabled;
            final int _tmp;
            // Any non-zero stored value reads as true: 1 and 2 both give true, and 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp != 0;
            _result.setEnabled(_tmpEnabled);
            final boolean _tmpIsAllowMentionedChannelEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllowMentionedChannelEnabled);
            _tmpIsAllowMentionedChannelEnabled = _tmp_1 != 0;
            _result.setAllowMentionedChannelEnabled(_tmpIsAllowMentionedChannelEnabled);
            final String _tmpMessagePreviewSetting;
            if (_cursor.isNull(_cursorIndexOfMessagePreviewSetting)) {
              _tmpMessagePreviewSetting = null;
            } else {
              _tmpMessagePreviewSetting = _cursor.getString(_cursorIndexOfMessagePreviewSetting);
            }
            _result.setMessagePreviewSetting(_tmpMessagePreviewSetting);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            // A NULL column passes null to the converter, which mirrors how writes store a null
            // conversion result.
            _result.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _result.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _result.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including a run that throws.
          _cursor.close();
        }
      }

      // The same query object is reused each time the callable runs again, so it is returned to
      // the pool only when the callable is finalized and not after a single query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters have to be supplied from outside, because the date converter is created
   * inside this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
