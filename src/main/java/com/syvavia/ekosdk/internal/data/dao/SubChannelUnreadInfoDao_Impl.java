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
import com.syvavia.ekosdk.internal.SubChannelUnreadInfoEntity;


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
public final class SubChannelUnreadInfoDao_Impl extends SubChannelUnreadInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubChannelUnreadInfoEntity> __insertionAdapterOfSubChannelUnreadInfoEntity;

  private final EntityDeletionOrUpdateAdapter<SubChannelUnreadInfoEntity> __deletionAdapterOfSubChannelUnreadInfoEntity;

  private final EntityDeletionOrUpdateAdapter<SubChannelUnreadInfoEntity> __updateAdapterOfSubChannelUnreadInfoEntity;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public SubChannelUnreadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubChannelUnreadInfoEntity = new EntityInsertionAdapter<SubChannelUnreadInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sub_channel_unread_info` (`subChannelId`,`channelId`,`lastSegment`,`readToSegment`,`lastMentionedSegment`,`unreadCount`,`isMentioned`,`isDeleted`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelUnreadInfoEntity value) {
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
        stmt.bindLong(4, value.getReadToSegment());
        stmt.bindLong(5, value.getLastMentionedSegment());
        stmt.bindLong(6, value.getUnreadCount());
        stmt.bindLong(7, value.isMentioned() ? 1 : 0);
        stmt.bindLong(8, value.isDeleted() ? 1 : 0);
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
      }
    };
    this.__deletionAdapterOfSubChannelUnreadInfoEntity = new EntityDeletionOrUpdateAdapter<SubChannelUnreadInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sub_channel_unread_info` WHERE `subChannelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelUnreadInfoEntity value) {
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
      }
    };
    this.__updateAdapterOfSubChannelUnreadInfoEntity = new EntityDeletionOrUpdateAdapter<SubChannelUnreadInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sub_channel_unread_info` SET `subChannelId` = ?,`channelId` = ?,`lastSegment` = ?,`readToSegment` = ?,`lastMentionedSegment` = ?,`unreadCount` = ?,`isMentioned` = ?,`isDeleted` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `subChannelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelUnreadInfoEntity value) {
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
        stmt.bindLong(4, value.getReadToSegment());
        stmt.bindLong(5, value.getLastMentionedSegment());
        stmt.bindLong(6, value.getUnreadCount());
        stmt.bindLong(7, value.isMentioned() ? 1 : 0);
        stmt.bindLong(8, value.isDeleted() ? 1 : 0);
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubChannelId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final SubChannelUnreadInfoEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubChannelUnreadInfoEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends SubChannelUnreadInfoEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubChannelUnreadInfoEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final SubChannelUnreadInfoEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubChannelUnreadInfoEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SubChannelUnreadInfoEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubChannelUnreadInfoEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends SubChannelUnreadInfoEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubChannelUnreadInfoEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM sub_channel_unread_info";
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
  public void deleteById(final String subChannelId) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM sub_channel_unread_info WHERE subChannelId = ?";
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

  @Override
  public Flowable<SubChannelUnreadInfoEntity> getById(final String subChannelId) {
    final String _sql = "SELECT * FROM sub_channel_unread_info WHERE subChannelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"sub_channel_unread_info"}, new Callable<SubChannelUnreadInfoEntity>() {
      @Override
      public SubChannelUnreadInfoEntity call() throws Exception {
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
  public SubChannelUnreadInfoEntity getByIdNow_2(final String subChannelId) {
    final String _sql = "SELECT * FROM sub_channel_unread_info WHERE subChannelId = ? LIMIT 1";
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
  public void deleteByChannelId(final String channelId) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM sub_channel_unread_info WHERE channelId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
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
  public List<SubChannelUnreadInfoEntity> getByChannelIdNow(final String channelId) {
    final String _sql = "SELECT * FROM sub_channel_unread_info WHERE channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SubChannelUnreadInfoEntity> _result = new ArrayList<SubChannelUnreadInfoEntity>(_cursor.getCount());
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
  public List<String> getDeletedIds(final List<String> subChannelIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT subChannelId FROM sub_channel_unread_info WHERE isDeleted = 1 AND subChannelId IN (");
    final int _inputSize0 = subChannelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    for (String _item : subChannelIds) {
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private SubChannelUnreadInfoEntity __entityCursorConverter(Cursor _cursor) {
    final SubChannelUnreadInfoEntity _entity = new SubChannelUnreadInfoEntity();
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
    final int _cursorIndexOfReadToSegment = CursorUtil.getColumnIndex(_cursor, "readToSegment");
    if (_cursorIndexOfReadToSegment != -1) {
      _entity.setReadToSegment(_cursor.getInt(_cursorIndexOfReadToSegment));
    }
    final int _cursorIndexOfLastMentionedSegment = CursorUtil.getColumnIndex(_cursor, "lastMentionedSegment");
    if (_cursorIndexOfLastMentionedSegment != -1) {
      _entity.setLastMentionedSegment(_cursor.getInt(_cursorIndexOfLastMentionedSegment));
    }
    final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndex(_cursor, "unreadCount");
    if (_cursorIndexOfUnreadCount != -1) {
      _entity.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
    }
    final int _cursorIndexOfIsMentioned = CursorUtil.getColumnIndex(_cursor, "isMentioned");
    if (_cursorIndexOfIsMentioned != -1) {
      _entity.setMentioned(_cursor.getInt(_cursorIndexOfIsMentioned) != 0);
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
