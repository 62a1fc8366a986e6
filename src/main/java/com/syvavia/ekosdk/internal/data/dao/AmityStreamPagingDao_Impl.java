/*
 * Builds paged reads of stream rows for the Paging library from a Room database. queryPagingData
 * wraps a prepared SQL query in a LimitOffsetPagingSource whose convertRows maps each page's
 * cursor rows into EkoStreamEntity objects. Along the way it turns text columns into JsonObject,
 * JsonArray and DateTime values through three converter instances that every load shares. The
 * query-building methods and queryStreamList forward to the interface's DefaultImpls bodies with
 * this instance as receiver, so SQL assembly and the status-list source live in those bodies,
 * while row mapping lives here.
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

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonArrayTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Keeps only the database handle and three converters, with no per-query state; each paging source
 * it returns is new and independent.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AmityStreamPagingDao_Impl implements AmityStreamPagingDao {
  // Parses the metadata, watcherData and broadcasterData columns; one instance serves all three
  // columns and every row.
  private final JsonObjectTypeConverter jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Serves only the recordings column, through its stringToJsonObject method, which here yields a
  // JsonArray.
  private final JsonArrayTypeConverter jsonArrayTypeConverter = new JsonArrayTypeConverter();

  // Turns the createdAt, updatedAt and expiresAt text into DateTime values for every row.
  private final DateTimeTypeConverter dateTimeTypeConverter = new DateTimeTypeConverter();

  // Database that the paging sources query and whose tables they watch for invalidation.
  private final RoomDatabase db;

  public AmityStreamPagingDao_Impl(RoomDatabase db) {
    this.db = db;
  }

  @Override
  public PagingSource<Integer, EkoStreamEntity> queryPagingData(SimpleSQLiteQuery sqlQuery) {
    // Invalidation tracks the "ekostream" and "amity_paging_id" tables, so a change to either causes
    // the next load to re-run the query.
    return new LimitOffsetPagingSource<EkoStreamEntity>(sqlQuery, db, "ekostream", "amity_paging_id") {
      @Override
      protected List<EkoStreamEntity> convertRows(Cursor cursor) {
        // Each index is -1 when the query does not select that column. In that case the matching
        // setter is skipped and the field keeps its constructor default, so partial projections
        // still map without error.
        final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(cursor, "streamId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
        final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(cursor, "metadata");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
        final int _cursorIndexOfThumbnailFileId = CursorUtil.getColumnIndex(cursor, "thumbnailFileId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
        final int _cursorIndexOfWatcherData = CursorUtil.getColumnIndex(cursor, "watcherData");
        final int _cursorIndexOfBroadcasterData = CursorUtil.getColumnIndex(cursor, "broadcasterData");
        final int _cursorIndexOfRecordings = CursorUtil.getColumnIndex(cursor, "recordings");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
        final int _cursorIndexOfReconnecting = CursorUtil.getColumnIndex(cursor, "isReconnecting");
        final int _cursorIndexOfResolution = CursorUtil.getColumnIndex(cursor, "resolution");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
        final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
        // Sized to the page's row count; for example, a 20-row page allocates 20 slots. The loop
        // calls moveToNext before reading, so the cursor must start before its first row.
        List<EkoStreamEntity> _result = new ArrayList<EkoStreamEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EkoStreamEntity _item;
          _item = new EkoStreamEntity();
          final String _tmpStreamId;
          if (_cursorIndexOfStreamId != -1) {
            // SQL NULL is kept as Java null instead of being read through getString; every plain
            // text column below repeats this check.
            if (cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = cursor.getString(_cursorIndexOfStreamId);
            }
            _item.setStreamId(_tmpStreamId);
          }
          final String _tmpTitle;
          if (_cursorIndexOfTitle != -1) {
            if (cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
          }
          final String _tmpDescription;
          if (_cursorIndexOfDescription != -1) {
            if (cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
          }
          final JsonObject _tmpMetadata;
          if (_cursorIndexOfMetadata != -1) {
            final String _tmp;
            if (cursor.isNull(_cursorIndexOfMetadata)) {
              _tmp = null;
            } else {
              _tmp = cursor.getString(_cursorIndexOfMetadata);
            }
            // Null text goes to the converter unchanged, so the converter decides what an absent
            // metadata value becomes; watcherData and broadcasterData pass through the same
            // converter in the same way.
            _tmpMetadata = jsonObjectTypeConverter.stringToJsonObject(_tmp);
            _item.setMetadata(_tmpMetadata);
          }
          final boolean _tmpIsDeleted;
          if (_cursorIndexOfIsDeleted != -1) {
            final int _tmp_1;
            // Boolean columns are read with getInt and no NULL check, and any non-zero integer
            // maps to true; for example, 1 gives true, 0 gives false, and 2 also gives true.
            _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _item.setDeleted(_tmpIsDeleted);
          }
          final String _tmpThumbnailFileId;
          if (_cursorIndexOfThumbnailFileId != -1) {
            if (cursor.isNull(_cursorIndexOfThumbnailFileId)) {
              _tmpThumbnailFileId = null;
            } else {
              _tmpThumbnailFileId = cursor.getString(_cursorIndexOfThumbnailFileId);
            }
            _item.setThumbnailFileId(_tmpThumbnailFileId);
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
          final JsonObject _tmpWatcherData;
          if (_cursorIndexOfWatcherData != -1) {
            final String _tmp_2;
            if (cursor.isNull(_cursorIndexOfWatcherData)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getString(_cursorIndexOfWatcherData);
            }
            _tmpWatcherData = jsonObjectTypeConverter.stringToJsonObject(_tmp_2);
            _item.setWatcherData(_tmpWatcherData);
          }
          final JsonObject _tmpBroadcasterData;
          if (_cursorIndexOfBroadcasterData != -1) {
            final String _tmp_3;
            if (cursor.isNull(_cursorIndexOfBroadcasterData)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = cursor.getString(_cursorIndexOfBroadcasterData);
            }
            _tmpBroadcasterData = jsonObjectTypeConverter.stringToJsonObject(_tmp_3);
            _item.setBroadcasterData(_tmpBroadcasterData);
          }
          final JsonArray _tmpRecordings;
          if (_cursorIndexOfRecordings != -1) {
            final String _tmp_4;
            if (cursor.isNull(_cursorIndexOfRecordings)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = cursor.getString(_cursorIndexOfRecordings);
            }
            // The recordings text, or null, is parsed into a JsonArray, so this column is expected
            // to hold array-shaped JSON, unlike the three object columns above.
            _tmpRecordings = jsonArrayTypeConverter.stringToJsonObject(_tmp_4);
            _item.setRecordings(_tmpRecordings);
          }
          final String _tmpStatus;
          if (_cursorIndexOfStatus != -1) {
            if (cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
          }
          final boolean _tmpReconnecting;
          if (_cursorIndexOfReconnecting != -1) {
            final int _tmp_5;
            // Read like isDeleted: the integer is taken directly and compared with zero.
            _tmp_5 = cursor.getInt(_cursorIndexOfReconnecting);
            _tmpReconnecting = _tmp_5 != 0;
            // The column string "isReconnecting" in the index lookup is what ties this field to
            // the table, so renaming the column means changing that string, not the setter.
            _item.setReconnecting(_tmpReconnecting);
          }
          final String _tmpResolution;
          if (_cursorIndexOfResolution != -1) {
            if (cursor.isNull(_cursorIndexOfResolution)) {
              _tmpResolution = null;
            } else {
              _tmpResolution = cursor.getString(_cursorIndexOfResolution);
            }
            _item.setResolution(_tmpResolution);
          }
          final DateTime _tmpCreatedAt;
          if (_cursorIndexOfCreatedAt != -1) {
            final String _tmp_6;
            if (cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = cursor.getString(_cursorIndexOfCreatedAt);
            }
            // Timestamp text, or null for a NULL column, goes straight to the shared converter;
            // updatedAt and expiresAt below follow the same path.
            _tmpCreatedAt = dateTimeTypeConverter.stringToDateTime(_tmp_6);
            _item.setCreatedAt(_tmpCreatedAt);
          }
          final DateTime _tmpUpdatedAt;
          if (_cursorIndexOfUpdatedAt != -1) {
            final String _tmp_7;
            if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = dateTimeTypeConverter.stringToDateTime(_tmp_7);
            _item.setUpdatedAt(_tmpUpdatedAt);
          }
          final DateTime _tmpExpiresAt;
          if (_cursorIndexOfExpiresAt != -1) {
            final String _tmp_8;
            if (cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = dateTimeTypeConverter.stringToDateTime(_tmp_8);
            _item.setExpiresAt(_tmpExpiresAt);
          }
          // Entities are added in cursor order, so the page keeps the query's ORDER BY.
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Passes every argument unchanged to the interface's default body, with this DAO as receiver;
  // this overload accepts a list of Sorting entries.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce, final Order order,
      final List<? extends Sorting> sortColumns, final String additionalFilter) {
    return AmityStreamPagingDao.DefaultImpls.generateSqlQuery(AmityStreamPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  // Same forwarding, with a single sort column name in place of the Sorting list.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce, final Order order,
      final String sortColumn, final String additionalFilter) {
    return AmityStreamPagingDao.DefaultImpls.generateSqlQuery(AmityStreamPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Forwards the stream-query builder to the interface's default body, in its single sort-column
  // form.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final Order order, final String sortColumn) {
    return AmityStreamPagingDao.DefaultImpls.generateQueryStreamSQL(AmityStreamPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // Forwards the stream-query builder in its list-of-Sorting form.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final Order order, final List<? extends Sorting> sortColumns) {
    return AmityStreamPagingDao.DefaultImpls.generateQueryStreamSQL(AmityStreamPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // The paging source for the given statuses comes entirely from the interface's default body,
  // which gets this DAO as receiver and so has access to the builders and queryPagingData above.
  @Override
  public PagingSource<Integer, EkoStreamEntity> queryStreamList(final List<String> statuses) {
    return AmityStreamPagingDao.DefaultImpls.queryStreamList(AmityStreamPagingDao_Impl.this, statuses);
  }

  // Reports that no converter instances must be provided from outside, because all three
  // converters used here are created as fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
