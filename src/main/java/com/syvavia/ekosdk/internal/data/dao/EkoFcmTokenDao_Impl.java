/*
 * Persists the push token in the fcm_token table and exposes it as a Room-backed Flowable that
 * re-queries on every change to that table. insert writes one token inside a transaction with
 * replace-on-conflict. getFcmToken reads at most one row and maps its token and id columns back
 * into an EkoFcmToken.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavia.ekosdk.internal.data.model.EkoFcmToken;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EkoFcmTokenDao_Impl extends EkoFcmTokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoFcmToken> __insertionAdapterOfEkoFcmToken;

  public EkoFcmTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoFcmToken = new EntityInsertionAdapter<EkoFcmToken>(__db) {
      @Override
      public String createQuery() {
        // Columns bind as token then id; a row that collides with an existing key is replaced.
        return "INSERT OR REPLACE INTO `fcm_token` (`token`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoFcmToken value) {
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final EkoFcmToken token) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoFcmToken.insert(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<EkoFcmToken> getFcmToken() {
    // LIMIT 1 without ORDER BY means that if the table held several rows, the query does not fix
    // which one is read.
    final String _sql = "SELECT * from fcm_token LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false marks the query as outside a transaction, and the table array tells Room which
    // invalidations re-run the Callable, so each write through insert triggers a fresh read.
    return RxRoom.createFlowable(__db, false, new String[]{"fcm_token"}, new Callable<EkoFcmToken>() {
      @Override
      public EkoFcmToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final EkoFcmToken _result;
          // An empty table leaves _result null; Room's RxJava Flowable skips null results rather
          // than emitting them, so subscribers see nothing until a token exists.
          if(_cursor.moveToFirst()) {
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            // The token goes through the constructor and the id through setId.
            _result = new EkoFcmToken(_tmpToken);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled RoomSQLiteQuery once the Callable is garbage-collected; until then the
      // same statement is reused for every re-query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
