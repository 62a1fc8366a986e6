/*
 * Serves pages of follow-relationship rows from the local database and maps each row to an
 * EkoUserFollowStatusEntity. queryPagingData builds a LimitOffsetPagingSource over the
 * "user_follow" and "amity_paging_id" tables whose convertRows calls __entityFromCursor per row.
 * The query builders and the following, follower and blocked paging sources are all delegated to
 * the interface's DefaultImpls with this instance. The mapper passes the four identity fields to
 * the constructor and sets only the timestamps afterwards.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AmityFollowPagingDao_Impl implements AmityFollowPagingDao {
  // Database shared by every paging source this DAO creates.
  private final RoomDatabase __db;

  // Parses the three timestamp columns; it is the only converter this DAO holds.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public AmityFollowPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Offset-keyed source: it appends LIMIT and OFFSET to sqlQuery and invalidates when the
  // "user_follow" or "amity_paging_id" tables change.
  @Override
  public PagingSource<Integer, EkoUserFollowStatusEntity> queryPagingData(
      SimpleSQLiteQuery sqlQuery) {
    return new LimitOffsetPagingSource<EkoUserFollowStatusEntity>(sqlQuery, __db, "user_follow","amity_paging_id") {
      @Override
      protected List<EkoUserFollowStatusEntity> convertRows(Cursor cursor) {
        // The list is sized to the row count, and rows are mapped in cursor order.
        final List<EkoUserFollowStatusEntity> _result = new ArrayList<EkoUserFollowStatusEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EkoUserFollowStatusEntity _item;
          _item = __entityFromCursor(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // This and the three query-building overloads below hand every argument, plus this DAO, to
  // DefaultImpls without changing any of them.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    return AmityFollowPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn,
      final String additionalFilter) {
    return AmityFollowPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order, final String sortColumn) {
    return AmityFollowPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final co.elvivik.rxremotemediator.AmityPagingDao.Order order,
      final List<? extends co.elvivik.rxremotemediator.AmityPagingDao.Sorting> sortColumns) {
    return AmityFollowPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // Following, follower and blocked sources are built in DefaultImpls; this class adds no
  // filtering of its own.
  @Override
  public PagingSource<Integer, EkoUserFollowStatusEntity> getFollowingPagingSource(
      final String userId, final AmityFollowStatusFilter followStatusFilter) {
    return AmityFollowPagingDao.DefaultImpls.getFollowingPagingSource(this, userId, followStatusFilter);
  }

  @Override
  public PagingSource<Integer, EkoUserFollowStatusEntity> getFollowerPagingSource(
      final String userId, final AmityFollowStatusFilter followStatusFilter) {
    return AmityFollowPagingDao.DefaultImpls.getFollowerPagingSource(this, userId, followStatusFilter);
  }

  @Override
  public PagingSource<Integer, EkoUserFollowStatusEntity> getBlockedPagingSource(
      final String userId) {
    return AmityFollowPagingDao.DefaultImpls.getBlockedPagingSource(this, userId);
  }

  // No converters have to be supplied from outside, since the date-time converter is created as a
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the current row without moving the cursor. The four constructor values treat a missing
  // column (index -1) and a NULL value the same way, as null, because the constructor takes a
  // value for each.
  private EkoUserFollowStatusEntity __entityFromCursor(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfSourceUserId = CursorUtil.getColumnIndex(cursor, "sourceUserId");
    final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndex(cursor, "targetUserId");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    final String _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpSourceUserId;
    if (_cursorIndexOfSourceUserId == -1 || cursor.isNull(_cursorIndexOfSourceUserId)) {
      _tmpSourceUserId = null;
    } else {
      _tmpSourceUserId = cursor.getString(_cursorIndexOfSourceUserId);
    }
    final String _tmpTargetUserId;
    if (_cursorIndexOfTargetUserId == -1 || cursor.isNull(_cursorIndexOfTargetUserId)) {
      _tmpTargetUserId = null;
    } else {
      _tmpTargetUserId = cursor.getString(_cursorIndexOfTargetUserId);
    }
    final String _tmpStatus;
    if (_cursorIndexOfStatus == -1 || cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(_cursorIndexOfStatus);
    }
    // Constructed only after all four constructor values are read; the timestamps are then set
    // separately and skipped entirely when their column is absent, leaving whatever the entity
    // holds after construction.
    final EkoUserFollowStatusEntity _item = new EkoUserFollowStatusEntity(_tmpId,_tmpSourceUserId,_tmpTargetUserId,_tmpStatus);
    final String _tmp;
    if (_cursorIndexOfCreatedAt != -1) {
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfCreatedAt);
      }
      // A NULL createdAt is still passed to the converter, so its result for null is up to
      // DateTimeTypeConverter.
      _item.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp));
    }
    final String _tmp_1;
    if (_cursorIndexOfUpdatedAt != -1) {
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _item.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_1));
    }
    final String _tmp_2;
    if (_cursorIndexOfExpiresAt != -1) {
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _item.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_2));
    }
    return _item;
  }
}
