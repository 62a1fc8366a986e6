/*
 * Backs EkoFileDao with Room over the SQLite table `ekofile`, keyed by `id`, which holds each
 * entity's fileId. The constructor builds insertion, deletion and update adapters. They share a
 * DateTimeTypeConverter for the three timestamps and a JsonObjectTypeConverter that stores
 * attributes as one text column. Writes each run in their own transaction. The three lookups
 * differ in how they match: exact and NULL-aware with IS, pattern matching with LIKE, and set
 * membership with IN. Every row read passes through __entityCursorConverter.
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
import com.syvavia.ekosdk.internal.EkoFileEntity;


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
public final class EkoFileDao_Impl extends EkoFileDao {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a file whose id is already stored is overwritten rather than
  // rejected.
  private final EntityInsertionAdapter<EkoFileEntity> __insertionAdapterOfEkoFileEntity;

  private final EntityDeletionOrUpdateAdapter<EkoFileEntity> __deletionAdapterOfEkoFileEntity;

  private final EntityDeletionOrUpdateAdapter<EkoFileEntity> __updateAdapterOfEkoFileEntity;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // Writes and reads share these converters, so attributes and timestamps are always parsed back
  // in the format they were written in.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  public EkoFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoFileEntity = new EntityInsertionAdapter<EkoFileEntity>(__db) {
      @Override
      public String createQuery() {
        // The entity's fileId goes into the `id` column, and bind indexes 1 to 8 below follow this
        // column list.
        return "INSERT OR REPLACE INTO `ekofile` (`id`,`fileUrl`,`filePath`,`type`,`attributes`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoFileEntity value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getFileUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        // attributes is serialized into a single string column; when the converter returns null,
        // NULL is stored.
        final String _tmp_5 = __jsonObjectTypeConverter.jsonObjectToString(value.getAttributes());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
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
      }
    };
    this.__deletionAdapterOfEkoFileEntity = new EntityDeletionOrUpdateAdapter<EkoFileEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only; the other fields of the entity are ignored.
        return "DELETE FROM `ekofile` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoFileEntity value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
      }
    };
    this.__updateAdapterOfEkoFileEntity = new EntityDeletionOrUpdateAdapter<EkoFileEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id matches. A conflict throws under OR ABORT, and
        // the surrounding transaction rolls back.
        return "UPDATE OR ABORT `ekofile` SET `id` = ?,`fileUrl` = ?,`filePath` = ?,`type` = ?,`attributes` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoFileEntity value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getFileUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        final String _tmp_5 = __jsonObjectTypeConverter.jsonObjectToString(value.getAttributes());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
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
        // Parameter 9 is the WHERE key, and the SET list writes the same id back, so an update
        // never moves a row to a new id.
        if (value.getFileId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final EkoFileEntity object) {
    // An exception from insert skips setTransactionSuccessful, so endTransaction undoes the write;
    // calling this from a suspending transaction throws first.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoFileEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends EkoFileEntity> objects) {
    // All files in the list commit together or not at all.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoFileEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final EkoFileEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is not checked, so updating a file that was never inserted does
      // nothing and reports nothing.
      __updateAdapterOfEkoFileEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoFileEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoFileEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EkoFileEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes each entity by its id inside this one transaction.
      __deletionAdapterOfEkoFileEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This lookup uses IS, which treats NULL as a value, so a null fileId matches a row whose id is
  // NULL instead of matching nothing. There is no LIMIT, but only the first returned row is
  // mapped, and the result is null when no row matches.
  @Override
  public EkoFileEntity getByIdNowImpl(final String fileId) {
    final String _sql = "SELECT * FROM ekofile WHERE id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (fileId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fileId);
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

  // With LIKE, fileId is a pattern: % matches any run of characters and _ matches one. SQLite's
  // LIKE also ignores ASCII case by default. So "abc%" returns every file whose id starts with
  // abc, and a plain id can also match ids that differ only in case. A null fileId yields an empty
  // list.
  @Override
  public Single<List<EkoFileEntity>> getByIdImpl(final String fileId) {
    final String _sql = "SELECT * FROM ekofile WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (fileId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fileId);
    }
    // The Single runs the query on each subscription but does not watch the table for later
    // changes.
    return RxRoom.createSingle(new Callable<List<EkoFileEntity>>() {
      @Override
      public List<EkoFileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count before any row is read.
          final List<EkoFileEntity> _result = new ArrayList<EkoFileEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is garbage collected, because every
        // subscription reuses it.
        _statement.release();
      }
    });
  }

  // Synchronous lookup of many ids in one query, with the SQL built per call and one placeholder
  // per id. For ["a", "b"] the text ends in IN (?,?), with "a" bound at 1 and "b" at 2. A null
  // list throws at size(). An empty list gives IN (), which SQLite accepts, and returns no rows.
  @Override
  public List<EkoFileEntity> getByIdsNowImpl(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ekofile where id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders just appended.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    // SQLite parameters are 1-based, so binding starts at 1.
    int _argIndex = 1;
    for (String _item : ids) {
      // A null element is bound as NULL, which IN never matches. A duplicate id returns its row
      // only once, and rows come back in SQLite's order, not the order of ids.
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
      final List<EkoFileEntity> _result = new ArrayList<EkoFileEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every file row with one statement, compiled again on each call.
    final String _sql = "DELETE FROM ekofile";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converters that must be supplied from outside; both converters are created directly
  // as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds an EkoFileEntity from the cursor's current row. Any column the cursor lacks is skipped,
  // so that field keeps the entity's default.
  private EkoFileEntity __entityCursorConverter(Cursor _cursor) {
    final EkoFileEntity _entity = new EkoFileEntity();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    if (_cursorIndexOfId != -1) {
      // The `id` column maps to fileId, matching how the write adapters bind it.
      _entity.setFileId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
    }
    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndex(_cursor, "fileUrl");
    if (_cursorIndexOfFileUrl != -1) {
      _entity.setFileUrl(_cursor.isNull(_cursorIndexOfFileUrl) ? null : _cursor.getString(_cursorIndexOfFileUrl));
    }
    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
    if (_cursorIndexOfFilePath != -1) {
      _entity.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
    }
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    if (_cursorIndexOfType != -1) {
      _entity.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
    }
    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndex(_cursor, "attributes");
    if (_cursorIndexOfAttributes != -1) {
      // The attributes text is parsed back by the same converter that wrote it; a NULL column
      // passes null to stringToJsonObject.
      _entity.setAttributes(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfAttributes) ? null : _cursor.getString(_cursorIndexOfAttributes)));
    }
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    if (_cursorIndexOfCreatedAt != -1) {
      // Each timestamp is parsed from its stored string; a NULL column hands null to the
      // converter.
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
