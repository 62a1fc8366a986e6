package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.ChannelMarkerEntity;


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
public final class ChannelUnreadInfoDao_Impl extends ChannelUnreadInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelMarkerEntity> __insertionAdapterOfChannelMarkerEntity;

  private final EntityDeletionOrUpdateAdapter<ChannelMarkerEntity> __deletionAdapterOfChannelMarkerEntity;

  private final EntityDeletionOrUpdateAdapter<ChannelMarkerEntity> __updateAdapterOfChannelMarkerEntity;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public ChannelUnreadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelMarkerEntity = new EntityInsertionAdapter<ChannelMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `channel_unread_info` (`channelId`,`userId`,`unreadCount`,`isDeleted`,`hasMentioned`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMarkerEntity value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        stmt.bindLong(3, value.getUnreadCount());
        stmt.bindLong(4, value.isDeleted() ? 1 : 0);
        stmt.bindLong(5, value.getHasMentioned() ? 1 : 0);
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
      }
    };
    this.__deletionAdapterOfChannelMarkerEntity = new EntityDeletionOrUpdateAdapter<ChannelMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `channel_unread_info` WHERE `channelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMarkerEntity value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
      }
    };
    this.__updateAdapterOfChannelMarkerEntity = new EntityDeletionOrUpdateAdapter<ChannelMarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `channel_unread_info` SET `channelId` = ?,`userId` = ?,`unreadCount` = ?,`isDeleted` = ?,`hasMentioned` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `channelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMarkerEntity value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        stmt.bindLong(3, value.getUnreadCount());
        stmt.bindLong(4, value.isDeleted() ? 1 : 0);
        stmt.bindLong(5, value.getHasMentioned() ? 1 : 0);
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChannelId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final ChannelMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelMarkerEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends ChannelMarkerEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelMarkerEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final ChannelMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChannelMarkerEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChannelMarkerEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChannelMarkerEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ChannelMarkerEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChannelMarkerEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM channel_unread_info";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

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

  private ChannelMarkerEntity __entityCursorConverter(Cursor _cursor) {
    final ChannelMarkerEntity _entity = new ChannelMarkerEntity();
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndex(_cursor, "unreadCount");
    if (_cursorIndexOfUnreadCount != -1) {
      _entity.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
    }
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    if (_cursorIndexOfIsDeleted != -1) {
      _entity.setDeleted(_cursor.getInt(_cursorIndexOfIsDeleted) != 0);
    }
    final int _cursorIndexOfHasMentioned = CursorUtil.getColumnIndex(_cursor, "hasMentioned");
    if (_cursorIndexOfHasMentioned != -1) {
      _entity.setHasMentioned(_cursor.getInt(_cursorIndexOfHasMentioned) != 0);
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
