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
import com.syvavia.ekosdk.internal.SubChannelMarkerEntity;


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
public final class SubChannelMarkerDao_Impl extends SubChannelMarkerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubChannelMarkerEntity> __insertionAdapterOfSubChannelMarkerEntity;

  private final EntityDeletionOrUpdateAdapter<SubChannelMarkerEntity> __deletionAdapterOfSubChannelMarkerEntity;

  private final EntityDeletionOrUpdateAdapter<SubChannelMarkerEntity> __updateAdapterOfSubChannelMarkerEntity;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public SubChannelMarkerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubChannelMarkerEntity = new EntityInsertionAdapter<SubChannelMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sub_channel_marker` (`subChannelId`,`channelId`,`lastSegment`,`isDeleted`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelMarkerEntity value) {
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        stmt.bindLong(3, value.getLastSegment());
        stmt.bindLong(4, value.isDeleted() ? 1 : 0);
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
      }
    };
    this.__deletionAdapterOfSubChannelMarkerEntity = new EntityDeletionOrUpdateAdapter<SubChannelMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sub_channel_marker` WHERE `subChannelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelMarkerEntity value) {
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
      }
    };
    this.__updateAdapterOfSubChannelMarkerEntity = new EntityDeletionOrUpdateAdapter<SubChannelMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sub_channel_marker` SET `subChannelId` = ?,`channelId` = ?,`lastSegment` = ?,`isDeleted` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `subChannelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelMarkerEntity value) {
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        stmt.bindLong(3, value.getLastSegment());
        stmt.bindLong(4, value.isDeleted() ? 1 : 0);
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubChannelId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final SubChannelMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubChannelMarkerEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends SubChannelMarkerEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubChannelMarkerEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final SubChannelMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubChannelMarkerEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SubChannelMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubChannelMarkerEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends SubChannelMarkerEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubChannelMarkerEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM sub_channel_marker";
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
  public Flowable<SubChannelMarkerEntity> getById(final String subChannelId) {
    final String _sql = "SELECT * FROM sub_channel_marker WHERE subChannelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"sub_channel_marker"}, new Callable<SubChannelMarkerEntity>() {
      @Override
      public SubChannelMarkerEntity call() throws Exception {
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
  public SubChannelMarkerEntity getByIdNow_2(final String subChannelId) {
    final String _sql = "SELECT * FROM sub_channel_marker WHERE subChannelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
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
  public void deleteById(final String subChannelId) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM sub_channel_marker WHERE subChannelId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private SubChannelMarkerEntity __entityCursorConverter(Cursor _cursor) {
    final SubChannelMarkerEntity _entity = new SubChannelMarkerEntity();
    final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndex(_cursor, "subChannelId");
    if (_cursorIndexOfSubChannelId != -1) {
      _entity.setSubChannelId(_cursor.isNull(_cursorIndexOfSubChannelId) ? null : _cursor.getString(_cursorIndexOfSubChannelId));
    }
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
    }
    final int _cursorIndexOfLastSegment = CursorUtil.getColumnIndex(_cursor, "lastSegment");
    if (_cursorIndexOfLastSegment != -1) {
      _entity.setLastSegment(_cursor.getInt(_cursorIndexOfLastSegment));
    }
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    if (_cursorIndexOfIsDeleted != -1) {
      _entity.setDeleted(_cursor.getInt(_cursorIndexOfIsDeleted) != 0);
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
