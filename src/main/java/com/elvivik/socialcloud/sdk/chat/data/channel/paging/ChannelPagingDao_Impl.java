/*
 * Reads channel rows from the Room database page by page and turns each row into an
 * EkoChannelEntity. queryPagingData wraps a query built elsewhere in a LimitOffsetPagingSource,
 * whose convertRows walks the cursor and hands every row to the private row mapper. That mapper
 * depends on the three converter fields for the JSON, tag and date columns. The SQL-building
 * methods and getChannelPagingSource hold no logic here; each forwards to
 * ChannelPagingDao.DefaultImpls and passes this instance as the receiver, so the interface's
 * default bodies run against this DAO.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel;
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter;
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.EkoChannelEntity;
import com.syvavia.ekosdk.internal.data.converter.EkoTagsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelPagingDao_Impl implements ChannelPagingDao {
  // Database that every paging source from this DAO queries and whose invalidation tracker they
  // observe. It is set once in the constructor and shared by all sources.
  private final RoomDatabase __db;

  // One converter instance per DAO, reused for every row, that parses the metadata text column
  // into a Gson JsonObject.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Parses the tags text column into AmityTags for every mapped row.
  private final EkoTagsTypeConverter __ekoTagsTypeConverter = new EkoTagsTypeConverter();

  // Shared by lastActivity, createdAt, updatedAt and expiresAt, each of which is stored as a
  // string and parsed into a Joda DateTime.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public ChannelPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, EkoChannelEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // The source reruns sqlQuery in LIMIT/OFFSET windows keyed by an integer offset. The two table
    // names tell Room which writes invalidate it, so a change to either channel or amity_paging_id
    // makes the pager load again.
    return new LimitOffsetPagingSource<EkoChannelEntity>(sqlQuery, __db, "channel","amity_paging_id") {
      @Override
      protected List<EkoChannelEntity> convertRows(final Cursor cursor) {
        // The list is presized to the cursor's row count. The loop ends when moveToNext returns
        // false, so an empty page yields an empty list rather than null.
        final List<EkoChannelEntity> _result = new ArrayList<EkoChannelEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EkoChannelEntity _item;
          _item = __entityCursorConverter_comSyvaviaEkosdkInternalEkoChannelEntity(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName, String primaryKeyColumnName,
      Map<String, ? extends Object> additionalPrimaryKeys, Map<String, ? extends Object> queryParameters, int nonce,
      AmityPagingDao.Order order, List<? extends AmityPagingDao.Sorting> sortColumns, String additionalFilter) {
    // Forwards to the interface's default body with this DAO as the receiver. This overload takes
    // a list of Sorting entries for several sort columns; the next one takes a single column name.
    return ChannelPagingDao.DefaultImpls.generateSqlQuery(ChannelPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName, String primaryKeyColumnName,
      Map<String, ? extends Object> additionalPrimaryKeys, Map<String, ? extends Object> queryParameters, int nonce,
      AmityPagingDao.Order order, String sortColumn, String additionalFilter) {
    // Single sort-column variant of the same delegation, with identical remaining arguments.
    return ChannelPagingDao.DefaultImpls.generateSqlQuery(ChannelPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(String tableName, String primaryKeyColumnName,
      Map<String, ? extends Object> additionalPrimaryKeys,
      DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, int nonce, AmityPagingDao.Order order,
      String sortColumn) {
    // Stream variant: the WHERE part comes from the key creator instead of a parameter map, and
    // there is no additional filter argument.
    return ChannelPagingDao.DefaultImpls.generateQueryStreamSQL(ChannelPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(String tableName, String primaryKeyColumnName,
      Map<String, ? extends Object> additionalPrimaryKeys,
      DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, int nonce, AmityPagingDao.Order order,
      List<? extends AmityPagingDao.Sorting> sortColumns) {
    // Same stream delegation, ordered by several Sorting entries instead of one column.
    return ChannelPagingDao.DefaultImpls.generateQueryStreamSQL(ChannelPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  @Override
  public PagingSource<Integer, EkoChannelEntity> getChannelPagingSource(
      final Set<? extends AmityChannel.Type> types, final AmityChannelFilter filter,
      final AmityTags includingTags, final AmityTags excludingTags, final Boolean isDeleted) {
    // Filtering by channel types, channel filter, included and excluded tags and the nullable
    // isDeleted flag is done entirely in the default body. This class contributes only the
    // receiver.
    return ChannelPagingDao.DefaultImpls.getChannelPagingSource(ChannelPagingDao_Impl.this, types, filter, includingTags, excludingTags, isDeleted);
  }

  // Returns an empty list, so the database builder does not have to supply any converter instance;
  // the three converters are constructed directly as fields above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the current cursor row onto a new EkoChannelEntity through setters. Column indexes are
  // looked up by name on every call, so a query may select any subset of columns in any order. A
  // column the cursor lacks gives -1, and its setter is then skipped, leaving whatever value the
  // no-arg constructor gave that field.
  private EkoChannelEntity __entityCursorConverter_comSyvaviaEkosdkInternalEkoChannelEntity(
      final Cursor cursor) {
    final EkoChannelEntity _entity;
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(cursor, "channelId");
    final int _cursorIndexOfInternalChannelId = CursorUtil.getColumnIndex(cursor, "internalChannelId");
    final int _cursorIndexOfChannelType = CursorUtil.getColumnIndex(cursor, "channelType");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
    final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndex(cursor, "avatarFileId");
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(cursor, "metadata");
    final int _cursorIndexOfTags = CursorUtil.getColumnIndex(cursor, "tags");
    final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndex(cursor, "memberCount");
    final int _cursorIndexOfModeratorMemberCount = CursorUtil.getColumnIndex(cursor, "moderatorMemberCount");
    final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndex(cursor, "messageCount");
    final int _cursorIndexOfIsRateLimited = CursorUtil.getColumnIndex(cursor, "isRateLimited");
    final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndex(cursor, "isMuted");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndex(cursor, "lastActivity");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
    final int _cursorIndexOfChannelMarkerHash = CursorUtil.getColumnIndex(cursor, "channelMarkerHash");
    final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndex(cursor, "messagePreviewId");
    final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndex(cursor, "isPublic");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    _entity = new EkoChannelEntity();
    if (_cursorIndexOfChannelId != -1) {
      final String _tmpChannelId;
      // SQL NULL is turned into a Java null instead of being read through getString; the same
      // check guards every text column below.
      if (cursor.isNull(_cursorIndexOfChannelId)) {
        _tmpChannelId = null;
      } else {
        _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
      }
      _entity.setChannelId(_tmpChannelId);
    }
    if (_cursorIndexOfInternalChannelId != -1) {
      final String _tmpInternalChannelId;
      if (cursor.isNull(_cursorIndexOfInternalChannelId)) {
        _tmpInternalChannelId = null;
      } else {
        _tmpInternalChannelId = cursor.getString(_cursorIndexOfInternalChannelId);
      }
      _entity.setInternalChannelId(_tmpInternalChannelId);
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
    if (_cursorIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
      _entity.setDisplayName(_tmpDisplayName);
    }
    if (_cursorIndexOfAvatarFileId != -1) {
      final String _tmpAvatarFileId;
      if (cursor.isNull(_cursorIndexOfAvatarFileId)) {
        _tmpAvatarFileId = null;
      } else {
        _tmpAvatarFileId = cursor.getString(_cursorIndexOfAvatarFileId);
      }
      _entity.setAvatarFileId(_tmpAvatarFileId);
    }
    if (_cursorIndexOfMetadata != -1) {
      final com.google.gson.JsonObject _tmpMetadata;
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfMetadata);
      }
      // The converter is called even when the column holds NULL, so it receives null in that case,
      // and its result is stored as is.
      _tmpMetadata = __jsonObjectTypeConverter.stringToJsonObject(_tmp);
      _entity.setMetadata(_tmpMetadata);
    }
    if (_cursorIndexOfTags != -1) {
      final AmityTags _tmpTags;
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfTags)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfTags);
      }
      // Same pattern as metadata: the raw tags text, or null, goes through the tags converter
      // before the setter.
      _tmpTags = __ekoTagsTypeConverter.stringToEkoTags(_tmp_1);
      _entity.setTags(_tmpTags);
    }
    // Integer counts are read with getInt and no isNull check, unlike the text columns.
    if (_cursorIndexOfMemberCount != -1) {
      final int _tmpMemberCount;
      _tmpMemberCount = cursor.getInt(_cursorIndexOfMemberCount);
      _entity.setMemberCount(_tmpMemberCount);
    }
    if (_cursorIndexOfModeratorMemberCount != -1) {
      final int _tmpModeratorMemberCount;
      _tmpModeratorMemberCount = cursor.getInt(_cursorIndexOfModeratorMemberCount);
      _entity.setModeratorMemberCount(_tmpModeratorMemberCount);
    }
    if (_cursorIndexOfMessageCount != -1) {
      final int _tmpMessageCount;
      _tmpMessageCount = cursor.getInt(_cursorIndexOfMessageCount);
      _entity.setMessageCount(_tmpMessageCount);
    }
    // Booleans are stored as integers. Any non-zero value counts as true, so 1 or 2 gives true and
    // only 0 gives false; isMuted, isDeleted and isPublic follow the same rule.
    if (_cursorIndexOfIsRateLimited != -1) {
      final boolean _tmpIsRateLimited;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsRateLimited);
      _tmpIsRateLimited = _tmp_2 != 0;
      _entity.setRateLimited(_tmpIsRateLimited);
    }
    if (_cursorIndexOfIsMuted != -1) {
      final boolean _tmpIsMuted;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsMuted);
      _tmpIsMuted = _tmp_3 != 0;
      _entity.setMuted(_tmpIsMuted);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final boolean _tmpIsDeleted;
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_4 != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    // Timestamps are kept as text and parsed by the shared DateTime converter, which gets null for
    // a NULL column; createdAt, updatedAt and expiresAt repeat this below.
    if (_cursorIndexOfLastActivity != -1) {
      final DateTime _tmpLastActivity;
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfLastActivity)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfLastActivity);
      }
      _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
      _entity.setLastActivity(_tmpLastActivity);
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
    // Read like the counts, as a plain int with no null check.
    if (_cursorIndexOfChannelMarkerHash != -1) {
      final int _tmpChannelMarkerHash;
      _tmpChannelMarkerHash = cursor.getInt(_cursorIndexOfChannelMarkerHash);
      _entity.setChannelMarkerHash(_tmpChannelMarkerHash);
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
    // Stored as an integer like the other flags; non-zero maps to true.
    if (_cursorIndexOfIsPublic != -1) {
      final boolean _tmpIsPublic;
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfIsPublic);
      _tmpIsPublic = _tmp_6 != 0;
      _entity.setPublic(_tmpIsPublic);
    }
    if (_cursorIndexOfCreatedAt != -1) {
      final DateTime _tmpCreatedAt;
      final String _tmp_7;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_7);
      _entity.setCreatedAt(_tmpCreatedAt);
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final DateTime _tmpUpdatedAt;
      final String _tmp_8;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_8);
      _entity.setUpdatedAt(_tmpUpdatedAt);
    }
    if (_cursorIndexOfExpiresAt != -1) {
      final DateTime _tmpExpiresAt;
      final String _tmp_9;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
      _entity.setExpiresAt(_tmpExpiresAt);
    }
    return _entity;
  }
}
