/*
 * Turns channel-membership rows into ChannelMembershipEntity objects for paged member search,
 * running SQL that is assembled at run time. The four query builders and the search entry point
 * each forward to ChannelMemberSearchPagingDao.DefaultImpls, passing this DAO as the first
 * argument. queryPagingData wraps a finished SimpleSQLiteQuery in a LimitOffsetPagingSource. That
 * source's convertRows passes each cursor row to convertCursorToChannelMembershipEntity. The only
 * state is the database handle and three converter instances, all fixed when the object is
 * constructed.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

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
public final class ChannelMemberSearchPagingDao_Impl implements ChannelMemberSearchPagingDao 
{
  // Database handle given to every paging source; it runs the page queries and reports the table
  // writes that invalidate a source.
  private final RoomDatabase __db;
  // Converters are built once per DAO and reused for every row, so mapping a page creates no new
  // converter objects.
  private final EkoRolesTypeConverter __ekoRolesTypeConverter = new EkoRolesTypeConverter();
  private final EkoPermissionsTypeConverter __ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();
  // This one date converter serves all three timestamp columns: createdAt, updatedAt and
  // expiresAt.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();
  public ChannelMemberSearchPagingDao_Impl(RoomDatabase __db) 
  {
    this.__db = __db;
  }
  @Override
  public PagingSource<Integer, ChannelMembershipEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery)
  {
    // The names after the database are the tables the source watches, so a write to
    // channel_membership or amity_paging_id invalidates it and the pager asks for a fresh source.
    // Pages are windows of sqlQuery fetched by LIMIT and OFFSET, with the Integer key as the row
    // offset.
    return new LimitOffsetPagingSource<ChannelMembershipEntity>(sqlQuery, __db, "channel_membership", "amity_paging_id") {
      @Override
      protected List<ChannelMembershipEntity> convertRows(Cursor cursor) 
      {
        // The list is pre-sized to this page's row count. The cursor starts before its first row,
        // so moveToNext both advances and ends the loop. An empty page yields an empty list.
        final List<ChannelMembershipEntity> _result = new ArrayList<ChannelMembershipEntity>(cursor.getCount());
        while(cursor.moveToNext()) 
        {
          // Rows are appended in cursor order, so the query's ORDER BY alone decides the order of
          // the page.
          final ChannelMembershipEntity _item = convertCursorToChannelMembershipEntity(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }
  // Variant for several sort columns; the SQL text is produced by DefaultImpls, and this method
  // only forwards its arguments unchanged.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter)
  {
    return ChannelMemberSearchPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }
  // Single-column sort variant of the builder above, forwarded the same way.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter)
  {
    return ChannelMemberSearchPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }
  // Forwards the query-stream SQL request, with its key creator and one sort column, to
  // DefaultImpls.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final String sortColumn)
  {
    return ChannelMemberSearchPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }
  // Same as the stream builder above but takes a list of sort columns.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns)
  {
    return ChannelMemberSearchPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }
  // Search entry point: channel id, keyword, membership types, muted flag and roles go straight to
  // DefaultImpls. isMuted is a boxed Boolean, so null is passed through as null. The PagingSource
  // returned is whatever DefaultImpls builds.
  @Override
  public PagingSource<Integer, ChannelMembershipEntity> getChannelMembershipPagingSource(final String channelId,
      final String keyword, final List<? extends AmityMembershipType> memberships, final Boolean isMuted,
      final AmityRoles roles)
  {
    return ChannelMemberSearchPagingDao.DefaultImpls.getChannelMembershipPagingSource(this, channelId, keyword,
        memberships, isMuted, roles);
  }
  // Empty because all three converters are created in this class's own fields, so none has to be
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() 
  {
    return Collections.emptyList();
  }
  // Reads only the cursor's current row and never moves the cursor. The 13 column indexes are
  // looked up by name on every call, so a 20-row page performs 260 lookups.
  private ChannelMembershipEntity convertCursorToChannelMembershipEntity(final Cursor cursor) 
  {
    // getColumnIndex returns -1 when a column is absent from the SELECT. The matching block below
    // then skips its setter and the entity keeps its default. A query that selects fewer columns
    // therefore still maps without error.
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
      // Nullable text column: SQL NULL becomes a Java null instead of being read as a string.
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
      // Integer columns have no isNull check, so the value is taken directly from getInt.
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
      // Stored as an integer: any nonzero value reads as true, for example 1 or 2 become true and
      // 0 becomes false.
      _tmp = cursor.getInt(_cursorIndexOfIsMuted);
      _tmpIsMuted = _tmp != 0;
      _item.setMuted(_tmpIsMuted);
    }
    final boolean _tmpIsBanned;
    if (_cursorIndexOfIsBanned != -1) 
    {
      final int _tmp_1;
      // Same integer-to-boolean rule as isMuted: nonzero means banned.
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
      // The raw text, including null, goes to the roles converter, and its result is stored as is.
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
      // Permissions follow the roles pattern: null-checked text, then the permissions converter.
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
      // Timestamps are stored as text and parsed by the shared date converter; a NULL column is
      // passed to it as null.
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
      // Same text-to-date path as createdAt.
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
      // Same text-to-date path as createdAt.
      _item.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_6));
    }
    return _item;
  }
}
