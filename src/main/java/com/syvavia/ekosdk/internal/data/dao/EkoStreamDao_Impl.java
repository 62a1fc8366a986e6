/*
 * Persists stream records in the ekostream table and reads them back, either synchronously or as
 * Flowables that Room re-queries whenever ekostream changes. Writes go through three adapters
 * built once in the constructor (insert, update and delete), and each write runs inside its own
 * transaction. The bulk statements in deleteAll and softDeleteImpl are compiled on each call.
 * Every read turns a cursor row into an EkoStreamEntity through __entityCursorConverter. Both
 * directions share the converter fields, so the text written for a column is what the matching
 * converter parses back.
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
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonArrayTypeConverter;
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity;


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
public final class EkoStreamDao_Impl extends EkoStreamDao {
  // The database that all adapters, statements and queries here are bound to. Each write checks
  // that it is not inside a suspending transaction before starting its own.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoStreamEntity> __insertionAdapterOfEkoStreamEntity;

  private final EntityDeletionOrUpdateAdapter<EkoStreamEntity> __deletionAdapterOfEkoStreamEntity;

  private final EntityDeletionOrUpdateAdapter<EkoStreamEntity> __updateAdapterOfEkoStreamEntity;

  // Converter instances shared by the adapters' bind methods and __entityCursorConverter, so the
  // JSON and date-time text written for a column is parsed back by the same object.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final JsonArrayTypeConverter __jsonArrayTypeConverter = new JsonArrayTypeConverter();

  public EkoStreamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the 16 columns in the order of the column list in createQuery. Adding or moving a
    // column means changing createQuery and bind together; otherwise values land in the wrong
    // column.
    this.__insertionAdapterOfEkoStreamEntity = new EntityInsertionAdapter<EkoStreamEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets inserting a stream that clashes with a stored row on a unique key
        // overwrite that row, so insertImpl acts as an upsert.
        return "INSERT OR REPLACE INTO `ekostream` (`streamId`,`title`,`description`,`metadata`,`isDeleted`,`thumbnailFileId`,`userId`,`watcherData`,`broadcasterData`,`recordings`,`status`,`reconnecting`,`resolution`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoStreamEntity value) {
        if (value.getStreamId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStreamId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        // JSON-valued fields are stored as text. When the converter returns null, the column gets
        // SQL NULL.
        final String _tmp_4 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        // Booleans are stored as 1 or 0, and __entityCursorConverter reads any nonzero value back
        // as true.
        stmt.bindLong(5, value.getDeleted() ? 1 : 0);
        if (value.getThumbnailFileId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnailFileId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        final String _tmp_8 = __jsonObjectTypeConverter.jsonObjectToString(value.getWatcherData());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __jsonObjectTypeConverter.jsonObjectToString(value.getBroadcasterData());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        // recordings goes through the array converter, not the object one, and is read back
        // through the same converter.
        final String _tmp_10 = __jsonArrayTypeConverter.jsonObjectToString(value.getRecordings());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        stmt.bindLong(12, value.getReconnecting() ? 1 : 0);
        if (value.getResolution() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getResolution());
        }
        // Times are stored as the converter's text, so SQL comparisons and ORDER BY on these
        // columns compare strings in that format.
        final String _tmp_14 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        final String _tmp_15 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_15);
        }
        final String _tmp_16 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_16);
        }
      }
    };
    // Deletes match on streamId alone; the other fields of the passed entity play no part.
    this.__deletionAdapterOfEkoStreamEntity = new EntityDeletionOrUpdateAdapter<EkoStreamEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ekostream` WHERE `streamId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoStreamEntity value) {
        if (value.getStreamId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStreamId());
        }
      }
    };
    // Rewrites every column of the row whose streamId equals the entity's. OR ABORT makes a
    // constraint clash fail this statement rather than replace another row. A streamId with no
    // stored row changes nothing.
    this.__updateAdapterOfEkoStreamEntity = new EntityDeletionOrUpdateAdapter<EkoStreamEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ekostream` SET `streamId` = ?,`title` = ?,`description` = ?,`metadata` = ?,`isDeleted` = ?,`thumbnailFileId` = ?,`userId` = ?,`watcherData` = ?,`broadcasterData` = ?,`recordings` = ?,`status` = ?,`reconnecting` = ?,`resolution` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `streamId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoStreamEntity value) {
        if (value.getStreamId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStreamId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        final String _tmp_4 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        stmt.bindLong(5, value.getDeleted() ? 1 : 0);
        if (value.getThumbnailFileId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnailFileId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        final String _tmp_8 = __jsonObjectTypeConverter.jsonObjectToString(value.getWatcherData());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __jsonObjectTypeConverter.jsonObjectToString(value.getBroadcasterData());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __jsonArrayTypeConverter.jsonObjectToString(value.getRecordings());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        stmt.bindLong(12, value.getReconnecting() ? 1 : 0);
        if (value.getResolution() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getResolution());
        }
        final String _tmp_14 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        final String _tmp_15 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_15);
        }
        final String _tmp_16 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_16);
        }
        // Parameter 17 is the WHERE key and repeats parameter 1, so the key column is written back
        // with its own value. A null streamId matches no row here, because = never holds against
        // NULL.
        if (value.getStreamId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStreamId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final EkoStreamEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoStreamEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows are inserted in one transaction, so if any insert throws, none of the list is kept.
  @Override
  public void insertImpl(final List<? extends EkoStreamEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoStreamEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final EkoStreamEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's count of changed rows is dropped here, so a caller is not told when no row
      // matched.
      __updateAdapterOfEkoStreamEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoStreamEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoStreamEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple deletes each entity in turn within this one transaction, so a failure part way
  // through also rolls back the earlier deletes.
  @Override
  public void delete(final List<? extends EkoStreamEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoStreamEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every stream row outright, unlike softDeleteImpl, which keeps rows and only flags
    // them.
    final String _sql = "DELETE FROM ekostream";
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
  public Flowable<EkoStreamEntity> getByIdImpl(final String streamId) {
    // IS instead of = lets a null streamId match a row whose streamId is NULL; with =, a null
    // argument would never match.
    final String _sql = "SELECT * FROM ekostream WHERE streamId IS ?";
    // The query object is bound once here and reused on every re-run of the Flowable. For that
    // reason it is released only in the callable's finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (streamId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, streamId);
    }
    // Room re-runs the callable each time ekostream is invalidated, so subscribers receive the row
    // again after any write to the table. A missing row yields null, which is not emitted.
    return RxRoom.createFlowable(__db, false, new String[]{"ekostream"}, new Callable<EkoStreamEntity>() {
      @Override
      public EkoStreamEntity call() throws Exception {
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

  // Blocking form of getByIdImpl. It queries on the caller's thread and returns null when no row
  // matches. Because the query object is used only once, it is released in finally.
  @Override
  public EkoStreamEntity getByIdNowImpl(final String streamId) {
    final String _sql = "SELECT * FROM ekostream WHERE streamId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (streamId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, streamId);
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

  @Override
  public void softDeleteImpl() {
    __db.assertNotSuspendingTransaction();
    // No WHERE clause: every stream row is flagged deleted in one statement. getLatestStreamImpl
    // then skips all of them until a row is written again with isDeleted 0.
    final String _sql = "UPDATE ekostream SET isDeleted = 1";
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
  public Flowable<EkoStreamEntity> getLatestStreamImpl(final List<String> statuses, final DateTime now) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one ? per status, so the SQL text depends on the list size. For a list of
    // size 2 the query reads status IN (?,?), and arguments 1 and 2 take the two values in list
    // order.
    _stringBuilder.append("SELECT * FROM ekostream WHERE isDeleted = 0 AND status IN (");
    final int _inputSize0 = statuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    // Among the non-deleted rows with a listed status, only the one with the greatest createdAt
    // text is returned.
    _stringBuilder.append(") ORDER BY createdAt DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders appended above. The statuses are
    // bound now, so changes to the list after this call do not affect the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    for (String _item : statuses) {
      // A null status is bound as NULL, and status IN (NULL) never holds, so that entry matches no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createFlowable(__db, false, new String[]{"ekostream"}, new Callable<EkoStreamEntity>() {
      @Override
      public EkoStreamEntity call() throws Exception {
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

  // Reports no converters needed from outside; the ones this class uses are created as its own
  // fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Looks up every column by name. A column absent from the cursor gives index -1 and leaves that
  // field at the entity's default, so rows from queries that select fewer columns still convert.
  private EkoStreamEntity __entityCursorConverter(Cursor _cursor) {
    final EkoStreamEntity _entity = new EkoStreamEntity();
    final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(_cursor, "streamId");
    if (_cursorIndexOfStreamId != -1) {
      _entity.setStreamId(_cursor.isNull(_cursorIndexOfStreamId) ? null : _cursor.getString(_cursorIndexOfStreamId));
    }
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    if (_cursorIndexOfTitle != -1) {
      _entity.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
    }
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
    }
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
    if (_cursorIndexOfMetadata != -1) {
      // A NULL column is passed to the converter as null rather than skipped; the field's
      // resulting value is left to the converter.
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata)));
    }
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    if (_cursorIndexOfDeleted != -1) {
      // isDeleted is read with getInt, and any nonzero value counts as true, matching the 1 or 0
      // written by the adapters.
      _entity.setDeleted(_cursor.getInt(_cursorIndexOfDeleted) != 0);
    }
    final int _cursorIndexOfThumbnailFileId = CursorUtil.getColumnIndex(_cursor, "thumbnailFileId");
    if (_cursorIndexOfThumbnailFileId != -1) {
      _entity.setThumbnailFileId(_cursor.isNull(_cursorIndexOfThumbnailFileId) ? null : _cursor.getString(_cursorIndexOfThumbnailFileId));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfWatcherData = CursorUtil.getColumnIndex(_cursor, "watcherData");
    if (_cursorIndexOfWatcherData != -1) {
      _entity.setWatcherData(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfWatcherData) ? null : _cursor.getString(_cursorIndexOfWatcherData)));
    }
    final int _cursorIndexOfBroadcasterData = CursorUtil.getColumnIndex(_cursor, "broadcasterData");
    if (_cursorIndexOfBroadcasterData != -1) {
      _entity.setBroadcasterData(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfBroadcasterData) ? null : _cursor.getString(_cursorIndexOfBroadcasterData)));
    }
    final int _cursorIndexOfRecordings = CursorUtil.getColumnIndex(_cursor, "recordings");
    if (_cursorIndexOfRecordings != -1) {
      _entity.setRecordings(__jsonArrayTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfRecordings) ? null : _cursor.getString(_cursorIndexOfRecordings)));
    }
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    if (_cursorIndexOfStatus != -1) {
      _entity.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
    }
    final int _cursorIndexOfReconnecting = CursorUtil.getColumnIndex(_cursor, "reconnecting");
    if (_cursorIndexOfReconnecting != -1) {
      _entity.setReconnecting(_cursor.getInt(_cursorIndexOfReconnecting) != 0);
    }
    final int _cursorIndexOfResolution = CursorUtil.getColumnIndex(_cursor, "resolution");
    if (_cursorIndexOfResolution != -1) {
      _entity.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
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
