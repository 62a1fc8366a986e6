/*
 * Backs EkoPushConfigDao with SQLite through Room. The constructor builds an insert adapter and
 * two shared statements once. Each write method borrows one, binds its arguments, runs it inside a
 * transaction and hands it back. The two reads wrap their query in RxRoom flowables that re-run
 * whenever the push_config table changes. They map rows through __entityCursorConverter, and the
 * state converter turns the state to and from the text kept in the state column.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoPushConfigStateConverter;
import com.syvavia.ekosdk.internal.data.model.EkoPushConfig;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoPushConfigDao_Impl extends EkoPushConfigDao {
  // Database that every statement, transaction and change notification goes through.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert.
  private final EntityInsertionAdapter<EkoPushConfig> __insertionAdapterOfEkoPushConfig;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final EkoPushConfigStateConverter __ekoPushConfigStateConverter = new EkoPushConfigStateConverter();

  // A compiled statement reused across calls; acquire and release must be paired so the next
  // caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfUnregisterAll;

  private final SharedSQLiteStatement __preparedStmtOfClearUnregistered;

  public EkoPushConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoPushConfig = new EntityInsertionAdapter<EkoPushConfig>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes on a key of push_config replace the stored
        // row instead of failing.
        return "INSERT OR REPLACE INTO `push_config` (`userId`,`deviceId`,`state`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoPushConfig value) {
        // Null fields are bound as SQL NULL rather than passed to bindString. The same pattern
        // repeats for each column.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        // The state is stored as the text the converter returns, and a null result is stored as
        // NULL.
        final String _tmp_3 = __ekoPushConfigStateConverter.ekoPushConfigStateToString(value.getState());
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfUnregisterAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flags every row, for all users, without deleting any.
        return "UPDATE push_config SET state = 'unregistered'";
      }
    };
    this.__preparedStmtOfClearUnregistered = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the given user's rows that are in the unregistered state, so registered
        // rows stay. Right after unregisterAll, every row of that user qualifies.
        return "DELETE FROM push_config WHERE userId = ? AND state = 'unregistered'";
      }
    };
  }

  @Override
  public void insert(final EkoPushConfig config) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoPushConfig.insert(config);
      // Without this mark, endTransaction rolls the insert back, so an exception from insert
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<EkoPushConfig> getPushConfig(final String userId) {
    final String _sql = "SELECT * FROM push_config WHERE userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null userId is bound as NULL, and userId = NULL is never true in SQL, so the query then
    // finds no row.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // The query re-runs each time the push_config table is invalidated. A run that finds no row
    // emits nothing.
    return RxRoom.createFlowable(__db, false, new String[]{"push_config"}, new Callable<EkoPushConfig>() {
      @Override
      public EkoPushConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // The query object goes back to Room's pool only when this callable is garbage-collected,
      // because the flowable may run it many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void unregisterAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnregisterAll.acquire();
    __db.beginTransaction();
    try {
      // The affected row count is ignored, so an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement is never
      // left checked out.
      __preparedStmtOfUnregisterAll.release(_stmt);
    }
  }

  @Override
  public void clearUnregisteredPushConfigForUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnregistered.acquire();
    // With a null userId nothing is deleted, because userId = NULL never matches.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUnregistered.release(_stmt);
    }
  }

  @Override
  Flowable<Integer> countRegisteredConfig() {
    final String _sql = "SELECT COUNT(*) FROM push_config WHERE state = 'registered'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"push_config"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) always yields one row, so the 0 fallback covers only an empty cursor. With
          // two registered rows this returns 2, and hasRegisteredConfig emits true.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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

  // Empty because both converters are created directly as fields rather than supplied by Room.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The constructor reads all three columns with getColumnIndexOrThrow, so a cursor missing any of
  // them throws. The setters after it re-read the same columns by optional index, turn SQL NULL
  // into null and write those values onto the entity again.
  private EkoPushConfig __entityCursorConverter(Cursor _cursor) {
    final EkoPushConfig _entity = new EkoPushConfig(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userId")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId")), __ekoPushConfigStateConverter.stringToEkoPushConfigState(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "state"))));
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndex(_cursor, "deviceId");
    if (_cursorIndexOfDeviceId != -1) {
      _entity.setDeviceId(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
    }
    final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
    if (_cursorIndexOfState != -1) {
      _entity.setState(__ekoPushConfigStateConverter.stringToEkoPushConfigState(_cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState)));
    }
    return _entity;
  }
}
