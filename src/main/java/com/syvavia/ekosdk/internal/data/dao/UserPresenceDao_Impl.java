/*
 * Reads and writes rows of the user_presence table through a Room database. The constructor builds
 * one insert, one delete and one update adapter, each pairing an SQL statement with a bind step
 * that maps an entity's fields to that statement's placeholders. The write methods then run those
 * adapters inside a transaction of their own. The four time fields pass through one
 * DateTimeTypeConverter in both directions: to strings when binding, and back to DateTime in the
 * cursor converter.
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
import com.syvavia.ekosdk.internal.entity.UserPresenceEntity;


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
public final class UserPresenceDao_Impl extends UserPresenceDao {
  // The database every method runs against; all three adapters are bound to it when they are
  // built.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserPresenceEntity> __insertionAdapterOfUserPresenceEntity;

  private final EntityDeletionOrUpdateAdapter<UserPresenceEntity> __deletionAdapterOfUserPresenceEntity;

  private final EntityDeletionOrUpdateAdapter<UserPresenceEntity> __updateAdapterOfUserPresenceEntity;

  // One converter instance is shared by the adapters and the cursor converter, so the string
  // written for a time is parsed back by the same object.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public UserPresenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserPresenceEntity = new EntityInsertionAdapter<UserPresenceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose key clashes with a stored row replace that row instead
        // of failing, so insertImpl also works as an upsert.
        return "INSERT OR REPLACE INTO `user_presence` (`userId`,`lastHeartbeat`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPresenceEntity value) {
        // Placeholder positions follow the column list: userId is 1, then lastHeartbeat,
        // createdAt, updatedAt and expiresAt take 2 to 5; a null id binds SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        // The converter's string is bound as text, and a null result binds NULL rather than an
        // empty string.
        final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getLastHeartbeat());
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_2);
        }
        final String _tmp_3 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        final String _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfUserPresenceEntity = new EntityDeletionOrUpdateAdapter<UserPresenceEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes match on userId alone; SQL's = never matches NULL, so an entity with a null
        // userId deletes nothing.
        return "DELETE FROM `user_presence` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPresenceEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfUserPresenceEntity = new EntityDeletionOrUpdateAdapter<UserPresenceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The calling method then never reaches
        // setTransactionSuccessful, and endTransaction rolls the change back.
        return "UPDATE OR ABORT `user_presence` SET `userId` = ?,`lastHeartbeat` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPresenceEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getLastHeartbeat());
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_2);
        }
        final String _tmp_3 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        final String _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        // The id is bound again at 6 for the WHERE clause, so the SET at 1 writes the same value
        // back and an update can never move a row to a new id. For example, an entity with userId
        // u1 only ever rewrites row u1, and if that row is missing nothing changes.
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final UserPresenceEntity object) {
    // The check comes before the transaction opens. An exception before setTransactionSuccessful
    // leaves the transaction unmarked, so endTransaction in the finally block rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserPresenceEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes in one transaction, so a failure on any element also undoes the elements
  // inserted before it.
  @Override
  public void insertImpl(final List<? extends UserPresenceEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserPresenceEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final UserPresenceEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is dropped here, so updating an entity
      // that has no stored row completes without error.
      __updateAdapterOfUserPresenceEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserPresenceEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserPresenceEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends UserPresenceEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its userId within a single transaction; an empty list deletes
      // nothing and still commits.
      __deletionAdapterOfUserPresenceEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Clears every presence row with one statement that has no bound arguments.
    final String _sql = "DELETE FROM user_presence";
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
  public UserPresenceEntity getByUserIdNow(final String userId) {
    // LIMIT 1 caps the read at one row. A null userId binds NULL, which matches no row, so the
    // method then returns null.
    final String _sql = "SELECT * FROM user_presence WHERE userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Runs on the calling thread with no transaction, so this read blocks its caller.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty cursor gives null instead of an entity.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      // The cursor is closed first, then release hands the query object back to Room's pool; it
      // must not be used after that.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the converter classes this DAO expects from the database. The list is empty because the
  // DAO creates its own converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills a new entity from the cursor's current row. Each column is found by name and skipped
  // when getColumnIndex gives -1, which leaves that field at the entity's default. A NULL time
  // column passes null to stringToDateTime.
  private UserPresenceEntity __entityCursorConverter(Cursor _cursor) {
    final UserPresenceEntity _entity = new UserPresenceEntity();
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfLastHeartbeat = CursorUtil.getColumnIndex(_cursor, "lastHeartbeat");
    if (_cursorIndexOfLastHeartbeat != -1) {
      _entity.setLastHeartbeat(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfLastHeartbeat) ? null : _cursor.getString(_cursorIndexOfLastHeartbeat)));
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
