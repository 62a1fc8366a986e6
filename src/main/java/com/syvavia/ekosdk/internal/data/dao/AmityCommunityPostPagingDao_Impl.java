/*
 * Serves pages of post rows from the local database to the paging library and turns each row into
 * a PostEntity. queryPagingData wraps a prepared query in a LimitOffsetPagingSource tied to the
 * "post" and "amity_paging_id" tables, and that source hands each loaded cursor to convertRows,
 * which calls __entityFromCursor once per row. The SQL-building methods and
 * getCommunityPostPagingSource pass straight through to the interface's DefaultImpls, handing this
 * instance along with their arguments. The converter fields are shared by all rows and turn stored
 * text columns into JSON objects, reaction maps, date-times, string lists and mentionees.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType;
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.PostEntity;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter;
import com.syvavia.ekosdk.internal.data.converter.StringListConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AmityCommunityPostPagingDao_Impl implements AmityCommunityPostPagingDao {
  // Database the paging sources read from; it is passed to every LimitOffsetPagingSource created
  // in queryPagingData.
  private final RoomDatabase __db;

  // Turns stored text into JSON objects; it is used for both the metadata and data columns, so one
  // instance serves two fields of each row.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Rebuilds the reactions map from its stored string form.
  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  // Parses the editedAt, createdAt, updatedAt and expiresAt strings into date-time values.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // Turns the stored childPostIds text into a list.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Turns the stored mentionees text back into mentionee objects.
  private final MentioneesConverter __mentioneesConverter = new MentioneesConverter();

  public AmityCommunityPostPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Pages are keyed by row offset: the source runs sqlQuery with LIMIT and OFFSET added and
  // invalidates itself when the "post" or "amity_paging_id" tables change, so later writes cause a
  // reload instead of leaving stale pages.
  @Override
  public PagingSource<Integer, PostEntity> queryPagingData(SimpleSQLiteQuery sqlQuery) {
    return new LimitOffsetPagingSource<PostEntity>(sqlQuery, __db, "post","amity_paging_id") {
      @Override
      protected List<PostEntity> convertRows(Cursor cursor) {
        // Sizing the list to the cursor's row count avoids regrowth; the loop then reads forward
        // from the current position, one PostEntity per row, keeping the query's row order.
        final List<PostEntity> _result = new ArrayList<PostEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final PostEntity _item;
          _item = __entityFromCursor(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Builds the query for a list of sort columns by delegating to the interface default with this
  // DAO; nonce, order and additionalFilter reach that helper unchanged.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    return AmityCommunityPostPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  // Single-column variant of the method above, also handled entirely by DefaultImpls.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn,
      final String additionalFilter) {
    return AmityCommunityPostPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Query-stream SQL for one sort column; the key creator and all other arguments are passed to
  // DefaultImpls unchanged.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn) {
    return AmityCommunityPostPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // Multi-column variant of generateQueryStreamSQL, delegated the same way.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns) {
    return AmityCommunityPostPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // The community feed paging source is assembled in DefaultImpls from the community id, feed
  // type, deleted flag, sort order and post types; a null isDeleted is passed through as is.
  @Override
  public PagingSource<Integer, PostEntity> getCommunityPostPagingSource(final String communityId,
      final AmityFeedType feedType, final Boolean isDeleted, final String sortBy,
      final List<? extends AmityPost.DataType> postTypes) {
    return AmityCommunityPostPagingDao.DefaultImpls.getCommunityPostPagingSource(this, communityId, feedType, isDeleted, sortBy, postTypes);
  }

  // Empty because every converter this DAO uses is created in its own fields, so none has to be
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row to a new PostEntity without moving the cursor. Each column index
  // is looked up by name on every call; -1 means the query did not select that column, and then
  // its setter is skipped so the entity keeps whatever value it had after construction. This lets
  // partial projections be read with the same mapper.
  private PostEntity __entityFromCursor(Cursor cursor) {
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
    // The entity is built empty and filled by setters, so each column is handled on its own: a
    // missing one does not stop the rest from being read.
    final PostEntity _item = new PostEntity();
    final String _tmpPostId;
    // A present but NULL column sets null explicitly, which differs from a missing column, where
    // the setter is never called.
    if (_cursorIndexOfPostId != -1) {
      if (cursor.isNull(_cursorIndexOfPostId)) {
        _tmpPostId = null;
      } else {
        _tmpPostId = cursor.getString(_cursorIndexOfPostId);
      }
      _item.setPostId(_tmpPostId);
    }
    final String _tmpMid;
    if (_cursorIndexOfMid != -1) {
      if (cursor.isNull(_cursorIndexOfMid)) {
        _tmpMid = null;
      } else {
        _tmpMid = cursor.getString(_cursorIndexOfMid);
      }
      _item.setMid(_tmpMid);
    }
    final String _tmpPath;
    if (_cursorIndexOfPath != -1) {
      if (cursor.isNull(_cursorIndexOfPath)) {
        _tmpPath = null;
      } else {
        _tmpPath = cursor.getString(_cursorIndexOfPath);
      }
      _item.setPath(_tmpPath);
    }
    final String _tmpParentPostId;
    if (_cursorIndexOfParentPostId != -1) {
      if (cursor.isNull(_cursorIndexOfParentPostId)) {
        _tmpParentPostId = null;
      } else {
        _tmpParentPostId = cursor.getString(_cursorIndexOfParentPostId);
      }
      _item.setParentPostId(_tmpParentPostId);
    }
    final String _tmpPostedUserId;
    if (_cursorIndexOfPostedUserId != -1) {
      if (cursor.isNull(_cursorIndexOfPostedUserId)) {
        _tmpPostedUserId = null;
      } else {
        _tmpPostedUserId = cursor.getString(_cursorIndexOfPostedUserId);
      }
      _item.setPostedUserId(_tmpPostedUserId);
    }
    final String _tmpSharedUserId;
    if (_cursorIndexOfSharedUserId != -1) {
      if (cursor.isNull(_cursorIndexOfSharedUserId)) {
        _tmpSharedUserId = null;
      } else {
        _tmpSharedUserId = cursor.getString(_cursorIndexOfSharedUserId);
      }
      _item.setSharedUserId(_tmpSharedUserId);
    }
    final String _tmp;
    if (_cursorIndexOfMetadata != -1) {
      if (cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfMetadata);
      }
      // The raw string, or null, goes through the converter; what a null input yields is decided
      // by JsonObjectTypeConverter.
      _item.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp));
    }
    final int _tmpSharedCount;
    // Count columns are read with getInt and no null check, unlike the text columns above.
    if (_cursorIndexOfSharedCount != -1) {
      _tmpSharedCount = cursor.getInt(_cursorIndexOfSharedCount);
      _item.setSharedCount(_tmpSharedCount);
    }
    final String _tmp_1;
    if (_cursorIndexOfReactions != -1) {
      if (cursor.isNull(_cursorIndexOfReactions)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfReactions);
      }
      // Reaction counts are stored as one string and rebuilt into a map here.
      _item.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_tmp_1));
    }
    final int _tmpReactionCount;
    if (_cursorIndexOfReactionCount != -1) {
      _tmpReactionCount = cursor.getInt(_cursorIndexOfReactionCount);
      _item.setReactionCount(_tmpReactionCount);
    }
    final int _tmpCommentCount;
    if (_cursorIndexOfCommentCount != -1) {
      _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
      _item.setCommentCount(_tmpCommentCount);
    }
    final int _tmpFlagCount;
    if (_cursorIndexOfFlagCount != -1) {
      _tmpFlagCount = cursor.getInt(_cursorIndexOfFlagCount);
      _item.setFlagCount(_tmpFlagCount);
    }
    final String _tmp_2;
    if (_cursorIndexOfEditedAt != -1) {
      if (cursor.isNull(_cursorIndexOfEditedAt)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfEditedAt);
      }
      // Timestamps are stored as text and parsed on read; editedAt, createdAt, updatedAt and
      // expiresAt all share the one converter.
      _item.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_2));
    }
    final boolean _tmpIsDeleted;
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsDeleted);
      // Booleans are stored as integers: any nonzero value means deleted, so 1 gives true and 0
      // gives false.
      _tmpIsDeleted = _tmp_3 != 0;
      _item.setDeleted(_tmpIsDeleted);
    }
    final String _tmpTargetType;
    if (_cursorIndexOfTargetType != -1) {
      if (cursor.isNull(_cursorIndexOfTargetType)) {
        _tmpTargetType = null;
      } else {
        _tmpTargetType = cursor.getString(_cursorIndexOfTargetType);
      }
      _item.setTargetType(_tmpTargetType);
    }
    final String _tmpTargetId;
    if (_cursorIndexOfTargetId != -1) {
      if (cursor.isNull(_cursorIndexOfTargetId)) {
        _tmpTargetId = null;
      } else {
        _tmpTargetId = cursor.getString(_cursorIndexOfTargetId);
      }
      _item.setTargetId(_tmpTargetId);
    }
    final String _tmpPostDataType;
    if (_cursorIndexOfPostDataType != -1) {
      if (cursor.isNull(_cursorIndexOfPostDataType)) {
        _tmpPostDataType = null;
      } else {
        _tmpPostDataType = cursor.getString(_cursorIndexOfPostDataType);
      }
      _item.setPostDataType(_tmpPostDataType);
    }
    final String _tmp_4;
    if (_cursorIndexOfData != -1) {
      if (cursor.isNull(_cursorIndexOfData)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfData);
      }
      _item.setData(__jsonObjectTypeConverter.stringToJsonObject(_tmp_4));
    }
    final String _tmp_5;
    if (_cursorIndexOfChildPostIds != -1) {
      if (cursor.isNull(_cursorIndexOfChildPostIds)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfChildPostIds);
      }
      // childPostIds is a single text column expanded into a list here.
      _item.setChildPostIds(__stringListConverter.stringToStringList(_tmp_5));
    }
    final String _tmpFeedType;
    if (_cursorIndexOfFeedType != -1) {
      if (cursor.isNull(_cursorIndexOfFeedType)) {
        _tmpFeedType = null;
      } else {
        _tmpFeedType = cursor.getString(_cursorIndexOfFeedType);
      }
      _item.setFeedType(_tmpFeedType);
    }
    final String _tmp_6;
    if (_cursorIndexOfMentionees != -1) {
      if (cursor.isNull(_cursorIndexOfMentionees)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfMentionees);
      }
      // Mentionees are stored as text and decoded for each row.
      _item.setMentionees(__mentioneesConverter.jsonToMentionees(_tmp_6));
    }
    final int _tmpImpression;
    if (_cursorIndexOfImpression != -1) {
      _tmpImpression = cursor.getInt(_cursorIndexOfImpression);
      _item.setImpression(_tmpImpression);
    }
    final int _tmpReach;
    if (_cursorIndexOfReach != -1) {
      _tmpReach = cursor.getInt(_cursorIndexOfReach);
      _item.setReach(_tmpReach);
    }
    final String _tmp_7;
    if (_cursorIndexOfCreatedAt != -1) {
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _item.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_7));
    }
    final String _tmp_8;
    if (_cursorIndexOfUpdatedAt != -1) {
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _item.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_8));
    }
    final String _tmp_9;
    if (_cursorIndexOfExpiresAt != -1) {
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _item.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_9));
    }
    // The returned entity holds only copied values, so the caller can move the cursor on to the
    // next row.
    return _item;
  }
}
