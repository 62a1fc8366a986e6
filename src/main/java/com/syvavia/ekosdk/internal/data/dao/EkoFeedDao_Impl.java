/*
 * Backs EkoFeedDao with Room over the SQLite table `feed`, keyed by `feedId`. The constructor
 * builds three statement adapters that bind a FeedEntity's fields, and one shared
 * DateTimeTypeConverter turns the three timestamps into strings. Each write method wraps a single
 * adapter call in its own transaction. Reads run SQL directly and map rows back through
 * __entityCursorConverter. getPostCount returns a Flowable that Room runs again whenever the
 * `feed` table changes.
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
import com.syvavia.ekosdk.internal.entity.FeedEntity;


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
public final class EkoFeedDao_Impl extends EkoFeedDao {
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so inserting an entity whose feedId already exists
  // overwrites that row instead of failing.
  private final EntityInsertionAdapter<FeedEntity> __insertionAdapterOfFeedEntity;

  // Deletes by feedId alone, so the other fields of the entity passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<FeedEntity> __deletionAdapterOfFeedEntity;

  // Rewrites all eight columns of the row whose feedId matches; an entity with no matching row
  // changes nothing.
  private final EntityDeletionOrUpdateAdapter<FeedEntity> __updateAdapterOfFeedEntity;

  // The same instance works in both directions: the bind methods turn DateTime into strings and
  // the cursor converter parses them back.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedEntity = new EntityInsertionAdapter<FeedEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `feed` (`feedId`,`feedType`,`targetId`,`targetType`,`postCount`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedEntity value) {
        // Android's bindString rejects null, so every nullable string gets an explicit bindNull
        // branch; the same pattern repeats for each column.
        if (value.getFeedId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFeedId());
        }
        if (value.getFeedType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFeedType());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetId());
        }
        if (value.getTargetType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTargetType());
        }
        stmt.bindLong(5, value.getPostCount());
        // A null string from the converter is stored as SQL NULL; any other result is stored as
        // text.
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
    this.__deletionAdapterOfFeedEntity = new EntityDeletionOrUpdateAdapter<FeedEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `feed` WHERE `feedId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedEntity value) {
        if (value.getFeedId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFeedId());
        }
      }
    };
    this.__updateAdapterOfFeedEntity = new EntityDeletionOrUpdateAdapter<FeedEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict makes the statement throw. That skips
        // setTransactionSuccessful in updateImpl, and the transaction rolls back.
        return "UPDATE OR ABORT `feed` SET `feedId` = ?,`feedType` = ?,`targetId` = ?,`targetType` = ?,`postCount` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `feedId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedEntity value) {
        if (value.getFeedId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFeedId());
        }
        if (value.getFeedType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFeedType());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetId());
        }
        if (value.getTargetType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTargetType());
        }
        stmt.bindLong(5, value.getPostCount());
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
        // Parameter 9 is the WHERE key. Because SET writes the same feedId back, an update never
        // moves a row to a new key.
        if (value.getFeedId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFeedId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final FeedEntity object) {
    // Room throws here if the thread is inside a suspending transaction. If insert throws,
    // setTransactionSuccessful is skipped, so endTransaction in finally rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends FeedEntity> objects) {
    // The whole list is written in one transaction, so if any row fails none of them stay; an
    // empty list commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final FeedEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but the count is dropped here, so a missing row
      // is not reported.
      __updateAdapterOfFeedEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FeedEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFeedEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends FeedEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its feedId inside the same transaction, so a failure partway
      // through keeps every row.
      __deletionAdapterOfFeedEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM feed";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs synchronously on the calling thread. The query uses =, and NULL = NULL is not true in
  // SQL, so a null feedId matches no row and the method returns null, just as it does for an
  // unknown id.
  @Override
  FeedEntity getByIdNowImpl(final String feedId) {
    final String _sql = "SELECT * FROM feed WHERE feedId = ? LIMIT 1";
    // The query object comes from Room's shared pool and goes back to it in finally, after the
    // cursor is closed; it must not be used after release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (feedId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, feedId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the count on subscription and again whenever Room reports any change to `feed`, even
  // when this row is untouched. A missing row emits 0, and so does a null targetId or feedType,
  // because = never matches NULL. A feed that does not exist therefore looks the same as an empty
  // one.
  @Override
  public Flowable<Integer> getPostCount(final String targetId, final String feedType) {
    final String _sql = "SELECT postCount FROM feed WHERE targetId = ? AND feedType = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (targetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, targetId);
    }
    if (feedType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, feedType);
    }
    // The query is bound once here and reused on every re-run, so targetId and feedType stay fixed
    // for the life of this Flowable.
    return RxRoom.createFlowable(__db, false, new String[]{"feed"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column 0 is postCount, the only column selected. If several rows match, whichever row
          // SQLite returns first wins.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is garbage collected, because the
        // Flowable may run it again until then.
        _statement.release();
      }
    });
  }

  // Reports no converters that must be supplied from outside; DateTimeTypeConverter is created
  // directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row into a new FeedEntity. Each column is looked up by name and
  // skipped when absent (index -1), so that field keeps the entity's default and the method also
  // works for narrower projections.
  private FeedEntity __entityCursorConverter(Cursor _cursor) {
    final FeedEntity _entity = new FeedEntity();
    final int _cursorIndexOfFeedId = CursorUtil.getColumnIndex(_cursor, "feedId");
    if (_cursorIndexOfFeedId != -1) {
      _entity.setFeedId(_cursor.isNull(_cursorIndexOfFeedId) ? null : _cursor.getString(_cursorIndexOfFeedId));
    }
    final int _cursorIndexOfFeedType = CursorUtil.getColumnIndex(_cursor, "feedType");
    if (_cursorIndexOfFeedType != -1) {
      _entity.setFeedType(_cursor.isNull(_cursorIndexOfFeedType) ? null : _cursor.getString(_cursorIndexOfFeedType));
    }
    final int _cursorIndexOfTargetId = CursorUtil.getColumnIndex(_cursor, "targetId");
    if (_cursorIndexOfTargetId != -1) {
      _entity.setTargetId(_cursor.isNull(_cursorIndexOfTargetId) ? null : _cursor.getString(_cursorIndexOfTargetId));
    }
    final int _cursorIndexOfTargetType = CursorUtil.getColumnIndex(_cursor, "targetType");
    if (_cursorIndexOfTargetType != -1) {
      _entity.setTargetType(_cursor.isNull(_cursorIndexOfTargetType) ? null : _cursor.getString(_cursorIndexOfTargetType));
    }
    final int _cursorIndexOfPostCount = CursorUtil.getColumnIndex(_cursor, "postCount");
    if (_cursorIndexOfPostCount != -1) {
      _entity.setPostCount(_cursor.getInt(_cursorIndexOfPostCount));
    }
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    if (_cursorIndexOfCreatedAt != -1) {
      // Timestamps are parsed by the same converter that wrote them; a NULL column hands null to
      // the converter.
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
