package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.model.EkoAccount;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoAccountDao_Impl extends EkoAccountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoAccount> __insertionAdapterOfEkoAccount;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final EntityDeletionOrUpdateAdapter<EkoAccount> __deletionAdapterOfEkoAccount;

  private final EntityDeletionOrUpdateAdapter<EkoAccount> __updateAdapterOfEkoAccount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EkoAccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoAccount = new EntityInsertionAdapter<EkoAccount>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EkoAccount` (`userId`,`deviceId`,`accessToken`,`refreshToken`,`issuedAt`,`expiresAt`,`aboutToExpireAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoAccount value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccessToken());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRefreshToken());
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getIssuedAt());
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
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getAboutToExpireAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
      }
    };
    this.__deletionAdapterOfEkoAccount = new EntityDeletionOrUpdateAdapter<EkoAccount>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EkoAccount` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoAccount value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfEkoAccount = new EntityDeletionOrUpdateAdapter<EkoAccount>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `EkoAccount` SET `userId` = ?,`deviceId` = ?,`accessToken` = ?,`refreshToken` = ?,`issuedAt` = ?,`expiresAt` = ?,`aboutToExpireAt` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoAccount value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccessToken());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRefreshToken());
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getIssuedAt());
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
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getAboutToExpireAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM EkoAccount";
      }
    };
  }

  @Override
  void insert(final EkoAccount object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoAccount.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  Flowable<EkoAccount> getCurrentAccountFlowableImpl() {
    final String _sql = "SELECT * FROM EkoAccount LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"EkoAccount"}, new Callable<EkoAccount>() {
      @Override
      public EkoAccount call() throws Exception {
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
  public EkoAccount getCurrentAccountNow() {
    final String _sql = "SELECT * FROM EkoAccount LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
   EkoAccount getByIdNow(final String userId) {
    final String _sql = "SELECT * FROM EkoAccount WHERE userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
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
  public Flowable<List<EkoAccount>> getAll() {
    final String _sql = "SELECT * FROM EkoAccount";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"EkoAccount"}, new Callable<List<EkoAccount>>() {
      @Override
      public List<EkoAccount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<EkoAccount> _result = new ArrayList<EkoAccount>(_cursor.getCount());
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
        _statement.release();
      }
    });
  }

  @Override
  public void update(final EkoAccount object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEkoAccount.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoAccount object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoAccount.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private EkoAccount __entityCursorConverter(Cursor _cursor) {
    final EkoAccount _entity = new EkoAccount();
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndex(_cursor, "deviceId");
    if (_cursorIndexOfDeviceId != -1) {
      _entity.setDeviceId(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
    }
    final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndex(_cursor, "accessToken");
    if (_cursorIndexOfAccessToken != -1) {
      _entity.setAccessToken(_cursor.isNull(_cursorIndexOfAccessToken) ? null : _cursor.getString(_cursorIndexOfAccessToken));
    }
    final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndex(_cursor, "refreshToken");
    if (_cursorIndexOfRefreshToken != -1) {
      _entity.setRefreshToken(_cursor.isNull(_cursorIndexOfRefreshToken) ? null : _cursor.getString(_cursorIndexOfRefreshToken));
    }
    final int _cursorIndexOfIssuedAt = CursorUtil.getColumnIndex(_cursor, "issuedAt");
    if (_cursorIndexOfIssuedAt != -1) {
      _entity.setIssuedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfIssuedAt) ? null : _cursor.getString(_cursorIndexOfIssuedAt)));
    }
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(_cursor, "expiresAt");
    if (_cursorIndexOfExpiresAt != -1) {
      _entity.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfExpiresAt) ? null : _cursor.getString(_cursorIndexOfExpiresAt)));
    }
    final int _cursorIndexOfAboutToExpireAt = CursorUtil.getColumnIndex(_cursor, "aboutToExpireAt");
    if (_cursorIndexOfAboutToExpireAt != -1) {
      _entity.setAboutToExpireAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfAboutToExpireAt) ? null : _cursor.getString(_cursorIndexOfAboutToExpireAt)));
    }
    return _entity;
  }
}
