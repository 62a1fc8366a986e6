/*
 * Implements StoryTargetDao against a RoomDatabase with explicitly bound SQLite statements. Writes
 * of whole entities go through three adapters built once in the constructor, each binding the 13
 * columns of StoryTargetEntity in a fixed order, with date columns turned into text by one shared
 * DateTimeTypeConverter. Every write runs in a transaction that commits only once
 * setTransactionSuccessful is reached, so a throwing statement leaves the table unchanged. Reads
 * build entities through __entityCursorConverter, and the Flowable reads re-run their query
 * whenever Room reports a change to the tables they name.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget;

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
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity;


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
public final class StoryTargetDao_Impl extends StoryTargetDao {
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so an entity that collides with an existing row on a unique key
  // replaces that row instead of failing.
  private final EntityInsertionAdapter<StoryTargetEntity> __insertionAdapterOfStoryTargetEntity;

  // Deletes by uniqueId only; the other fields of the passed entity play no part.
  private final EntityDeletionOrUpdateAdapter<StoryTargetEntity> __deletionAdapterOfStoryTargetEntity;

  // Rewrites all 13 columns of the row matched by the entity's uniqueId; OR ABORT makes a
  // constraint clash fail the statement instead of replacing another row.
  private final EntityDeletionOrUpdateAdapter<StoryTargetEntity> __updateAdapterOfStoryTargetEntity;

  // One converter serves both directions, dateTimeToString when binding and stringToDateTime when
  // reading, so every stored date is written and read through this pair.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // Builds the three entity adapters once; each keeps a compiled statement that it reuses across
  // calls.
  public StoryTargetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoryTargetEntity = new EntityInsertionAdapter<StoryTargetEntity>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the bind positions below: 1 to 3 are uniqueId, targetId and
        // targetType, 7 is hasUnseen, and 4 to 6 and 8 to 13 are dates.
        return "INSERT OR REPLACE INTO `storyTarget` (`uniqueId`,`targetId`,`targetType`,`lastStoryExpiresAt`,`lastStorySeenExpiresAt`,`targetUpdatedAt`,`hasUnseen`,`localSortingDate`,`localLastStoryExpiresAt`,`localLastStorySeenExpiresAt`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryTargetEntity value) {
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTargetId());
        }
        if (value.getTargetType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetType());
        }
        final String _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getLastStoryExpiresAt());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getLastStorySeenExpiresAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getTargetUpdatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        // hasUnseen is stored as 1 or 0; the reader turns any non-zero value back into true.
        stmt.bindLong(7, value.getHasUnseen() ? 1 : 0);
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getLocalSortingDate());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getLocalLastStoryExpiresAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getLocalLastStorySeenExpiresAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
      }
    };
    this.__deletionAdapterOfStoryTargetEntity = new EntityDeletionOrUpdateAdapter<StoryTargetEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `storyTarget` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryTargetEntity value) {
        // A null uniqueId binds NULL, which equals nothing in SQL, so such an entity deletes no
        // row.
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
      }
    };
    this.__updateAdapterOfStoryTargetEntity = new EntityDeletionOrUpdateAdapter<StoryTargetEntity>(__db) {
      @Override
      public String createQuery() {
        // uniqueId appears twice: among the SET columns at position 1 and in the WHERE clause at
        // position 14, both from the same entity, so the key is written back with its own value.
        return "UPDATE OR ABORT `storyTarget` SET `uniqueId` = ?,`targetId` = ?,`targetType` = ?,`lastStoryExpiresAt` = ?,`lastStorySeenExpiresAt` = ?,`targetUpdatedAt` = ?,`hasUnseen` = ?,`localSortingDate` = ?,`localLastStoryExpiresAt` = ?,`localLastStorySeenExpiresAt` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryTargetEntity value) {
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTargetId());
        }
        if (value.getTargetType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetType());
        }
        final String _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getLastStoryExpiresAt());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getLastStorySeenExpiresAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getTargetUpdatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        stmt.bindLong(7, value.getHasUnseen() ? 1 : 0);
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getLocalSortingDate());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getLocalLastStoryExpiresAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getLocalLastStorySeenExpiresAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
        // Position 14 is the WHERE key; a null uniqueId matches no row and the update changes
        // nothing.
        if (value.getUniqueId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUniqueId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final StoryTargetEntity object) {
    // Throws when called from within a suspending transaction's context; otherwise the single
    // insert either commits or, if it throws, rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoryTargetEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends StoryTargetEntity> objects) {
    // The whole list is inserted in one transaction, so either every entity is written or, on a
    // failure, none is; an empty list writes nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoryTargetEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final StoryTargetEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, which is dropped here, so updating an entity
      // with no stored row completes without any signal.
      __updateAdapterOfStoryTargetEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StoryTargetEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an entity that has no stored row changes nothing and raises nothing.
      __deletionAdapterOfStoryTargetEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends StoryTargetEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity, all within this single transaction.
      __deletionAdapterOfStoryTargetEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is compiled for this call alone and runs once inside its own transaction.
    final String _sql = "DELETE FROM storyTarget";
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
  public StoryTargetEntity getByUniqueIdNow(final String uniqueId) {
    // RoomSQLiteQuery.acquire takes a statement from Room's pool, sized for one argument; the
    // release in finally hands it back, so it is not used after this method returns.
    final String _sql = "SELECT * FROM storyTarget WHERE uniqueId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uniqueId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uniqueId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst is false on an empty result, which gives null; LIMIT 1 means at most one row
      // is ever read.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<StoryTargetEntity> observeByUniqueId(final String uniqueId) {
    final String _sql = "SELECT * FROM storyTarget WHERE uniqueId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uniqueId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uniqueId);
    }
    // The Flowable re-runs call whenever storyTarget is invalidated, so each write to the table
    // triggers a fresh read of this row.
    return RxRoom.createFlowable(__db, false, new String[]{"storyTarget"}, new Callable<StoryTargetEntity>() {
      @Override
      public StoryTargetEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          // Only the cursor is closed per run; the bound statement has to outlive each run because
          // the next invalidation reuses it.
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
  public void updateLastStoryExpiresAt(final String uniqueId, final DateTime expiresAt) {
    // Changes one column of one row; the other columns, including updatedAt, keep their values.
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE storyTarget SET lastStoryExpiresAt = ? WHERE uniqueId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    // The date is converted before binding, and a null date stores NULL, clearing the column.
    final String _tmp_expiresAt = __dateTimeTypeConverter.dateTimeToString(expiresAt);
    if (_tmp_expiresAt == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_expiresAt);
    }
    if (uniqueId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, uniqueId);
    }
    // The update commits only if executeUpdateDelete returns normally; a missing uniqueId just
    // changes zero rows.
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLocalLastStoryExpiresAt(final String uniqueId, final DateTime expiresAt) {
    __db.assertNotSuspendingTransaction();
    // Same single-column pattern, here for the locally tracked expiry time.
    final String _sql = "UPDATE storyTarget SET localLastStoryExpiresAt = ? WHERE uniqueId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    final String _tmp_expiresAt = __dateTimeTypeConverter.dateTimeToString(expiresAt);
    if (_tmp_expiresAt == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_expiresAt);
    }
    if (uniqueId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, uniqueId);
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
  public void updateLocalLastStorySeenExpiresAt(final String uniqueId, final DateTime expiresAt) {
    __db.assertNotSuspendingTransaction();
    // Same single-column pattern, here for the locally tracked seen expiry time.
    final String _sql = "UPDATE storyTarget SET localLastStorySeenExpiresAt = ? WHERE uniqueId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    final String _tmp_expiresAt = __dateTimeTypeConverter.dateTimeToString(expiresAt);
    if (_tmp_expiresAt == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_expiresAt);
    }
    if (uniqueId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, uniqueId);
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
  public void updateLocalSortingDate(final String uniqueId, final boolean hasUnseen, final DateTime localSortingDate) {
    __db.assertNotSuspendingTransaction();
    // One statement sets both columns, so a reader sees either both new values or neither.
    final String _sql = "UPDATE storyTarget SET hasUnseen = ?, localSortingDate = ? WHERE uniqueId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    _statement.bindLong(1, hasUnseen ? 1 : 0);
    final String _tmp_localSortingDate = __dateTimeTypeConverter.dateTimeToString(localSortingDate);
    if (_tmp_localSortingDate == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, _tmp_localSortingDate);
    }
    if (uniqueId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, uniqueId);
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
  public Flowable<StoryTargetEntity> getLatestStoryTarget(final int hash, final int nonce) {
    // Implicit join: each target is paired with the paging-id rows that point at its uniqueId
    // under this hash and nonce, and ordering by updatedAt DESC with LIMIT 1 keeps the match whose
    // stored updatedAt text sorts highest.
    final String _sql = "SELECT storyTarget.* FROM storyTarget, amity_paging_id WHERE amity_paging_id.hash = ? AND amity_paging_id.nonce = ? AND amity_paging_id.id = storyTarget.uniqueId ORDER BY storyTarget.updatedAt DESC LIMIT 1";
    // The two arguments are the integers hash and nonce, bound as longs, which pick out the
    // amity_paging_id rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, hash);
    _statement.bindLong(2, nonce);
    // Watching both tables means a change to the paging ids re-runs the query just as a change to
    // a target does.
    return RxRoom.createFlowable(__db, false, new String[]{"storyTarget", "amity_paging_id"}, new Callable<StoryTargetEntity>() {
      @Override
      public StoryTargetEntity call() throws Exception {
        // Each re-run opens a new cursor on the same bound statement and closes it before
        // returning.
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

  // Lists no extra converters, because the only converter used here is created directly as a
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds an entity from the cursor's current row by column name, not position. A column missing
  // from the result gets index -1 and leaves that field at the entity's default, so a query
  // returning fewer columns still maps.
  private StoryTargetEntity __entityCursorConverter(Cursor _cursor) {
    final StoryTargetEntity _entity = new StoryTargetEntity();
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(_cursor, "uniqueId");
    if (_cursorIndexOfUniqueId != -1) {
      _entity.setUniqueId(_cursor.isNull(_cursorIndexOfUniqueId) ? null : _cursor.getString(_cursorIndexOfUniqueId));
    }
    final int _cursorIndexOfTargetId = CursorUtil.getColumnIndex(_cursor, "targetId");
    if (_cursorIndexOfTargetId != -1) {
      _entity.setTargetId(_cursor.isNull(_cursorIndexOfTargetId) ? null : _cursor.getString(_cursorIndexOfTargetId));
    }
    final int _cursorIndexOfTargetType = CursorUtil.getColumnIndex(_cursor, "targetType");
    if (_cursorIndexOfTargetType != -1) {
      _entity.setTargetType(_cursor.isNull(_cursorIndexOfTargetType) ? null : _cursor.getString(_cursorIndexOfTargetType));
    }
    final int _cursorIndexOfLastStoryExpiresAt = CursorUtil.getColumnIndex(_cursor, "lastStoryExpiresAt");
    if (_cursorIndexOfLastStoryExpiresAt != -1) {
      // A NULL column reaches the converter as null rather than being read as text.
      _entity.setLastStoryExpiresAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfLastStoryExpiresAt) ? null : _cursor.getString(_cursorIndexOfLastStoryExpiresAt)));
    }
    final int _cursorIndexOfLastStorySeenExpiresAt = CursorUtil.getColumnIndex(_cursor, "lastStorySeenExpiresAt");
    if (_cursorIndexOfLastStorySeenExpiresAt != -1) {
      _entity.setLastStorySeenExpiresAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfLastStorySeenExpiresAt) ? null : _cursor.getString(_cursorIndexOfLastStorySeenExpiresAt)));
    }
    final int _cursorIndexOfTargetUpdatedAt = CursorUtil.getColumnIndex(_cursor, "targetUpdatedAt");
    if (_cursorIndexOfTargetUpdatedAt != -1) {
      _entity.setTargetUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfTargetUpdatedAt) ? null : _cursor.getString(_cursorIndexOfTargetUpdatedAt)));
    }
    final int _cursorIndexOfHasUnseen = CursorUtil.getColumnIndex(_cursor, "hasUnseen");
    if (_cursorIndexOfHasUnseen != -1) {
      // hasUnseen has no null check: a NULL column reads as 0 and becomes false.
      _entity.setHasUnseen(_cursor.getInt(_cursorIndexOfHasUnseen) != 0);
    }
    final int _cursorIndexOfLocalSortingDate = CursorUtil.getColumnIndex(_cursor, "localSortingDate");
    if (_cursorIndexOfLocalSortingDate != -1) {
      _entity.setLocalSortingDate(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfLocalSortingDate) ? null : _cursor.getString(_cursorIndexOfLocalSortingDate)));
    }
    final int _cursorIndexOfLocalLastStoryExpiresAt = CursorUtil.getColumnIndex(_cursor, "localLastStoryExpiresAt");
    if (_cursorIndexOfLocalLastStoryExpiresAt != -1) {
      _entity.setLocalLastStoryExpiresAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfLocalLastStoryExpiresAt) ? null : _cursor.getString(_cursorIndexOfLocalLastStoryExpiresAt)));
    }
    final int _cursorIndexOfLocalLastStorySeenExpiresAt = CursorUtil.getColumnIndex(_cursor, "localLastStorySeenExpiresAt");
    if (_cursorIndexOfLocalLastStorySeenExpiresAt != -1) {
      _entity.setLocalLastStorySeenExpiresAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfLocalLastStorySeenExpiresAt) ? null : _cursor.getString(_cursorIndexOfLocalLastStorySeenExpiresAt)));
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
