/*
 * Stores MessagePreviewEntity objects as rows of the message_preview table and reads them back
 * through a RoomDatabase. Writes go through three statement adapters built once in the
 * constructor, and each public write method wraps its adapter call or compiled statement in a
 * transaction. Reads bind their parameters to a pooled RoomSQLiteQuery, run it, and turn each
 * cursor row into an entity with __entityCursorConverter. Two converter fields turn the data JSON
 * object and every DateTime into strings on write and back on read, so writes and reads share one
 * stored text format. getById is the only reactive read; the others block and return at once.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.model.MessagePreviewEntity;


import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import org.joda.time.DateTime;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagePreviewDao_Impl extends MessagePreviewDao {
  // Database shared by every adapter and query here; all write methods open and end their
  // transactions on it.
  private final RoomDatabase __db;

  // Binds all thirteen columns and is used by both insertImpl overloads.
  private final EntityInsertionAdapter<MessagePreviewEntity> __insertionAdapterOfMessagePreviewEntity;

  private final EntityDeletionOrUpdateAdapter<MessagePreviewEntity> __deletionAdapterOfMessagePreviewEntity;

  private final EntityDeletionOrUpdateAdapter<MessagePreviewEntity> __updateAdapterOfMessagePreviewEntity;

  // Turns DateTime values into stored strings and back; when dateTimeToString returns null the
  // column is bound as SQL NULL.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // Turns the data JSON object into stored text on write and parses it back in
  // __entityCursorConverter.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  public MessagePreviewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessagePreviewEntity = new EntityInsertionAdapter<MessagePreviewEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an entity whose messagePreviewId already has a row replaces
        // that row, so insertImpl also works as an upsert. The placeholder order here fixes the
        // bind indexes 1 to 13 used in bind below.
        return "INSERT OR REPLACE INTO `message_preview` (`messagePreviewId`,`dataType`,`data`,`channelId`,`subChannelId`,`subChannelName`,`subChannelUpdatedAt`,`creatorId`,`isDeleted`,`segment`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePreviewEntity value) {
        if (value.getMessagePreviewId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessagePreviewId());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataType());
        }
        // A null from the converter binds NULL rather than an empty string, so a preview without
        // data reads back as null.
        final String _tmp_3 = __jsonObjectTypeConverter.jsonObjectToString(value.getData());
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChannelId());
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubChannelId());
        }
        if (value.getSubChannelName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubChannelName());
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getSubChannelUpdatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatorId());
        }
        // Booleans are stored as 1 or 0; clearDeletedMessagePreviews matches isDeleted = 1, and
        // the cursor converter reads the value back with != 0.
        stmt.bindLong(9, value.isDeleted() ? 1 : 0);
        stmt.bindLong(10, value.getSegment());
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
      }
    };
    this.__deletionAdapterOfMessagePreviewEntity = new EntityDeletionOrUpdateAdapter<MessagePreviewEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by primary key, so other fields of the passed entity do not
        // matter; a null id binds NULL, and = NULL matches no row.
        return "DELETE FROM `message_preview` WHERE `messagePreviewId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePreviewEntity value) {
        if (value.getMessagePreviewId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessagePreviewId());
        }
      }
    };
    this.__updateAdapterOfMessagePreviewEntity = new EntityDeletionOrUpdateAdapter<MessagePreviewEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 13 set the columns and placeholder 14 is the WHERE key. OR ABORT makes
        // a constraint failure throw, which skips setTransactionSuccessful in updateImpl so the
        // transaction rolls back.
        return "UPDATE OR ABORT `message_preview` SET `messagePreviewId` = ?,`dataType` = ?,`data` = ?,`channelId` = ?,`subChannelId` = ?,`subChannelName` = ?,`subChannelUpdatedAt` = ?,`creatorId` = ?,`isDeleted` = ?,`segment` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `messagePreviewId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePreviewEntity value) {
        if (value.getMessagePreviewId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessagePreviewId());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataType());
        }
        final String _tmp_3 = __jsonObjectTypeConverter.jsonObjectToString(value.getData());
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChannelId());
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubChannelId());
        }
        if (value.getSubChannelName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubChannelName());
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getSubChannelUpdatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatorId());
        }
        stmt.bindLong(9, value.isDeleted() ? 1 : 0);
        stmt.bindLong(10, value.getSegment());
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
        // The same id is bound again for the WHERE clause; an entity with no stored row updates
        // nothing and raises no error.
        if (value.getMessagePreviewId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMessagePreviewId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final MessagePreviewEntity object) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessagePreviewEntity.insert(object);
      // Only reaching this line makes endTransaction commit; if insert throws, it is skipped and
      // the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends MessagePreviewEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so either every entity is written or, if one
      // insert throws, none are.
      __insertionAdapterOfMessagePreviewEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final MessagePreviewEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which this method discards.
      __updateAdapterOfMessagePreviewEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MessagePreviewEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessagePreviewEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends MessagePreviewEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its id inside one transaction; ids with no row are passed over,
      // and a failure rolls back the deletes already made.
      __deletionAdapterOfMessagePreviewEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Empties the whole table in one statement; executeUpdateDelete's row count is not returned.
    final String _sql = "DELETE FROM message_preview";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<MessagePreviewEntity> getById(final String messagePreviewId) {
    final String _sql = "SELECT * FROM message_preview WHERE messagePreviewId = ? LIMIT 1";
    // The pooled query is not released after a single run, because the Flowable reruns this same
    // bound statement after every change; it is released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (messagePreviewId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messagePreviewId);
    }
    // false means each requery runs without a transaction; the table list makes the Flowable query
    // again whenever message_preview is written through this database.
    return RxRoom.createFlowable(__db, false, new String[]{"message_preview"}, new Callable<MessagePreviewEntity>() {
      @Override
      public MessagePreviewEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Returns null when no row has this id; with LIMIT 1 at most one row is read.
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MessagePreviewEntity> getByIdsNow(final List<String> subChannelIds) {
    // Builds one placeholder per id, so three ids give "IN (?,?,?)" and acquire is asked for three
    // arguments; the size read here must match the binding loop below.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM message_preview WHERE subChannelId IN (");
    final int _inputSize0 = subChannelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    for (String _item : subChannelIds) {
      // A null id binds NULL, which an IN comparison never matches, so it adds no rows to the
      // result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the row count; rows come back in the order SQLite yields them, not
      // in the order of subChannelIds.
      final List<MessagePreviewEntity> _result = new ArrayList<MessagePreviewEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released on every path, including when a row fails
      // to convert.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessagePreviewEntity getByIdNow_2(final String subChannelId) {
    // Several previews can share a subChannelId; ORDER BY segment DESC LIMIT 1 keeps the highest
    // segment, so rows with segments 2, 7 and 5 return the one with 7. Returns null when none
    // match.
    final String _sql = "SELECT * FROM message_preview WHERE subChannelId = ? ORDER BY segment DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessagePreviewEntity getByIdMessageIdNow(final String messagePreviewId) {
    // Blocking one-shot form of getById: same query and null-when-missing rule, but the statement
    // is released right after this single read.
    final String _sql = "SELECT * FROM message_preview WHERE messagePreviewId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (messagePreviewId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messagePreviewId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final String messagePreviewId) {
    __db.assertNotSuspendingTransaction();
    // Deletes at most the one row with this primary key; a null id binds NULL and removes nothing.
    final String _sql = "DELETE FROM message_preview WHERE messagePreviewId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (messagePreviewId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messagePreviewId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSubChannelInfo(final String subChannelId, final String subChannelName, final DateTime subChannelUpdatedAt) {
    __db.assertNotSuspendingTransaction();
    // Numbered placeholders let the bind order differ from the text order: index 1 is the WHERE
    // key, 2 the name and 3 the timestamp. Every row with this subChannelId is changed, so several
    // previews can be updated at once.
    final String _sql = "UPDATE message_preview SET subChannelName = ?2, subChannelUpdatedAt = ?3 WHERE subChannelId = ?1";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    if (subChannelName == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, subChannelName);
    }
    // Uses the same converter as the adapters, so the stored text format matches rows written by
    // insertImpl.
    final String _tmp_subChannelUpdatedAt = __dateTimeTypeConverter.dateTimeToString(subChannelUpdatedAt);
    if (_tmp_subChannelUpdatedAt == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, _tmp_subChannelUpdatedAt);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MessagePreviewEntity getByChannelId(final String channelId) {
    // createdAt holds the converter's string, so DESC sorts on that stored text; the first row
    // after sorting is returned, or null if the channel has no preview.
    final String _sql = "SELECT * FROM message_preview WHERE channelId = ? ORDER BY createdAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearDeletedMessagePreviews() {
    __db.assertNotSuspendingTransaction();
    // Removes only rows whose flag was bound as 1; rows with 0 stay.
    final String _sql = "DELETE FROM message_preview WHERE isDeleted = 1";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because both converters this class needs are created as its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Reads the row at the cursor's current position, so the caller must first move the cursor onto
  // a row. Constructor columns use getColumnIndexOrThrow and fail if the SELECT lacks one, while
  // the last five use getColumnIndex and are skipped when it returns -1.
  private MessagePreviewEntity __entityCursorConverter(Cursor _cursor) {
    final MessagePreviewEntity _entity = new MessagePreviewEntity(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dataType")), __jsonObjectTypeConverter.stringToJsonObject(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "data"))), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "channelId")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelName")), __dateTimeTypeConverter.stringToDateTime(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelUpdatedAt"))), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId")), _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted")) != 0, _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "segment")));
    // subChannelName and subChannelUpdatedAt were already passed to the constructor; these setters
    // assign them again from the same columns.
    final int _cursorIndexOfSubChannelName = CursorUtil.getColumnIndex(_cursor, "subChannelName");
    if (_cursorIndexOfSubChannelName != -1) {
      _entity.setSubChannelName(_cursor.isNull(_cursorIndexOfSubChannelName) ? null : _cursor.getString(_cursorIndexOfSubChannelName));
    }
    final int _cursorIndexOfSubChannelUpdatedAt = CursorUtil.getColumnIndex(_cursor, "subChannelUpdatedAt");
    if (_cursorIndexOfSubChannelUpdatedAt != -1) {
      // isNull is checked first so a NULL column reaches stringToDateTime as null.
      _entity.setSubChannelUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfSubChannelUpdatedAt) ? null : _cursor.getString(_cursorIndexOfSubChannelUpdatedAt)));
    }
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    if (_cursorIndexOfCreatedAt != -1) {
      _entity.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt)));
    }
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
    if (_cursorIndexOfUpdatedAt != -1) {
      _entity.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getString(_cursorIndexOfUpdatedAt)));
    }
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(_cursor, "expiresAt");
    if (_cursorIndexOfExpiresAt != -1) {
      _entity.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfExpiresAt) ? null : _cursor.getString(_cursorIndexOfExpiresAt)));
    }
    return _entity;
  }
}
