/*
 * Stores analytics events in the analytics_event table through Room and reads them back as
 * entities. Three statement adapters, built once in the constructor, bind an entity for
 * insert-or-replace, delete by eventId and update by eventId. Each write wraps its adapter call in
 * its own transaction on the shared RoomDatabase. Reads acquire a pooled RoomSQLiteQuery, bind
 * their arguments and map every row through one cursor converter that also turns stored date
 * strings back into DateTime. The batch and count reads are deferred into an RxJava Single, while
 * the by-ids read runs at once on the calling thread.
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
import com.syvavia.ekosdk.internal.entity.AnalyticsEventEntity;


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
public final class AnalyticsEventDao_Impl extends AnalyticsEventDao {
  private final RoomDatabase __db;

  // Made once per DAO and reused, each adapter pairs its SQL with a bind step that fills the
  // numbered ? slots from the entity's getters.
  private final EntityInsertionAdapter<AnalyticsEventEntity> __insertionAdapterOfAnalyticsEventEntity;

  private final EntityDeletionOrUpdateAdapter<AnalyticsEventEntity> __deletionAdapterOfAnalyticsEventEntity;

  private final EntityDeletionOrUpdateAdapter<AnalyticsEventEntity> __updateAdapterOfAnalyticsEventEntity;

  // One converter instance serves both directions. It turns createdAt, updatedAt and expiresAt
  // into strings when binding and back into DateTime when reading, and a date it turns into null
  // is stored as NULL.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public AnalyticsEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalyticsEventEntity = new EntityInsertionAdapter<AnalyticsEventEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an event that breaks a uniqueness constraint already in the table
        // replaces the stored row instead of failing the insert.
        return "INSERT OR REPLACE INTO `analytics_event` (`eventId`,`userId`,`contentId`,`contentType`,`activityType`,`syncPriority`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsEventEntity value) {
        // Slots are 1-based and follow the column list above, from eventId at 1 to expiresAt at 9.
        // A null value is bound with bindNull, since bindString does not take null.
        if (value.getEventId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentId());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentType());
        }
        if (value.getActivityType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActivityType());
        }
        if (value.getSyncPriority() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSyncPriority());
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
      }
    };
    this.__deletionAdapterOfAnalyticsEventEntity = new EntityDeletionOrUpdateAdapter<AnalyticsEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes match on eventId alone, so only that is bound. An entity with a null eventId
        // matches no row, because = NULL is never true.
        return "DELETE FROM `analytics_event` WHERE `eventId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsEventEntity value) {
        if (value.getEventId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventId());
        }
      }
    };
    this.__updateAdapterOfAnalyticsEventEntity = new EntityDeletionOrUpdateAdapter<AnalyticsEventEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint clash throws, and the open transaction in updateImpl is
        // rolled back.
        return "UPDATE OR ABORT `analytics_event` SET `eventId` = ?,`userId` = ?,`contentId` = ?,`contentType` = ?,`activityType` = ?,`syncPriority` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `eventId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsEventEntity value) {
        if (value.getEventId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentId());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentType());
        }
        if (value.getActivityType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActivityType());
        }
        if (value.getSyncPriority() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSyncPriority());
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        // eventId is bound twice: as the SET value in slot 1 and as the WHERE key in slot 10. The
        // row is therefore found by the entity's own eventId and every other column is rewritten.
        // A row cannot be moved to a new eventId this way, and an entity with no stored row
        // changes nothing.
        if (value.getEventId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEventId());
        }
      }
    };
  }

  // Each write runs in its own transaction, and the success mark is set only after the adapter
  // returns, so if the adapter throws, endTransaction in finally rolls back.
  // assertNotSuspendingTransaction fails fast when called inside a suspending (coroutine) Room
  // transaction, where this blocking call is not allowed.
  @Override
  public void insertImpl(final AnalyticsEventEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnalyticsEventEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes in one transaction, so one failing row rolls back all of them.
  @Override
  public void insertImpl(final List<? extends AnalyticsEventEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnalyticsEventEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final AnalyticsEventEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAnalyticsEventEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AnalyticsEventEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAnalyticsEventEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends AnalyticsEventEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity inside this single transaction, so the
      // batch is all or nothing.
      __deletionAdapterOfAnalyticsEventEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM analytics_event";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs at once on the calling thread and returns a plain list. The SQL is built per call because
  // the number of placeholders depends on the list: ids [a, b, c] give IN (?,?,?), with a, b and c
  // bound to slots 1 to 3.
  @Override
  List<AnalyticsEventEntity> getByIdsNowImpl(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM analytics_event WHERE eventId IN (");
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // acquire takes a pooled query sized for the argument count, and release in the finally block
    // below gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id binds NULL, which IN never matches. Repeated ids still return each matching row
      // once.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row count sets the list's starting capacity. Rows come in the order SQLite returns
      // them, not the order of ids.
      final List<AnalyticsEventEntity> _result = new ArrayList<AnalyticsEventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Arguments are bound now, at call time, while the query itself runs on each subscription to the
  // returned Single, on the subscribing thread unless the caller sets a scheduler.
  @Override
  public Single<List<AnalyticsEventEntity>> getAnalyticEvents(final String userId, final String syncPriority, final int limit) {
    // Picks one user's events of one sync priority, oldest createdAt first, at most limit of them;
    // createdAt compares as the converter's stored strings. With limit 50 and 80 matching rows,
    // the first 50 in that order come back. A null userId or syncPriority binds NULL and matches
    // nothing.
    final String _sql = "SELECT * FROM analytics_event WHERE userId = ? AND syncPriority = ? ORDER BY createdAt ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (syncPriority == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, syncPriority);
    }
    _statement.bindLong(3, limit);
    return RxRoom.createSingle(new Callable<List<AnalyticsEventEntity>>() {
      @Override
      public List<AnalyticsEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AnalyticsEventEntity> _result = new ArrayList<AnalyticsEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is collected, not after call().
      // Subscribing again therefore reruns it with the same bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> getAnalyticEventsCount() {
    final String _sql = "SELECT COUNT(*) FROM analytics_event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) always yields one row, so the 0 fallback covers only a cursor with no first
          // row.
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

  @Override
  public void deleteOldestEvent() {
    __db.assertNotSuspendingTransaction();
    // The subquery finds the eventId with the earliest createdAt, and the outer DELETE removes
    // rows with that id. On an empty table the subquery gives NULL, which matches nothing, so the
    // call changes nothing. The query does not fix which row goes when several share the earliest
    // createdAt.
    final String _sql = "DELETE FROM analytics_event WHERE eventId = (SELECT eventId FROM analytics_event ORDER BY createdAt ASC LIMIT 1)";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because DateTimeTypeConverter is created in this class, so no converter has to be
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the current cursor row to an entity, looking up each column by name, so any SELECT
  // returning some of these columns works. A column absent from the cursor (index -1) is skipped
  // and keeps whatever the constructor set.
  private AnalyticsEventEntity __entityCursorConverter(Cursor _cursor) {
    final int _cursorIndexOfSyncPriority = CursorUtil.getColumnIndex(_cursor, "syncPriority");
    // syncPriority is set only here, through the constructor that takes it, since no setter call
    // for it follows. When the column is absent or NULL, the no-argument constructor is used
    // instead. Every other column is applied afterwards by its setter.
    final AnalyticsEventEntity _entity = _cursorIndexOfSyncPriority == -1 || _cursor.isNull(_cursorIndexOfSyncPriority)
        ? new AnalyticsEventEntity()
        : new AnalyticsEventEntity("", "", "", "", "", _cursor.getString(_cursorIndexOfSyncPriority));
    final int _cursorIndexOfEventId = CursorUtil.getColumnIndex(_cursor, "eventId");
    if (_cursorIndexOfEventId != -1) {
      _entity.setEventId(_cursor.isNull(_cursorIndexOfEventId) ? null : _cursor.getString(_cursorIndexOfEventId));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfContentId = CursorUtil.getColumnIndex(_cursor, "contentId");
    if (_cursorIndexOfContentId != -1) {
      _entity.setContentId(_cursor.isNull(_cursorIndexOfContentId) ? null : _cursor.getString(_cursorIndexOfContentId));
    }
    final int _cursorIndexOfContentType = CursorUtil.getColumnIndex(_cursor, "contentType");
    if (_cursorIndexOfContentType != -1) {
      _entity.setContentType(_cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType));
    }
    final int _cursorIndexOfActivityType = CursorUtil.getColumnIndex(_cursor, "activityType");
    if (_cursorIndexOfActivityType != -1) {
      _entity.setActivityType(_cursor.isNull(_cursorIndexOfActivityType) ? null : _cursor.getString(_cursorIndexOfActivityType));
    }
    // The date columns go back through the same converter, and a NULL column is handed to it as
    // null.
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
