/*
 * Implements the follow-count store on a Room database over the follow_count table. Three adapters
 * built in the constructor turn an EkoFollowCountEntity into bound SQL for insert, delete and full
 * update, and the other methods compile their own statements. Each write runs in its own
 * transaction, which commits only once setTransactionSuccessful is reached, so an exception rolls
 * it back. Reads map rows back through __entityCursorConverter, with DateTime columns passing
 * through the one shared __dateTimeTypeConverter. getById wraps the same lookup in a Flowable that
 * re-runs when the table changes.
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
import com.syvavia.ekosdk.internal.data.model.EkoFollowCountEntity;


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
public final class EkoFollowCountDao_Impl extends EkoFollowCountDao {
  // The database that every statement is compiled on and every transaction runs against; it is set
  // once in the constructor.
  private final RoomDatabase __db;

  // Writes all seven columns with INSERT OR REPLACE, so an entity that clashes with a stored row
  // on a unique key replaces that row instead of failing.
  private final EntityInsertionAdapter<EkoFollowCountEntity> __insertionAdapterOfEkoFollowCountEntity;

  // Deletes by userId alone; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<EkoFollowCountEntity> __deletionAdapterOfEkoFollowCountEntity;

  // Rewrites all columns of the row matched by the entity's userId; userId is bound both as a SET
  // value and as the WHERE key.
  private final EntityDeletionOrUpdateAdapter<EkoFollowCountEntity> __updateAdapterOfEkoFollowCountEntity;

  // One converter shared by all three adapters and by __entityCursorConverter, storing each
  // DateTime as a string and reading it back.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoFollowCountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapters only hold SQL text and binding steps; nothing reaches the database until
    // insertImpl, updateImpl or delete calls them.
    this.__insertionAdapterOfEkoFollowCountEntity = new EntityInsertionAdapter<EkoFollowCountEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `follow_count` (`userId`,`followerCount`,`followingCount`,`pendingCount`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoFollowCountEntity value) {
        // Bind indexes follow the column order of the INSERT text: 1 is userId, 2 to 4 are the
        // three counts, and 5 to 7 are the timestamps. The null check must come first, because
        // bindLong takes a primitive long and unboxing a null Integer would throw a
        // NullPointerException.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getFollowerCount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFollowerCount());
        }
        if (value.getFollowingCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFollowingCount());
        }
        if (value.getPendingCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPendingCount());
        }
        // Whatever string the converter returns is stored, and a null result is bound as SQL NULL.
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
    this.__deletionAdapterOfEkoFollowCountEntity = new EntityDeletionOrUpdateAdapter<EkoFollowCountEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `follow_count` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoFollowCountEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfEkoFollowCountEntity = new EntityDeletionOrUpdateAdapter<EkoFollowCountEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; in updateImpl that exception skips
        // setTransactionSuccessful, so endTransaction rolls the change back.
        return "UPDATE OR ABORT `follow_count` SET `userId` = ?,`followerCount` = ?,`followingCount` = ?,`pendingCount` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoFollowCountEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getFollowerCount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFollowerCount());
        }
        if (value.getFollowingCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFollowingCount());
        }
        if (value.getPendingCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPendingCount());
        }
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
        // Index 8 is the WHERE key and repeats the userId from index 1, so the key never changes.
        // A null userId binds NULL here, and userId = NULL matches no row.
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final EkoFollowCountEntity object) {
    // Room's guard, which throws if this blocking call is made from inside a suspending
    // transaction, before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoFollowCountEntity.insert(object);
      // Reached only when insert returned normally; on an exception the finally block ends the
      // transaction without this mark and the write is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends EkoFollowCountEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so either every entity is written or, if one
      // throws, none is; an empty list commits with no writes.
      __insertionAdapterOfEkoFollowCountEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final EkoFollowCountEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here; an entity with no stored
      // row changes nothing and raises no error.
      __updateAdapterOfEkoFollowCountEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoFollowCountEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoFollowCountEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EkoFollowCountEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity's row in turn, all inside the same transaction.
      __deletionAdapterOfEkoFollowCountEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // There is no WHERE clause, so every row is removed; open getById streams re-query once the
    // transaction ends.
    final String _sql = "DELETE FROM follow_count";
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
  EkoFollowCountEntity getByIdNowImpl(final String userId) {
    final String _sql = "SELECT * FROM follow_count WHERE userId = ? LIMIT 1";
    // The argument count given to acquire must equal the number of placeholders, here one. The
    // release in the finally block returns the query to Room's pool, so it is not used afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // LIMIT 1 with moveToFirst yields the first matching row, or null when none matches, as for
      // an unknown userId.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<EkoFollowCountEntity> getById(final String userId) {
    final String _sql = "SELECT * FROM follow_count WHERE userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Invalidation is per table, so any write to follow_count, even to another user's row, re-runs
    // call() and re-reads this row. The false argument means each run is not wrapped in a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"follow_count"}, new Callable<EkoFollowCountEntity>() {
      @Override
      public EkoFollowCountEntity call() throws Exception {
        // The same bound statement serves every re-run, so only the cursor is closed here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A null from this callable produces no item for that run, so subscribers receive
          // nothing while the row is absent instead of receiving a null.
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
  public void updateFollowerCount(final String userId, final int count) {
    __db.assertNotSuspendingTransaction();
    // ?1 and ?2 are numbered parameters, so binds go by number, not by position in the text. Index
    // 1 is the userId in WHERE and index 2 is the new count, even though ?2 appears first.
    final String _sql = "UPDATE follow_count SET followerCount = ?2 WHERE userId = ?1";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, count);
    __db.beginTransaction();
    try {
      // Changes only a row that already exists; if no row has this userId, nothing is written and
      // no row is created.
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFollowingCount(final String userId, final int count) {
    __db.assertNotSuspendingTransaction();
    // Uses the same bind numbering as updateFollowerCount; only the target column differs.
    final String _sql = "UPDATE follow_count SET followingCount = ?2 WHERE userId = ?1";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, count);
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePendingCount(final String userId, final int count) {
    __db.assertNotSuspendingTransaction();
    // Same pattern again, writing pendingCount.
    final String _sql = "UPDATE follow_count SET pendingCount = ?2 WHERE userId = ?1";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, count);
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Always returns an empty, immutable list.
    return Collections.emptyList();
  }

  // Reads the cursor's current row without moving it, so callers position the cursor first. Each
  // column is looked up by name and skipped when absent (index -1), which leaves that field at the
  // new entity's default.
  private EkoFollowCountEntity __entityCursorConverter(Cursor _cursor) {
    final EkoFollowCountEntity _entity = new EkoFollowCountEntity();
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfFollowerCount = CursorUtil.getColumnIndex(_cursor, "followerCount");
    if (_cursorIndexOfFollowerCount != -1) {
      // isNull is checked first so that a NULL count becomes a null Integer rather than a number.
      _entity.setFollowerCount(_cursor.isNull(_cursorIndexOfFollowerCount) ? null : _cursor.getInt(_cursorIndexOfFollowerCount));
    }
    final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndex(_cursor, "followingCount");
    if (_cursorIndexOfFollowingCount != -1) {
      _entity.setFollowingCount(_cursor.isNull(_cursorIndexOfFollowingCount) ? null : _cursor.getInt(_cursorIndexOfFollowingCount));
    }
    final int _cursorIndexOfPendingCount = CursorUtil.getColumnIndex(_cursor, "pendingCount");
    if (_cursorIndexOfPendingCount != -1) {
      _entity.setPendingCount(_cursor.isNull(_cursorIndexOfPendingCount) ? null : _cursor.getInt(_cursorIndexOfPendingCount));
    }
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    if (_cursorIndexOfCreatedAt != -1) {
      // A NULL column hands null to stringToDateTime; otherwise the stored string is parsed back
      // into a DateTime.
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
