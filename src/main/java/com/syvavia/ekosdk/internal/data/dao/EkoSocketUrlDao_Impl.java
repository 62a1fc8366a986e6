/*
 * Stores the socket URL record in the EkoSocketUrl table and reads it back through Room's helpers.
 * insert writes one row inside a transaction. getCurrentSocketUrl and observeCurrentSocketUrl run
 * the same single-row query: the first runs it once as a Maybe, and the second runs it again each
 * time Room reports the table changed. Each read turns its cursor row into an entity with
 * __entityCursorConverter. Each also keeps one acquired query object for all of its runs and
 * releases it only when its callable is finalized.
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
import com.syvavia.ekosdk.internal.data.model.EkoSocketUrl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoSocketUrlDao_Impl extends EkoSocketUrlDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert. Its bind fills parameters 1 to 3 in
  // the same order as the column list in createQuery, so the two must change together.
  private final EntityInsertionAdapter<EkoSocketUrl> __insertionAdapterOfEkoSocketUrl;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoSocketUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoSocketUrl = new EntityInsertionAdapter<EkoSocketUrl>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with a stored one on a unique key overwrite it
        // instead of failing.
        return "INSERT OR REPLACE INTO `EkoSocketUrl` (`id`,`socketUrl`,`updateAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoSocketUrl value) {
        // Null strings are bound as SQL NULL. updateAt is a primitive long and is always bound as
        // a number.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSocketUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSocketUrl());
        }
        stmt.bindLong(3, value.getUpdateAt());
      }
    };
  }

  @Override
  public void insert(final EkoSocketUrl socketUrl) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful is reached. If the insert throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoSocketUrl.insert(socketUrl);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<EkoSocketUrl> getCurrentSocketUrl() {
    // LIMIT 1 with no ORDER BY: if the table ever holds several rows, the query does not fix which
    // one comes back.
    final String _sql = "SELECT * FROM EkoSocketUrl LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<EkoSocketUrl>() {
      @Override
      public EkoSocketUrl call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // With no row the callable returns null, which Maybe.fromCallable turns into an empty
          // completion rather than an error.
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
  public Flowable<EkoSocketUrl> observeCurrentSocketUrl() {
    final String _sql = "SELECT * FROM EkoSocketUrl LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable whenever the EkoSocketUrl table is invalidated. A null result from
    // an empty table is not emitted as an item.
    return RxRoom.createFlowable(__db, false, new String[]{"EkoSocketUrl"}, new Callable<EkoSocketUrl>() {
      @Override
      public EkoSocketUrl call() throws Exception {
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

  private EkoSocketUrl __entityCursorConverter(Cursor _cursor) {
    final EkoSocketUrl _entity = new EkoSocketUrl();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    // A column missing from the cursor gives index -1 and leaves that field at the entity's
    // default.
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
    }
    final int _cursorIndexOfSocketUrl = CursorUtil.getColumnIndex(_cursor, "socketUrl");
    if (_cursorIndexOfSocketUrl != -1) {
      _entity.setSocketUrl(_cursor.isNull(_cursorIndexOfSocketUrl) ? null : _cursor.getString(_cursorIndexOfSocketUrl));
    }
    final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndex(_cursor, "updateAt");
    if (_cursorIndexOfUpdateAt != -1) {
      _entity.setUpdateAt(_cursor.getLong(_cursorIndexOfUpdateAt));
    }
    return _entity;
  }
}
