/*
 * Maps rows of the "post" table into PostEntity objects for paged reads, and hands every
 * query-building call on to AmityUserPostPagingDao.DefaultImpls. queryPagingData wraps a
 * caller-supplied SimpleSQLiteQuery in a LimitOffsetPagingSource. That source converts each page's
 * cursor row by row through __entityFromCursor. The four SQL generators and
 * getUserFeedPagingSource pass this instance and their arguments unchanged to the interface's
 * default implementations. The five converter fields are shared by every row conversion this DAO
 * performs.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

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
public final class AmityUserPostPagingDao_Impl implements AmityUserPostPagingDao {
  // Every paging source this DAO creates runs its queries on this database and registers its table
  // observers here, so one instance serves all page loads.
  private final RoomDatabase __db;

  // Used for both the metadata and data columns, turning their stored text into JSON objects.
  private final JsonObjectTypeConverter jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Turns the reactions column text into an AmityReactionMap.
  private final EkoReactionMapConverter ekoReactionMapConverter = new EkoReactionMapConverter();

  // Shared by the four timestamp columns: editedAt, createdAt, updatedAt and expiresAt.
  private final DateTimeTypeConverter dateTimeTypeConverter = new DateTimeTypeConverter();

  // Turns the stored childPostIds text back into a list of strings.
  private final StringListConverter stringListConverter = new StringListConverter();

  // Turns the stored mentionees JSON text back into the entity's mentionees value.
  private final MentioneesConverter mentioneesConverter = new MentioneesConverter();

  // Only the database comes from outside; the converters are built per DAO instance.
  // getRequiredConverters therefore reports none.
  public AmityUserPostPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, PostEntity> queryPagingData(final SimpleSQLiteQuery query) {
    // LimitOffsetPagingSource runs the query with a LIMIT and OFFSET for each page, keyed by an
    // Integer offset. With a page size of 20, the second page starts at offset 20. Any write to
    // "post" or "amity_paging_id" invalidates this source, and the pager must then create a new
    // one.
    return new LimitOffsetPagingSource<PostEntity>(query, __db, "post", "amity_paging_id") {
      @Override
      @SuppressWarnings("deprecation")
      protected  List<PostEntity> convertRows(Cursor __cursor) {
        // The cursor holds only the current page's rows, so its count is the exact list size, for
        // example 20 for a full page.
        List<PostEntity> __result = new ArrayList<PostEntity>(__cursor.getCount());
		// The cursor starts before the first row, so moveToNext visits every row once. An empty
		// page yields an empty list.
		while (__cursor.moveToNext()) {
          final PostEntity _item;
          // Each row is mapped on its own; column indexes are looked up again for every row.
          _item = __entityFromCursor(__cursor);
          __result.add(_item);
        }
        return __result;
      }
    };
  }

  // This overload takes a list of sort columns; the other takes a single column name. Both
  // delegate with this DAO as the receiver.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    return AmityUserPostPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  // This is the single-sort-column variant of the query builder above; all arguments, including
  // additionalFilter, pass through untouched.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn,
      final String additionalFilter) {
    return AmityUserPostPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // This builds the SQL for a query stream, with keys supplied by dynamicQueryStreamKeyCreator
  // instead of a queryParameters map. It uses the single-sort-column form.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn) {
    return AmityUserPostPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // This is the list-of-sortings form of the stream SQL builder; nonce and order are forwarded as
  // given.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns) {
    return AmityUserPostPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // The user feed source is assembled entirely by the default implementation. includeDeleted is a
  // boxed Boolean and reaches it unchanged, null included.
  @Override
  public PagingSource<Integer, PostEntity> getUserFeedPagingSource(final String userId, final Boolean includeDeleted,
      final String sortBy, final List<? extends AmityPost.DataType> postTypes) {
    return AmityUserPostPagingDao.DefaultImpls.getUserFeedPagingSource(this, userId, includeDeleted, sortBy,
        postTypes);
  }

  // An empty list means no converter has to be provided to the database from outside, since all
  // five are created as fields here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private PostEntity __entityFromCursor(Cursor __cursor) {
    // CursorUtil.getColumnIndex returns -1 when the query did not select a column. Each block
    // below checks for that, so a query with a narrower projection still maps, and absent fields
    // keep PostEntity's defaults.
    final int __cursorIndexOfPostId = CursorUtil.getColumnIndex(__cursor, "postId");
    final int __cursorIndexOfMid = CursorUtil.getColumnIndex(__cursor, "mid");
    final int __cursorIndexOfPath = CursorUtil.getColumnIndex(__cursor, "path");
    final int __cursorIndexOfParentPostId = CursorUtil.getColumnIndex(__cursor, "parentPostId");
    final int __cursorIndexOfPostedUserId = CursorUtil.getColumnIndex(__cursor, "postedUserId");
    final int __cursorIndexOfSharedUserId = CursorUtil.getColumnIndex(__cursor, "sharedUserId");
    final int __cursorIndexOfMetadata = CursorUtil.getColumnIndex(__cursor, "metadata");
    final int __cursorIndexOfSharedCount = CursorUtil.getColumnIndex(__cursor, "sharedCount");
    final int __cursorIndexOfReactions = CursorUtil.getColumnIndex(__cursor, "reactions");
    final int __cursorIndexOfReactionCount = CursorUtil.getColumnIndex(__cursor, "reactionCount");
    final int __cursorIndexOfCommentCount = CursorUtil.getColumnIndex(__cursor, "commentCount");
    final int __cursorIndexOfFlagCount = CursorUtil.getColumnIndex(__cursor, "flagCount");
    final int __cursorIndexOfEditedAt = CursorUtil.getColumnIndex(__cursor, "editedAt");
    final int __cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(__cursor, "isDeleted");
    final int __cursorIndexOfTargetType = CursorUtil.getColumnIndex(__cursor, "targetType");
    final int __cursorIndexOfTargetId = CursorUtil.getColumnIndex(__cursor, "targetId");
    final int __cursorIndexOfPostDataType = CursorUtil.getColumnIndex(__cursor, "postDataType");
    final int __cursorIndexOfData = CursorUtil.getColumnIndex(__cursor, "data");
    final int __cursorIndexOfChildPostIds = CursorUtil.getColumnIndex(__cursor, "childPostIds");
    final int __cursorIndexOfFeedType = CursorUtil.getColumnIndex(__cursor, "feedType");
    final int __cursorIndexOfMentionees = CursorUtil.getColumnIndex(__cursor, "mentionees");
    final int __cursorIndexOfImpression = CursorUtil.getColumnIndex(__cursor, "impression");
    final int __cursorIndexOfReach = CursorUtil.getColumnIndex(__cursor, "reach");
    final int __cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(__cursor, "createdAt");
    final int __cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(__cursor, "updatedAt");
    final int __cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(__cursor, "expiresAt");
    // The entity is built with its no-argument constructor and filled only through setters, one
    // per column found in the cursor.
    final PostEntity _entity = new PostEntity();
    if (__cursorIndexOfPostId != -1) {
      final String _tmpPostId;
      // SQL NULL is checked first so the field is set to Java null instead of reading a value from
      // an empty cell.
      if (__cursor.isNull(__cursorIndexOfPostId)) {
        _tmpPostId = null;
      } else {
        _tmpPostId = __cursor.getString(__cursorIndexOfPostId);
      }
      _entity.setPostId(_tmpPostId);
    }
    if (__cursorIndexOfMid != -1) {
      final String _tmpMid;
      if (__cursor.isNull(__cursorIndexOfMid)) {
        _tmpMid = null;
      } else {
        _tmpMid = __cursor.getString(__cursorIndexOfMid);
      }
      _entity.setMid(_tmpMid);
    }
    if (__cursorIndexOfPath != -1) {
      final String _tmpPath;
      if (__cursor.isNull(__cursorIndexOfPath)) {
        _tmpPath = null;
      } else {
        _tmpPath = __cursor.getString(__cursorIndexOfPath);
      }
      _entity.setPath(_tmpPath);
    }
    if (__cursorIndexOfParentPostId != -1) {
      final String _tmpParentPostId;
      if (__cursor.isNull(__cursorIndexOfParentPostId)) {
        _tmpParentPostId = null;
      } else {
        _tmpParentPostId = __cursor.getString(__cursorIndexOfParentPostId);
      }
      _entity.setParentPostId(_tmpParentPostId);
    }
    if (__cursorIndexOfPostedUserId != -1) {
      final String _tmpPostedUserId;
      if (__cursor.isNull(__cursorIndexOfPostedUserId)) {
        _tmpPostedUserId = null;
      } else {
        _tmpPostedUserId = __cursor.getString(__cursorIndexOfPostedUserId);
      }
      _entity.setPostedUserId(_tmpPostedUserId);
    }
    if (__cursorIndexOfSharedUserId != -1) {
      final String _tmpSharedUserId;
      if (__cursor.isNull(__cursorIndexOfSharedUserId)) {
        _tmpSharedUserId = null;
      } else {
        _tmpSharedUserId = __cursor.getString(__cursorIndexOfSharedUserId);
      }
      _entity.setSharedUserId(_tmpSharedUserId);
    }
    if (__cursorIndexOfMetadata != -1) {
      final String _tmp;
      if (__cursor.isNull(__cursorIndexOfMetadata)) {
        _tmp = null;
      } else {
        _tmp = __cursor.getString(__cursorIndexOfMetadata);
      }
      // A null string is passed straight to the converter, so the metadata for a NULL column is
      // whatever stringToJsonObject returns for null.
      _entity.setMetadata(jsonObjectTypeConverter.stringToJsonObject(_tmp));
    }
    if (__cursorIndexOfSharedCount != -1) {
      final int _tmpSharedCount;
      // Count columns have no NULL check, so a NULL cell yields whatever getInt returns for NULL
      // rather than a missing value.
      _tmpSharedCount = __cursor.getInt(__cursorIndexOfSharedCount);
      _entity.setSharedCount(_tmpSharedCount);
    }
    if (__cursorIndexOfReactions != -1) {
      final String _tmp_1;
      if (__cursor.isNull(__cursorIndexOfReactions)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = __cursor.getString(__cursorIndexOfReactions);
      }
      final AmityReactionMap _tmpReactions;
      // The reactions text, or null, is parsed into the reaction map, and the parsed map is what
      // the entity holds.
      _tmpReactions = ekoReactionMapConverter.stringToStringIntMap(_tmp_1);
      _entity.setReactions(_tmpReactions);
    }
    if (__cursorIndexOfReactionCount != -1) {
      final int _tmpReactionCount;
      _tmpReactionCount = __cursor.getInt(__cursorIndexOfReactionCount);
      _entity.setReactionCount(_tmpReactionCount);
    }
    if (__cursorIndexOfCommentCount != -1) {
      final int _tmpCommentCount;
      _tmpCommentCount = __cursor.getInt(__cursorIndexOfCommentCount);
      _entity.setCommentCount(_tmpCommentCount);
    }
    if (__cursorIndexOfFlagCount != -1) {
      final int _tmpFlagCount;
      _tmpFlagCount = __cursor.getInt(__cursorIndexOfFlagCount);
      _entity.setFlagCount(_tmpFlagCount);
    }
    if (__cursorIndexOfEditedAt != -1) {
      final String _tmp_2;
      if (__cursor.isNull(__cursorIndexOfEditedAt)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = __cursor.getString(__cursorIndexOfEditedAt);
      }
      // The editedAt text is parsed by the date-time converter, with null handed through as it is
      // for a NULL cell.
      _entity.setEditedAt(dateTimeTypeConverter.stringToDateTime(_tmp_2));
    }
    if (__cursorIndexOfIsDeleted != -1) {
      final boolean _tmpIsDeleted;
      final int _tmp_3;
      // The deleted flag is stored as an integer. Any nonzero value means deleted, so 1 or 2 give
      // true and 0 gives false.
      _tmp_3 = __cursor.getInt(__cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_3 != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    if (__cursorIndexOfTargetType != -1) {
      final String _tmpTargetType;
      if (__cursor.isNull(__cursorIndexOfTargetType)) {
        _tmpTargetType = null;
      } else {
        _tmpTargetType = __cursor.getString(__cursorIndexOfTargetType);
      }
      _entity.setTargetType(_tmpTargetType);
    }
    if (__cursorIndexOfTargetId != -1) {
      final String _tmpTargetId;
      if (__cursor.isNull(__cursorIndexOfTargetId)) {
        _tmpTargetId = null;
      } else {
        _tmpTargetId = __cursor.getString(__cursorIndexOfTargetId);
      }
      _entity.setTargetId(_tmpTargetId);
    }
    if (__cursorIndexOfPostDataType != -1) {
      final String _tmpPostDataType;
      if (__cursor.isNull(__cursorIndexOfPostDataType)) {
        _tmpPostDataType = null;
      } else {
        _tmpPostDataType = __cursor.getString(__cursorIndexOfPostDataType);
      }
      _entity.setPostDataType(_tmpPostDataType);
    }
    // The data column goes through the same JSON converter as metadata, so both share its handling
    // of null and text.
    if (__cursorIndexOfData != -1) {
      final String _tmp_4;
      if (__cursor.isNull(__cursorIndexOfData)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = __cursor.getString(__cursorIndexOfData);
      }
      _entity.setData(jsonObjectTypeConverter.stringToJsonObject(_tmp_4));
    }
    if (__cursorIndexOfChildPostIds != -1) {
      final String _tmp_5;
      if (__cursor.isNull(__cursorIndexOfChildPostIds)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = __cursor.getString(__cursorIndexOfChildPostIds);
      }
      final List<String> _tmpChildPostIds;
      // The childPostIds text is split back into a list by the string-list converter; the entity
      // receives that list directly.
      _tmpChildPostIds = stringListConverter.stringToStringList(_tmp_5);
      _entity.setChildPostIds(_tmpChildPostIds);
    }
    // feedType, like targetType and postDataType, is kept as raw text with no conversion.
    if (__cursorIndexOfFeedType != -1) {
      final String _tmpFeedType;
      if (__cursor.isNull(__cursorIndexOfFeedType)) {
        _tmpFeedType = null;
      } else {
        _tmpFeedType = __cursor.getString(__cursorIndexOfFeedType);
      }
      _entity.setFeedType(_tmpFeedType);
    }
    if (__cursorIndexOfMentionees != -1) {
      final String _tmp_6;
      if (__cursor.isNull(__cursorIndexOfMentionees)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = __cursor.getString(__cursorIndexOfMentionees);
      }
      // The mentionees JSON text, or null, goes to the mentionees converter before it is stored on
      // the entity.
      _entity.setMentionees(mentioneesConverter.jsonToMentionees(_tmp_6));
    }
    if (__cursorIndexOfImpression != -1) {
      final int _tmpImpression;
      // Impression and reach follow the same plain integer read as the other counts, with no NULL
      // check.
      _tmpImpression = __cursor.getInt(__cursorIndexOfImpression);
      _entity.setImpression(_tmpImpression);
    }
    if (__cursorIndexOfReach != -1) {
      final int _tmpReach;
      _tmpReach = __cursor.getInt(__cursorIndexOfReach);
      _entity.setReach(_tmpReach);
    }
    if (__cursorIndexOfCreatedAt != -1) {
      final String _tmp_7;
      if (__cursor.isNull(__cursorIndexOfCreatedAt)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = __cursor.getString(__cursorIndexOfCreatedAt);
      }
      // createdAt, updatedAt and expiresAt each repeat the null-checked string read followed by
      // date-time parsing.
      _entity.setCreatedAt(dateTimeTypeConverter.stringToDateTime(_tmp_7));
    }
    if (__cursorIndexOfUpdatedAt != -1) {
      final String _tmp_8;
      if (__cursor.isNull(__cursorIndexOfUpdatedAt)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = __cursor.getString(__cursorIndexOfUpdatedAt);
      }
      _entity.setUpdatedAt(dateTimeTypeConverter.stringToDateTime(_tmp_8));
    }
    if (__cursorIndexOfExpiresAt != -1) {
      final String _tmp_9;
      if (__cursor.isNull(__cursorIndexOfExpiresAt)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = __cursor.getString(__cursorIndexOfExpiresAt);
      }
      _entity.setExpiresAt(dateTimeTypeConverter.stringToDateTime(_tmp_9));
    }
    // Fields whose columns were absent from the cursor were never set, so they keep the values
    // PostEntity's constructor gave them.
    return _entity;
  }
}
