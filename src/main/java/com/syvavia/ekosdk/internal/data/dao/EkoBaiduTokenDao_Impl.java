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
import com.syvavia.ekosdk.internal.data.model.EkoBaiduToken;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoBaiduTokenDao_Impl extends EkoBaiduTokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoBaiduToken> __insertionAdapterOfEkoBaiduToken;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final SharedSQLiteStatement __preparedStmtOfUpdateToken;

  public EkoBaiduTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoBaiduToken = new EntityInsertionAdapter<EkoBaiduToken>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `baidu_token` (`id`,`apiKey`,`token`,`userId`,`channelId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoBaiduToken value) {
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
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChannelId());
        }
      }
    };
    this.__preparedStmtOfUpdateToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE baidu_token SET token = ?, userId = ?, channelId = ?";
      }
    };
  }

  @Override
  public void insertOrUpdate(final EkoBaiduToken token) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoBaiduToken.insert(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<EkoBaiduToken> getBaiduToken() {
    final String _sql = "SELECT * FROM baidu_token LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"baidu_token"}, new Callable<EkoBaiduToken>() {
      @Override
      public EkoBaiduToken call() throws Exception {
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
  public void updateToken(final String token, final String userId, final String channelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToken.acquire();
    if (token == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, token);
    }
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
    if (channelId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, channelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateToken.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private EkoBaiduToken __entityCursorConverter(Cursor _cursor) {
    final EkoBaiduToken _entity = new EkoBaiduToken(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey")));
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
    }
    final int _cursorIndexOfApiKey = CursorUtil.getColumnIndex(_cursor, "apiKey");
    if (_cursorIndexOfApiKey != -1) {
      _entity.setApiKey(_cursor.isNull(_cursorIndexOfApiKey) ? null : _cursor.getString(_cursorIndexOfApiKey));
    }
    final int _cursorIndexOfToken = CursorUtil.getColumnIndex(_cursor, "token");
    if (_cursorIndexOfToken != -1) {
      _entity.setToken(_cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
    }
    return _entity;
  }
}
