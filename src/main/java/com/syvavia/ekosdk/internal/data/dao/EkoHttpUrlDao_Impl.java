/*
 * Stores and reads one server URL row in the `EkoHttpUrl` table. Writes go through an insertion
 * adapter inside a transaction that either commits or rolls back. The two reads run the same
 * `LIMIT 1` query. `getCurrentHttpUrl` runs it once per subscription. `observeCurrentHttpUrl` runs
 * it again each time the table changes. Both reads turn a cursor row into an entity through
 * `__entityCursorConverter`. Each pooled query object is released only when its callable is
 * finalized, because the query can run many times.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.model.EkoHttpUrl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoHttpUrlDao_Impl extends EkoHttpUrlDao {
  // The database that every statement, transaction and invalidation-tracked query in this DAO runs
  // against.
  private final RoomDatabase __db;

  // Built once with the database and reused for every insert. It holds the compiled INSERT
  // statement and binds one entity into it at a time.
  private final EntityInsertionAdapter<EkoHttpUrl> __insertionAdapterOfEkoHttpUrl;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoHttpUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoHttpUrl = new EntityInsertionAdapter<EkoHttpUrl>(__db) {
      @Override
      public String createQuery() {
        // `OR REPLACE` means a row that clashes on a unique key is overwritten instead of failing.
        // Inserting again with the same id replaces the stored URL.
        return "INSERT OR REPLACE INTO `EkoHttpUrl` (`id`,`httpUrl`,`updateAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoHttpUrl value) {
        // The placeholder indexes follow the column list: 1 is id, 2 is httpUrl, 3 is updateAt. A
        // null string binds SQL NULL instead of throwing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getHttpUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHttpUrl());
        }
        // updateAt is a primitive long, so it is always bound as a number and never as NULL.
        stmt.bindLong(3, value.getUpdateAt());
      }
    };
  }

  @Override
  public void insert(final EkoHttpUrl httpUrl) {
    // Throws if the caller is inside a suspending transaction, because this blocking write would
    // otherwise run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoHttpUrl.insert(httpUrl);
      // Marks the transaction as committed only after the insert returns. If the insert throws,
      // this step is skipped and `endTransaction` rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<EkoHttpUrl> getCurrentHttpUrl() {
    // `LIMIT 1` returns the first row in whatever order SQLite reads it. With more than one row
    // stored, which row comes back is not fixed.
    final String _sql = "SELECT * FROM EkoHttpUrl LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs only on subscription and runs again for each subscriber. When the table is
    // empty the callable returns null, and the Maybe completes without an item.
    return Maybe.fromCallable(new Callable<EkoHttpUrl>() {
      @Override
      public EkoHttpUrl call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released here, not after `call`, so the Maybe can be subscribed to
      // more than once and still reuse the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<EkoHttpUrl> observeCurrentHttpUrl() {
    final String _sql = "SELECT * FROM EkoHttpUrl LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the `EkoHttpUrl` table. Any change to it runs `call` again. A null result from
    // an empty table emits no item for that change.
    return RxRoom.createFlowable(__db, false, new String[]{"EkoHttpUrl"}, new Callable<EkoHttpUrl>() {
      @Override
      public EkoHttpUrl call() throws Exception {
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Looks up each column by name, so any column order works. A missing column (index -1) leaves
  // that field at the entity's default.
  private EkoHttpUrl __entityCursorConverter(Cursor _cursor) {
    final EkoHttpUrl _entity = new EkoHttpUrl();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
    }
    final int _cursorIndexOfHttpUrl = CursorUtil.getColumnIndex(_cursor, "httpUrl");
    if (_cursorIndexOfHttpUrl != -1) {
      _entity.setHttpUrl(_cursor.isNull(_cursorIndexOfHttpUrl) ? null : _cursor.getString(_cursorIndexOfHttpUrl));
    }
    final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndex(_cursor, "updateAt");
    if (_cursorIndexOfUpdateAt != -1) {
      _entity.setUpdateAt(_cursor.getLong(_cursorIndexOfUpdateAt));
    }
    return _entity;
  }
}
