/*
 * Stores comment flag records in the SQLite table comment_flag, one row per comment ID, and reads
 * them back. The constructor builds three statement adapters (insert-or-replace, delete by key,
 * update by key) that share the type converters turning flag values and DateTime values into
 * strings. Each write method wraps its adapter call in a transaction. Reads bind the comment ID
 * into a LIMIT 1 query and map the row through __entityCursorConverter, either once or as a
 * Flowable that re-runs the query when comment_flag changes. No method may be called inside a
 * suspending transaction; each one asserts this.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoFlagTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoLocalFlagTypeConverter;
import com.syvavia.ekosdk.internal.data.model.EkoCommentFlagEntity;


import io.reactivex.rxjava3.core.Completable;
import io.reactivex.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import org.joda.time.DateTime;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoCommentFlagDao_Impl extends EkoCommentFlagDao {
  // Database that every statement, query and transaction in this class goes through; all three
  // adapters are built on it.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting an entity whose commentId already has a row replaces that
  // row instead of failing.
  private final EntityInsertionAdapter<EkoCommentFlagEntity> __insertionAdapterOfEkoCommentFlagEntity;

  private final EntityDeletionOrUpdateAdapter<EkoCommentFlagEntity> __deletionAdapterOfEkoCommentFlagEntity;

  // Uses UPDATE OR ABORT keyed on commentId; when no row has that ID the update changes nothing
  // and raises no error.
  private final EntityDeletionOrUpdateAdapter<EkoCommentFlagEntity> __updateAdapterOfEkoCommentFlagEntity;

  // These converter instances serve both binding and cursor reading, so strings written here are
  // parsed back with the same rules.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final EkoFlagTypeConverter __ekoFlagTypeConverter = new EkoFlagTypeConverter();

  private final EkoLocalFlagTypeConverter __ekoLocalFlagTypeConverter = new EkoLocalFlagTypeConverter();

  public EkoCommentFlagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoCommentFlagEntity = new EntityInsertionAdapter<EkoCommentFlagEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order in this statement fixes parameter indexes 1 to 6, which bind below must
        // follow exactly.
        return "INSERT OR REPLACE INTO `comment_flag` (`commentId`,`flag`,`localFlag`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoCommentFlagEntity value) {
        // A null commentId is bound as SQL NULL rather than causing an exception in bindString.
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommentId());
        }
        // The flag is converted to a string first; whenever the converter returns null, the column
        // is stored as NULL.
        final String _tmp_2 = __ekoFlagTypeConverter.ekoFlagToString(value.getFlag());
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_2);
        }
        final String _tmp_3 = __ekoLocalFlagTypeConverter.ekoLocalFlagToString(value.getLocalFlag());
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        // All three timestamps go through the same DateTime converter, each with its own null
        // check.
        final String _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
      }
    };
    this.__deletionAdapterOfEkoCommentFlagEntity = new EntityDeletionOrUpdateAdapter<EkoCommentFlagEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the entity's other fields play no part in which row is
        // removed.
        return "DELETE FROM `comment_flag` WHERE `commentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoCommentFlagEntity value) {
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommentId());
        }
      }
    };
    this.__updateAdapterOfEkoCommentFlagEntity = new EntityDeletionOrUpdateAdapter<EkoCommentFlagEntity>(__db) {
      @Override
      public String createQuery() {
        // commentId appears twice, as SET parameter 1 and WHERE parameter 7; both come from the
        // same entity, so the key is rewritten to its own value.
        return "UPDATE OR ABORT `comment_flag` SET `commentId` = ?,`flag` = ?,`localFlag` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `commentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoCommentFlagEntity value) {
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommentId());
        }
        final String _tmp_2 = __ekoFlagTypeConverter.ekoFlagToString(value.getFlag());
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_2);
        }
        final String _tmp_3 = __ekoLocalFlagTypeConverter.ekoLocalFlagToString(value.getLocalFlag());
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        final String _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        // Parameter 7 is the WHERE key that selects the row to update.
        if (value.getCommentId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCommentId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final EkoCommentFlagEntity object) {
    // The assertion rejects calls from a suspending transaction. If insert throws, endTransaction
    // in finally runs without setTransactionSuccessful having been reached, so the transaction is
    // rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoCommentFlagEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends EkoCommentFlagEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every row is stored or none is; an
      // empty list commits without writing.
      __insertionAdapterOfEkoCommentFlagEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final EkoCommentFlagEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, but it is discarded here, so a missing row goes
      // unnoticed by the caller.
      __updateAdapterOfEkoCommentFlagEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoCommentFlagEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoCommentFlagEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EkoCommentFlagEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed delete once per entity, all inside this single transaction.
      __deletionAdapterOfEkoCommentFlagEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // With no WHERE clause this removes every row; the statement is compiled anew on each call.
    final String _sql = "DELETE FROM comment_flag";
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
  EkoCommentFlagEntity getByIdNowImpl(final String commentId) {
    final String _sql = "SELECT * FROM comment_flag WHERE commentId = ? LIMIT 1";
    // The query object comes from a pool sized for one argument and must be released, which the
    // finally block does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (commentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, commentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst is false when no row matches, so the method returns null in that case.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  Flowable<EkoCommentFlagEntity> getByCommentIdImpl(final String commentId) {
    final String _sql = "SELECT * FROM comment_flag WHERE commentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (commentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, commentId);
    }
    // The Flowable watches comment_flag and runs call again after each change to it. Because
    // RxJava cannot emit null, an ID with no row produces no item for that run.
    return RxRoom.createFlowable(__db, false, new String[]{"comment_flag"}, new Callable<EkoCommentFlagEntity>() {
      @Override
      public EkoCommentFlagEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused on every re-run of call, so it is released only when this
        // callable is finalized, not after each query.
        _statement.release();
      }
    });
  }

  // Returns an empty list: this DAO declares no extra converter classes to be supplied from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private EkoCommentFlagEntity __entityCursorConverter(Cursor _cursor) {
    // commentId, flag and localFlag are required columns here; getColumnIndexOrThrow throws if any
    // is missing from the cursor.
    final EkoCommentFlagEntity _entity = new EkoCommentFlagEntity(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "commentId")), __ekoFlagTypeConverter.stringToEkoFlag(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "flag"))), __ekoLocalFlagTypeConverter.stringToEkoLocalFlag(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "localFlag"))));
    // getColumnIndex returns -1 for an absent column, which skips the setter. For SELECT * the
    // column exists, so flag is set again from the same column, with SQL NULL passed to the
    // converter as null.
    final int _cursorIndexOfFlag = CursorUtil.getColumnIndex(_cursor, "flag");
    if (_cursorIndexOfFlag != -1) {
      _entity.setFlag(__ekoFlagTypeConverter.stringToEkoFlag(_cursor.isNull(_cursorIndexOfFlag) ? null : _cursor.getString(_cursorIndexOfFlag)));
    }
    final int _cursorIndexOfLocalFlag = CursorUtil.getColumnIndex(_cursor, "localFlag");
    if (_cursorIndexOfLocalFlag != -1) {
      _entity.setLocalFlag(__ekoLocalFlagTypeConverter.stringToEkoLocalFlag(_cursor.isNull(_cursorIndexOfLocalFlag) ? null : _cursor.getString(_cursorIndexOfLocalFlag)));
    }
    // Timestamps are filled only through setters. If a column is absent, the field keeps whatever
    // value the entity constructor gave it.
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    if (_cursorIndexOfCreatedAt != -1) {
      _entity.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt)));
    }
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
    if (_cursorIndexOfUpdatedAt != -1) {
      _entity.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getString(_cursorIndexOfUpdatedAt)));
    }
    // expiresAt follows the same pattern: a stored NULL reaches the converter as null, and its
    // result is set on the entity as is.
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(_cursor, "expiresAt");
    if (_cursorIndexOfExpiresAt != -1) {
      _entity.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfExpiresAt) ? null : _cursor.getString(_cursorIndexOfExpiresAt)));
    }
    return _entity;
  }
}
