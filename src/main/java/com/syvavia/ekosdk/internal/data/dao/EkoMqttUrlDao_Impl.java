/*
 * Stores the MQTT URL record in the EkoMqttUrl table and reads it back either once or as a live
 * stream. Both reads use the same SQL text and the same cursor converter. insert writes through an
 * adapter built once in the constructor and commits in its own transaction.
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
import com.syvavia.ekosdk.internal.data.model.EkoMqttUrl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoMqttUrlDao_Impl extends EkoMqttUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoMqttUrl> __insertionAdapterOfEkoMqttUrl;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoMqttUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoMqttUrl = new EntityInsertionAdapter<EkoMqttUrl>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets a record that clashes with a stored one on a unique key overwrite
        // it instead of failing.
        return "INSERT OR REPLACE INTO `EkoMqttUrl` (`id`,`mqttUrl`,`updateAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoMqttUrl value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMqttUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMqttUrl());
        }
        // updateAt is bound as a number with no null branch, unlike the two text columns.
        stmt.bindLong(3, value.getUpdateAt());
      }
    };
  }

  @Override
  public void insert(final EkoMqttUrl mqttUrl) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoMqttUrl.insert(mqttUrl);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<EkoMqttUrl> getCurrentMqttUrl() {
    // LIMIT 1 with no ORDER BY takes whichever row SQLite returns first.
    final String _sql = "SELECT * FROM EkoMqttUrl LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on each subscription, not when this method is called; a null from call makes
    // the Maybe complete empty, so an empty table gives no value rather than an error.
    return Maybe.fromCallable(new Callable<EkoMqttUrl>() {
      @Override
      public EkoMqttUrl call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the Callable is finalized, because every
        // subscription reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<EkoMqttUrl> observeCurrentMqttUrl() {
    final String _sql = "SELECT * FROM EkoMqttUrl LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs again whenever the EkoMqttUrl table is reported changed; a null result is not
    // emitted, so the stream stays silent until a row exists.
    return RxRoom.createFlowable(__db, false, new String[]{"EkoMqttUrl"}, new Callable<EkoMqttUrl>() {
      @Override
      public EkoMqttUrl call() throws Exception {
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

  private EkoMqttUrl __entityCursorConverter(Cursor _cursor) {
    // Every column is optional here: a column missing from the cursor leaves that field at the
    // object's default instead of throwing.
    final EkoMqttUrl _entity = new EkoMqttUrl();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
    }
    final int _cursorIndexOfMqttUrl = CursorUtil.getColumnIndex(_cursor, "mqttUrl");
    if (_cursorIndexOfMqttUrl != -1) {
      _entity.setMqttUrl(_cursor.isNull(_cursorIndexOfMqttUrl) ? null : _cursor.getString(_cursorIndexOfMqttUrl));
    }
    final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndex(_cursor, "updateAt");
    if (_cursorIndexOfUpdateAt != -1) {
      // updateAt is read with getLong directly, without the isNull check the string columns get.
      _entity.setUpdateAt(_cursor.getLong(_cursorIndexOfUpdateAt));
    }
    return _entity;
  }
}
