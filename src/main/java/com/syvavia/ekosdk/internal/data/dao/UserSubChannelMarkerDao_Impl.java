/*
 * Stores and reads per-sub-channel marker rows in user_sub_channel_marker. Each row carries
 * channelId, userId, unread and segment counters, a mention flag and three timestamps. Insert,
 * update and delete adapters built in the constructor map entity fields to SQL placeholders, and
 * every write runs in its own transaction on the shared RoomDatabase. getById returns a Flowable
 * that re-runs its query whenever the table changes, while getByIdNow_2 reads once on the calling
 * thread. updateReadToSegment changes only the read position, and only forward.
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
import com.syvavia.ekosdk.internal.UserSubChannelMarkerEntity;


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
public final class UserSubChannelMarkerDao_Impl extends UserSubChannelMarkerDao {
  // The database shared by the adapters, the Flowable query and the blocking reads.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserSubChannelMarkerEntity> __insertionAdapterOfUserSubChannelMarkerEntity;

  private final EntityDeletionOrUpdateAdapter<UserSubChannelMarkerEntity> __deletionAdapterOfUserSubChannelMarkerEntity;

  private final EntityDeletionOrUpdateAdapter<UserSubChannelMarkerEntity> __updateAdapterOfUserSubChannelMarkerEntity;

  // One converter serves all binds and the cursor converter, so each timestamp is written and
  // parsed by the same object.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public UserSubChannelMarkerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSubChannelMarkerEntity = new EntityInsertionAdapter<UserSubChannelMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns an insert whose key clashes with a stored row into a replacement of
        // that row, so callers can insert without checking first.
        return "INSERT OR REPLACE INTO `user_sub_channel_marker` (`subChannelId`,`channelId`,`userId`,`unreadCount`,`readToSegment`,`deliveredToSegment`,`hasMentioned`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSubChannelMarkerEntity value) {
        // Positions 1 to 3 hold subChannelId, channelId and userId in the column order above; any
        // null id binds SQL NULL.
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        // The three counters are primitives, bound straight as integers with no null branch.
        stmt.bindLong(4, value.getUnreadCount());
        stmt.bindLong(5, value.getReadToSegment());
        stmt.bindLong(6, value.getDeliveredToSegment());
        // The flag is stored as 1 for true and 0 for false; the cursor converter reads any nonzero
        // value back as true.
        stmt.bindLong(7, value.getHasMentioned() ? 1 : 0);
        // The timestamps fill positions 8 to 10, and a null converter result binds NULL.
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
      }
    };
    this.__deletionAdapterOfUserSubChannelMarkerEntity = new EntityDeletionOrUpdateAdapter<UserSubChannelMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes match only on subChannelId; channelId and userId play no part, and a null id
        // deletes nothing.
        return "DELETE FROM `user_sub_channel_marker` WHERE `subChannelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSubChannelMarkerEntity value) {
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
      }
    };
    this.__updateAdapterOfUserSubChannelMarkerEntity = new EntityDeletionOrUpdateAdapter<UserSubChannelMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, so the calling transaction is never marked
        // successful and rolls back.
        return "UPDATE OR ABORT `user_sub_channel_marker` SET `subChannelId` = ?,`channelId` = ?,`userId` = ?,`unreadCount` = ?,`readToSegment` = ?,`deliveredToSegment` = ?,`hasMentioned` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `subChannelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSubChannelMarkerEntity value) {
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        stmt.bindLong(4, value.getUnreadCount());
        stmt.bindLong(5, value.getReadToSegment());
        stmt.bindLong(6, value.getDeliveredToSegment());
        stmt.bindLong(7, value.getHasMentioned() ? 1 : 0);
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        // Position 11 repeats subChannelId for the WHERE clause, so an update rewrites only the
        // row with that id and cannot change the id itself. When no row has the id, nothing is
        // updated.
        if (value.getSubChannelId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubChannelId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final UserSubChannelMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside a transaction, so a failed insert is rolled back by endTransaction.
      __insertionAdapterOfUserSubChannelMarkerEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends UserSubChannelMarkerEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements share one transaction, so a failure partway through undoes the whole batch.
      __insertionAdapterOfUserSubChannelMarkerEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final UserSubChannelMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is ignored, so a missing row is not reported.
      __updateAdapterOfUserSubChannelMarkerEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserSubChannelMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row with this entity's subChannelId; the other fields are not consulted.
      __deletionAdapterOfUserSubChannelMarkerEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends UserSubChannelMarkerEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes each entity by subChannelId in one transaction, and an empty list
      // deletes nothing.
      __deletionAdapterOfUserSubChannelMarkerEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Clears the whole table with one statement that takes no arguments.
    final String _sql = "DELETE FROM user_sub_channel_marker";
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
  public void deleteByChannelId(final String channelId) {
    __db.assertNotSuspendingTransaction();
    // Removes the markers of every sub-channel in the channel at once; a null channelId binds NULL
    // and removes nothing.
    final String _sql = "DELETE FROM user_sub_channel_marker WHERE channelId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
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
  public void deleteById(final String subChannelId) {
    __db.assertNotSuspendingTransaction();
    // Same effect as delete with an entity, but needs only the id.
    final String _sql = "DELETE FROM user_sub_channel_marker WHERE subChannelId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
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
  public Flowable<UserSubChannelMarkerEntity> getById(final String subChannelId) {
    // The statement is acquired and bound once here and then reused by every run of the Flowable's
    // query.
    final String _sql = "SELECT * FROM user_sub_channel_marker WHERE subChannelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    // RxRoom runs the callable on subscribe and again each time a write through this database
    // invalidates user_sub_channel_marker, such as updateReadToSegment. A null result for a
    // missing row is not emitted, so subscribers see nothing until the row exists.
    return RxRoom.createFlowable(__db, false, new String[]{"user_sub_channel_marker"}, new Callable<UserSubChannelMarkerEntity>() {
      @Override
      public UserSubChannelMarkerEntity call() throws Exception {
        // Each run closes its cursor but keeps the statement, because later runs need it.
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
  public UserSubChannelMarkerEntity getByIdNow_2(final String subChannelId) {
    final String _sql = "SELECT * FROM user_sub_channel_marker WHERE subChannelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    // Runs on the calling thread with no transaction, so this read blocks its caller.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty cursor, including the one a null id always yields, gives null.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      // release hands the query object back to Room's pool after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public void updateReadToSegment(final String subChannelId, final int segment) {
    __db.assertNotSuspendingTransaction();
    // ?1 and ?2 are numbered parameters, so ?2 is used twice but bound once. The readToSegment <
    // ?2 guard stops the read position from moving back: with a stored 5, segment 8 sets it to 8,
    // while segment 3 or 5 leaves the row as it is.
    final String _sql = "UPDATE user_sub_channel_marker SET readToSegment = ?2 WHERE subChannelId = ?1 AND readToSegment < ?2";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    // The int segment widens to long for binding, so no value can overflow.
    _statement.bindLong(2, segment);
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Lists converter classes the database must supply; the list is empty because this DAO creates
  // its own converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds a new entity from the current row, looking up each column by name. A column whose index
  // is -1 is skipped and keeps the entity's default.
  private UserSubChannelMarkerEntity __entityCursorConverter(Cursor _cursor) {
    final UserSubChannelMarkerEntity _entity = new UserSubChannelMarkerEntity();
    final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndex(_cursor, "subChannelId");
    if (_cursorIndexOfSubChannelId != -1) {
      _entity.setSubChannelId(_cursor.isNull(_cursorIndexOfSubChannelId) ? null : _cursor.getString(_cursorIndexOfSubChannelId));
    }
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndex(_cursor, "unreadCount");
    if (_cursorIndexOfUnreadCount != -1) {
      // Counter columns are read with getInt, with no null check, unlike the string and time
      // columns.
      _entity.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
    }
    final int _cursorIndexOfReadToSegment = CursorUtil.getColumnIndex(_cursor, "readToSegment");
    if (_cursorIndexOfReadToSegment != -1) {
      _entity.setReadToSegment(_cursor.getInt(_cursorIndexOfReadToSegment));
    }
    final int _cursorIndexOfDeliveredToSegment = CursorUtil.getColumnIndex(_cursor, "deliveredToSegment");
    if (_cursorIndexOfDeliveredToSegment != -1) {
      _entity.setDeliveredToSegment(_cursor.getInt(_cursorIndexOfDeliveredToSegment));
    }
    final int _cursorIndexOfHasMentioned = CursorUtil.getColumnIndex(_cursor, "hasMentioned");
    if (_cursorIndexOfHasMentioned != -1) {
      // Any nonzero stored value reads as true, matching the 1 or 0 the binds write.
      _entity.setHasMentioned(_cursor.getInt(_cursorIndexOfHasMentioned) != 0);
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
