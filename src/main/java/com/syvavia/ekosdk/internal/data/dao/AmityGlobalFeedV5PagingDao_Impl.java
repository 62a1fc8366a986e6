/*
 * Reads post rows into PostEntity objects for the paging library, one page per query.
 * queryPagingData turns a ready-made SimpleSQLiteQuery into Room's LimitOffsetPagingSource, which
 * appends LIMIT and OFFSET for each page and becomes invalid once the post or amity_paging_id
 * tables are written. The source passes each page's cursor to convertRows, and that loop calls the
 * private row mapper for every row. SQL building and queryGlobalFeedPost are forwarded to
 * AmityGlobalFeedV5PagingDao.DefaultImpls, with this DAO passed first. Besides the database
 * handle, the only state is a set of converter instances created when the DAO is built.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto;
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.PostEntity;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter;
import com.syvavia.ekosdk.internal.data.converter.StringListConverter;
import com.syvavia.ekosdk.internal.keycreator.QueryStreamKeyCreator;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class AmityGlobalFeedV5PagingDao_Impl implements AmityGlobalFeedV5PagingDao {
  /**
   * Each converter field belongs to this DAO and is used only by the row mapper to turn stored
   * text into an object: JSON here, then reactions, dates, string lists and mentions; the text
   * handed in is null for a NULL cell.
   */
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final StringListConverter __stringListConverter = new StringListConverter();

  private final MentioneesConverter __mentioneesConverter = new MentioneesConverter();

  /**
   * Database handed to every paging source; its invalidation tracker signals writes to the watched
   * tables. Assigned once in the constructor.
   */
  private final RoomDatabase __db;

  public AmityGlobalFeedV5PagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, PostEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // The table names listed after the database decide invalidation: a write to either one makes
    // this source invalid, and the pager must create a fresh one. Which rows appear and in what
    // order depends only on sqlQuery; paging adds LIMIT and OFFSET around it.
    return new LimitOffsetPagingSource<PostEntity>(sqlQuery, __db, "post", "amity_paging_id") {
      @Override
      protected List<PostEntity> convertRows(Cursor cursor) {
        // Sized to this page's row count so no regrowth happens; a page with no rows returns an
        // empty list.
        final List<PostEntity> result = new ArrayList<PostEntity>(cursor.getCount());
        // moveToNext steps through the page and returns false after the last row, so the loop
        // expects the cursor to begin before its first row.
        while(cursor.moveToNext()) {
          final PostEntity _item;
          // The mapper resolves column positions by name on every row, so the query may select
          // columns in any order.
          _item = __entityCursorConverter_comSyvaviaEkosdkInternalPostEntity(cursor);
          result.add(_item);
        }
        return result;
      }
    };
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    // Hands the call to the interface's DefaultImpls with this DAO first and all arguments
    // unchanged; this overload accepts a list of sort columns.
    return AmityGlobalFeedV5PagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  /**
   * Overload for a single sort column name, forwarded to DefaultImpls in the same way.
   */
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn,
      final String additionalFilter) {
    return AmityGlobalFeedV5PagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final QueryStreamKeyCreator queryStreamKeyCreator,
      final int nonce, final co.elvivik.rxremotemediator.AmityPagingDao.Order order) {
    // Forwards to DefaultImpls, passing the QueryStreamKeyCreator, nonce and order along with this
    // DAO.
    return AmityGlobalFeedV5PagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryStreamKeyCreator, nonce, order);
  }

  @Override
  public PagingSource<Integer, PostEntity> queryGlobalFeedPost() {
    // The global feed source is whatever DefaultImpls builds from this DAO; this class does not
    // fix its query.
    return AmityGlobalFeedV5PagingDao.DefaultImpls.queryGlobalFeedPost(this);
  }

  /**
   * Returns an empty list because every converter the DAO needs is already created in its own
   * fields, so none has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the cursor's current row to a new PostEntity and leaves the cursor where it is. When a
   * column is missing from the result its field keeps the value set by new PostEntity(), so
   * partial selects still map.
   */
  private PostEntity __entityCursorConverter_comSyvaviaEkosdkInternalPostEntity(Cursor cursor) {
    final PostEntity item_1;
    // getColumnIndex yields -1 when the result has no such column; every block below tests for -1
    // and skips the setter in that case.
    final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(cursor, "postId");
    final int _cursorIndexOfMid = CursorUtil.getColumnIndex(cursor, "mid");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
    final int _cursorIndexOfParentPostId = CursorUtil.getColumnIndex(cursor, "parentPostId");
    final int _cursorIndexOfPostedUserId = CursorUtil.getColumnIndex(cursor, "postedUserId");
    final int _cursorIndexOfSharedUserId = CursorUtil.getColumnIndex(cursor, "sharedUserId");
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(cursor, "metadata");
    final int _cursorIndexOfSharedCount = CursorUtil.getColumnIndex(cursor, "sharedCount");
    final int _cursorIndexOfReactions = CursorUtil.getColumnIndex(cursor, "reactions");
    final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndex(cursor, "reactionCount");
    final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndex(cursor, "commentCount");
    final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(cursor, "flagCount");
    final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndex(cursor, "editedAt");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final int _cursorIndexOfTargetType = CursorUtil.getColumnIndex(cursor, "targetType");
    final int _cursorIndexOfTargetId = CursorUtil.getColumnIndex(cursor, "targetId");
    final int _cursorIndexOfPostDataType = CursorUtil.getColumnIndex(cursor, "postDataType");
    final int _cursorIndexOfData = CursorUtil.getColumnIndex(cursor, "data");
    final int _cursorIndexOfChildPostIds = CursorUtil.getColumnIndex(cursor, "childPostIds");
    final int _cursorIndexOfFeedType = CursorUtil.getColumnIndex(cursor, "feedType");
    final int _cursorIndexOfMentionees = CursorUtil.getColumnIndex(cursor, "mentionees");
    final int _cursorIndexOfImpression = CursorUtil.getColumnIndex(cursor, "impression");
    final int _cursorIndexOfReach = CursorUtil.getColumnIndex(cursor, "reach");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    item_1 = new PostEntity();
    if (_cursorIndexOfPostId != -1) {
      final String _tmpPostId;
      // String columns are checked with isNull so a NULL cell gives a null field; each later
      // string column repeats this.
      if (cursor.isNull(_cursorIndexOfPostId)) {
        _tmpPostId = null;
      } else {
        _tmpPostId = cursor.getString(_cursorIndexOfPostId);
      }
      item_1.setPostId(_tmpPostId);
    }
    if (_cursorIndexOfMid != -1) {
      final String _tmpMid;
      if (cursor.isNull(_cursorIndexOfMid)) {
        _tmpMid = null;
      } else {
        _tmpMid = cursor.getString(_cursorIndexOfMid);
      }
      item_1.setMid(_tmpMid);
    }
    if (_cursorIndexOfPath != -1) {
      final String _tmpPath;
      if (cursor.isNull(_cursorIndexOfPath)) {
        _tmpPath = null;
      } else {
        _tmpPath = cursor.getString(_cursorIndexOfPath);
      }
      item_1.setPath(_tmpPath);
    }
    if (_cursorIndexOfParentPostId != -1) {
      final String _tmpParentPostId;
      if (cursor.isNull(_cursorIndexOfParentPostId)) {
        _tmpParentPostId = null;
      } else {
        _tmpParentPostId = cursor.getString(_cursorIndexOfParentPostId);
      }
      item_1.setParentPostId(_tmpParentPostId);
    }
    if (_cursorIndexOfPostedUserId != -1) {
      final String _tmpPostedUserId;
      if (cursor.isNull(_cursorIndexOfPostedUserId)) {
        _tmpPostedUserId = null;
      } else {
        _tmpPostedUserId = cursor.getString(_cursorIndexOfPostedUserId);
      }
      item_1.setPostedUserId(_tmpPostedUserId);
    }
    if (_cursorIndexOfSharedUserId != -1) {
      final String _tmpSharedUserId;
      if (cursor.isNull(_cursorIndexOfSharedUserId)) {
        _tmpSharedUserId = null;
      } else {
        _tmpSharedUserId = cursor.getString(_cursorIndexOfSharedUserId);
      }
      item_1.setSharedUserId(_tmpSharedUserId);
    }
    // Metadata text goes through the JSON converter; for a NULL cell the converter receives null
    // and its own handling decides the result.
    if (_cursorIndexOfMetadata != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfMetadata);
      }
      final JsonObject _tmp_1;
      _tmp_1 = __jsonObjectTypeConverter.stringToJsonObject(_tmp);
      item_1.setMetadata(_tmp_1);
    }
    // Counts use getInt without a null test, so on Android's SQLite cursor a NULL count reads as 0
    // and cannot become null.
    if (_cursorIndexOfSharedCount != -1) {
      final int _tmpSharedCount;
      _tmpSharedCount = cursor.getInt(_cursorIndexOfSharedCount);
      item_1.setSharedCount(_tmpSharedCount);
    }
    if (_cursorIndexOfReactions != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfReactions)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfReactions);
      }
      final AmityReactionMap _tmp_3;
      // stringToStringIntMap turns the reaction text into an AmityReactionMap, and it receives
      // null when the cell is NULL.
      _tmp_3 = __ekoReactionMapConverter.stringToStringIntMap(_tmp_2);
      item_1.setReactions(_tmp_3);
    }
    if (_cursorIndexOfReactionCount != -1) {
      final int _tmpReactionCount;
      _tmpReactionCount = cursor.getInt(_cursorIndexOfReactionCount);
      item_1.setReactionCount(_tmpReactionCount);
    }
    if (_cursorIndexOfCommentCount != -1) {
      final int _tmpCommentCount;
      _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
      item_1.setCommentCount(_tmpCommentCount);
    }
    if (_cursorIndexOfFlagCount != -1) {
      final int _tmpFlagCount;
      _tmpFlagCount = cursor.getInt(_cursorIndexOfFlagCount);
      item_1.setFlagCount(_tmpFlagCount);
    }
    // Timestamps are stored as strings and turned into Joda DateTime values by the date converter;
    // createdAt, updatedAt and expiresAt repeat these steps.
    if (_cursorIndexOfEditedAt != -1) {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfEditedAt)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfEditedAt);
      }
      final DateTime _tmp_5;
      _tmp_5 = __dateTimeTypeConverter.stringToDateTime(_tmp_4);
      item_1.setEditedAt(_tmp_5);
    }
    // The flag is an integer column because SQLite lacks booleans, and anything nonzero means
    // deleted: 0 maps to false, 1 to true and 5 to true as well. A NULL cell reads as 0, which
    // gives false.
    if (_cursorIndexOfIsDeleted != -1) {
      final boolean _tmpIsDeleted;
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_6 != 0;
      item_1.setDeleted(_tmpIsDeleted);
    }
    if (_cursorIndexOfTargetType != -1) {
      final String _tmpTargetType;
      if (cursor.isNull(_cursorIndexOfTargetType)) {
        _tmpTargetType = null;
      } else {
        _tmpTargetType = cursor.getString(_cursorIndexOfTargetType);
      }
      item_1.setTargetType(_tmpTargetType);
    }
    if (_cursorIndexOfTargetId != -1) {
      final String _tmpTargetId;
      if (cursor.isNull(_cursorIndexOfTargetId)) {
        _tmpTargetId = null;
      } else {
        _tmpTargetId = cursor.getString(_cursorIndexOfTargetId);
      }
      item_1.setTargetId(_tmpTargetId);
    }
    if (_cursorIndexOfPostDataType != -1) {
      final String _tmpPostDataType;
      if (cursor.isNull(_cursorIndexOfPostDataType)) {
        _tmpPostDataType = null;
      } else {
        _tmpPostDataType = cursor.getString(_cursorIndexOfPostDataType);
      }
      item_1.setPostDataType(_tmpPostDataType);
    }
    // The data column holds the post body as JSON, parsed by the same converter instance used for
    // metadata.
    if (_cursorIndexOfData != -1) {
      final String _tmp_7;
      if (cursor.isNull(_cursorIndexOfData)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfData);
      }
      final JsonObject _tmp_8;
      _tmp_8 = __jsonObjectTypeConverter.stringToJsonObject(_tmp_7);
      item_1.setData(_tmp_8);
    }
    // Child post ids are kept as a single string; the string-list converter splits it into a List
    // and alone defines the stored format.
    if (_cursorIndexOfChildPostIds != -1) {
      final String _tmp_9;
      if (cursor.isNull(_cursorIndexOfChildPostIds)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getString(_cursorIndexOfChildPostIds);
      }
      final List<String> _tmp_10;
      _tmp_10 = __stringListConverter.stringToStringList(_tmp_9);
      item_1.setChildPostIds(_tmp_10);
    }
    if (_cursorIndexOfFeedType != -1) {
      final String _tmpFeedType;
      if (cursor.isNull(_cursorIndexOfFeedType)) {
        _tmpFeedType = null;
      } else {
        _tmpFeedType = cursor.getString(_cursorIndexOfFeedType);
      }
      item_1.setFeedType(_tmpFeedType);
    }
    // jsonToMentionees converts the stored JSON text into a list of EkoMentioneesDto.
    if (_cursorIndexOfMentionees != -1) {
      final String _tmp_11;
      if (cursor.isNull(_cursorIndexOfMentionees)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = cursor.getString(_cursorIndexOfMentionees);
      }
      final List<EkoMentioneesDto> _tmp_12;
      _tmp_12 = __mentioneesConverter.jsonToMentionees(_tmp_11);
      item_1.setMentionees(_tmp_12);
    }
    // Impression and reach are counts read the same way, so a NULL cell gives 0.
    if (_cursorIndexOfImpression != -1) {
      final int _tmpImpression;
      _tmpImpression = cursor.getInt(_cursorIndexOfImpression);
      item_1.setImpression(_tmpImpression);
    }
    if (_cursorIndexOfReach != -1) {
      final int _tmpReach;
      _tmpReach = cursor.getInt(_cursorIndexOfReach);
      item_1.setReach(_tmpReach);
    }
    if (_cursorIndexOfCreatedAt != -1) {
      final String _tmp_13;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_13 = null;
      } else {
        _tmp_13 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      final DateTime _tmp_14;
      _tmp_14 = __dateTimeTypeConverter.stringToDateTime(_tmp_13);
      item_1.setCreatedAt(_tmp_14);
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_15;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_15 = null;
      } else {
        _tmp_15 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      final DateTime _tmp_16;
      _tmp_16 = __dateTimeTypeConverter.stringToDateTime(_tmp_15);
      item_1.setUpdatedAt(_tmp_16);
    }
    // expiresAt is converted like the other dates, and a NULL cell passes null to
    // stringToDateTime.
    if (_cursorIndexOfExpiresAt != -1) {
      final String _tmp_17;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_17 = null;
      } else {
        _tmp_17 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      final DateTime _tmp_18;
      _tmp_18 = __dateTimeTypeConverter.stringToDateTime(_tmp_17);
      item_1.setExpiresAt(_tmp_18);
    }
    // A fresh entity is returned for each row, and the DAO holds no reference to it afterwards.
    return item_1;
  }
}
