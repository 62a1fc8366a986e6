/*
 * Loads rows of the "ekomessage" table into EkoMessageEntity objects for Android Paging through
 * Room. queryPagingData runs a caller-supplied SimpleSQLiteQuery through a
 * LimitOffsetPagingSource, and each page's cursor is mapped row by row by the private converter,
 * which starts from an empty entity and sets only the columns the query returned. Five converter
 * fields turn stored strings into DateTime values, tags, reaction maps, JSON objects and
 * mentionees, and are reused for every row.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption;
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.EkoMessageEntity;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoTagsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Room DAO for message paging over the "ekomessage" table; query building and the message paging
 * source are delegated to MessagePagingDao.DefaultImpls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagePagingDao_Impl implements MessagePagingDao {
  // Database that every paging source built here queries and observes; it is supplied by whoever
  // constructs the DAO.
  private final RoomDatabase __db;

  // One instance parses editedAt, createdAt, updatedAt and expiresAt from their stored strings
  // into Joda DateTime values.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final EkoTagsTypeConverter __ekoTagsTypeConverter = new EkoTagsTypeConverter();

  // Parses the stored reactions string into a map from string keys to integer counts via
  // stringToStringIntMap.
  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  // Shared by the data and metadata columns, both stored as JSON text and returned as Gson
  // JsonObject.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Turns the stored mentionees JSON into the entity's mentionees value through jsonToMentionees.
  private final MentioneesConverter __mentioneesConverter = new MentioneesConverter();

  public MessagePagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, EkoMessageEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // Writes to "ekomessage" invalidate this source, and "amity_paging_id" is passed as the second
    // watched table, so inserts or edits from sync trigger a reload of the page.
    return new LimitOffsetPagingSource<EkoMessageEntity>(sqlQuery,__db,"ekomessage","amity_paging_id") {
      @Override
      protected List<EkoMessageEntity> convertRows(Cursor cursor) {
        // Capacity equals the page's row count, so the list never regrows; an empty cursor yields
        // an empty list.
        final List<EkoMessageEntity> items = new ArrayList<EkoMessageEntity>(cursor.getCount());
        // Reading starts from the cursor's current position, so rows are read only if the cursor
        // starts before the first row, as LimitOffsetPagingSource provides it.
        while(cursor.moveToNext()) {
          items.add(__entityCursorConverter_comSyvaviaEkosdkInternalEkoMessageEntity(cursor));
        }
        return items;
      }
    };
  }

  // Multi-column sort overload; all arguments, including the extra filter string and nonce, go
  // unchanged to the interface default with this as receiver.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    return MessagePagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  // Single-column sort variant with the same forwarding as the list-based overload.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter) {
    return MessagePagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Query-stream SQL for one sort column; the key creator is passed through untouched.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn) {
    return MessagePagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // Multi-column counterpart of the query-stream builder; only the sort argument type differs.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns) {
    return MessagePagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // All ten filter and sort arguments are forwarded unchanged; isDeleted is a boxed Boolean, so a
  // null value reaches the interface default as is.
  @Override
  public PagingSource<Integer, EkoMessageEntity> getMessagePagingSource(final String subChannelId,
      final boolean isFilterByParentId, final String parentId, final AmityTags includingTags,
      final AmityTags excludingTags, final Boolean isDeleted, final AmityMessageQuerySortOption sortOption,
      final String dataType, final String aroundMessageId, final String uniqueId) {
    return MessagePagingDao.DefaultImpls.getMessagePagingSource(this, subChannelId, isFilterByParentId, parentId, includingTags, excludingTags, isDeleted, sortOption, dataType, aroundMessageId, uniqueId);
  }

  // Empty because the converters are constructed by this DAO, so nothing has to be registered on
  // the Room database builder.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one EkoMessageEntity from the current row. Unlike a constructor-based mapping, it
  // creates an empty entity and calls a setter only for columns present in the result set, so a
  // column missing from the SELECT leaves that field at the entity's own default instead of
  // forcing null or 0.
  private EkoMessageEntity __entityCursorConverter_comSyvaviaEkosdkInternalEkoMessageEntity(
      Cursor cursor) {
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(cursor, "uniqueId");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(cursor, "messageId");
    final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndex(cursor, "subChannelId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(cursor, "channelId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(cursor, "parentId");
    final int _cursorIndexOfChannelSegment = CursorUtil.getColumnIndex(cursor, "channelSegment");
    final int _cursorIndexOfChildrenNumber = CursorUtil.getColumnIndex(cursor, "childrenNumber");
    final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndex(cursor, "editedAt");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(cursor, "flagCount");
    final int _cursorIndexOfTags = CursorUtil.getColumnIndex(cursor, "tags");
    final int _cursorIndexOfReactions = CursorUtil.getColumnIndex(cursor, "reactions");
    final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndex(cursor, "reactionCount");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfData = CursorUtil.getColumnIndex(cursor, "data");
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(cursor, "metadata");
    final int _cursorIndexOfMentionees = CursorUtil.getColumnIndex(cursor, "mentionees");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndex(cursor, "syncState");
    final int _cursorIndexOfMessageMarkerHash = CursorUtil.getColumnIndex(cursor, "messageMarkerHash");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    final EkoMessageEntity _entity = new EkoMessageEntity();
    // A present column holding SQL NULL still calls the setter, here setUniqueId(null), which
    // overwrites any default value.
    if (_cursorIndexOfUniqueId != -1) {
      final String _tmpUniqueId;
      if (cursor.isNull(_cursorIndexOfUniqueId)) {
        _tmpUniqueId = null;
      } else {
        _tmpUniqueId = cursor.getString(_cursorIndexOfUniqueId);
      }
      _entity.setUniqueId(_tmpUniqueId);
    }
    if (_cursorIndexOfMessageId != -1) {
      final String _tmpMessageId;
      if (cursor.isNull(_cursorIndexOfMessageId)) {
        _tmpMessageId = null;
      } else {
        _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
      }
      _entity.setMessageId(_tmpMessageId);
    }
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
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUserId;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
      _entity.setUserId(_tmpUserId);
    }
    if (_cursorIndexOfParentId != -1) {
      final String _tmpParentId;
      if (cursor.isNull(_cursorIndexOfParentId)) {
        _tmpParentId = null;
      } else {
        _tmpParentId = cursor.getString(_cursorIndexOfParentId);
      }
      _entity.setParentId(_tmpParentId);
    }
    // Android cursors return 0 from getInt on a SQL NULL, so a stored NULL channelSegment becomes
    // 0; the same applies to childrenNumber, flagCount, reactionCount and messageMarkerHash.
    if (_cursorIndexOfChannelSegment != -1) {
      final int _tmpChannelSegment;
      _tmpChannelSegment = cursor.getInt(_cursorIndexOfChannelSegment);
      _entity.setChannelSegment(_tmpChannelSegment);
    }
    if (_cursorIndexOfChildrenNumber != -1) {
      final int _tmpChildrenNumber;
      _tmpChildrenNumber = cursor.getInt(_cursorIndexOfChildrenNumber);
      _entity.setChildrenNumber(_tmpChildrenNumber);
    }
    // A present NULL editedAt is handed to stringToDateTime as null, so what the entity receives
    // depends on that converter.
    if (_cursorIndexOfEditedAt != -1) {
      final DateTime _tmpEditedAt;
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfEditedAt)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfEditedAt);
      }
      _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp);
      _entity.setEditedAt(_tmpEditedAt);
    }
    // The integer becomes a boolean by testing for nonzero: 1 becomes true, 0 or NULL becomes
    // false.
    if (_cursorIndexOfIsDeleted != -1) {
      final boolean _tmpIsDeleted;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_1 != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    if (_cursorIndexOfFlagCount != -1) {
      final int _tmpFlagCount;
      _tmpFlagCount = cursor.getInt(_cursorIndexOfFlagCount);
      _entity.setFlagCount(_tmpFlagCount);
    }
    // Tags follow the same rule as editedAt: present NULL is passed to the converter rather than
    // short-circuited to null here.
    if (_cursorIndexOfTags != -1) {
      final AmityTags _tmpTags;
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfTags)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfTags);
      }
      _tmpTags = __ekoTagsTypeConverter.stringToEkoTags(_tmp_2);
      _entity.setTags(_tmpTags);
    }
    // The converted reaction map goes straight into the setter, with no typed local holding it.
    if (_cursorIndexOfReactions != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfReactions)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfReactions);
      }
      _entity.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_tmp_3));
    }
    if (_cursorIndexOfReactionCount != -1) {
      final int _tmpReactionCount;
      _tmpReactionCount = cursor.getInt(_cursorIndexOfReactionCount);
      _entity.setReactionCount(_tmpReactionCount);
    }
    if (_cursorIndexOfType != -1) {
      final String _tmpType;
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getString(_cursorIndexOfType);
      }
      _entity.setType(_tmpType);
    }
    // data and metadata use the same JSON converter instance, so a change to its parsing affects
    // both fields.
    if (_cursorIndexOfData != -1) {
      final JsonObject _tmpData;
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfData)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfData);
      }
      _tmpData = __jsonObjectTypeConverter.stringToJsonObject(_tmp_4);
      _entity.setData(_tmpData);
    }
    if (_cursorIndexOfMetadata != -1) {
      final JsonObject _tmpMetadata;
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfMetadata);
      }
      _tmpMetadata = __jsonObjectTypeConverter.stringToJsonObject(_tmp_5);
      _entity.setMetadata(_tmpMetadata);
    }
    // Mentionees text, NULL included, is passed to jsonToMentionees before reaching the entity.
    if (_cursorIndexOfMentionees != -1) {
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfMentionees)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfMentionees);
      }
      _entity.setMentionees(__mentioneesConverter.jsonToMentionees(_tmp_6));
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
    // syncState stays a raw string with no converter, so whatever text is stored is what the
    // entity carries.
    if (_cursorIndexOfSyncState != -1) {
      final String _tmpSyncState;
      if (cursor.isNull(_cursorIndexOfSyncState)) {
        _tmpSyncState = null;
      } else {
        _tmpSyncState = cursor.getString(_cursorIndexOfSyncState);
      }
      _entity.setSyncState(_tmpSyncState);
    }
    if (_cursorIndexOfMessageMarkerHash != -1) {
      final int _tmpMessageMarkerHash;
      _tmpMessageMarkerHash = cursor.getInt(_cursorIndexOfMessageMarkerHash);
      _entity.setMessageMarkerHash(_tmpMessageMarkerHash);
    }
    // Each of the three trailing timestamps is read only when its column is present and parsed
    // through the shared DateTime converter, with NULL passed in as null.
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
    // The entity may be only partly filled when the query projected a subset of columns; callers
    // see defaults for the missing ones.
    return _entity;
  }
}
