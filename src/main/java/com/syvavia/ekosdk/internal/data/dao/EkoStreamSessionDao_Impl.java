/*
 * Persists stream-session records in the ekostream_session table and reads them back as Flowables
 * that Room re-queries after each change to that table. Insert, update and delete adapters are
 * built once in the constructor, and each write runs in its own transaction. getAllImpl selects
 * sessions by a set of sync states, and updateSyncStateImpl moves every session in one state to
 * another in a single statement, so sessions can be selected by state and advanced in bulk. Rows
 * become entities through __entityCursorConverter, which reverses the adapters' conversions with
 * the shared date-time converter.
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
import com.elvivik.socialcloud.sdk.entity.video.stream.EkoStreamSessionEntity;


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
public final class EkoStreamSessionDao_Impl extends EkoStreamSessionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoStreamSessionEntity> __insertionAdapterOfEkoStreamSessionEntity;

  private final EntityDeletionOrUpdateAdapter<EkoStreamSessionEntity> __deletionAdapterOfEkoStreamSessionEntity;

  private final EntityDeletionOrUpdateAdapter<EkoStreamSessionEntity> __updateAdapterOfEkoStreamSessionEntity;

  // Shared by the bind methods and __entityCursorConverter, so every time column is written and
  // parsed by the same object.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoStreamSessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds 13 columns in the order of the column list in createQuery; the two must change
    // together, or values land in the wrong column.
    this.__insertionAdapterOfEkoStreamSessionEntity = new EntityInsertionAdapter<EkoStreamSessionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns inserting a session that clashes with a stored row on a unique key into
        // an overwrite of that row instead of a failure.
        return "INSERT OR REPLACE INTO `ekostream_session` (`sessionId`,`streamId`,`title`,`watchSeconds`,`startTime`,`endTime`,`resolution`,`syncState`,`syncedAt`,`retryCount`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoStreamSessionEntity value) {
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
        if (value.getStreamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStreamId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // watchSeconds and retryCount are primitives, so they are always bound as numbers, never
        // as NULL.
        stmt.bindLong(4, value.getWatchSeconds());
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getStartTime());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getEndTime());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        if (value.getResolution() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResolution());
        }
        // syncState is plain text, and getAllImpl and updateSyncStateImpl compare it by exact
        // value.
        if (value.getSyncState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSyncState());
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getSyncedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        stmt.bindLong(10, value.getRetryCount());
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
    // Deletes match on sessionId alone; the other fields of the passed entity play no part.
    this.__deletionAdapterOfEkoStreamSessionEntity = new EntityDeletionOrUpdateAdapter<EkoStreamSessionEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ekostream_session` WHERE `sessionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoStreamSessionEntity value) {
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
      }
    };
    // Rewrites all 13 columns of the row whose sessionId matches. A session that is not stored
    // changes nothing, and OR ABORT fails the statement on a constraint clash.
    this.__updateAdapterOfEkoStreamSessionEntity = new EntityDeletionOrUpdateAdapter<EkoStreamSessionEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ekostream_session` SET `sessionId` = ?,`streamId` = ?,`title` = ?,`watchSeconds` = ?,`startTime` = ?,`endTime` = ?,`resolution` = ?,`syncState` = ?,`syncedAt` = ?,`retryCount` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `sessionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoStreamSessionEntity value) {
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
        if (value.getStreamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStreamId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getWatchSeconds());
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getStartTime());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getEndTime());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        if (value.getResolution() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResolution());
        }
        if (value.getSyncState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSyncState());
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getSyncedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        stmt.bindLong(10, value.getRetryCount());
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
        // Parameter 14 is the WHERE key and repeats parameter 1. A null sessionId matches no row,
        // because = never holds against NULL.
        if (value.getSessionId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSessionId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final EkoStreamSessionEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoStreamSessionEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is inserted in one transaction, so a failure keeps none of it.
  @Override
  public void insertImpl(final List<? extends EkoStreamSessionEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoStreamSessionEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final EkoStreamSessionEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEkoStreamSessionEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoStreamSessionEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoStreamSessionEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each entity is deleted in turn inside one transaction, so an exception rolls back the deletes
  // already made.
  @Override
  public void delete(final List<? extends EkoStreamSessionEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoStreamSessionEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every session row, whatever its syncState.
    final String _sql = "DELETE FROM ekostream_session";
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
  public Flowable<List<EkoStreamSessionEntity>> getAllImpl(final String[] syncStates) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One ? is appended per sync state. With three states the text ends IN (?,?,?), and arguments
    // 1 to 3 take the array values in order. An empty array gives IN (), which matches no row in
    // SQLite.
    _stringBuilder.append("SELECT * FROM ekostream_session WHERE syncState IN (");
    // syncStates must not be null, because its length is read before anything is bound.
    final int _inputSize0 = syncStates.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    // Values are bound now, so later edits to the array do not change what the Flowable queries.
    for (String _item : syncStates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each re-run after ekostream_session changes emits a fresh full list. With no matching rows
    // it emits an empty list rather than nothing.
    return RxRoom.createFlowable(__db, false, new String[]{"ekostream_session"}, new Callable<List<EkoStreamSessionEntity>>() {
      @Override
      public List<EkoStreamSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count. moveToNext starts from before the first row, so
          // every row is visited exactly once.
          final List<EkoStreamSessionEntity> _result = new ArrayList<EkoStreamSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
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
  public Flowable<EkoStreamSessionEntity> getByIdImpl(final String sessionId) {
    // IS lets a null sessionId match a row whose sessionId is NULL.
    final String _sql = "SELECT * FROM ekostream_session WHERE sessionId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sessionId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sessionId);
    }
    // The bound query is reused by every re-run and released only when the callable is finalized.
    // When no row matches, the result is null, which is not emitted.
    return RxRoom.createFlowable(__db, false, new String[]{"ekostream_session"}, new Callable<EkoStreamSessionEntity>() {
      @Override
      public EkoStreamSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
  public void updateSyncStateImpl(final String toState, final String fromState) {
    __db.assertNotSuspendingTransaction();
    // Moves every session in fromState to toState in one statement. For example, with rows in
    // states A, A and B, calling with toState C and fromState A leaves C, C and B. Because the
    // match uses =, a null fromState matches no row.
    final String _sql = "UPDATE ekostream_session SET syncState = ? WHERE syncState = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (toState == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, toState);
    }
    if (fromState == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, fromState);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converters needed from outside; the date-time converter is created as a field of
  // this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns are looked up by name, and a missing one (index -1) leaves the entity's default for
  // that field.
  private EkoStreamSessionEntity __entityCursorConverter(Cursor _cursor) {
    final EkoStreamSessionEntity _entity = new EkoStreamSessionEntity();
    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndex(_cursor, "sessionId");
    if (_cursorIndexOfSessionId != -1) {
      _entity.setSessionId(_cursor.isNull(_cursorIndexOfSessionId) ? null : _cursor.getString(_cursorIndexOfSessionId));
    }
    final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(_cursor, "streamId");
    if (_cursorIndexOfStreamId != -1) {
      _entity.setStreamId(_cursor.isNull(_cursorIndexOfStreamId) ? null : _cursor.getString(_cursorIndexOfStreamId));
    }
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    if (_cursorIndexOfTitle != -1) {
      _entity.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
    }
    final int _cursorIndexOfWatchSeconds = CursorUtil.getColumnIndex(_cursor, "watchSeconds");
    if (_cursorIndexOfWatchSeconds != -1) {
      // watchSeconds is read with getLong, the same width it is written with.
      _entity.setWatchSeconds(_cursor.getLong(_cursorIndexOfWatchSeconds));
    }
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndex(_cursor, "startTime");
    if (_cursorIndexOfStartTime != -1) {
      // A NULL time column reaches the converter as null; the field's value in that case is left
      // to the converter.
      _entity.setStartTime(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getString(_cursorIndexOfStartTime)));
    }
    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndex(_cursor, "endTime");
    if (_cursorIndexOfEndTime != -1) {
      _entity.setEndTime(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getString(_cursorIndexOfEndTime)));
    }
    final int _cursorIndexOfResolution = CursorUtil.getColumnIndex(_cursor, "resolution");
    if (_cursorIndexOfResolution != -1) {
      _entity.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
    }
    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndex(_cursor, "syncState");
    if (_cursorIndexOfSyncState != -1) {
      _entity.setSyncState(_cursor.isNull(_cursorIndexOfSyncState) ? null : _cursor.getString(_cursorIndexOfSyncState));
    }
    final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndex(_cursor, "syncedAt");
    if (_cursorIndexOfSyncedAt != -1) {
      _entity.setSyncedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfSyncedAt) ? null : _cursor.getString(_cursorIndexOfSyncedAt)));
    }
    final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndex(_cursor, "retryCount");
    if (_cursorIndexOfRetryCount != -1) {
      _entity.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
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
