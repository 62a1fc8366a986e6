/*
 * Reads rows of the community_membership table as CommunityMembershipEntity objects and pages them
 * for a keyword search over a community's members. queryPagingData wraps a SimpleSQLiteQuery in a
 * Room LimitOffsetPagingSource, which loads windows of rows by limit and offset and turns each
 * window's cursor into entities through __entityCursorConverter. searchCommunityMembership and the
 * SQL-building overloads do no work here; they forward this instance and their arguments to
 * CommunityMemberSearchPagingDao.DefaultImpls, where the search query, filters and order are
 * built. The database handle and four converter instances are the only state, and every paging
 * source made by this DAO shares them.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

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
public final class CommunityMemberSearchPagingDao_Impl implements CommunityMemberSearchPagingDao {
  // Database that every search paging source queries and watches for changes; it is assigned once
  // in the constructor.
  private final RoomDatabase __db;

  // Converts the stored metadata text into a JSON object; one instance per DAO, reused for every
  // row.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final EkoRolesTypeConverter __ekoRolesTypeConverter = new EkoRolesTypeConverter();

  // Converts the permissions text column; shared by all paging sources of this DAO.
  private final EkoPermissionsTypeConverter __ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();

  // Shared by createdAt, updatedAt and expiresAt, so a change to its parsing changes all three
  // columns together.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public CommunityMemberSearchPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, CommunityMembershipEntity> queryPagingData(
      final SimpleSQLiteQuery sqlQuery) {
    // Both names are observed tables: a write to community_membership or to amity_paging_id
    // invalidates the current source, and paging continues only through a fresh call to
    // queryPagingData.
    return new LimitOffsetPagingSource<CommunityMembershipEntity>(sqlQuery, __db, "community_membership",
        "amity_paging_id") {
      @Override
      protected List<CommunityMembershipEntity> convertRows(Cursor cursor) {
        // getCount() covers only the loaded window, so the list is sized for one page; an empty
        // window returns an empty list.
        final List<CommunityMembershipEntity> _result = new ArrayList<CommunityMembershipEntity>(cursor.getCount());
        // Rows keep the cursor's order, so the result order comes from the supplied query's ORDER
        // BY and from nothing here.
        while(cursor.moveToNext()) {
          final CommunityMembershipEntity _item;
          _item = __entityCursorConverter(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Overload for a list of sort columns; the next one takes a single column, and both hand off to
  // DefaultImpls unchanged.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    return CommunityMemberSearchPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter) {
    return CommunityMemberSearchPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Builds the SQL used to stream changes, with keys made by the dynamicQueryStreamKeyCreator; the
  // two overloads differ only in taking one sort column or a list of Sorting.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final String sortColumn) {
    return CommunityMemberSearchPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns) {
    return CommunityMemberSearchPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // Search entry point: the keyword replaces the sort option of the member query, and DefaultImpls
  // turns community id, roles, filters and keyword into the PagingSource.
  @Override
  public PagingSource<Integer, CommunityMembershipEntity> searchCommunityMembership(final String communityId,
      final AmityRoles roles, final List<? extends AmityCommunityMembership> filters, final String keyword) {
    return CommunityMemberSearchPagingDao.DefaultImpls.searchCommunityMembership(this, communityId, roles, filters,
        keyword);
  }

  // Returns an empty list, so nothing has to register extra converters with the database for this
  // DAO; the four converter fields are created in place.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the cursor are skipped and keep the entity's defaults.
  private CommunityMembershipEntity __entityCursorConverter(Cursor cursor) {
    // The lookup runs on every call, so once per row; a column missing from the query's result
    // gives -1, which is what the guards below test.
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
      // A NULL column is turned into an explicit Java null before getString is ever called.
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
    // The metadata converter receives null for a NULL column, so its own handling decides the
    // stored value in that case.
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
    // isBanned becomes a nullable Boolean with three states: NULL gives null, 0 gives false, any
    // other integer such as 1 gives true.
    if (_cursorIndexOfBanned != -1) {
      final Boolean _tmpBanned;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfBanned)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfBanned);
      }
      // Checking for null first avoids unboxing a null Integer, which would throw a
      // NullPointerException in the comparison with 0.
      _tmpBanned = _tmp_1 == null ? null : _tmp_1 != 0;
      _entity.setBanned(_tmpBanned);
    }
    // Roles and permissions are each stored as one text value and each decoded by its own
    // converter.
    if (_cursorIndexOfRoles != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfRoles)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfRoles);
      }
      _entity.setRoles(__ekoRolesTypeConverter.stringToEkoRoles(_tmp_2));
    }
    if (_cursorIndexOfPermissions != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfPermissions)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfPermissions);
      }
      _entity.setPermissions(__ekoPermissionsTypeConverter.stringToEkoPermissions(_tmp_3));
    }
    // Date-time text is parsed for each of the three timestamp columns, with NULL passed to the
    // converter as null.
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
    // If none of the columns were present the entity still comes back, holding only its defaults.
    return _entity;
  }
}
