/*
 * Reads rows of the storyTarget table into StoryTargetEntity objects in two forms. One is a
 * limit/offset PagingSource for paged lists; the other is an RxJava Flowable that emits the whole
 * result list again after each change. Both paths send each cursor row through the private
 * converter at the end of the class, which uses one shared DateTimeTypeConverter field for the
 * timestamp columns. getStoryTargetByTargets and the query-builder overrides forward to the
 * interface's DefaultImpls bodies. getStoryTargetByTargetsImpl runs whatever SimpleSQLiteQuery it
 * is given.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget.singlepage;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity;
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.keycreator.QueryStreamKeyCreator;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Pair;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StoryTargetSinglePageDao_Impl implements StoryTargetSinglePageDao {
  // Database passed in by the constructor; both the paging source and the Flowable query it.
  private final RoomDatabase __db;

  // One converter per DAO, shared by the paging path and the Flowable path for all nine date
  // columns of every row.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public StoryTargetSinglePageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, StoryTargetEntity> queryPagingData(final SimpleSQLiteQuery query) {
    // The source pages the query with LIMIT/OFFSET and observes "storyTarget" and
    // "amity_paging_id"; a write to either one invalidates it and starts a fresh load.
    return new LimitOffsetPagingSource<StoryTargetEntity>(query, __db, "storyTarget", "amity_paging_id") {
      @Override
      protected List<StoryTargetEntity> convertRows(Cursor cursor) {
        // The list is presized to the row count, and the loop stops when moveToNext returns false,
        // so no rows gives an empty list rather than null.
        final List<StoryTargetEntity> _result = new ArrayList<StoryTargetEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final StoryTargetEntity _item;
          _item = __entityCursorConverter_comAmitySocialcloudSdkEntitySocialStoryStoryTargetEntity(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public Flowable<List<StoryTargetEntity>> getStoryTargetByTargets(
      List<? extends Pair<? extends AmityStory.TargetType, String>> targets) {
    // The list of (target type, id) pairs goes unchanged to the DefaultImpls body, with this
    // instance as the DAO; no SQL is written here.
    return StoryTargetSinglePageDao.DefaultImpls.getStoryTargetByTargets(this, targets);
  }

  @Override
  public Flowable<List<StoryTargetEntity>> getStoryTargetByTargetsImpl(final SimpleSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    // The false argument means the callable is not wrapped in a transaction. The Flowable runs the
    // callable on subscription and again after each change to "storyTarget" or "amity_paging_id",
    // and it emits a whole new list each time.
    return RxRoom.createFlowable(__db, false, new String[]{"storyTarget",
        "amity_paging_id"}, new Callable<List<StoryTargetEntity>>() {
      @Override
      public List<StoryTargetEntity> call() throws Exception {
        // The query runs with no cursor copy (false) and no cancellation signal (null). It is run
        // again on every emission, so each list reflects the table at that moment.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // The list is presized to the row count; an empty result emits an empty list.
          final List<StoryTargetEntity> _result = new ArrayList<StoryTargetEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StoryTargetEntity _item;
            _item = __entityCursorConverter_comAmitySocialcloudSdkEntitySocialStoryStoryTargetEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when converting a row throws
          // and the error reaches the Flowable's subscribers.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName,
      String primaryKeyColumnName, Map<String, ? extends Object> additionalPrimaryKeys,
      Map<String, ? extends Object> queryParameters, int nonce,
      AmityPagingDao.Order order, List<? extends AmityPagingDao.Sorting> sortColumns,
      String additionalFilter) {
    // Forwards the list-of-Sorting query builder to DefaultImpls with this instance; it holds no
    // logic of its own.
    return StoryTargetSinglePageDao.DefaultImpls.generateSqlQuery(StoryTargetSinglePageDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName,
      String primaryKeyColumnName, Map<String, ? extends Object> additionalPrimaryKeys,
      Map<String, ? extends Object> queryParameters, int nonce,
      AmityPagingDao.Order order, String sortColumn, String additionalFilter) {
    // Single-sort-column variant; it only forwards its arguments and this instance to
    // DefaultImpls.
    return StoryTargetSinglePageDao.DefaultImpls.generateSqlQuery(StoryTargetSinglePageDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(String tableName,
      String primaryKeyColumnName, Map<String, ? extends Object> additionalPrimaryKeys,
      QueryStreamKeyCreator queryStreamKeyCreator, int nonce,
      AmityPagingDao.Order order) {
    // This DAO has one query-stream overload. It takes a QueryStreamKeyCreator and no sort column,
    // and it forwards to DefaultImpls.
    return StoryTargetSinglePageDao.DefaultImpls.generateQueryStreamSQL(StoryTargetSinglePageDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryStreamKeyCreator, nonce, order);
  }

  // The empty list means callers supply no converter from outside; the DateTimeTypeConverter is
  // created by this class's own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one entity from the cursor's current row and is shared by the paging and Flowable
  // paths. Columns are looked up by name, so any order or subset works. A column that is absent
  // gives index -1, its setter is skipped and the field keeps the constructor's default. For
  // example, a query selecting only targetId and targetType leaves the other eleven fields unset.
  private StoryTargetEntity __entityCursorConverter_comAmitySocialcloudSdkEntitySocialStoryStoryTargetEntity(
      Cursor cursor) {
    // Lookups happen on every call, so once per converted row and again on each Flowable re-run.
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
    // SQL NULL becomes a Java null; otherwise the text value is taken as it is.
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
    // Date columns are read as text, or null for SQL NULL, and parsed by the shared converter
    // before being set.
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
    // There is no isNull check here. Any nonzero stored integer becomes true and zero becomes
    // false.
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
    // The entity is returned with just the columns found in the cursor applied.
    return _item;
  }
}
