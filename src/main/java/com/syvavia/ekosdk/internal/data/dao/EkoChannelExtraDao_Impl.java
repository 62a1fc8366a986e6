/*
 * Stores and deletes channel_extra rows through Room. The constructor builds one insertion adapter
 * and two delete-or-update adapters, and each pairs a SQL statement with a bind method that maps
 * an EkoChannelExtra onto its placeholders. The write methods run those adapters inside a
 * transaction. Dates travel as text through one DateTimeTypeConverter, and the cursor converter
 * maps a row back into an entity.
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
import com.syvavia.ekosdk.EkoChannelExtra;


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
public final class EkoChannelExtraDao_Impl extends EkoChannelExtraDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoChannelExtra> __insertionAdapterOfEkoChannelExtra;

  private final EntityDeletionOrUpdateAdapter<EkoChannelExtra> __deletionAdapterOfEkoChannelExtra;

  private final EntityDeletionOrUpdateAdapter<EkoChannelExtra> __updateAdapterOfEkoChannelExtra;

  // One converter instance is shared by all adapters and by the cursor reader of this DAO.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoChannelExtraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoChannelExtra = new EntityInsertionAdapter<EkoChannelExtra>(__db) {
      @Override
      public String createQuery() {
        // Insert replaces on conflict, so inserting an extras row for a channelId already present
        // overwrites all six columns, including the local segments.
        return "INSERT OR REPLACE INTO `channel_extra` (`channelId`,`localReadToSegment`,`localLastMentionedSegment`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoChannelExtra value) {
        // A null channel id binds SQL NULL rather than failing.
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        // The two segment counters are ints bound as longs, so they are never NULL.
        stmt.bindLong(2, value.getLocalReadToSegment());
        stmt.bindLong(3, value.getLocalLastMentionedSegment());
        // Each date is turned into text first, and a null result from the converter is stored as
        // NULL.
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
    this.__deletionAdapterOfEkoChannelExtra = new EntityDeletionOrUpdateAdapter<EkoChannelExtra>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on channelId alone, so only the key of the passed object matters.
        return "DELETE FROM `channel_extra` WHERE `channelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoChannelExtra value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
      }
    };
    this.__updateAdapterOfEkoChannelExtra = new EntityDeletionOrUpdateAdapter<EkoChannelExtra>(__db) {
      @Override
      public String createQuery() {
        // Update aborts on a constraint conflict and matches the row by channelId. channelId is
        // also written in SET with the same value, so the key does not change.
        return "UPDATE OR ABORT `channel_extra` SET `channelId` = ?,`localReadToSegment` = ?,`localLastMentionedSegment` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `channelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoChannelExtra value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        stmt.bindLong(2, value.getLocalReadToSegment());
        stmt.bindLong(3, value.getLocalLastMentionedSegment());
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
        // The seventh placeholder is the WHERE key, bound from the same channelId as the first.
        if (value.getChannelId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChannelId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final EkoChannelExtra object) {
    // Room rejects this blocking call while a suspending transaction is open; otherwise the write
    // runs in its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoChannelExtra.insert(object);
      // The transaction is marked successful only after the adapter returns. If the adapter
      // throws, endTransaction in finally rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends EkoChannelExtra> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows of the list go in one transaction, so a failure part way leaves none of them
      // stored.
      __insertionAdapterOfEkoChannelExtra.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final EkoChannelExtra object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for the object; when no row has that channelId, nothing changes.
      __updateAdapterOfEkoChannelExtra.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoChannelExtra object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoChannelExtra.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EkoChannelExtra> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object is deleted by its channelId within one shared transaction.
      __deletionAdapterOfEkoChannelExtra.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Clears every extras row, so no parameters need binding.
    final String _sql = "DELETE FROM channel_extra";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Declares no provided type converters; DateTimeTypeConverter is created here directly.
    return Collections.emptyList();
  }

  private EkoChannelExtra __entityCursorConverter(Cursor _cursor) {
    // channelId is required: its column index is looked up with the throwing variant and passed to
    // the constructor, and the value is then set again below.
    final EkoChannelExtra _entity = new EkoChannelExtra(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "channelId")));
    // Every other column is optional. getColumnIndex returns -1 when the cursor lacks a column,
    // and that field then keeps what the constructor gave it.
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
    }
    final int _cursorIndexOfLocalReadToSegment = CursorUtil.getColumnIndex(_cursor, "localReadToSegment");
    if (_cursorIndexOfLocalReadToSegment != -1) {
      // Segments are read directly as ints with no null check, matching their non-null binding.
      _entity.setLocalReadToSegment(_cursor.getInt(_cursorIndexOfLocalReadToSegment));
    }
    final int _cursorIndexOfLocalLastMentionedSegment = CursorUtil.getColumnIndex(_cursor, "localLastMentionedSegment");
    if (_cursorIndexOfLocalLastMentionedSegment != -1) {
      _entity.setLocalLastMentionedSegment(_cursor.getInt(_cursorIndexOfLocalLastMentionedSegment));
    }
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    if (_cursorIndexOfCreatedAt != -1) {
      // A NULL cell is passed to the converter as null instead of being read as a string.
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
