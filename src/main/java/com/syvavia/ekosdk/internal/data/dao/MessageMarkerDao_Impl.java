/*
 * Keeps per-message read and delivered counts in the SQLite table message_marker through Room;
 * rows are looked up and deleted by messageId and grouped by subChannelId. Insert, update and
 * delete adapters are built once in the constructor, and the write methods run them inside
 * transactions on the shared RoomDatabase. The three timestamps cross the database as strings
 * through one DateTimeTypeConverter, which writes and reads both use. getById returns a stream
 * that re-runs its query whenever message_marker changes, while getByIdNow_2 reads once on the
 * calling thread. The two updatePreviousMarkers methods raise the counts of all older markers in a
 * sub channel with a single statement.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.MessageMarkerEntity;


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
public final class MessageMarkerDao_Impl extends MessageMarkerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageMarkerEntity> __insertionAdapterOfMessageMarkerEntity;

  private final EntityDeletionOrUpdateAdapter<MessageMarkerEntity> __deletionAdapterOfMessageMarkerEntity;

  private final EntityDeletionOrUpdateAdapter<MessageMarkerEntity> __updateAdapterOfMessageMarkerEntity;

  // This one converter is shared by the adapters, the query binds and the row reader, so
  // timestamps are written and compared in a single text form.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public MessageMarkerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means an insert that conflicts with an existing row under the table's constraints
    // replaces that row rather than failing.
    this.__insertionAdapterOfMessageMarkerEntity = new EntityInsertionAdapter<MessageMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `message_marker` (`messageId`,`subChannelId`,`readCount`,`deliveredCount`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageMarkerEntity value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubChannelId());
        }
        // The counts are primitive ints, bound as longs, so there is no null case for them.
        stmt.bindLong(3, value.getReadCount());
        stmt.bindLong(4, value.getDeliveredCount());
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
      }
    };
    // Deletion matches on messageId only; the other fields of the object are ignored.
    this.__deletionAdapterOfMessageMarkerEntity = new EntityDeletionOrUpdateAdapter<MessageMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message_marker` WHERE `messageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageMarkerEntity value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
      }
    };
    // Binds eight parameters: the seven column values, then messageId again at position 8 for the
    // WHERE clause. So an update overwrites the row with the same messageId and never moves it to
    // another id. OR ABORT fails the statement on a constraint violation.
    this.__updateAdapterOfMessageMarkerEntity = new EntityDeletionOrUpdateAdapter<MessageMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message_marker` SET `messageId` = ?,`subChannelId` = ?,`readCount` = ?,`deliveredCount` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `messageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageMarkerEntity value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubChannelId());
        }
        stmt.bindLong(3, value.getReadCount());
        stmt.bindLong(4, value.getDeliveredCount());
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        // Position 8 selects the row to overwrite.
        if (value.getMessageId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMessageId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final MessageMarkerEntity object) {
    // Fails if this blocking call is made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // A throw before setTransactionSuccessful makes endTransaction roll the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageMarkerEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends MessageMarkerEntity> objects) {
    __db.assertNotSuspendingTransaction();
    // All rows share one transaction, so a single failure leaves none of the list written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageMarkerEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final MessageMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this messageId, nothing changes and no error is raised.
      __updateAdapterOfMessageMarkerEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MessageMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageMarkerEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends MessageMarkerEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Issues one delete per object inside the same transaction.
      __deletionAdapterOfMessageMarkerEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Clears the whole table, since there is no WHERE clause.
    final String _sql = "DELETE FROM message_marker";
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
  public Flowable<MessageMarkerEntity> getById(final String messageId) {
    final String _sql = "SELECT * FROM message_marker WHERE messageId = ? LIMIT 1";
    // The query is bound once here and reused on every run the stream makes, so it is released in
    // finalize rather than after the first read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    // Room runs the callable when the stream is subscribed and again each time a write invalidates
    // the message_marker table, so subscribers see the marker's current counts after each change.
    return RxRoom.createFlowable(__db, false, new String[]{"message_marker"}, new Callable<MessageMarkerEntity>() {
      @Override
      public MessageMarkerEntity call() throws Exception {
        // Runs on each refresh; only the cursor is closed per run, because the statement must
        // survive for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A missing row yields null from the callable instead of an entity.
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
  public MessageMarkerEntity getByIdNow_2(final String messageId) {
    // Same query as getById, but run once on the calling thread, with the statement released right
    // after in finally.
    final String _sql = "SELECT * FROM message_marker WHERE messageId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null messageId binds NULL, which no row equals in SQL, so the result is null.
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory; null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final String messageId) {
    __db.assertNotSuspendingTransaction();
    // Deletes by id without needing an entity object; a messageId with no row deletes nothing.
    final String _sql = "DELETE FROM message_marker WHERE messageId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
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
  public void updatePreviousMarkersReadCount(final String subChannelId, final int readCount, final DateTime createdAt) {
    __db.assertNotSuspendingTransaction();
    // Numbered placeholders let ?2 appear twice: subChannelId is ?1, the new count is ?2 and the
    // cutoff time is ?3. Only rows of that sub channel that were created at or before the cutoff
    // and have a lower count are changed, so counts only rise. Example: markers with readCount 1,
    // 3 and 5, all before the cutoff, with readCount = 4, end as 4, 4 and 5.
    final String _sql = "UPDATE message_marker SET readCount = ?2 WHERE subChannelId = ?1 AND createdAt <= ?3 AND readCount < ?2";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    // A null subChannelId binds NULL, which matches no row.
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    _statement.bindLong(2, readCount);
    // The cutoff goes through the same converter as the stored createdAt values, so <= compares
    // two strings in the same text form.
    final String _tmp_createdAt = __dateTimeTypeConverter.dateTimeToString(createdAt);
    // If the converter returns null, the bound NULL makes createdAt <= ?3 never true, and no row
    // changes.
    if (_tmp_createdAt == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, _tmp_createdAt);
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
  public void updatePreviousMarkersDeliveredCount(final String subChannelId, final int deliveredCount, final DateTime createdAt) {
    __db.assertNotSuspendingTransaction();
    // Same rule as for read counts, applied to deliveredCount. Example: rows at or before the
    // cutoff with counts 2 and 6, updated with deliveredCount = 4, end as 4 and 6.
    final String _sql = "UPDATE message_marker SET deliveredCount = ?2 WHERE subChannelId = ?1 AND createdAt <= ?3 AND deliveredCount < ?2";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    _statement.bindLong(2, deliveredCount);
    final String _tmp_createdAt = __dateTimeTypeConverter.dateTimeToString(createdAt);
    if (_tmp_createdAt == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, _tmp_createdAt);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because the only converter is created here as a field rather than supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds an entity with the no-argument constructor, then fills each field only if its column is
  // in the result, so a query that selects fewer columns leaves the other fields at their
  // defaults. Text columns map NULL to null. readCount and deliveredCount are read with getInt and
  // no NULL check. Timestamps go through stringToDateTime, with null passed in for NULL.
  private MessageMarkerEntity __entityCursorConverter(Cursor _cursor) {
    final MessageMarkerEntity _entity = new MessageMarkerEntity();
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, "messageId");
    if (_cursorIndexOfMessageId != -1) {
      _entity.setMessageId(_cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId));
    }
    final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndex(_cursor, "subChannelId");
    if (_cursorIndexOfSubChannelId != -1) {
      _entity.setSubChannelId(_cursor.isNull(_cursorIndexOfSubChannelId) ? null : _cursor.getString(_cursorIndexOfSubChannelId));
    }
    final int _cursorIndexOfReadCount = CursorUtil.getColumnIndex(_cursor, "readCount");
    if (_cursorIndexOfReadCount != -1) {
      _entity.setReadCount(_cursor.getInt(_cursorIndexOfReadCount));
    }
    final int _cursorIndexOfDeliveredCount = CursorUtil.getColumnIndex(_cursor, "deliveredCount");
    if (_cursorIndexOfDeliveredCount != -1) {
      _entity.setDeliveredCount(_cursor.getInt(_cursorIndexOfDeliveredCount));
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
