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
import com.syvavia.ekosdk.internal.data.model.EkoApiKey;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoApiKeyDao_Impl extends EkoApiKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoApiKey> __insertionAdapterOfEkoApiKey;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoApiKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoApiKey = new EntityInsertionAdapter<EkoApiKey>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EkoApiKey` (`id`,`apiKey`,`updateAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoApiKey value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getApiKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApiKey());
        }
        stmt.bindLong(3, value.getUpdateAt());
      }
    };
  }

  @Override
  public void insert(final EkoApiKey apiKey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoApiKey.insert(apiKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<EkoApiKey> getCurrentApiKey() {
    final String _sql = "SELECT * FROM EkoApiKey LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<EkoApiKey>() {
      @Override
      public EkoApiKey call() throws Exception {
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

  @Override
  public Flowable<EkoApiKey> getCurrentApiKeyFlowable() {
    final String _sql = "SELECT * FROM EkoApiKey LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"EkoApiKey"}, new Callable<EkoApiKey>() {
      @Override
      public EkoApiKey call() throws Exception {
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

  private EkoApiKey __entityCursorConverter(Cursor _cursor) {
    final EkoApiKey _entity = new EkoApiKey();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
    }
    final int _cursorIndexOfApiKey = CursorUtil.getColumnIndex(_cursor, "apiKey");
    if (_cursorIndexOfApiKey != -1) {
      _entity.setApiKey(_cursor.isNull(_cursorIndexOfApiKey) ? null : _cursor.getString(_cursorIndexOfApiKey));
    }
    final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndex(_cursor, "updateAt");
    if (_cursorIndexOfUpdateAt != -1) {
      _entity.setUpdateAt(_cursor.getLong(_cursorIndexOfUpdateAt));
    }
    return _entity;
  }
}
