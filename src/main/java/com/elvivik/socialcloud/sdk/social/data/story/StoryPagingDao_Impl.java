/*
 * Maps rows of the story table into StoryEntity objects for a Paging 3 source and hands query
 * building to the interface's default methods. queryPagingData wraps a prepared SimpleSQLiteQuery
 * in Room's LimitOffsetPagingSource, which loads one LIMIT/OFFSET page at a time and calls
 * convertRows on the cursor for that page. Each row goes through the private cursor converter,
 * which fills a StoryEntity column by column using the four converter instances held as fields.
 * The generateSqlQuery, generateQueryStreamSQL and getStoriesPagingSource overrides pass this
 * instance to StoryPagingDao.DefaultImpls and return its result unchanged.
 */
package com.elvivik.socialcloud.sdk.social.data.story;

import android.database.Cursor;
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.elvivik.socialcloud.sdk.api.social.story.AmityStorySortOption;
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity;
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonArrayTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StoryPagingDao_Impl implements StoryPagingDao {
  // Database that the paging sources query and whose invalidation tracker tells them when the
  // story data changed.
  private final RoomDatabase __db;

  // Each converter instance belongs to this DAO and is reused for every row, so a converter must
  // not keep per-row state; this one rebuilds the data and metadata TEXT columns.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Rebuilds the items TEXT column through its stringToJsonObject method.
  private final JsonArrayTypeConverter __jsonArrayTypeConverter = new JsonArrayTypeConverter();

  // Rebuilds the reactions TEXT column into an AmityReactionMap.
  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  // Parses the four timestamp columns: storyExpiresAt, createdAt, updatedAt and expiresAt.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public StoryPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // The caller must pass a complete query; LimitOffsetPagingSource adds its own LIMIT and OFFSET
  // around it, so the query should not page itself.
  @NonNull
  @Override
  public PagingSource<Integer, StoryEntity> queryPagingData(
      @NonNull final SimpleSQLiteQuery sqlQuery) {
    // The source is invalidated when either the story or the amity_paging_id table changes, so the
    // pager reloads whenever a write touches either one; dropping a name here would leave pages
    // stale after writes to that table.
    return new LimitOffsetPagingSource<StoryEntity>(sqlQuery, __db, "story", "amity_paging_id") {
      @Override
      @NonNull
      protected List<StoryEntity> convertRows(@NonNull final Cursor cursor) {
        // Sizing the list from the page cursor's row count avoids regrowth; for a 20-row page the
        // backing array is allocated once with room for 20.
        final List<StoryEntity> _list = new ArrayList<StoryEntity>(cursor.getCount());
        // moveToNext begins before the first row, so an empty page skips the loop and returns an
        // empty list instead of failing.
        while (cursor.moveToNext()) {
          final StoryEntity _item;
          _item = __entityCursorConverter_comAmitySocialcloudSdkEntitySocialStoryStoryEntity(cursor);
          _list.add(_item);
        }
        return _list;
      }
    };
  }

  // Delegates to the interface default with this instance as receiver; this overload takes several
  // Sorting entries rather than one sort column name.
  @NonNull
  @Override
  public SimpleSQLiteQuery generateSqlQuery(@NonNull final String tableName,
      @NonNull final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      @NonNull final Map<String, ?> queryParameters, final int nonce,
      @NonNull final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      @NonNull final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns,
      @NonNull final String additionalFilter) {
    return StoryPagingDao.DefaultImpls.generateSqlQuery(StoryPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  // Same delegation as the overload above, but ordering is given as a single column name string.
  @NonNull
  @Override
  public SimpleSQLiteQuery generateSqlQuery(@NonNull final String tableName,
      @NonNull final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      @NonNull final Map<String, ?> queryParameters, final int nonce,
      @NonNull final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      @NonNull final String sortColumn, @NonNull final String additionalFilter) {
    return StoryPagingDao.DefaultImpls.generateSqlQuery(StoryPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Delegates stream SQL building, keyed by the DynamicQueryStreamKeyCreator, to the interface
  // default; this overload takes one sort column name.
  @NonNull
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(@NonNull final String tableName,
      @NonNull final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      @NonNull final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      @NonNull final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      @NonNull final String sortColumn) {
    return StoryPagingDao.DefaultImpls.generateQueryStreamSQL(StoryPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // List-of-Sorting form of the stream SQL builder, otherwise passed through unchanged.
  @NonNull
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(@NonNull final String tableName,
      @NonNull final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      @NonNull final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      @NonNull final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      @NonNull final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns) {
    return StoryPagingDao.DefaultImpls.generateQueryStreamSQL(StoryPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // Returns whatever paging source the interface default builds for this target type, target id
  // and sort option.
  @NonNull
  @Override
  public PagingSource<Integer, StoryEntity> getStoriesPagingSource(
      @NonNull final AmityStory.TargetType targetType, @NonNull final String targetId,
      @NonNull final AmityStorySortOption sortOption) {
    return StoryPagingDao.DefaultImpls.getStoriesPagingSource(StoryPagingDao_Impl.this, targetType, targetId, sortOption);
  }

  // Empty because every converter this DAO uses is created here as a field, so nothing has to be
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Looks up every column index by name on each call, so a projection that omits or reorders
  // columns still maps correctly; a column that is not in the projection gets index -1 and its
  // setter is skipped.
  private StoryEntity __entityCursorConverter_comAmitySocialcloudSdkEntitySocialStoryStoryEntity(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(cursor, "uniqueId");
    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndex(cursor, "storyId");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
    final int _cursorIndexOfDataType = CursorUtil.getColumnIndex(cursor, "dataType");
    final int _cursorIndexOfData = CursorUtil.getColumnIndex(cursor, "data");
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(cursor, "metadata");
    final int _cursorIndexOfItems = CursorUtil.getColumnIndex(cursor, "items");
    final int _cursorIndexOfReactions = CursorUtil.getColumnIndex(cursor, "reactions");
    final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndex(cursor, "reactionCount");
    final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndex(cursor, "commentCount");
    final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(cursor, "flagCount");
    final int _cursorIndexOfStoryExpiresAt = CursorUtil.getColumnIndex(cursor, "storyExpiresAt");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final int _cursorIndexOfTargetType = CursorUtil.getColumnIndex(cursor, "targetType");
    final int _cursorIndexOfTargetId = CursorUtil.getColumnIndex(cursor, "targetId");
    final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndex(cursor, "creatorId");
    final int _cursorIndexOfImpression = CursorUtil.getColumnIndex(cursor, "impression");
    final int _cursorIndexOfReach = CursorUtil.getColumnIndex(cursor, "reach");
    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndex(cursor, "syncState");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    // Fields whose column is absent keep whatever value the StoryEntity no-argument constructor
    // gives them.
    final StoryEntity _entity = new StoryEntity();
    // For string columns, SQL NULL is turned into Java null explicitly instead of being read with
    // getString.
    if (_cursorIndexOfUniqueId != -1) {
      final String _tmpUniqueId;
      if (cursor.isNull(_cursorIndexOfUniqueId)) {
        _tmpUniqueId = null;
      } else {
        _tmpUniqueId = cursor.getString(_cursorIndexOfUniqueId);
      }
      _entity.setUniqueId(_tmpUniqueId);
    }
    if (_cursorIndexOfStoryId != -1) {
      final String _tmpStoryId;
      if (cursor.isNull(_cursorIndexOfStoryId)) {
        _tmpStoryId = null;
      } else {
        _tmpStoryId = cursor.getString(_cursorIndexOfStoryId);
      }
      _entity.setStoryId(_tmpStoryId);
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
    if (_cursorIndexOfDataType != -1) {
      final String _tmpDataType;
      if (cursor.isNull(_cursorIndexOfDataType)) {
        _tmpDataType = null;
      } else {
        _tmpDataType = cursor.getString(_cursorIndexOfDataType);
      }
      _entity.setDataType(_tmpDataType);
    }
    if (_cursorIndexOfData != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfData)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfData);
      }
      // The data string, possibly null, goes to the JSON object converter; how a null string is
      // handled depends on that converter.
      _entity.setData(__jsonObjectTypeConverter.stringToJsonObject(_tmp));
    }
    if (_cursorIndexOfMetadata != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfMetadata);
      }
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp_1));
    }
    if (_cursorIndexOfItems != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfItems)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfItems);
      }
      // items uses the array converter even though its method is named stringToJsonObject.
      _entity.setItems(__jsonArrayTypeConverter.stringToJsonObject(_tmp_2));
    }
    if (_cursorIndexOfReactions != -1) {
      final AmityReactionMap _tmpReactions;
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfReactions)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfReactions);
      }
      // The converter runs even when the column is NULL, so its null handling decides what the
      // entity's reactions field becomes.
      _tmpReactions = __ekoReactionMapConverter.stringToStringIntMap(_tmp_3);
      _entity.setReactions(_tmpReactions);
    }
    // Integer counters are read without an isNull check, so a NULL count reaches the entity as 0
    // via the Android cursor.
    if (_cursorIndexOfReactionCount != -1) {
      final int _tmpReactionCount;
      _tmpReactionCount = cursor.getInt(_cursorIndexOfReactionCount);
      _entity.setReactionCount(_tmpReactionCount);
    }
    if (_cursorIndexOfCommentCount != -1) {
      final int _tmpCommentCount;
      _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
      _entity.setCommentCount(_tmpCommentCount);
    }
    if (_cursorIndexOfFlagCount != -1) {
      final int _tmpFlagCount;
      _tmpFlagCount = cursor.getInt(_cursorIndexOfFlagCount);
      _entity.setFlagCount(_tmpFlagCount);
    }
    if (_cursorIndexOfStoryExpiresAt != -1) {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfStoryExpiresAt)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfStoryExpiresAt);
      }
      // storyExpiresAt is stored as text and parsed by the date-time converter, as are createdAt,
      // updatedAt and expiresAt below.
      _entity.setStoryExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
    }
    if (_cursorIndexOfDeleted != -1) {
      final boolean _tmpDeleted;
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfDeleted);
      // isDeleted is stored as an integer: 0 gives false and any other value gives true, so both 1
      // and -1 mean deleted.
      _tmpDeleted = _tmp_5 != 0;
      _entity.setDeleted(_tmpDeleted);
    }
    if (_cursorIndexOfTargetType != -1) {
      final String _tmpTargetType;
      if (cursor.isNull(_cursorIndexOfTargetType)) {
        _tmpTargetType = null;
      } else {
        _tmpTargetType = cursor.getString(_cursorIndexOfTargetType);
      }
      _entity.setTargetType(_tmpTargetType);
    }
    if (_cursorIndexOfTargetId != -1) {
      final String _tmpTargetId;
      if (cursor.isNull(_cursorIndexOfTargetId)) {
        _tmpTargetId = null;
      } else {
        _tmpTargetId = cursor.getString(_cursorIndexOfTargetId);
      }
      _entity.setTargetId(_tmpTargetId);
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
    if (_cursorIndexOfImpression != -1) {
      final int _tmpImpression;
      _tmpImpression = cursor.getInt(_cursorIndexOfImpression);
      _entity.setImpression(_tmpImpression);
    }
    if (_cursorIndexOfReach != -1) {
      final int _tmpReach;
      _tmpReach = cursor.getInt(_cursorIndexOfReach);
      _entity.setReach(_tmpReach);
    }
    // syncState is copied as a raw string and is not converted to any enum here.
    if (_cursorIndexOfSyncState != -1) {
      final String _tmpSyncState;
      if (cursor.isNull(_cursorIndexOfSyncState)) {
        _tmpSyncState = null;
      } else {
        _tmpSyncState = cursor.getString(_cursorIndexOfSyncState);
      }
      _entity.setSyncState(_tmpSyncState);
    }
    if (_cursorIndexOfCreatedAt != -1) {
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _entity.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_6));
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_7;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _entity.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_7));
    }
    if (_cursorIndexOfExpiresAt != -1) {
      final String _tmp_8;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _entity.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_8));
    }
    // The entity is returned partly filled when the projection covers only some columns; callers
    // that need every field must select them all.
    return _entity;
  }
}
