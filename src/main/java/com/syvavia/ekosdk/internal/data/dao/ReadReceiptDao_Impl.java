/*
 * Stores read-receipt rows in the `read_receipt` table, one per `subChannelId`, and reads them
 * back as `ReadReceiptEntity` objects through Room. The constructor builds one adapter or shared
 * statement per write query. Each write method then binds its arguments and runs inside a database
 * transaction that commits only when no exception is thrown. Reads map each cursor column to an
 * entity field, and the three timestamp columns pass through `DateTimeTypeConverter` in both
 * directions. The two segment updates only raise stored counters, `getUnsyncReadReceipts` returns
 * rows whose sync counter is behind, and `getById` gives a `Flowable` that re-runs its query when
 * the table changes.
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
import com.syvavia.ekosdk.internal.ReadReceiptEntity;

import io.reactivex.rxjava3.core.Flowable;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete `ReadReceiptDao` that holds every statement for the `read_receipt` table; all
 * statements are bound to the single `RoomDatabase` passed to the constructor, so they share its
 * connection and transaction state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadReceiptDao_Impl extends ReadReceiptDao {
  // Database that every adapter, shared statement and query in this class runs against; the write
  // methods also open and close their transactions through it.
  private final RoomDatabase __db;

  // Used by both `insertImpl` overloads; its `INSERT OR REPLACE` replaces a row that breaks a
  // uniqueness constraint instead of failing.
  private final EntityInsertionAdapter<ReadReceiptEntity> __insertionAdapterOfReadReceiptEntity;

  // Deletes by matching the entity's `subChannelId`; used by both `delete` overloads.
  private final EntityDeletionOrUpdateAdapter<ReadReceiptEntity> __deletionAdapterOfReadReceiptEntity;

  // Rewrites all six columns of the row with the entity's `subChannelId`; because it uses `OR
  // ABORT`, a constraint conflict aborts the statement with an exception.
  private final EntityDeletionOrUpdateAdapter<ReadReceiptEntity> __updateAdapterOfReadReceiptEntity;

  // Each `SharedSQLiteStatement` compiles its SQL once and hands out the same statement on
  // `acquire`, so every `acquire` must be paired with a `release` before the next caller reuses
  // it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySubChannelId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLatestSegment;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLatestSyncSegment;

  // Turns `DateTime` values into stored strings and back; a null string is stored as SQL `NULL`
  // rather than passed to `bindString`.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public ReadReceiptDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadReceiptEntity = new EntityInsertionAdapter<ReadReceiptEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order fixes the bind indexes used below: 1 `subChannelId`, 2–3 the two
        // segments, and 4–6 the three timestamps.
        return "INSERT OR REPLACE INTO `read_receipt` (`subChannelId`,`latestSegment`,`latestSyncSegment`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadReceiptEntity value) {
        // `bindString` does not accept null, so a missing id is bound as SQL `NULL` explicitly.
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
        // Segments are bound without a null branch, as numbers; a later read gets them back with
        // `getInt`.
        stmt.bindLong(2, value.getLatestSegment());
        stmt.bindLong(3, value.getLatestSyncSegment());
        final String _tmp;
        // The converter's result can be null, which is checked before binding so the column
        // becomes SQL `NULL`.
        _tmp = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfReadReceiptEntity = new EntityDeletionOrUpdateAdapter<ReadReceiptEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on `subChannelId` only; an entity with a null id binds `NULL`, and `= NULL` is
        // never true in SQL, so it deletes nothing.
        return "DELETE FROM `read_receipt` WHERE `subChannelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadReceiptEntity value) {
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
      }
    };
    this.__updateAdapterOfReadReceiptEntity = new EntityDeletionOrUpdateAdapter<ReadReceiptEntity>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: the first six set the columns, and the seventh is the `WHERE` key,
        // so the same id is bound twice and the row keeps its key.
        return "UPDATE OR ABORT `read_receipt` SET `subChannelId` = ?,`latestSegment` = ?,`latestSyncSegment` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `subChannelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadReceiptEntity value) {
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
        stmt.bindLong(2, value.getLatestSegment());
        stmt.bindLong(3, value.getLatestSyncSegment());
        final String _tmp;
        _tmp = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        // Binds the lookup key for the `WHERE` clause; as with delete, a null id matches no row.
        if (value.getSubChannelId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubChannelId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in the table and has no parameters.
        final String _query = "DELETE from read_receipt";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySubChannelId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the delete adapter, but it takes a bare id, so the caller does not need
        // an entity.
        final String _query = "DELETE from read_receipt where subChannelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLatestSegment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only raises the counter. If the stored value is 5, binding 3 leaves it at 5 because `5 <
        // 3` is false, while binding 8 sets it to 8. If no row has the id, nothing is inserted.
        final String _query = "UPDATE read_receipt set latestSegment = ? where subChannelId = ? and latestSegment < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLatestSyncSegment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same forward-only rule as `latestSegment`, applied to the sync counter.
        final String _query = "UPDATE read_receipt set latestSyncSegment = ? where subChannelId = ? and latestSyncSegment < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertImpl(ReadReceiptEntity object) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // `setTransactionSuccessful` runs only if `insert` returns. On an exception `endTransaction`
    // in `finally` rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReadReceiptEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(List<? extends ReadReceiptEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any row fails, none of the list is
      // kept.
      __insertionAdapterOfReadReceiptEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ReadReceiptEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` binds this entity's id to the `DELETE` and runs it once.
      __deletionAdapterOfReadReceiptEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends ReadReceiptEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` runs the `DELETE` once per entity, all inside this single transaction.
      __deletionAdapterOfReadReceiptEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(ReadReceiptEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched by `subChannelId`; if no row has that id, nothing changes and no
      // exception is raised.
      __updateAdapterOfReadReceiptEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ReadReceiptEntity object) {
    // The superclass `insert` runs inside this transaction. Writes it makes through `insertImpl`
    // open nested transactions that commit or roll back with this outer one.
    __db.beginTransaction();
    try {
      super.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends ReadReceiptEntity> objects) {
    __db.beginTransaction();
    try {
      // Same wrapping as the single-entity `insert`, applied to the superclass list logic.
      super.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ReadReceiptEntity object) {
    __db.beginTransaction();
    try {
      // Same wrapping as the `insert` methods, so whatever `super.update` writes is committed
      // together.
      super.update(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction. It is released in `finally`, after
    // `endTransaction`, so it is freed even when the delete throws.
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
  public void deleteBySubChannelId(String subChannelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySubChannelId.acquire();
    int _argIndex = 1;
    // A null id binds SQL `NULL`, which matches no row, so the call deletes nothing.
    if (subChannelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subChannelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySubChannelId.release(_stmt);
    }
  }

  @Override
  public void updateLatestSegment(String subChannelId, int latestSegment) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLatestSegment.acquire();
    int _argIndex = 1;
    // The new value fills placeholders 1 and 3: index 1 is the value assigned, and index 3 is the
    // bound in `latestSegment < ?` that keeps the update forward-only.
    _stmt.bindLong(_argIndex, latestSegment);
    _argIndex = 2;
    if (subChannelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subChannelId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, latestSegment);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLatestSegment.release(_stmt);
    }
  }

  @Override
  public void updateLatestSyncSegment(String subChannelId, int latestSyncSegment) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLatestSyncSegment.acquire();
    int _argIndex = 1;
    // Bound at indexes 1 and 3 for the same reason as in `updateLatestSegment`.
    _stmt.bindLong(_argIndex, latestSyncSegment);
    _argIndex = 2;
    if (subChannelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subChannelId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, latestSyncSegment);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLatestSyncSegment.release(_stmt);
    }
  }

  @Override
  public ReadReceiptEntity getByIdNow(String subChannelId) {
    // `LIMIT 1` means at most one row is read, even if several rows have the id.
    final String _sql = "SELECT * from read_receipt where subChannelId = ? LIMIT 1";
    // Takes a pooled query object sized for one argument; it is returned to the pool by `release`
    // in `finally`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subChannelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subChannelId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws instead of returning -1.
      final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
      final int _cursorIndexOfLatestSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "latestSegment");
      final int _cursorIndexOfLatestSyncSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "latestSyncSegment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final ReadReceiptEntity _result;
      // An empty result skips the mapping and returns null, so callers must check for null.
      if(_cursor.moveToFirst()) {
        final String _tmpSubChannelId;
        if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
          _tmpSubChannelId = null;
        } else {
          _tmpSubChannelId = _cursor.getString(_cursorIndexOfSubChannelId);
        }
        final int _tmpLatestSegment;
        _tmpLatestSegment = _cursor.getInt(_cursorIndexOfLatestSegment);
        final int _tmpLatestSyncSegment;
        _tmpLatestSyncSegment = _cursor.getInt(_cursorIndexOfLatestSyncSegment);
        final DateTime _tmpCreatedAt;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        // A `NULL` column reaches the converter as a null string.
        _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp);
        final DateTime _tmpUpdatedAt;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_1);
        final DateTime _tmpExpiresAt;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_2);
        // The entity is built with its no-argument constructor and filled through setters, in
        // column order.
        _result = new ReadReceiptEntity();
        _result.setSubChannelId(_tmpSubChannelId);
        _result.setLatestSegment(_tmpLatestSegment);
        _result.setLatestSyncSegment(_tmpLatestSyncSegment);
        _result.setCreatedAt(_tmpCreatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
        _result.setExpiresAt(_tmpExpiresAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<ReadReceiptEntity> getById(String subChannelId) {
    final String _sql = "SELECT * from read_receipt where subChannelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subChannelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subChannelId);
    }
    // `createFlowable` runs the callable on subscription and again each time Room marks
    // `read_receipt` as changed. Because RxJava streams cannot carry null, a run that finds no row
    // emits nothing.
    return RxRoom.createFlowable(__db, false, new String[] {"read_receipt"}, new Callable<ReadReceiptEntity>() {
      @Override
      public ReadReceiptEntity call() throws Exception {
        // The same bound `_statement` is reused on every re-run, so only the cursor is closed here
        // and the query is not released.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);

        try {
          final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
          final int _cursorIndexOfLatestSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "latestSegment");
          final int _cursorIndexOfLatestSyncSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "latestSyncSegment");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final ReadReceiptEntity _result;
          // Mapping matches `getByIdNow`; null is returned when no row matches.
          if(_cursor.moveToFirst()) {
            final String _tmpSubChannelId;
            if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
              _tmpSubChannelId = null;
            } else {
              _tmpSubChannelId = _cursor.getString(_cursorIndexOfSubChannelId);
            }
            final int _tmpLatestSegment;
            _tmpLatestSegment = _cursor.getInt(_cursorIndexOfLatestSegment);
            final int _tmpLatestSyncSegment;
            _tmpLatestSyncSegment = _cursor.getInt(_cursorIndexOfLatestSyncSegment);
            final DateTime _tmpCreatedAt;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp);
            final DateTime _tmpUpdatedAt;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_1);
            final DateTime _tmpExpiresAt;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_2);
            _result = new ReadReceiptEntity();
            _result.setSubChannelId(_tmpSubChannelId);
            _result.setLatestSegment(_tmpLatestSegment);
            _result.setLatestSyncSegment(_tmpLatestSyncSegment);
            _result.setCreatedAt(_tmpCreatedAt);
            _result.setUpdatedAt(_tmpUpdatedAt);
            _result.setExpiresAt(_tmpExpiresAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because each
      // re-run of the `Flowable` still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ReadReceiptEntity> getUnsyncReadReceipts() {
    // Selects rows whose sync counter lags the latest one. With `latestSegment` 7 and
    // `latestSyncSegment` 4 the row is returned; once both are 7 it is not.
    final String _sql = "SELECT * from read_receipt where latestSyncSegment < latestSegment";
    // Zero arguments, so nothing is bound before running.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
      final int _cursorIndexOfLatestSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "latestSegment");
      final int _cursorIndexOfLatestSyncSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "latestSyncSegment");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      // The list is pre-sized to the row count; an empty table yields an empty list, never null.
      final List<ReadReceiptEntity> _result = new ArrayList<ReadReceiptEntity>(_cursor.getCount());
      // Each row becomes a new entity, and fields are set as they are read.
      while(_cursor.moveToNext()) {
        final ReadReceiptEntity _item;
        _item = new ReadReceiptEntity();
        final String _tmpSubChannelId;
        if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
          _tmpSubChannelId = null;
        } else {
          _tmpSubChannelId = _cursor.getString(_cursorIndexOfSubChannelId);
        }
        _item.setSubChannelId(_tmpSubChannelId);
        final int _tmpLatestSegment;
        _tmpLatestSegment = _cursor.getInt(_cursorIndexOfLatestSegment);
        _item.setLatestSegment(_tmpLatestSegment);
        final int _tmpLatestSyncSegment;
        _tmpLatestSyncSegment = _cursor.getInt(_cursorIndexOfLatestSyncSegment);
        _item.setLatestSyncSegment(_tmpLatestSyncSegment);
        final DateTime _tmpCreatedAt;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp);
        _item.setCreatedAt(_tmpCreatedAt);
        final DateTime _tmpUpdatedAt;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_1);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final DateTime _tmpExpiresAt;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_2);
        _item.setExpiresAt(_tmpExpiresAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  // Declares that no type converters beyond the `DateTimeTypeConverter` field are needed; the list
  // is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
