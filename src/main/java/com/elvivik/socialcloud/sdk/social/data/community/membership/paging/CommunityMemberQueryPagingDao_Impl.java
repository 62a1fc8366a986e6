/*
 * Reads rows of the community_membership table as CommunityMembershipEntity objects and serves
 * them as paged data for lists of community members. queryPagingData wraps a SimpleSQLiteQuery in
 * a Room LimitOffsetPagingSource, which loads one window of rows at a time by limit and offset and
 * hands each window's cursor to __entityCursorConverter. The SQL-building overloads and
 * queryCommunityMembership hold no logic here: each one forwards this instance and its arguments
 * to CommunityMemberQueryPagingDao.DefaultImpls, where the query text, sort and filters are
 * decided. The only state is the database handle and four converter instances, which every paging
 * source created by this DAO shares.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoPermissionsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoRolesTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommunityMemberQueryPagingDao_Impl implements CommunityMemberQueryPagingDao {
  // Database that every paging source runs its page queries against and watches for table changes;
  // it is set once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Turns the metadata text column into a JSON object; one instance per DAO, used for every row of
  // every page.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Turns the roles text column into the roles type; shared in the same way as the other
  // converters.
  private final EkoRolesTypeConverter __ekoRolesTypeConverter = new EkoRolesTypeConverter();

  private final EkoPermissionsTypeConverter __ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();

  // One converter serves three columns, createdAt, updatedAt and expiresAt, so a change to its
  // parsing affects all three at once.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public CommunityMemberQueryPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, CommunityMembershipEntity> queryPagingData(
      final SimpleSQLiteQuery sqlQuery) {
    // Both names are passed as observed tables, so a write to community_membership or to
    // amity_paging_id invalidates this source, and the pager must then ask for a new one by
    // calling queryPagingData again.
    return new LimitOffsetPagingSource<CommunityMembershipEntity>(sqlQuery, __db, "community_membership",
        "amity_paging_id") {
      @Override
      protected List<CommunityMembershipEntity> convertRows(Cursor cursor) {
        // The cursor holds only the current page window, so getCount() sizes the list to one page;
        // an empty window gives an empty list, not null.
        final List<CommunityMembershipEntity> _result = new ArrayList<CommunityMembershipEntity>(cursor.getCount());
        // Rows are added in cursor order, so page order is whatever ORDER BY the supplied query
        // carries; nothing here sorts.
        while(cursor.moveToNext()) {
          final CommunityMembershipEntity _item;
          _item = __entityCursorConverter(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Overload for several sort columns; the overload below takes a single column name, and both
  // build the query in DefaultImpls.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    return CommunityMemberQueryPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter) {
    return CommunityMemberQueryPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Builds the query used for streaming changes, keyed through the dynamicQueryStreamKeyCreator;
  // this one takes a single sort column and the next takes a list of Sorting values.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final String sortColumn) {
    return CommunityMemberQueryPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns) {
    return CommunityMemberQueryPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // Entry point for callers: community id, role and membership filters and the sort option all go
  // to DefaultImpls, which returns the PagingSource.
  @Override
  public PagingSource<Integer, CommunityMembershipEntity> queryCommunityMembership(final String communityId,
      final AmityRoles roles, final List<? extends AmityCommunityMembership> filters,
      final AmityCommunityMembershipSortOption sortBy) {
    return CommunityMemberQueryPagingDao.DefaultImpls.queryCommunityMembership(this, communityId, roles, filters,
        sortBy);
  }

  // An empty list means the database needs no converters supplied from outside for this DAO, since
  // the converter fields above are created in place.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the cursor are skipped and keep the entity's defaults.
  private CommunityMembershipEntity __entityCursorConverter(Cursor cursor) {
    // Indices are looked up by name on every call, so once per row; CursorUtil.getColumnIndex
    // returns -1 for a column the query did not select, and the checks below depend on that value.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndex(cursor, "communityId");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(cursor, "channelId");
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(cursor, "metadata");
    final int _cursorIndexOfCommunityMembership = CursorUtil.getColumnIndex(cursor, "communityMembership");
    final int _cursorIndexOfBanned = CursorUtil.getColumnIndex(cursor, "isBanned");
    final int _cursorIndexOfRoles = CursorUtil.getColumnIndex(cursor, "roles");
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndex(cursor, "permissions");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    final CommunityMembershipEntity _entity = new CommunityMembershipEntity();
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      // SQL NULL is checked before getString so that it becomes an explicit Java null in the
      // entity.
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUserId;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
      _entity.setUserId(_tmpUserId);
    }
    if (_cursorIndexOfCommunityId != -1) {
      final String _tmpCommunityId;
      if (cursor.isNull(_cursorIndexOfCommunityId)) {
        _tmpCommunityId = null;
      } else {
        _tmpCommunityId = cursor.getString(_cursorIndexOfCommunityId);
      }
      _entity.setCommunityId(_tmpCommunityId);
    }
    if (_cursorIndexOfChannelId != -1) {
      final String _tmpChannelId;
      if (cursor.isNull(_cursorIndexOfChannelId)) {
        _tmpChannelId = null;
      } else {
        _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
      }
      _entity.setChannelId(_tmpChannelId);
    }
    // The raw text, or null for a NULL column, goes to the converter, so what a NULL metadata
    // value turns into is decided by that converter.
    if (_cursorIndexOfMetadata != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfMetadata);
      }
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp));
    }
    if (_cursorIndexOfCommunityMembership != -1) {
      final String _tmpCommunityMembership;
      if (cursor.isNull(_cursorIndexOfCommunityMembership)) {
        _tmpCommunityMembership = null;
      } else {
        _tmpCommunityMembership = cursor.getString(_cursorIndexOfCommunityMembership);
      }
      _entity.setCommunityMembership(_tmpCommunityMembership);
    }
    // isBanned is read as an integer into a nullable Boolean, which keeps three states: NULL stays
    // null, 0 becomes false and any other value, for example 1 or -1, becomes true.
    if (_cursorIndexOfBanned != -1) {
      final Boolean _tmpBanned;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfBanned)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfBanned);
      }
      // The null check must come first, because comparing a null Integer with 0 would throw a
      // NullPointerException on unboxing.
      _tmpBanned = _tmp_1 == null ? null : _tmp_1 != 0;
      _entity.setBanned(_tmpBanned);
    }
    // Roles are stored as one text value and decoded by the roles converter; a NULL column passes
    // null through to it.
    if (_cursorIndexOfRoles != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfRoles)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfRoles);
      }
      _entity.setRoles(__ekoRolesTypeConverter.stringToEkoRoles(_tmp_2));
    }
    // Permissions take the same path as roles, through their own converter.
    if (_cursorIndexOfPermissions != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfPermissions)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfPermissions);
      }
      _entity.setPermissions(__ekoPermissionsTypeConverter.stringToEkoPermissions(_tmp_3));
    }
    // Timestamps are stored as text and parsed by the date-time converter, with the same
    // NULL-to-null handling as the other columns.
    if (_cursorIndexOfCreatedAt != -1) {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _entity.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _entity.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_5));
    }
    if (_cursorIndexOfExpiresAt != -1) {
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _entity.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_6));
    }
    // The entity is returned even when no column was found, in which case it holds only its
    // defaults.
    return _entity;
  }
}
