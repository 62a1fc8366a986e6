/*
 * Writes, replaces, updates, deletes and looks up rows of the `tombstone` table through Room,
 * mapping each TombstoneEntity to six columns. The constructor builds an insert adapter, a delete
 * adapter, an update adapter and a clear-all statement on the same database. Each write method
 * runs its adapter or statement inside a transaction that commits only if the work returns without
 * throwing. The three date fields pass through one shared converter on both write and read, so
 * stored text and parsed values use the same conversion. The lookup returns one entity or null.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.entity.TombstoneEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TombstoneDao_Impl extends TombstoneDao {
  // Database that every adapter, statement and query here runs against, and that owns the
  // transactions the write methods open.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TombstoneEntity> __insertionAdapterOfTombstoneEntity;

  // One converter instance serves the insert and update binds and the read in getTombstone.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final EntityDeletionOrUpdateAdapter<TombstoneEntity> __deletionAdapterOfTombstoneEntity;

  private final EntityDeletionOrUpdateAdapter<TombstoneEntity> __updateAdapterOfTombstoneEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TombstoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this SQL fixes bind indexes 1 to 6 below, so a change to one must be
    // mirrored in the other.
    this.__insertionAdapterOfTombstoneEntity = new EntityInsertionAdapter<TombstoneEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary key
        // before inserting, so writing a tombstone again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `tombstone` (`objectId`,`errorCode`,`modelType`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TombstoneEntity value) {
        // A null id is bound as SQL NULL rather than raising an error at bind time.
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
        // errorCode is bound as a number with no null branch; the int widens to the long that
        // bindLong takes.
        stmt.bindLong(2, value.getErrorCode());
        if (value.getModelType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelType());
        }
        final String _tmp;
        // Dates are stored as the converter's text, and NULL is bound whenever the converter
        // returns null.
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
    // Deletion matches on objectId alone, so the entity's other fields play no part.
    this.__deletionAdapterOfTombstoneEntity = new EntityDeletionOrUpdateAdapter<TombstoneEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tombstone` WHERE `objectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TombstoneEntity value) {
        // In SQL `objectId = NULL` is never true, so an entity with a null id deletes no row.
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
      }
    };
    this.__updateAdapterOfTombstoneEntity = new EntityDeletionOrUpdateAdapter<TombstoneEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its changes on a constraint violation; an
        // entity whose id matches no row changes nothing.
        return "UPDATE OR ABORT `tombstone` SET `objectId` = ?,`errorCode` = ?,`modelType` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `objectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TombstoneEntity value) {
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
        stmt.bindLong(2, value.getErrorCode());
        if (value.getModelType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelType());
        }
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
        // Slot 7 is the WHERE key. The same id also fills SET slot 1, so the matched row keeps its
        // id. A null id matches no row.
        if (value.getObjectId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getObjectId());
        }
      }
    };
    // A compiled statement shared across deleteAll calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from tombstone";
        return _query;
      }
    };
  }

  @Override
  public void insertImpl(final TombstoneEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls back.
      __insertionAdapterOfTombstoneEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends TombstoneEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any element also undoes the rows
      // written before it.
      __insertionAdapterOfTombstoneEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TombstoneEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed; that count is dropped here.
      __deletionAdapterOfTombstoneEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends TombstoneEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the list is deleted inside the same transaction, so the deletions commit
      // or roll back together.
      __deletionAdapterOfTombstoneEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final TombstoneEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Zero matched rows is not an error; the transaction still commits.
      __updateAdapterOfTombstoneEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final TombstoneEntity object) {
    __db.beginTransaction();
    try {
      // Whatever writes the superclass insert performs run inside this transaction and commit or
      // roll back together.
      super.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends TombstoneEntity> objects) {
    __db.beginTransaction();
    try {
      // The superclass list insert runs inside this transaction, so all of its writes commit or
      // roll back as one unit.
      super.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TombstoneEntity object) {
    __db.beginTransaction();
    try {
      // The superclass update runs within this transaction, so a throw from it rolls back all of
      // its writes.
      super.update(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after
    // endTransaction, so it goes back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table; the returned row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public TombstoneEntity getTombstone(final String objectId, final String tombstoneModelType) {
    // Both objectId and modelType must match, and LIMIT 1 keeps only the first matching row.
    final String _sql = "select * from tombstone where objectId = ? and modelType = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding NULL here makes `objectId = ?` false for every row, so a null argument always yields
    // a null result.
    if (objectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectId);
    }
    _argIndex = 2;
    if (tombstoneModelType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tombstoneModelType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name before any row is read; a missing column throws
      // here even when the result is empty.
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final TombstoneEntity _result;
      // An empty result skips the mapping and returns null.
      if(_cursor.moveToFirst()) {
        _result = new TombstoneEntity();
        final String _tmpObjectId;
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        _result.setObjectId(_tmpObjectId);
        final int _tmpErrorCode;
        // errorCode is read as a plain int with no null check, unlike the text columns.
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _result.setErrorCode(_tmpErrorCode);
        final String _tmpModelType;
        if (_cursor.isNull(_cursorIndexOfModelType)) {
          _tmpModelType = null;
        } else {
          _tmpModelType = _cursor.getString(_cursorIndexOfModelType);
        }
        _result.setModelType(_tmpModelType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        // Stored text, or null, is turned back into a date value by the same converter used when
        // writing.
        _result.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        _result.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both are freed even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because the one converter this class uses is created here as a field and
  // not supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
