/*
 * Implements the channel-list paging DAO on top of a Room database. The query-building methods and
 * getChannels do not build anything themselves: each forwards to the interface's DefaultImpls and
 * passes this. There are two read paths. queryPagingData returns a PagingSource for paged lists,
 * and getChannelByIdsImpl returns an Rx Flowable. Both run a SimpleSQLiteQuery supplied by the
 * caller, and both turn every cursor row into an entity through cursorToChannelEntity, which uses
 * the three converter fields. Both paths observe the "channel" and "amity_paging_id" tables, so a
 * write to either table invalidates the page source or makes the Flowable emit a fresh list.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao.Order;
import co.elvivik.rxremotemediator.AmityPagingDao.Sorting;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.EkoChannelEntity;
import com.syvavia.ekosdk.internal.data.converter.EkoTagsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.keycreator.QueryStreamKeyCreator;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Flowable;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AmityChannelListPagingDao_Impl implements AmityChannelListPagingDao {
  // Used both to run queries and as the source of table invalidation for the paging source and the
  // Flowable.
  private final RoomDatabase __db;

  // The converters are created once per DAO instance and reused for every row.
  // cursorToChannelEntity uses them to turn stored text into metadata, tags and dates.
  private final JsonObjectTypeConverter jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final EkoTagsTypeConverter ekoTagsTypeConverter = new EkoTagsTypeConverter();

  private final DateTimeTypeConverter dateTimeTypeConverter = new DateTimeTypeConverter();

  public AmityChannelListPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Overload for several sort columns. It forwards to the interface's default implementation with
  // this as the receiver, so the SQL text comes entirely from that shared logic.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName,
      String primaryKeyColumnName, Map<String, ? extends Object> additionalPrimaryKeys,
      Map<String, ? extends Object> queryParameters, int nonce, Order order,
      List<? extends Sorting> sortColumns, String additionalFilter) {
    return AmityChannelListPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  // Overload for a single sort column, delegated in the same way as the list variant above.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName,
      String primaryKeyColumnName, Map<String, ? extends Object> additionalPrimaryKeys,
      Map<String, ? extends Object> queryParameters, int nonce, Order order,
      String sortColumn, String additionalFilter) {
    return AmityChannelListPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Builds the query-stream SQL from the key creator by delegating to the interface default, with
  // the same table, key and order inputs as the other builders.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(String tableName,
      String primaryKeyColumnName, Map<String, ? extends Object> additionalPrimaryKeys,
      QueryStreamKeyCreator queryStreamKeyCreator, int nonce, Order order) {
    return AmityChannelListPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryStreamKeyCreator, nonce, order);
  }

  @Override
  public PagingSource<Integer, EkoChannelEntity> queryPagingData(final SimpleSQLiteQuery sql) {
    // LimitOffsetPagingSource pages the given query by applying LIMIT/OFFSET to it. It watches
    // "channel" and "amity_paging_id", and a change to either table invalidates the source so
    // paging reloads from a new one.
    return new LimitOffsetPagingSource<EkoChannelEntity>(sql, __db, "channel","amity_paging_id") {
      @Override
      protected List<EkoChannelEntity> convertRows(Cursor cursor) {
        // The list is pre-sized to the rows in this page, and its order follows the ORDER BY of
        // the supplied query. A page with no rows gives an empty list.
        final List<EkoChannelEntity> _result = new ArrayList<EkoChannelEntity>(cursor.getCount());
        // The cursor starts before the first row, so moveToNext both advances it and ends the loop
        // after the last row.
        while(cursor.moveToNext()) {
          final EkoChannelEntity _entity;
          _entity = cursorToChannelEntity(cursor);
          _result.add(_entity);
        }
        return _result;
      }
    };
  }

  // Returns a Flowable that runs the query when subscribed and runs it again each time either
  // observed table changes, emitting the whole list each time.
  @Override
  public Flowable<List<EkoChannelEntity>> getChannelByIdsImpl(final SimpleSQLiteQuery query) {
    final String _tableName = "channel";
    final String _tableName_1 = "amity_paging_id";
    final SupportSQLiteQuery _internalQuery = query;
    // The false argument means the query is not run inside a transaction. The table array is the
    // same pair the paging source watches.
    return RxRoom.createFlowable(__db, false, new String[]{_tableName, _tableName_1}, new Callable<List<EkoChannelEntity>>() {
      @Override
      public List<EkoChannelEntity> call() throws Exception {
        // Opens the cursor without copying it and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<EkoChannelEntity> _result = new ArrayList<EkoChannelEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EkoChannelEntity _item;
            _item = cursorToChannelEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Delegates to the interface's default implementation with this as the receiver.
  @Override
  public Flowable<List<EkoChannelEntity>> getChannels(List<String> channelIds) {
    return AmityChannelListPagingDao.DefaultImpls.getChannels(this, channelIds);
  }

  // Reports no converters that the database must supply. The three converters here are created
  // directly as fields instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the row the cursor currently points at. Column indexes are looked up by name on every
  // call, so cursors with different projections all work. An index of -1 means that column is
  // absent, and its setter is skipped, leaving the entity's default. For example, a query
  // selecting only channelId and displayName sets just those two fields.
  private EkoChannelEntity cursorToChannelEntity(Cursor _cursor) {
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
    final int _cursorIndexOfInternalChannelId = CursorUtil.getColumnIndex(_cursor, "internalChannelId");
    final int _cursorIndexOfChannelType = CursorUtil.getColumnIndex(_cursor, "channelType");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "displayName");
    final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndex(_cursor, "avatarFileId");
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
    final int _cursorIndexOfTags = CursorUtil.getColumnIndex(_cursor, "tags");
    final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndex(_cursor, "memberCount");
    final int _cursorIndexOfModeratorMemberCount = CursorUtil.getColumnIndex(_cursor, "moderatorMemberCount");
    final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndex(_cursor, "messageCount");
    final int _cursorIndexOfRateLimited = CursorUtil.getColumnIndex(_cursor, "isRateLimited");
    final int _cursorIndexOfMuted = CursorUtil.getColumnIndex(_cursor, "isMuted");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndex(_cursor, "lastActivity");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
    final int _cursorIndexOfChannelMarkerHash = CursorUtil.getColumnIndex(_cursor, "channelMarkerHash");
    final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndex(_cursor, "messagePreviewId");
    final int _cursorIndexOfPublic = CursorUtil.getColumnIndex(_cursor, "isPublic");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(_cursor, "expiresAt");
    final EkoChannelEntity _item;
    // A new entity is built for each row, so rows never share state.
    _item = new EkoChannelEntity();
    final String _tmpChannelId;
    // For text columns, SQL NULL becomes a Java null before the setter runs, and otherwise the
    // stored string is used as it is.
    if (_cursorIndexOfChannelId != -1) {
      if (_cursor.isNull(_cursorIndexOfChannelId)) {
        _tmpChannelId = null;
      } else {
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
      }
      _item.setChannelId(_tmpChannelId);
    }
    final String _tmpInternalChannelId;
    if (_cursorIndexOfInternalChannelId != -1) {
      if (_cursor.isNull(_cursorIndexOfInternalChannelId)) {
        _tmpInternalChannelId = null;
      } else {
        _tmpInternalChannelId = _cursor.getString(_cursorIndexOfInternalChannelId);
      }
      _item.setInternalChannelId(_tmpInternalChannelId);
    }
    final String _tmpChannelType;
    if (_cursorIndexOfChannelType != -1) {
      if (_cursor.isNull(_cursorIndexOfChannelType)) {
        _tmpChannelType = null;
      } else {
        _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
      }
      _item.setChannelType(_tmpChannelType);
    }
    final String _tmpDisplayName;
    if (_cursorIndexOfDisplayName != -1) {
      if (_cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
      }
      _item.setDisplayName(_tmpDisplayName);
    }
    final String _tmpAvatarFileId;
    if (_cursorIndexOfAvatarFileId != -1) {
      if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
        _tmpAvatarFileId = null;
      } else {
        _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
      }
      _item.setAvatarFileId(_tmpAvatarFileId);
    }
    // Metadata is stored as text. The string, or null when the column is NULL, goes to the JSON
    // converter, and its result is stored as it is.
    final JsonObject _tmpMetadata;
    if (_cursorIndexOfMetadata != -1) {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfMetadata);
      }
      _tmpMetadata = jsonObjectTypeConverter.stringToJsonObject(_tmp);
      _item.setMetadata(_tmpMetadata);
    }
    // Tags follow the same text-to-converter path as metadata, using the tags converter.
    if (_cursorIndexOfTags != -1) {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfTags)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
      }
      _item.setTags(ekoTagsTypeConverter.stringToEkoTags(_tmp_1));
    }
    // The count columns are read directly as int, with no separate NULL branch, unlike the text
    // columns.
    final int _tmpMemberCount;
    if (_cursorIndexOfMemberCount != -1) {
      _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
      _item.setMemberCount(_tmpMemberCount);
    }
    final int _tmpModeratorMemberCount;
    if (_cursorIndexOfModeratorMemberCount != -1) {
      _tmpModeratorMemberCount = _cursor.getInt(_cursorIndexOfModeratorMemberCount);
      _item.setModeratorMemberCount(_tmpModeratorMemberCount);
    }
    final int _tmpMessageCount;
    if (_cursorIndexOfMessageCount != -1) {
      _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
      _item.setMessageCount(_tmpMessageCount);
    }
    // Booleans are stored as integers and any non-zero value counts as true. For example, 1 gives
    // true, 0 gives false and 2 gives true.
    final boolean _tmpIsRateLimited;
    if (_cursorIndexOfRateLimited != -1) {
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfRateLimited);
      _tmpIsRateLimited = _tmp_2 != 0;
      _item.setRateLimited(_tmpIsRateLimited);
    }
    final boolean _tmpMuted;
    if (_cursorIndexOfMuted != -1) {
      final int _tmp_3;
      _tmp_3 = _cursor.getInt(_cursorIndexOfMuted);
      _tmpMuted = _tmp_3 != 0;
      _item.setMuted(_tmpMuted);
    }
    final boolean _tmpDeleted;
    if (_cursorIndexOfDeleted != -1) {
      final int _tmp_4;
      _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmp_4 != 0;
      _item.setDeleted(_tmpDeleted);
    }
    // Timestamps are stored as strings and parsed by the DateTime converter. createdAt, updatedAt
    // and expiresAt below follow the same path.
    final DateTime _tmpLastActivity;
    if (_cursorIndexOfLastActivity != -1) {
      final String _tmp_5;
      if (_cursor.isNull(_cursorIndexOfLastActivity)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getString(_cursorIndexOfLastActivity);
      }
      _tmpLastActivity = dateTimeTypeConverter.stringToDateTime(_tmp_5);
      _item.setLastActivity(_tmpLastActivity);
    }
    final String _tmpPath;
    if (_cursorIndexOfPath != -1) {
      if (_cursor.isNull(_cursorIndexOfPath)) {
        _tmpPath = null;
      } else {
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
      }
      _item.setPath(_tmpPath);
    }
    // The marker hash is read as a plain int, in the same way as the counts.
    final int _tmpChannelMarkerHash;
    if (_cursorIndexOfChannelMarkerHash != -1) {
      _tmpChannelMarkerHash = _cursor.getInt(_cursorIndexOfChannelMarkerHash);
      _item.setChannelMarkerHash(_tmpChannelMarkerHash);
    }
    final String _tmpMessagePreviewId;
    if (_cursorIndexOfMessagePreviewId != -1) {
      if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
        _tmpMessagePreviewId = null;
      } else {
        _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
      }
      _item.setMessagePreviewId(_tmpMessagePreviewId);
    }
    // Same integer-to-boolean rule as the other flags: non-zero means public.
    final boolean _tmpIsPublic;
    if (_cursorIndexOfPublic != -1) {
      final int _tmp_6;
      _tmp_6 = _cursor.getInt(_cursorIndexOfPublic);
      _tmpIsPublic = _tmp_6 != 0;
      _item.setPublic(_tmpIsPublic);
    }
    final DateTime _tmpCreatedAt;
    if (_cursorIndexOfCreatedAt != -1) {
      final String _tmp_7;
      if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = _cursor.getString(_cursorIndexOfCreatedAt);
      }
      _tmpCreatedAt = dateTimeTypeConverter.stringToDateTime(_tmp_7);
      _item.setCreatedAt(_tmpCreatedAt);
    }
    final DateTime _tmpUpdatedAt;
    if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_8;
      if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = _cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _tmpUpdatedAt = dateTimeTypeConverter.stringToDateTime(_tmp_8);
      _item.setUpdatedAt(_tmpUpdatedAt);
    }
    final DateTime _tmpExpiresAt;
    if (_cursorIndexOfExpiresAt != -1) {
      final String _tmp_9;
      if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = _cursor.getString(_cursorIndexOfExpiresAt);
      }
      _tmpExpiresAt = dateTimeTypeConverter.stringToDateTime(_tmp_9);
      _item.setExpiresAt(_tmpExpiresAt);
    }
    // The entity has only the columns present in the cursor set. Fields for missing columns keep
    // whatever the entity's constructor gave them.
    return _item;
  }
}
