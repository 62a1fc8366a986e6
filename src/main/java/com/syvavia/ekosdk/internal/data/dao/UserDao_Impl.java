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
import com.syvavia.ekosdk.internal.data.converter.EkoPermissionsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoRolesTypeConverter;
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity;
import androidx.sqlite.db.SimpleSQLiteQuery;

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
public final class UserDao_Impl extends UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final EkoPermissionsTypeConverter __ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();

  private final EkoRolesTypeConverter __ekoRolesTypeConverter = new EkoRolesTypeConverter();

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`userId`,`mid`,`path`,`displayName`,`roles`,`permissions`,`flagCount`,`metadata`,`avatarFileId`,`avatarCustomUrl`,`description`,`isGlobalBan`,`isDeleted`,`lastHeartbeat`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getMid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMid());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        final String _tmp_5 = __ekoRolesTypeConverter.ekoRolesToString(value.getRoles());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __ekoPermissionsTypeConverter.ekoPermissionsToString(value.getPermissions());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        stmt.bindLong(7, value.getFlagCount());
        final String _tmp_8 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        if (value.getAvatarFileId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAvatarFileId());
        }
        if (value.getAvatarCustomUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAvatarCustomUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        stmt.bindLong(12, value.isGlobalBan() ? 1 : 0);
        stmt.bindLong(13, value.isDeleted() ? 1 : 0);
        final String _tmp_14 = __dateTimeTypeConverter.dateTimeToString(value.getLastHeartbeat());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        final String _tmp_15 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_15);
        }
        final String _tmp_16 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_16);
        }
        final String _tmp_17 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
      }
    };
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user` SET `userId` = ?,`mid` = ?,`path` = ?,`displayName` = ?,`roles` = ?,`permissions` = ?,`flagCount` = ?,`metadata` = ?,`avatarFileId` = ?,`avatarCustomUrl` = ?,`description` = ?,`isGlobalBan` = ?,`isDeleted` = ?,`lastHeartbeat` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getMid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMid());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        final String _tmp_5 = __ekoRolesTypeConverter.ekoRolesToString(value.getRoles());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __ekoPermissionsTypeConverter.ekoPermissionsToString(value.getPermissions());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        stmt.bindLong(7, value.getFlagCount());
        final String _tmp_8 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        if (value.getAvatarFileId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAvatarFileId());
        }
        if (value.getAvatarCustomUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAvatarCustomUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        stmt.bindLong(12, value.isGlobalBan() ? 1 : 0);
        stmt.bindLong(13, value.isDeleted() ? 1 : 0);
        final String _tmp_14 = __dateTimeTypeConverter.dateTimeToString(value.getLastHeartbeat());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        final String _tmp_15 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_15);
        }
        final String _tmp_16 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_16);
        }
        final String _tmp_17 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUserId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final UserEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends UserEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final UserEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends UserEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  PagingSource<Integer, UserEntity> getPagingSourceImpl(final String query, final String sortOption) {
    final String _sql = "SELECT * FROM user WHERE isDeleted = 0 AND displayName LIKE '%' || ?1 || '%' ORDER BY CASE WHEN ?2 = 'lastCreated' THEN createdAt END DESC, CASE WHEN ?2 = 'firstCreated' THEN createdAt END ASC, displayName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    if (sortOption == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, sortOption);
    }
    return new LimitOffsetPagingSource<UserEntity>(_statement, __db, "user") {
      @Override
      protected List<UserEntity> convertRows(Cursor cursor) {
        final List<UserEntity> _result = new ArrayList<UserEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(__entityCursorConverter(cursor));
        }
        return _result;
      }
    };
  }

  @Override
  Flowable<UserEntity> getByIdImpl(final String userId) {
    final String _sql = "SELECT * FROM user WHERE userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"user"}, new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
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
  Flowable<List<UserEntity>> observeUserImpl(final String userId) {
    final String _sql = "SELECT * FROM user WHERE userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"user"}, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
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
  UserEntity getByIdNowImpl(final String id) {
    final String _sql = "SELECT * FROM user WHERE userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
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
  List<UserEntity> getByIdsNowImpl(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user WHERE userId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    for (String _item : ids) {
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
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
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
    final String _sql = "DELETE FROM user";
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
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM user WHERE userId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  Flowable<List<UserEntity>> getByUserIdsImpl(final List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user WHERE userId IN (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createFlowable(__db, false, new String[]{"user"}, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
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
  public PagingSource<Integer, UserEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    
    return new LimitOffsetPagingSource<UserEntity>(sqlQuery, __db, "user", "amity_paging_id") {
      @Override
      protected List<UserEntity> convertRows(Cursor cursor) {
        final List<UserEntity> _result = new ArrayList<UserEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(__entityCursorConverter(cursor));
        }
        return _result;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private UserEntity __entityCursorConverter(Cursor _cursor) {
    final UserEntity _entity = new UserEntity();
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfMid = CursorUtil.getColumnIndex(_cursor, "mid");
    if (_cursorIndexOfMid != -1) {
      _entity.setMid(_cursor.isNull(_cursorIndexOfMid) ? null : _cursor.getString(_cursorIndexOfMid));
    }
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
    if (_cursorIndexOfPath != -1) {
      _entity.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
    }
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "displayName");
    if (_cursorIndexOfDisplayName != -1) {
      _entity.setDisplayName(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
    }
    final int _cursorIndexOfRoles = CursorUtil.getColumnIndex(_cursor, "roles");
    if (_cursorIndexOfRoles != -1) {
      _entity.setRoles(__ekoRolesTypeConverter.stringToEkoRoles(_cursor.isNull(_cursorIndexOfRoles) ? null : _cursor.getString(_cursorIndexOfRoles)));
    }
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndex(_cursor, "permissions");
    if (_cursorIndexOfPermissions != -1) {
      _entity.setPermissions(__ekoPermissionsTypeConverter.stringToEkoPermissions(_cursor.isNull(_cursorIndexOfPermissions) ? null : _cursor.getString(_cursorIndexOfPermissions)));
    }
    final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(_cursor, "flagCount");
    if (_cursorIndexOfFlagCount != -1) {
      _entity.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
    }
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
    if (_cursorIndexOfMetadata != -1) {
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata)));
    }
    final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndex(_cursor, "avatarFileId");
    if (_cursorIndexOfAvatarFileId != -1) {
      _entity.setAvatarFileId(_cursor.isNull(_cursorIndexOfAvatarFileId) ? null : _cursor.getString(_cursorIndexOfAvatarFileId));
    }
    final int _cursorIndexOfAvatarCustomUrl = CursorUtil.getColumnIndex(_cursor, "avatarCustomUrl");
    if (_cursorIndexOfAvatarCustomUrl != -1) {
      _entity.setAvatarCustomUrl(_cursor.isNull(_cursorIndexOfAvatarCustomUrl) ? null : _cursor.getString(_cursorIndexOfAvatarCustomUrl));
    }
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
    }
    final int _cursorIndexOfIsGlobalBan = CursorUtil.getColumnIndex(_cursor, "isGlobalBan");
    if (_cursorIndexOfIsGlobalBan != -1) {
      _entity.setGlobalBan(_cursor.getInt(_cursorIndexOfIsGlobalBan) != 0);
    }
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    if (_cursorIndexOfIsDeleted != -1) {
      _entity.setDeleted(_cursor.getInt(_cursorIndexOfIsDeleted) != 0);
    }
    final int _cursorIndexOfLastHeartbeat = CursorUtil.getColumnIndex(_cursor, "lastHeartbeat");
    if (_cursorIndexOfLastHeartbeat != -1) {
      _entity.setLastHeartbeat(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfLastHeartbeat) ? null : _cursor.getString(_cursorIndexOfLastHeartbeat)));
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
