/*
 * Backs EkoReactionDao with Room. The constructor builds one insert, one delete and one update
 * adapter, and the delete and update adapters find rows by referenceType, reactionName, userId and
 * referenceId. Every write wraps its statement in its own transaction. Reads come in three forms:
 * a blocking list query, a Flowable that RxRoom re-runs whenever the reaction table changes, and a
 * one-shot Maybe. All of them map rows through __entityCursorConverter. Timestamps cross into SQL
 * as the text DateTimeTypeConverter produces, and createdAt comparisons work on that text.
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
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity;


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
public final class EkoReactionDao_Impl extends EkoReactionDao {
  private final RoomDatabase __db;

  // Shared by both insertImpl overloads.
  private final EntityInsertionAdapter<EkoReactionEntity> __insertionAdapterOfEkoReactionEntity;

  // Matches rows on the four key columns only, so reactionId and the timestamps are never
  // compared.
  private final EntityDeletionOrUpdateAdapter<EkoReactionEntity> __deletionAdapterOfEkoReactionEntity;

  // Matches on the same four columns as the deletion adapter.
  private final EntityDeletionOrUpdateAdapter<EkoReactionEntity> __updateAdapterOfEkoReactionEntity;

  // Converts createdAt, updatedAt and expiresAt to and from stored text. It also converts the
  // createdAfter bound in getLatestReaction.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoReactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoReactionEntity = new EntityInsertionAdapter<EkoReactionEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that re-inserting a reaction which clashes on a key overwrites
        // the stored row, including its reactionId and timestamps, instead of failing.
        return "INSERT OR REPLACE INTO `reaction` (`referenceType`,`reactionId`,`reactionName`,`userId`,`referenceId`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoReactionEntity value) {
        if (value.getReferenceType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReferenceType());
        }
        if (value.getReactionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReactionId());
        }
        if (value.getReactionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReactionName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getReferenceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReferenceId());
        }
        // Each timestamp goes through the converter, and a null converter result is stored as
        // NULL.
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
      }
    };
    this.__deletionAdapterOfEkoReactionEntity = new EntityDeletionOrUpdateAdapter<EkoReactionEntity>(__db) {
      @Override
      public String createQuery() {
        // A row is found by these four columns together. reactionId plays no part in finding it.
        return "DELETE FROM `reaction` WHERE `referenceType` = ? AND `reactionName` = ? AND `userId` = ? AND `referenceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoReactionEntity value) {
        if (value.getReferenceType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReferenceType());
        }
        if (value.getReactionName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReactionName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getReferenceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReferenceId());
        }
      }
    };
    this.__updateAdapterOfEkoReactionEntity = new EntityDeletionOrUpdateAdapter<EkoReactionEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT aborts only this statement on a constraint clash. When no row matches,
        // nothing changes and no error is raised.
        return "UPDATE OR ABORT `reaction` SET `referenceType` = ?,`reactionId` = ?,`reactionName` = ?,`userId` = ?,`referenceId` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `referenceType` = ? AND `reactionName` = ? AND `userId` = ? AND `referenceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoReactionEntity value) {
        if (value.getReferenceType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReferenceType());
        }
        if (value.getReactionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReactionId());
        }
        if (value.getReactionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReactionName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getReferenceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReferenceId());
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        // Parameters 9 to 12 repeat the key from the same object, so the target row is found by
        // the values the entity already carries. An update therefore rewrites reactionId and the
        // timestamps but leaves the row's key unchanged.
        if (value.getReferenceType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReferenceType());
        }
        if (value.getReactionName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReactionName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserId());
        }
        if (value.getReferenceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReferenceId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final EkoReactionEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoReactionEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      // When insert throws, the transaction was never marked successful, so endTransaction rolls
      // it back.
      __db.endTransaction();
    }
  }

  // The whole list goes in one transaction, so if any row fails, none of the list is kept.
  @Override
  public void insertImpl(final List<? extends EkoReactionEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoReactionEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final EkoReactionEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The matched row count from handle is dropped, so updating a reaction that is not stored
      // does nothing and reports nothing.
      __updateAdapterOfEkoReactionEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoReactionEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoReactionEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EkoReactionEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so a failure part way through rolls back the earlier
      // ones.
      __deletionAdapterOfEkoReactionEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Clears every reaction of all users and references.
    final String _sql = "DELETE FROM reaction";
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
  List<EkoReactionEntity> getAllReactionsByUserNowImpl(final String referenceType, final String referenceId, final String userId) {
    // A null argument binds NULL and matches nothing, which gives an empty list.
    final String _sql = "SELECT * FROM reaction WHERE referenceType = ? AND referenceId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    if (userId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, userId);
    }
    // Blocking: the query runs on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the cursor's row count so the list never has to grow.
      final List<EkoReactionEntity> _result = new ArrayList<EkoReactionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once because this query runs only once, unlike the flowable queries, which
      // release in finalize.
      _statement.release();
    }
  }

  @Override
  public void deleteByReferenceIdAndUserId(final String referenceId, final String referenceType, final String userId) {
    __db.assertNotSuspendingTransaction();
    // The bind order here is referenceId, referenceType, userId, following the method signature.
    // deleteByPrimaryKey uses a different order.
    final String _sql = "DELETE FROM reaction WHERE referenceId = ? AND referenceType = ? AND userId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (referenceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceId);
    }
    if (referenceType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceType);
    }
    if (userId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, userId);
    }
    __db.beginTransaction();
    try {
      // Removes every row of the user on that reference, whatever its reactionName.
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPrimaryKey(final String referenceType, final String referenceId, final String userId, final String reactionName) {
    __db.assertNotSuspendingTransaction();
    // Uses the same four columns as the deletion adapter, so it removes what delete(entity) would
    // remove for an entity carrying these values.
    final String _sql = "DELETE FROM reaction WHERE referenceType = ? AND referenceId = ? AND userId = ? AND reactionName = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    if (userId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, userId);
    }
    if (reactionName == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, reactionName);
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
  public Flowable<EkoReactionEntity> getLatestReaction(final String referenceType, final String referenceId, final String reactionName, final DateTime createdAfter) {
    // Numbered parameters let ?3 appear twice. Binding a null name makes ?3 IS NULL true, so any
    // reactionName matches. ORDER BY createdAt DESC with LIMIT 1 keeps only the newest row, and
    // createdAt is compared as stored text against the converted createdAfter.
    final String _sql = "SELECT * FROM reaction WHERE referenceType = ?1 AND referenceId = ?2 AND (?3 IS NULL OR reactionName = ?3) AND createdAt >= ?4 ORDER BY createdAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    if (reactionName == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, reactionName);
    }
    // If the converter returns null, NULL is bound, and createdAt >= NULL is never true, so the
    // flowable then finds nothing.
    final String _tmp_createdAfter = __dateTimeTypeConverter.dateTimeToString(createdAfter);
    if (_tmp_createdAfter == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, _tmp_createdAfter);
    }
    // Re-queried whenever the reaction table changes. A run that finds no row emits nothing, so
    // subscribers see only matching rows.
    return RxRoom.createFlowable(__db, false, new String[]{"reaction"}, new Callable<EkoReactionEntity>() {
      @Override
      public EkoReactionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // Returned to Room's pool only on garbage collection, because the flowable reuses this
      // statement on every re-run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<EkoReactionEntity> getReactionByReferenceAndReactionName(final String referenceType, final String referenceId, final String reactionName, final String userId) {
    final String _sql = "SELECT * FROM reaction WHERE referenceType = ? AND referenceId = ? AND reactionName = ? AND userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    if (reactionName == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, reactionName);
    }
    if (userId == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, userId);
    }
    // Unlike the flowables, this runs once per subscription and does not watch the table. A null
    // result completes the Maybe empty.
    return Maybe.fromCallable(new Callable<EkoReactionEntity>() {
      @Override
      public EkoReactionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // Released only on garbage collection, which lets the same Maybe be subscribed more than
      // once.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because DateTimeTypeConverter is created directly as a field rather than supplied by
  // Room.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Every column is optional here. A column absent from the cursor leaves its field as the
  // no-argument constructor set it, and SQL NULL becomes null.
  private EkoReactionEntity __entityCursorConverter(Cursor _cursor) {
    final EkoReactionEntity _entity = new EkoReactionEntity();
    final int _cursorIndexOfReferenceType = CursorUtil.getColumnIndex(_cursor, "referenceType");
    if (_cursorIndexOfReferenceType != -1) {
      _entity.setReferenceType(_cursor.isNull(_cursorIndexOfReferenceType) ? null : _cursor.getString(_cursorIndexOfReferenceType));
    }
    final int _cursorIndexOfReactionId = CursorUtil.getColumnIndex(_cursor, "reactionId");
    if (_cursorIndexOfReactionId != -1) {
      _entity.setReactionId(_cursor.isNull(_cursorIndexOfReactionId) ? null : _cursor.getString(_cursorIndexOfReactionId));
    }
    final int _cursorIndexOfReactionName = CursorUtil.getColumnIndex(_cursor, "reactionName");
    if (_cursorIndexOfReactionName != -1) {
      _entity.setReactionName(_cursor.isNull(_cursorIndexOfReactionName) ? null : _cursor.getString(_cursorIndexOfReactionName));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndex(_cursor, "referenceId");
    if (_cursorIndexOfReferenceId != -1) {
      _entity.setReferenceId(_cursor.isNull(_cursorIndexOfReferenceId) ? null : _cursor.getString(_cursorIndexOfReferenceId));
    }
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    if (_cursorIndexOfCreatedAt != -1) {
      // Each timestamp is parsed back from text by the converter, and a NULL column reaches the
      // converter as null.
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
