/*
 * Builds paged reads of reaction rows for the Paging library from a Room database. queryPagingData
 * wraps a prepared SQL query in a LimitOffsetPagingSource, which fetches one window of rows per
 * load and hands each page's cursor to convertRows to map every row into an EkoReactionEntity. The
 * SQL-building methods and getReactionPagingSource forward to the interface's DefaultImpls bodies
 * with this instance as receiver, which gives those bodies access to queryPagingData and the other
 * members here. A single DateTimeTypeConverter is shared by every row and every load of this
 * instance.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao.Order;
import co.elvivik.rxremotemediator.AmityPagingDao.Sorting;

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds only the database handle and one converter, so it keeps no per-query state between calls;
 * each method either builds a new paging source or delegates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AmityReactionPagingDao_Impl implements AmityReactionPagingDao {
  // Turns the text stored in the createdAt, updatedAt and expiresAt columns into DateTime values;
  // it is created once per DAO and reused for every row.
  private final DateTimeTypeConverter dateTimeTypeConverter = new DateTimeTypeConverter();

  // Database that the paging sources query and whose table changes they observe.
  private final RoomDatabase db;

  public AmityReactionPagingDao_Impl(RoomDatabase db) {
    this.db = db;
  }

  @Override
  public PagingSource<Integer, EkoReactionEntity> queryPagingData(SimpleSQLiteQuery sqlQuery) {
    // Invalidation watches the "reaction" and "amity_paging_id" tables, so a write to either makes
    // this source invalid and the Pager loads again with a fresh one. The given query is run as a
    // subquery with LIMIT and OFFSET added per page, and page keys are integer row offsets.
    return new LimitOffsetPagingSource<EkoReactionEntity>(sqlQuery, db, "reaction", "amity_paging_id") {
      @Override
      protected List<EkoReactionEntity> convertRows(Cursor cursor) {
        // Columns are looked up by name and the index is -1 when the query does not select that
        // column; a missing column skips its setter and leaves the entity field at whatever the
        // no-argument constructor sets, so a query that selects only some columns still maps.
        final int _cursorIndexOfReactionId = CursorUtil.getColumnIndex(cursor, "reactionId");
        final int _cursorIndexOfReactionName = CursorUtil.getColumnIndex(cursor, "reactionName");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
        final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndex(cursor, "referenceId");
        final int _cursorIndexOfReferenceType = CursorUtil.getColumnIndex(cursor, "referenceType");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
        final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
        // Capacity is the page's row count; for example, a page of 20 rows allocates 20 slots. The
        // loop calls moveToNext first, so it expects the cursor to start before the first row.
        List<EkoReactionEntity> _result = new ArrayList<EkoReactionEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EkoReactionEntity _item;
          _item = new EkoReactionEntity();
          final String _tmpReactionId;
          if (_cursorIndexOfReactionId != -1) {
            // SQL NULL becomes Java null instead of being read through getString; every text
            // column follows this pattern.
            if (cursor.isNull(_cursorIndexOfReactionId)) {
              _tmpReactionId = null;
            } else {
              _tmpReactionId = cursor.getString(_cursorIndexOfReactionId);
            }
            _item.setReactionId(_tmpReactionId);
          }
          final String _tmpReactionName;
          if (_cursorIndexOfReactionName != -1) {
            if (cursor.isNull(_cursorIndexOfReactionName)) {
              _tmpReactionName = null;
            } else {
              _tmpReactionName = cursor.getString(_cursorIndexOfReactionName);
            }
            _item.setReactionName(_tmpReactionName);
          }
          final String _tmpUserId;
          if (_cursorIndexOfUserId != -1) {
            if (cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          final String _tmpReferenceId;
          if (_cursorIndexOfReferenceId != -1) {
            if (cursor.isNull(_cursorIndexOfReferenceId)) {
              _tmpReferenceId = null;
            } else {
              _tmpReferenceId = cursor.getString(_cursorIndexOfReferenceId);
            }
            _item.setReferenceId(_tmpReferenceId);
          }
          final String _tmpReferenceType;
          if (_cursorIndexOfReferenceType != -1) {
            if (cursor.isNull(_cursorIndexOfReferenceType)) {
              _tmpReferenceType = null;
            } else {
              _tmpReferenceType = cursor.getString(_cursorIndexOfReferenceType);
            }
            _item.setReferenceType(_tmpReferenceType);
          }
          final DateTime _tmpCreatedAt;
          if (_cursorIndexOfCreatedAt != -1) {
            final String _tmp;
            if (cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = cursor.getString(_cursorIndexOfCreatedAt);
            }
            // The raw text, or null when the column is NULL, goes straight to the converter, so
            // the converter alone decides what a missing timestamp becomes; updatedAt and
            // expiresAt take the same path.
            _tmpCreatedAt = dateTimeTypeConverter.stringToDateTime(_tmp);
            _item.setCreatedAt(_tmpCreatedAt);
          }
          final DateTime _tmpUpdatedAt;
          if (_cursorIndexOfUpdatedAt != -1) {
            final String _tmp_1;
            if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = dateTimeTypeConverter.stringToDateTime(_tmp_1);
            _item.setUpdatedAt(_tmpUpdatedAt);
          }
          final DateTime _tmpExpiresAt;
          if (_cursorIndexOfExpiresAt != -1) {
            final String _tmp_2;
            if (cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = dateTimeTypeConverter.stringToDateTime(_tmp_2);
            _item.setExpiresAt(_tmpExpiresAt);
          }
          // Rows are appended in cursor order, so the query's ORDER BY fixes the order within each
          // page.
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Does no work of its own: every argument is passed unchanged to the interface's default body,
  // with this DAO as receiver. This overload takes a list of Sorting entries, and the next one
  // takes a single sort column name.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce, final Order order,
      final List<? extends Sorting> sortColumns, final String additionalFilter) {
    return AmityReactionPagingDao.DefaultImpls.generateSqlQuery(AmityReactionPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce, final Order order,
      final String sortColumn, final String additionalFilter) {
    return AmityReactionPagingDao.DefaultImpls.generateSqlQuery(AmityReactionPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Forwards the stream-query builder in the same way, in its single sort-column form.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final Order order, final String sortColumn) {
    return AmityReactionPagingDao.DefaultImpls.generateQueryStreamSQL(AmityReactionPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // Forwards the stream-query builder in the same way, taking a list of Sorting entries.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final Order order, final List<? extends Sorting> sortColumns) {
    return AmityReactionPagingDao.DefaultImpls.generateQueryStreamSQL(AmityReactionPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // The reaction paging source for a reference type, reference id and reaction name comes from the
  // interface's default body. That body gets this DAO as receiver, which gives it the query
  // builders and queryPagingData above.
  @Override
  public PagingSource<Integer, EkoReactionEntity> getReactionPagingSource(
      final AmityReactionReferenceType referenceType, final String referenceId,
      final String reactionName) {
    return AmityReactionPagingDao.DefaultImpls.getReactionPagingSource(AmityReactionPagingDao_Impl.this, referenceType, referenceId, reactionName);
  }

  // Reports that no converter instances need to be supplied from outside; the one converter used
  // here is created as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
