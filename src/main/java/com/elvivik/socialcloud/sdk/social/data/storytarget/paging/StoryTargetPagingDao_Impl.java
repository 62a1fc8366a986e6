/*
 * Reads rows of the storyTarget table into StoryTargetEntity objects for a paging pipeline.
 * queryPagingData wraps a SimpleSQLiteQuery built by the caller in a limit/offset paging source,
 * and that source's convertRows sends each cursor row through the private converter at the end of
 * the class. The getStoryTargetPagingSource, generateSqlQuery and generateQueryStreamSQL overrides
 * hold no logic of their own. Each one forwards its arguments, together with this instance, to the
 * matching body in the interface's DefaultImpls. The converter uses one shared
 * DateTimeTypeConverter field to parse every timestamp column.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.social.storytarget.AmityGlobalStoryTargetsQueryOption;
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StoryTargetPagingDao_Impl implements StoryTargetPagingDao {
  // Database passed in by the constructor; every paging source built by queryPagingData runs its
  // queries against it.
  private final RoomDatabase __db;

  // One converter per DAO, reused for all nine date columns of every row, turning the stored text
  // into date-time values.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public StoryTargetPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, StoryTargetEntity> getStoryTargetPagingSource(
      AmityGlobalStoryTargetsQueryOption option) {
    // The body lives in DefaultImpls; this instance is passed as the DAO that body works on, so
    // any query it builds or runs comes back through this class.
    return StoryTargetPagingDao.DefaultImpls.getStoryTargetPagingSource(this, option);
  }

  @Override
  public PagingSource<Integer, StoryTargetEntity> queryPagingData(final SimpleSQLiteQuery query) {
    // The source adds LIMIT/OFFSET to the given query for each page. "storyTarget" and
    // "amity_paging_id" are the tables it observes, so a write to either one invalidates the
    // source and the pager loads again.
    return new LimitOffsetPagingSource<StoryTargetEntity>(query, __db, "storyTarget", "amity_paging_id") {
      @Override
      protected List<StoryTargetEntity> convertRows(Cursor cursor) {
        // The list is presized to the cursor's row count. The loop runs until moveToNext returns
        // false, so an empty cursor yields an empty list, never null.
        final List<StoryTargetEntity> _result = new ArrayList<StoryTargetEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final StoryTargetEntity _item;
          // Each row becomes a new entity, built by the column-by-name converter below.
          _item = __entityCursorConverter_comAmitySocialcloudSdkEntitySocialStoryStoryTargetEntity(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName,
      String primaryKeyColumnName, Map<String, ? extends Object> additionalPrimaryKeys,
      Map<String, ? extends Object> queryParameters, int nonce,
      AmityPagingDao.Order order, List<? extends AmityPagingDao.Sorting> sortColumns,
      String additionalFilter) {
    // Overload that takes a list of Sorting entries; it only forwards to the shared body in
    // DefaultImpls along with this instance.
    return StoryTargetPagingDao.DefaultImpls.generateSqlQuery(StoryTargetPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName,
      String primaryKeyColumnName, Map<String, ? extends Object> additionalPrimaryKeys,
      Map<String, ? extends Object> queryParameters, int nonce,
      AmityPagingDao.Order order, String sortColumn, String additionalFilter) {
    // Same forwarding as the list overload, but with a single sort column name instead of a list
    // of Sorting entries.
    return StoryTargetPagingDao.DefaultImpls.generateSqlQuery(StoryTargetPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(String tableName,
      String primaryKeyColumnName, Map<String, ? extends Object> additionalPrimaryKeys,
      DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, int nonce,
      AmityPagingDao.Order order, String sortColumn) {
    // Forwards to DefaultImpls with a dynamic key creator and a single sort column; the returned
    // query is built entirely there.
    return StoryTargetPagingDao.DefaultImpls.generateQueryStreamSQL(StoryTargetPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(String tableName,
      String primaryKeyColumnName, Map<String, ? extends Object> additionalPrimaryKeys,
      DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, int nonce,
      AmityPagingDao.Order order,
      List<? extends AmityPagingDao.Sorting> sortColumns) {
    // List-of-Sorting variant of the query-stream builder; it too only hands its arguments and
    // this instance to DefaultImpls.
    return StoryTargetPagingDao.DefaultImpls.generateQueryStreamSQL(StoryTargetPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // Returns an empty list, so no converter has to be supplied from outside; the
  // DateTimeTypeConverter this class needs is created by its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one entity from the cursor's current row. Columns are looked up by name, so the mapping
  // works whatever column order or subset the query selects. A missing column gives index -1, its
  // setter is skipped and the field keeps the default from the no-argument constructor. For
  // example, a query that selects only uniqueId and hasUnseen sets those two fields and leaves the
  // other eleven untouched.
  private StoryTargetEntity __entityCursorConverter_comAmitySocialcloudSdkEntitySocialStoryStoryTargetEntity(
      Cursor cursor) {
    // Indices are resolved on every call, which means once for each row the paging source
    // converts.
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(cursor, "uniqueId");
    final int _cursorIndexOfTargetId = CursorUtil.getColumnIndex(cursor, "targetId");
    final int _cursorIndexOfTargetType = CursorUtil.getColumnIndex(cursor, "targetType");
    final int _cursorIndexOfLastStoryExpiresAt = CursorUtil.getColumnIndex(cursor, "lastStoryExpiresAt");
    final int _cursorIndexOfLastStorySeenExpiresAt = CursorUtil.getColumnIndex(cursor, "lastStorySeenExpiresAt");
    final int _cursorIndexOfTargetUpdatedAt = CursorUtil.getColumnIndex(cursor, "targetUpdatedAt");
    final int _cursorIndexOfHasUnseen = CursorUtil.getColumnIndex(cursor, "hasUnseen");
    final int _cursorIndexOfLocalSortingDate = CursorUtil.getColumnIndex(cursor, "localSortingDate");
    final int _cursorIndexOfLocalLastStoryExpiresAt = CursorUtil.getColumnIndex(cursor, "localLastStoryExpiresAt");
    final int _cursorIndexOfLocalLastStorySeenExpiresAt = CursorUtil.getColumnIndex(cursor, "localLastStorySeenExpiresAt");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    final StoryTargetEntity _item = new StoryTargetEntity();
    final String _tmpUniqueId;
    // A SQL NULL is stored as a Java null instead of being read through getString.
    if (_cursorIndexOfUniqueId != -1) {
      if (cursor.isNull(_cursorIndexOfUniqueId)) {
        _tmpUniqueId = null;
      } else {
        _tmpUniqueId = cursor.getString(_cursorIndexOfUniqueId);
      }
      _item.setUniqueId(_tmpUniqueId);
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
    final String _tmpTargetType;
    if (_cursorIndexOfTargetType != -1) {
      if (cursor.isNull(_cursorIndexOfTargetType)) {
        _tmpTargetType = null;
      } else {
        _tmpTargetType = cursor.getString(_cursorIndexOfTargetType);
      }
      _item.setTargetType(_tmpTargetType);
    }
    // For each date column the text is read, or null is used for SQL NULL, and then parsed by the
    // shared converter.
    if (_cursorIndexOfLastStoryExpiresAt != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfLastStoryExpiresAt)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfLastStoryExpiresAt);
      }
      _item.setLastStoryExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp));
    }
    if (_cursorIndexOfLastStorySeenExpiresAt != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfLastStorySeenExpiresAt)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfLastStorySeenExpiresAt);
      }
      _item.setLastStorySeenExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_1));
    }
    if (_cursorIndexOfTargetUpdatedAt != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfTargetUpdatedAt)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfTargetUpdatedAt);
      }
      _item.setTargetUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_2));
    }
    final boolean _tmpHasUnseen;
    // There is no isNull check for this column. The stored integer is compared with zero, so 1
    // becomes true and 0 becomes false.
    if (_cursorIndexOfHasUnseen != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfHasUnseen);
      _tmpHasUnseen = _tmp_3 != 0;
      _item.setHasUnseen(_tmpHasUnseen);
    }
    if (_cursorIndexOfLocalSortingDate != -1) {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfLocalSortingDate)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfLocalSortingDate);
      }
      _item.setLocalSortingDate(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
    }
    if (_cursorIndexOfLocalLastStoryExpiresAt != -1) {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfLocalLastStoryExpiresAt)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfLocalLastStoryExpiresAt);
      }
      _item.setLocalLastStoryExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_5));
    }
    if (_cursorIndexOfLocalLastStorySeenExpiresAt != -1) {
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfLocalLastStorySeenExpiresAt)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfLocalLastStorySeenExpiresAt);
      }
      _item.setLocalLastStorySeenExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_6));
    }
    if (_cursorIndexOfCreatedAt != -1) {
      final String _tmp_7;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _item.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_7));
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_8;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _item.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_8));
    }
    if (_cursorIndexOfExpiresAt != -1) {
      final String _tmp_9;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _item.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_9));
    }
    // The entity is returned with only the columns present in the cursor applied.
    return _item;
  }
}
