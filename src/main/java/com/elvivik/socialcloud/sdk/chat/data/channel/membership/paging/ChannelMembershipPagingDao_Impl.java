/*
 * Turns channel-membership rows into ChannelMembershipEntity objects for paged member lists that
 * can be sorted by an option. The four SQL builders and getChannelMembershipPagingSource each
 * forward to ChannelMembershipPagingDao.DefaultImpls, passing this DAO as the first argument.
 * queryPagingData turns a ready SimpleSQLiteQuery into a LimitOffsetPagingSource. That source maps
 * rows one at a time with convertCursorToChannelMembershipEntity. The database handle and three
 * converters, fixed at construction, are the only state.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipSortOption;
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoPermissionsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoRolesTypeConverter;
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelMembershipPagingDao_Impl implements ChannelMembershipPagingDao 
{
  // Handle used by each paging source to run page queries and to watch tables for changes.
  private final RoomDatabase __db;
  // Converters are created once per DAO and shared by every row this DAO maps.
  private final EkoRolesTypeConverter __ekoRolesTypeConverter = new EkoRolesTypeConverter();
  private final EkoPermissionsTypeConverter __ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();
  // The single date converter used for createdAt, updatedAt and expiresAt.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();
  public ChannelMembershipPagingDao_Impl(RoomDatabase __db) 
  {
    this.__db = __db;
  }
  @Override
  public PagingSource<Integer, ChannelMembershipEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery)
  {
    // A write to either named table, channel_membership or amity_paging_id, invalidates this
    // source, so the pager reloads with a new one. Each page runs sqlQuery with LIMIT and OFFSET,
    // and the Integer key is the offset of the page's first row.
    return new LimitOffsetPagingSource<ChannelMembershipEntity>(sqlQuery, __db, "channel_membership", "amity_paging_id") {
      @Override
      protected List<ChannelMembershipEntity> convertRows(Cursor cursor) 
      {
        // Capacity is the page's row count. The cursor begins before row one, so the loop visits
        // every row once and stops when moveToNext returns false. No rows gives an empty list.
        final List<ChannelMembershipEntity> _result = new ArrayList<ChannelMembershipEntity>(cursor.getCount());
        while(cursor.moveToNext()) 
        {
          // Each row becomes a new entity in cursor order, so list order follows the SQL's ORDER
          // BY.
          final ChannelMembershipEntity _item = convertCursorToChannelMembershipEntity(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }
  // Multi-column sort builder; DefaultImpls writes the SQL and this method passes every argument
  // through.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter)
  {
    return ChannelMembershipPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }
  // Same builder for a single sort column name.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter)
  {
    return ChannelMembershipPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }
  // Stream-query builder with one sort column, forwarded to DefaultImpls along with the key
  // creator.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final String sortColumn)
  {
    return ChannelMembershipPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }
  // Stream-query builder taking a list of sort columns instead of one.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns)
  {
    return ChannelMembershipPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }
  // Unlike the search DAO, this entry point takes no keyword but takes a sort option. Channel id,
  // membership types, muted flag, roles and sortOption are all handed unchanged to DefaultImpls. A
  // null isMuted stays null.
  @Override
  public PagingSource<Integer, ChannelMembershipEntity> getChannelMembershipPagingSource(final String channelId,
      final List<? extends AmityMembershipType> memberships, final Boolean isMuted, final AmityRoles roles,
      final AmityChannelMembershipSortOption sortOption)
  {
    return ChannelMembershipPagingDao.DefaultImpls.getChannelMembershipPagingSource(this, channelId, memberships,
        isMuted, roles, sortOption);
  }
  // Nothing is required from outside because each converter is constructed in this class's fields.
  public static List<Class<?>> getRequiredConverters() 
  {
    return Collections.emptyList();
  }
  // Maps the current row without moving the cursor. The column-index lookups repeat on every call,
  // so mapping 20 rows repeats all 13 lookups 20 times.
  private ChannelMembershipEntity convertCursorToChannelMembershipEntity(final Cursor cursor) 
  {
    // A column missing from the projection gives index -1. Its setter is then skipped and the
    // entity's default stays. This lets run-time queries select a subset of columns.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(cursor, "channelId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfReadToSegment = CursorUtil.getColumnIndex(cursor, "readToSegment");
    final int _cursorIndexOfLastMentionedSegment = CursorUtil.getColumnIndex(cursor, "lastMentionedSegment");
    final int _cursorIndexOfMembership = CursorUtil.getColumnIndex(cursor, "membership");
    final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndex(cursor, "isMuted");
    final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndex(cursor, "isBanned");
    final int _cursorIndexOfRoles = CursorUtil.getColumnIndex(cursor, "roles");
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndex(cursor, "permissions");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    ChannelMembershipEntity _item = new ChannelMembershipEntity();
    final String _tmpId;
    if (_cursorIndexOfId != -1) 
    {
      // SQL NULL maps to Java null; otherwise the text is read with getString.
      if (cursor.isNull(_cursorIndexOfId)) 
      {
        _tmpId = null;
      } else 
      {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    final String _tmpChannelId;
    if (_cursorIndexOfChannelId != -1) 
    {
      if (cursor.isNull(_cursorIndexOfChannelId)) 
      {
        _tmpChannelId = null;
      } else 
      {
        _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
      }
      _item.setChannelId(_tmpChannelId);
    }
    final String _tmpUserId;
    if (_cursorIndexOfUserId != -1) 
    {
      if (cursor.isNull(_cursorIndexOfUserId)) 
      {
        _tmpUserId = null;
      } else 
      {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
      _item.setUserId(_tmpUserId);
    }
    final int _tmpReadToSegment;
    if (_cursorIndexOfReadToSegment != -1) 
    {
      // No null check on this integer column, so the getInt result is used directly.
      _tmpReadToSegment = cursor.getInt(_cursorIndexOfReadToSegment);
      _item.setReadToSegment(_tmpReadToSegment);
    }
    final int _tmpLastMentionedSegment;
    if (_cursorIndexOfLastMentionedSegment != -1) 
    {
      _tmpLastMentionedSegment = cursor.getInt(_cursorIndexOfLastMentionedSegment);
      _item.setLastMentionedSegment(_tmpLastMentionedSegment);
    }
    final String _tmpMembership;
    if (_cursorIndexOfMembership != -1) 
    {
      if (cursor.isNull(_cursorIndexOfMembership)) 
      {
        _tmpMembership = null;
      } else 
      {
        _tmpMembership = cursor.getString(_cursorIndexOfMembership);
      }
      _item.setMembership(_tmpMembership);
    }
    final boolean _tmpIsMuted;
    if (_cursorIndexOfIsMuted != -1) 
    {
      final int _tmp;
      // Integer storage: nonzero is true, so 1 and 2 become true and 0 becomes false.
      _tmp = cursor.getInt(_cursorIndexOfIsMuted);
      _tmpIsMuted = _tmp != 0;
      _item.setMuted(_tmpIsMuted);
    }
    final boolean _tmpIsBanned;
    if (_cursorIndexOfIsBanned != -1) 
    {
      final int _tmp_1;
      // Banned uses the same nonzero-is-true rule as isMuted.
      _tmp_1 = cursor.getInt(_cursorIndexOfIsBanned);
      _tmpIsBanned = _tmp_1 != 0;
      _item.setBanned(_tmpIsBanned);
    }
    if (_cursorIndexOfRoles != -1) 
    {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfRoles)) 
      {
        _tmp_2 = null;
      } else 
      {
        _tmp_2 = cursor.getString(_cursorIndexOfRoles);
      }
      // Roles text, null included, is handed to the roles converter, and its return value is
      // stored.
      _item.setRoles(__ekoRolesTypeConverter.stringToEkoRoles(_tmp_2));
    }
    if (_cursorIndexOfPermissions != -1) 
    {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfPermissions)) 
      {
        _tmp_3 = null;
      } else 
      {
        _tmp_3 = cursor.getString(_cursorIndexOfPermissions);
      }
      // Same pattern for permissions, using the permissions converter.
      _item.setPermissions(__ekoPermissionsTypeConverter.stringToEkoPermissions(_tmp_3));
    }
    if (_cursorIndexOfCreatedAt != -1) 
    {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) 
      {
        _tmp_4 = null;
      } else 
      {
        _tmp_4 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      // Text timestamp parsed by the shared date converter; NULL arrives at the converter as null.
      _item.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_4));
    }
    if (_cursorIndexOfUpdatedAt != -1) 
    {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) 
      {
        _tmp_5 = null;
      } else 
      {
        _tmp_5 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      // Same parse as createdAt.
      _item.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_5));
    }
    if (_cursorIndexOfExpiresAt != -1) 
    {
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) 
      {
        _tmp_6 = null;
      } else 
      {
        _tmp_6 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      // Same parse as createdAt.
      _item.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_6));
    }
    return _item;
  }
}
