/*
 * Reads story rows either as Paging 3 pages or as a Flowable that re-emits the full list when the
 * data changes, and leaves query construction to the interface's default methods. queryPagingData
 * wraps a prepared query in Room's LimitOffsetPagingSource, while getStoriesByTargetsImpl runs a
 * prepared query through RxRoom and emits a new list after each invalidation of the observed
 * tables. Both paths map rows through the same private converter, which uses the four converter
 * instances held as fields. The generateSqlQuery, generateQueryStreamSQL and
 * getStoryTargetByTargets overrides pass this instance to StorySinglePageDao.DefaultImpls and
 * return its result.
 */
package com.elvivik.socialcloud.sdk.social.data.story;

import android.database.Cursor;
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity;
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonArrayTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.keycreator.QueryStreamKeyCreator;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Pair;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StorySinglePageDao_Impl implements StorySinglePageDao {
  // Database used for direct cursor queries, for LimitOffsetPagingSource and for the invalidation
  // tracking that drives the Flowable.
  private final RoomDatabase __db;

  // Shared by every row conversion in both read paths; turns the data and metadata text back into
  // JSON objects.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Used only for the items column.
  private final JsonArrayTypeConverter __jsonArrayTypeConverter = new JsonArrayTypeConverter();

  // Rebuilds the reactions column into an AmityReactionMap, even when the stored value is NULL.
  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  // Parses storyExpiresAt, createdAt, updatedAt and expiresAt from their stored text.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public StorySinglePageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Paging path: the given query is run one LIMIT/OFFSET window at a time, so it must not carry
  // its own limit.
  @NonNull
  @Override
  public PagingSource<Integer, StoryEntity> queryPagingData(
      @NonNull final SimpleSQLiteQuery sqlQuery) {
    // Writes to either story or amity_paging_id invalidate the source and make the pager load
    // again.
    return new LimitOffsetPagingSource<StoryEntity>(sqlQuery, __db, "story", "amity_paging_id") {
      @Override
      @NonNull
      protected List<StoryEntity> convertRows(@NonNull final Cursor cursor) {
        // The capacity comes from the rows in the current page, for example 20 for a page of 20,
        // so the list does not regrow.
        final List<StoryEntity> _list = new ArrayList<StoryEntity>(cursor.getCount());
        // The cursor starts before its first row; an empty page yields an empty list.
        while (cursor.moveToNext()) {
          final StoryEntity _item;
          _item = __entityCursorConverter_comAmitySocialcloudSdkEntitySocialStoryStoryEntity(cursor);
          _list.add(_item);
        }
        return _list;
      }
    };
  }

  // Non-paged path that returns every matching row at once and emits again whenever the story or
  // amity_paging_id table changes.
  @Override
  public Flowable<List<StoryEntity>> getStoriesByTargetsImpl(
      @NonNull final SimpleSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    // The false argument runs the query outside a transaction; the callable is run again on each
    // invalidation, so every emission is a complete new list, not a delta.
    return RxRoom.createFlowable(__db, false, new String[] {"story","amity_paging_id"}, new Callable<List<StoryEntity>>() {
      @Override
      @NonNull
      public List<StoryEntity> call() throws Exception {
        // The false maybeCopy flag reads straight from the live cursor, and the null cancellation
        // signal means the read cannot be cancelled midway.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // Presizing from the cursor count means a result of 3 rows allocates capacity 3 up
          // front.
          final List<StoryEntity> _result = new ArrayList<StoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StoryEntity _item;
            _item = __entityCursorConverter_comAmitySocialcloudSdkEntitySocialStoryStoryEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even if a converter throws while
          // mapping a row.
          _cursor.close();
        }
      }
    });
  }

  // Delegates to the interface default, passing this instance; ordering comes from a list of
  // Sorting entries.
  @NonNull
  @Override
  public SimpleSQLiteQuery generateSqlQuery(@NonNull final String tableName,
      @NonNull final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      @NonNull final Map<String, ?> queryParameters, final int nonce,
      @NonNull final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      @NonNull final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns,
      @NonNull final String additionalFilter) {
    return StorySinglePageDao.DefaultImpls.generateSqlQuery(StorySinglePageDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  // Overload that orders by a single named column and otherwise passes everything through.
  @NonNull
  @Override
  public SimpleSQLiteQuery generateSqlQuery(@NonNull final String tableName,
      @NonNull final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      @NonNull final Map<String, ?> queryParameters, final int nonce,
      @NonNull final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      @NonNull final String sortColumn, @NonNull final String additionalFilter) {
    return StorySinglePageDao.DefaultImpls.generateSqlQuery(StorySinglePageDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Stream SQL here takes a QueryStreamKeyCreator and no sort argument, unlike the paged DAO's
  // overloads; the default implementation builds it.
  @NonNull
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(@NonNull final String tableName,
      @NonNull final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      @NonNull final QueryStreamKeyCreator queryStreamKeyCreator, final int nonce,
      @NonNull final co.elvivik.rxremotemediator.AmityPagingDao.Order order) {
    return StorySinglePageDao.DefaultImpls.generateQueryStreamSQL(StorySinglePageDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryStreamKeyCreator, nonce, order);
  }

  // Each target is a pair of target type and target id; the Flowable itself comes from the
  // interface default.
  @NonNull
  @Override
  public Flowable<List<StoryEntity>> getStoryTargetByTargets(
      @NonNull final List<? extends Pair<? extends AmityStory.TargetType, String>> targets) {
    return StorySinglePageDao.DefaultImpls.getStoryTargetByTargets(StorySinglePageDao_Impl.this, targets);
  }

  // No external converters are needed because the DAO creates all of its own.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Resolves column indices by name on every row; a missing column yields -1 and the matching
  // setter is never called, leaving that field at the StoryEntity default.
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
    final StoryEntity _entity = new StoryEntity();
    // String columns are checked with isNull first so that SQL NULL becomes Java null.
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
      // The raw string, null when the column is NULL, is given to the JSON object converter, which
      // decides the final value.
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
      // The array converter's method is named stringToJsonObject and is used here for items.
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
      // Called unconditionally, so what a NULL reactions column becomes depends on the converter.
      _tmpReactions = __ekoReactionMapConverter.stringToStringIntMap(_tmp_3);
      _entity.setReactions(_tmpReactions);
    }
    // Counts are read directly with getInt and no NULL check, so a NULL value arrives as 0 from
    // the Android cursor.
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
      // Expiry, creation and update times are stored as text and parsed by the same date-time
      // converter.
      _entity.setStoryExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
    }
    if (_cursorIndexOfDeleted != -1) {
      final boolean _tmpDeleted;
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfDeleted);
      // Non-zero means deleted: a stored 1 gives true and 0 gives false.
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
    if (_cursorIndexOfSyncState != -1) {
      final String _tmpSyncState;
      if (cursor.isNull(_cursorIndexOfSyncState)) {
        _tmpSyncState = null;
      } else {
        _tmpSyncState = cursor.getString(_cursorIndexOfSyncState);
      }
      // syncState stays as the stored string.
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
    // The entity is only as complete as the query's projection, so narrower SELECTs give partly
    // filled objects.
    return _entity;
  }
}
