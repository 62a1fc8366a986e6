/*
 * Maps rows of the comment table into CommentEntity objects for paged reading, and forwards
 * query-building calls to the interface's shared bodies. queryPagingData wraps a caller-built
 * SimpleSQLiteQuery in a LimitOffsetPagingSource, whose convertRows turns each page's cursor into
 * entities through the single private row mapper. The generateSqlQuery, generateQueryStreamSQL and
 * getCommentPagingSource overloads hold no logic here: each passes its arguments plus this
 * instance to AmityCommentPagingDao.DefaultImpls. The converter fields are created once per DAO
 * and reused for every row, turning stored text into lists, Gson JSON values, reaction maps, Joda
 * DateTime values and mentionee lists.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter;
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption;
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonArrayTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter;
import com.syvavia.ekosdk.internal.data.converter.StringListConverter;
import com.syvavia.ekosdk.internal.entity.CommentEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

@SuppressWarnings("unchecked")
public final class AmityCommentPagingDao_Impl implements AmityCommentPagingDao {
  /**
   * Database the paging sources read from and whose table changes they track.
   */
  private final RoomDatabase __db;

  private final StringListConverter __stringListConverter = new StringListConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final JsonArrayTypeConverter __jsonArrayTypeConverter = new JsonArrayTypeConverter();

  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final MentioneesConverter __mentioneesConverter = new MentioneesConverter();

  /**
   * The converter fields are initialised before this body runs, so the row mapper can use them
   * from the first page on.
   */
  public AmityCommentPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, CommentEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // LimitOffsetPagingSource adds LIMIT and OFFSET to sqlQuery for each page, so the Integer key
    // is a row position. Naming the comment and amity_paging_id tables makes Room invalidate the
    // source whenever either table changes, and the pager then needs a fresh source from this
    // method. Changes to any other table that sqlQuery reads do not invalidate it.
    return new LimitOffsetPagingSource<CommentEntity>(sqlQuery, __db, "comment", "amity_paging_id") {
      @Override
      protected List<CommentEntity> convertRows(final Cursor cursor) {
        // Capacity is the page's row count, so the list does not grow while it fills. moveToNext
        // advances from the cursor's current position and maps rows in cursor order, which keeps
        // the order set by the query. An empty page gives an empty list.
        final List<CommentEntity> _result = new ArrayList<CommentEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final CommentEntity _item;
          // Each row is mapped by its own call, so the column-name lookups inside the mapper
          // repeat for every row of the page.
          _item = __CommentEntity_cursorToLocalCommentData(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters,
      final int nonce, final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    // Passes this DAO as the first argument so the shared body in DefaultImpls runs against this
    // instance. This overload takes a list of Sorting entries.
    return AmityCommentPagingDao.DefaultImpls.generateSqlQuery(AmityCommentPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters,
      final int nonce, final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final String sortColumn, final String additionalFilter) {
    // Single-column variant of the call above: the sort is given as one column name instead of a
    // list of Sorting values.
    return AmityCommentPagingDao.DefaultImpls.generateSqlQuery(AmityCommentPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final String sortColumn) {
    // Same forwarding for the query-stream SQL, here with one sort column; the overload below
    // takes a Sorting list.
    return AmityCommentPagingDao.DefaultImpls.generateQueryStreamSQL(AmityCommentPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns) {
    return AmityCommentPagingDao.DefaultImpls.generateQueryStreamSQL(AmityCommentPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  @Override
  public PagingSource<Integer, CommentEntity> getCommentPagingSource(final String referenceId,
      final String referenceType, final boolean isFilterByParentId, final String parentId,
      final Boolean isDeleted, final AmityCommentSortOption sortOption,
      final AmityCommentDataTypeFilter dataTypeFilter) {
    // How comments are filtered by reference, parent, deletion flag and data type, and how they
    // are ordered, is decided in the shared body; this class only supplies itself as the receiver.
    return AmityCommentPagingDao.DefaultImpls.getCommentPagingSource(AmityCommentPagingDao_Impl.this, referenceId, referenceType, isFilterByParentId, parentId, isDeleted, sortOption, dataTypeFilter);
  }

  /**
   * Empty list: this DAO asks the database for no supplied converter instances, because it
   * constructs all of them as its own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the current cursor row to a CommentEntity without moving the cursor.
   * CursorUtil.getColumnIndex yields -1 for a column the query did not select, so a narrow
   * projection still maps. For example, a row selecting only commentId 'c1' and isDeleted 1 gives
   * an entity with id c1 and isDeleted true, null for the other text and converted fields, and 0
   * for the counts.
   */
  private CommentEntity __CommentEntity_cursorToLocalCommentData(final Cursor _cursor) {
    final int _cursorIndexOfCommentId = CursorUtil.getColumnIndex(_cursor, "commentId");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
    final int _cursorIndexOfReferenceType = CursorUtil.getColumnIndex(_cursor, "referenceType");
    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndex(_cursor, "referenceId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
    final int _cursorIndexOfRootId = CursorUtil.getColumnIndex(_cursor, "rootId");
    final int _cursorIndexOfDataType = CursorUtil.getColumnIndex(_cursor, "dataType");
    final int _cursorIndexOfDataTypes = CursorUtil.getColumnIndex(_cursor, "dataTypes");
    final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
    final int _cursorIndexOfAttachments = CursorUtil.getColumnIndex(_cursor, "attachments");
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
    final int _cursorIndexOfChildrenNumber = CursorUtil.getColumnIndex(_cursor, "childrenNumber");
    final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(_cursor, "flagCount");
    final int _cursorIndexOfReactions = CursorUtil.getColumnIndex(_cursor, "reactions");
    final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndex(_cursor, "reactionCount");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndex(_cursor, "editedAt");
    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndex(_cursor, "syncState");
    final int _cursorIndexOfSegmentNumber = CursorUtil.getColumnIndex(_cursor, "segmentNumber");
    final int _cursorIndexOfMentionees = CursorUtil.getColumnIndex(_cursor, "mentionees");
    final int _cursorIndexOfTargetType = CursorUtil.getColumnIndex(_cursor, "targetType");
    final int _cursorIndexOfTargetId = CursorUtil.getColumnIndex(_cursor, "targetId");
    final int _cursorIndexOfMyReactions = CursorUtil.getColumnIndex(_cursor, "myReactions");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(_cursor, "expiresAt");
    final String _tmpCommentId;
    // Two separate cases give a null id: a missing column and a SQL NULL value. The same pattern
    // repeats for each plain text column below.
    if (_cursorIndexOfCommentId == -1) {
      _tmpCommentId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfCommentId)) {
        _tmpCommentId = null;
      } else {
        _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
      }
    }
    final String _tmpPath;
    if (_cursorIndexOfPath == -1) {
      _tmpPath = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfPath)) {
        _tmpPath = null;
      } else {
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
      }
    }
    final String _tmpReferenceType;
    if (_cursorIndexOfReferenceType == -1) {
      _tmpReferenceType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfReferenceType)) {
        _tmpReferenceType = null;
      } else {
        _tmpReferenceType = _cursor.getString(_cursorIndexOfReferenceType);
      }
    }
    final String _tmpReferenceId;
    if (_cursorIndexOfReferenceId == -1) {
      _tmpReferenceId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfReferenceId)) {
        _tmpReferenceId = null;
      } else {
        _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
      }
    }
    final String _tmpUserId;
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
      }
    }
    final String _tmpParentId;
    if (_cursorIndexOfParentId == -1) {
      _tmpParentId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfParentId)) {
        _tmpParentId = null;
      } else {
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
      }
    }
    final String _tmpRootId;
    if (_cursorIndexOfRootId == -1) {
      _tmpRootId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfRootId)) {
        _tmpRootId = null;
      } else {
        _tmpRootId = _cursor.getString(_cursorIndexOfRootId);
      }
    }
    final String _tmpDataType;
    if (_cursorIndexOfDataType == -1) {
      _tmpDataType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfDataType)) {
        _tmpDataType = null;
      } else {
        _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
      }
    }
    final List<String> _tmpDataTypes;
    if (_cursorIndexOfDataTypes == -1) {
      _tmpDataTypes = null;
    } else {
      // For converted columns, a missing column skips the converter and leaves the field null. A
      // present column whose value is NULL still calls the converter with null, so the converter
      // decides what a stored NULL becomes.
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfDataTypes)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfDataTypes);
      }
      _tmpDataTypes = __stringListConverter.stringToStringList(_tmp);
    }
    final JsonObject _tmpData;
    if (_cursorIndexOfData == -1) {
      _tmpData = null;
    } else {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfData)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfData);
      }
      _tmpData = __jsonObjectTypeConverter.stringToJsonObject(_tmp_1);
    }
    final JsonArray _tmpAttachments;
    if (_cursorIndexOfAttachments == -1) {
      _tmpAttachments = null;
    } else {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfAttachments)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfAttachments);
      }
      // Attachments are decoded into a JsonArray, while data and metadata are decoded into
      // JsonObject values, each from the text stored in its own column.
      _tmpAttachments = __jsonArrayTypeConverter.stringToJsonObject(_tmp_2);
    }
    final JsonObject _tmpMetadata;
    if (_cursorIndexOfMetadata == -1) {
      _tmpMetadata = null;
    } else {
      final String _tmp_3;
      if (_cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_cursorIndexOfMetadata);
      }
      _tmpMetadata = __jsonObjectTypeConverter.stringToJsonObject(_tmp_3);
    }
    // Primitive columns have no isNull check. A missing column gives 0, and a present column is
    // read directly with getInt.
    final int _tmpChildrenNumber;
    if (_cursorIndexOfChildrenNumber == -1) {
      _tmpChildrenNumber = 0;
    } else {
      _tmpChildrenNumber = _cursor.getInt(_cursorIndexOfChildrenNumber);
    }
    final int _tmpFlagCount;
    if (_cursorIndexOfFlagCount == -1) {
      _tmpFlagCount = 0;
    } else {
      _tmpFlagCount = _cursor.getInt(_cursorIndexOfFlagCount);
    }
    final AmityReactionMap _tmpReactions;
    if (_cursorIndexOfReactions == -1) {
      _tmpReactions = null;
    } else {
      final String _tmp_4;
      if (_cursor.isNull(_cursorIndexOfReactions)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(_cursorIndexOfReactions);
      }
      // Reactions are rebuilt into an AmityReactionMap from stored text. reactionCount is read
      // below as its own integer column and is not derived from this map.
      _tmpReactions = __ekoReactionMapConverter.stringToStringIntMap(_tmp_4);
    }
    final int _tmpReactionCount;
    if (_cursorIndexOfReactionCount == -1) {
      _tmpReactionCount = 0;
    } else {
      _tmpReactionCount = _cursor.getInt(_cursorIndexOfReactionCount);
    }
    // Stored as an integer flag: any nonzero value, such as 1 or 2, reads as true, while 0 or a
    // missing column reads as false.
    final boolean _tmpIsDeleted;
    if (_cursorIndexOfIsDeleted == -1) {
      _tmpIsDeleted = false;
    } else {
      final int _tmp_5;
      _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_5 != 0;
    }
    final DateTime _tmpEditedAt;
    if (_cursorIndexOfEditedAt == -1) {
      _tmpEditedAt = null;
    } else {
      final String _tmp_6;
      if (_cursor.isNull(_cursorIndexOfEditedAt)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = _cursor.getString(_cursorIndexOfEditedAt);
      }
      _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_6);
    }
    final String _tmpSyncState;
    if (_cursorIndexOfSyncState == -1) {
      _tmpSyncState = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfSyncState)) {
        _tmpSyncState = null;
      } else {
        _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
      }
    }
    // segmentNumber follows the same primitive rule and becomes 0 when its column is absent.
    final int _tmpSegmentNumber;
    if (_cursorIndexOfSegmentNumber == -1) {
      _tmpSegmentNumber = 0;
    } else {
      _tmpSegmentNumber = _cursor.getInt(_cursorIndexOfSegmentNumber);
    }
    final List<EkoMentioneesDto> _tmpMentionees;
    if (_cursorIndexOfMentionees == -1) {
      _tmpMentionees = null;
    } else {
      final String _tmp_7;
      if (_cursor.isNull(_cursorIndexOfMentionees)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = _cursor.getString(_cursorIndexOfMentionees);
      }
      // Mentionees are decoded from stored text into a list of EkoMentioneesDto. As with the other
      // converted columns, a NULL value still reaches the converter.
      _tmpMentionees = __mentioneesConverter.jsonToMentionees(_tmp_7);
    }
    final String _tmpTargetType;
    if (_cursorIndexOfTargetType == -1) {
      _tmpTargetType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfTargetType)) {
        _tmpTargetType = null;
      } else {
        _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
      }
    }
    final String _tmpTargetId;
    if (_cursorIndexOfTargetId == -1) {
      _tmpTargetId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfTargetId)) {
        _tmpTargetId = null;
      } else {
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
      }
    }
    // The constructor takes the 23 values gathered above, and their positions must match its
    // parameter order. A field added to the entity needs both a read above and a matching slot
    // here.
    final CommentEntity _result = new CommentEntity(_tmpCommentId,_tmpPath,_tmpReferenceType,_tmpReferenceId,_tmpUserId,_tmpParentId,_tmpRootId,_tmpDataType,_tmpDataTypes,_tmpData,_tmpAttachments,_tmpMetadata,_tmpChildrenNumber,_tmpFlagCount,_tmpReactions,_tmpReactionCount,_tmpIsDeleted,_tmpEditedAt,_tmpSyncState,_tmpSegmentNumber,_tmpMentionees,_tmpTargetType,_tmpTargetId);
    // The remaining four fields are applied through setters after construction, and only when
    // their column is present. For a projection without them, the entity keeps whatever values its
    // constructor set.
    if (_cursorIndexOfMyReactions != -1) {
      final String _tmp_8;
      if (_cursor.isNull(_cursorIndexOfMyReactions)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = _cursor.getString(_cursorIndexOfMyReactions);
      }
      _result.setMyReactions(__stringListConverter.stringToStringList(_tmp_8));
    }
    if (_cursorIndexOfCreatedAt != -1) {
      final String _tmp_9;
      if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = _cursor.getString(_cursorIndexOfCreatedAt);
      }
      // createdAt, updatedAt and expiresAt go through the same DateTime converter as editedAt, so
      // all four timestamps are decoded from text the same way.
      _result.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_9));
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_10;
      if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = _cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _result.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_10));
    }
    if (_cursorIndexOfExpiresAt != -1) {
      final String _tmp_11;
      if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = _cursor.getString(_cursorIndexOfExpiresAt);
      }
      _result.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_11));
    }
    return _result;
  }
}
