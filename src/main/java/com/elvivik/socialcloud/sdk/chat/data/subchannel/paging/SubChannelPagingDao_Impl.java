/*
 * Maps rows of the sub_channel table into SubChannelEntity objects for Android Paging.
 * queryPagingData takes a query the caller has already built and wraps it in a
 * LimitOffsetPagingSource. That source runs the query one page at a time against the shared
 * RoomDatabase and passes each page's cursor to convertRows, which calls the private row converter
 * once per row. The SQL-building overloads and getSubChannelPagingSource contain no logic of their
 * own; they forward every argument to the SubChannelPagingDao.DefaultImpls static helpers and pass
 * this as the receiver. The only state is the database handle and one DateTimeTypeConverter, which
 * every row conversion shares.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.SubChannelEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * The class is bound to a single RoomDatabase for its whole life, because __db is final and only
 * the constructor sets it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubChannelPagingDao_Impl implements SubChannelPagingDao {
  // This is the database that every PagingSource from queryPagingData reads from and watches for
  // table changes.
  private final RoomDatabase __db;

  // Turns stored timestamp strings into Joda DateTime values for lastActivity, editedAt,
  // createdAt, updatedAt and expiresAt; one instance serves every row of every page.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public SubChannelPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, SubChannelEntity> queryPagingData(final SimpleSQLiteQuery query) {
    // Both trailing strings are table names the paging source observes, so a write to either table
    // invalidates it and the pager reloads from a new source. The page key is an Integer row
    // offset, because the library wraps the query with LIMIT and OFFSET.
    return new LimitOffsetPagingSource<SubChannelEntity>(query, __db, "sub_channel", "amity_paging_id") {
      @Override
      protected List<SubChannelEntity> convertRows(final Cursor cursor) {
        // The cursor holds only one LIMIT/OFFSET slice, so getCount is the page size and sizes the
        // list exactly; an empty page yields an empty list.
        final List<SubChannelEntity> _res = new ArrayList<SubChannelEntity>(cursor.getCount());
        // Relies on the cursor starting before its first row, as a fresh query cursor does. Each
        // pass converts the current row, so the list keeps the query's sort order.
        while(cursor.moveToNext()) {
          final SubChannelEntity _item;
          _item = __entityCursorConverter_comSyvaviaEkosdkInternalSubChannelEntity(cursor);
          _res.add(_item);
        }
        return _res;
      }
    };
  }

  // Does no work here: builds nothing itself and returns whatever the helper produces for this
  // table, key, parameter, nonce, order, sort-list and filter combination.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    return SubChannelPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  // Same as the list-sorting overload, but takes a single sort column name instead of a list of
  // Sorting entries.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter) {
    return SubChannelPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Forwards the stream-query arguments, including the key creator and nonce, unchanged to the
  // helper, with one sort column.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final String sortColumn) {
    return SubChannelPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // Variant of the stream-query builder that takes a list of Sorting entries instead of one column
  // name.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns) {
    return SubChannelPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // Passes channelId and the isDeleted flag straight to the helper, which chooses how the query is
  // built and paged.
  @Override
  public PagingSource<Integer, SubChannelEntity> getSubChannelPagingSource(final String channelId,
      final boolean isDeleted) {
    return SubChannelPagingDao.DefaultImpls.getSubChannelPagingSource(this, channelId, isDeleted);
  }

  // Returns an empty list because the only converter this class uses is created in a field here,
  // so no converter needs to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one SubChannelEntity from the cursor's current row without moving the cursor. Column
  // indexes are looked up by name on every call. Any column the query did not select has index -1
  // and is skipped, so its setter is never called and that field keeps the value from the
  // no-argument constructor. For example, a projection of only subChannelId and name sets just
  // those two fields.
  private SubChannelEntity __entityCursorConverter_comSyvaviaEkosdkInternalSubChannelEntity(
      Cursor cursor) {
    final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndex(cursor, "subChannelId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(cursor, "channelId");
    final int _cursorIndexOfChannelPublicId = CursorUtil.getColumnIndex(cursor, "channelPublicId");
    final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndex(cursor, "networkId");
    final int _cursorIndexOfChannelType = CursorUtil.getColumnIndex(cursor, "channelType");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndex(cursor, "messageCount");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndex(cursor, "latestMessageId");
    final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndex(cursor, "lastActivity");
    final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndex(cursor, "creatorId");
    final int _cursorIndexOfCreatorPublicId = CursorUtil.getColumnIndex(cursor, "creatorPublicId");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
    final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndex(cursor, "editedAt");
    final int _cursorIndexOfSubChannelMarkerHash = CursorUtil.getColumnIndex(cursor, "subChannelMarkerHash");
    final int _cursorIndexOfUserSubChannelMarkerHash = CursorUtil.getColumnIndex(cursor, "userSubChannelMarkerHash");
    final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndex(cursor, "messagePreviewId");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    final SubChannelEntity _entity;
    _entity = new SubChannelEntity();
    // String columns all follow one pattern: SQL NULL becomes Java null, anything else is read
    // with getString. The setter runs in both cases, so a NULL stored value overwrites any
    // constructor default.
    if (_cursorIndexOfSubChannelId != -1) {
      final String _tmpSubChannelId;
      if (cursor.isNull(_cursorIndexOfSubChannelId)) {
        _tmpSubChannelId = null;
      } else {
        _tmpSubChannelId = cursor.getString(_cursorIndexOfSubChannelId);
      }
      _entity.setSubChannelId(_tmpSubChannelId);
    }
    if (_cursorIndexOfChannelId != -1) {
      final String _tmpChannelId;
      if (cursor.isNull(_cursorIndexOfChannelId)) {
        _tmpChannelId = null;
      } else {
        _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
      }
      _entity.setChannelId(_tmpChannelId);
    }
    if (_cursorIndexOfChannelPublicId != -1) {
      final String _tmpChannelPublicId;
      if (cursor.isNull(_cursorIndexOfChannelPublicId)) {
        _tmpChannelPublicId = null;
      } else {
        _tmpChannelPublicId = cursor.getString(_cursorIndexOfChannelPublicId);
      }
      _entity.setChannelPublicId(_tmpChannelPublicId);
    }
    if (_cursorIndexOfNetworkId != -1) {
      final String _tmpNetworkId;
      if (cursor.isNull(_cursorIndexOfNetworkId)) {
        _tmpNetworkId = null;
      } else {
        _tmpNetworkId = cursor.getString(_cursorIndexOfNetworkId);
      }
      _entity.setNetworkId(_tmpNetworkId);
    }
    if (_cursorIndexOfChannelType != -1) {
      final String _tmpChannelType;
      if (cursor.isNull(_cursorIndexOfChannelType)) {
        _tmpChannelType = null;
      } else {
        _tmpChannelType = cursor.getString(_cursorIndexOfChannelType);
      }
      _entity.setChannelType(_tmpChannelType);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    // No isNull check here, because the value goes into a primitive int that cannot hold null.
    if (_cursorIndexOfMessageCount != -1) {
      final int _tmpMessageCount;
      _tmpMessageCount = cursor.getInt(_cursorIndexOfMessageCount);
      _entity.setMessageCount(_tmpMessageCount);
    }
    // The boolean is stored as an integer: 0 reads as false, and any non-zero value, such as 1 or
    // 2, reads as true.
    if (_cursorIndexOfIsDeleted != -1) {
      final boolean _tmpIsDeleted;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    if (_cursorIndexOfLatestMessageId != -1) {
      final String _tmpLatestMessageId;
      if (cursor.isNull(_cursorIndexOfLatestMessageId)) {
        _tmpLatestMessageId = null;
      } else {
        _tmpLatestMessageId = cursor.getString(_cursorIndexOfLatestMessageId);
      }
      _entity.setLatestMessageId(_tmpLatestMessageId);
    }
    // Timestamps are stored as text. A NULL column passes null into stringToDateTime, so the value
    // lastActivity gets in that case is whatever that converter returns.
    if (_cursorIndexOfLastActivity != -1) {
      final DateTime _tmpLastActivity;
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfLastActivity)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfLastActivity);
      }
      _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp);
      _entity.setLastActivity(_tmpLastActivity);
    }
    if (_cursorIndexOfCreatorId != -1) {
      final String _tmpCreatorId;
      if (cursor.isNull(_cursorIndexOfCreatorId)) {
        _tmpCreatorId = null;
      } else {
        _tmpCreatorId = cursor.getString(_cursorIndexOfCreatorId);
      }
      _entity.setCreatorId(_tmpCreatorId);
    }
    if (_cursorIndexOfCreatorPublicId != -1) {
      final String _tmpCreatorPublicId;
      if (cursor.isNull(_cursorIndexOfCreatorPublicId)) {
        _tmpCreatorPublicId = null;
      } else {
        _tmpCreatorPublicId = cursor.getString(_cursorIndexOfCreatorPublicId);
      }
      _entity.setCreatorPublicId(_tmpCreatorPublicId);
    }
    if (_cursorIndexOfPath != -1) {
      final String _tmpPath;
      if (cursor.isNull(_cursorIndexOfPath)) {
        _tmpPath = null;
      } else {
        _tmpPath = cursor.getString(_cursorIndexOfPath);
      }
      _entity.setPath(_tmpPath);
    }
    // editedAt uses the same text-to-DateTime path as lastActivity, with its own temporary
    // variable.
    if (_cursorIndexOfEditedAt != -1) {
      final DateTime _tmpEditedAt;
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfEditedAt)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfEditedAt);
      }
      _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_1);
      _entity.setEditedAt(_tmpEditedAt);
    }
    // Both marker hashes are plain ints read without a null check, the same way as messageCount.
    if (_cursorIndexOfSubChannelMarkerHash != -1) {
      final int _tmpSubChannelMarkerHash;
      _tmpSubChannelMarkerHash = cursor.getInt(_cursorIndexOfSubChannelMarkerHash);
      _entity.setSubChannelMarkerHash(_tmpSubChannelMarkerHash);
    }
    if (_cursorIndexOfUserSubChannelMarkerHash != -1) {
      final int _tmpUserSubChannelMarkerHash;
      _tmpUserSubChannelMarkerHash = cursor.getInt(_cursorIndexOfUserSubChannelMarkerHash);
      _entity.setUserSubChannelMarkerHash(_tmpUserSubChannelMarkerHash);
    }
    if (_cursorIndexOfMessagePreviewId != -1) {
      final String _tmpMessagePreviewId;
      if (cursor.isNull(_cursorIndexOfMessagePreviewId)) {
        _tmpMessagePreviewId = null;
      } else {
        _tmpMessagePreviewId = cursor.getString(_cursorIndexOfMessagePreviewId);
      }
      _entity.setMessagePreviewId(_tmpMessagePreviewId);
    }
    // The three trailing timestamps, createdAt, updatedAt and expiresAt, each take the same
    // null-aware string read and then DateTime conversion.
    if (_cursorIndexOfCreatedAt != -1) {
      final DateTime _tmpCreatedAt;
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_2);
      _entity.setCreatedAt(_tmpCreatedAt);
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final DateTime _tmpUpdatedAt;
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_3);
      _entity.setUpdatedAt(_tmpUpdatedAt);
    }
    if (_cursorIndexOfExpiresAt != -1) {
      final DateTime _tmpExpiresAt;
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_4);
      _entity.setExpiresAt(_tmpExpiresAt);
    }
    // The entity is fully populated only when the query selected every mapped column; otherwise
    // the skipped fields keep their defaults.
    return _entity;
  }
}
