/*
 * Maps rows of the "user" table into UserEntity objects for Android Paging through Room.
 * queryPagingData wraps a caller-built SimpleSQLiteQuery in a LimitOffsetPagingSource, and each
 * loaded page is turned into entities row by row by the private cursor converter. SQL generation
 * and the message-read-users paging source are forwarded to MessageReadUsersPagingDao.DefaultImpls
 * with this instance as the receiver. The four converter fields are created once per DAO and
 * reused for every row it maps.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity;
import com.elvivik.socialcloud.sdk.model.chat.message.MessageReadMembershipFilter;
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoPermissionsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoRolesTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageReadUsersPagingDao_Impl implements MessageReadUsersPagingDao {
  // Database that every paging source built here queries and observes for invalidation; it is
  // supplied by whoever constructs the DAO.
  private final RoomDatabase __db;

  // Turns the stored roles string into AmityRoles; it is consulted only when the roles column is
  // present in the result set.
  private final EkoRolesTypeConverter __ekoRolesTypeConverter = new EkoRolesTypeConverter();

  private final EkoPermissionsTypeConverter __ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // One instance parses the lastHeartbeat, createdAt, updatedAt and expiresAt strings into Joda
  // DateTime values.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public MessageReadUsersPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, UserEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // The table names after the database are the ones Room observes, so an insert, update or
    // delete on "user" or "amity_paging_id" invalidates this source and the pager re-runs the
    // query with a new LIMIT/OFFSET window.
    return new LimitOffsetPagingSource<UserEntity>(sqlQuery,__db,"user","amity_paging_id") {
      @Override
      protected List<UserEntity> convertRows(Cursor cursor) {
        // Capacity is the row count of the page's cursor, so the list never regrows while filling;
        // an empty cursor gives an empty list.
        final List<UserEntity> items = new ArrayList<UserEntity>(cursor.getCount());
        // moveToNext advances from the cursor's current position, so rows are read only if the
        // cursor starts before the first row, as it does when LimitOffsetPagingSource passes it
        // in.
        while(cursor.moveToNext()) {
          items.add(__entityCursorConverter_comAmitySocialcloudSdkEntityCoreUserUserEntity(cursor));
        }
        return items;
      }
    };
  }

  // Overload for sorting on several columns; every argument is forwarded unchanged with this as
  // receiver, so query changes belong in the interface default rather than here.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    return MessageReadUsersPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  // Single-column sort variant; forwarding works the same way as the list-based overload above.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter) {
    return MessageReadUsersPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Builds query-stream SQL for one sort column; the key creator and nonce pass straight through
  // to the interface default.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn) {
    return MessageReadUsersPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // Multi-column counterpart of the query-stream builder; only the sort argument type differs.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce,
      final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns) {
    return MessageReadUsersPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // Paging source for the users tied to messageId under the given membership filters; all
  // filtering logic lives in the interface default.
  @Override
  public PagingSource<Integer, UserEntity> getMessageReadUsersPagingSource(final String messageId,
      final List<? extends MessageReadMembershipFilter> memberships) {
    return MessageReadUsersPagingDao.DefaultImpls.getMessageReadUsersPagingSource(this, messageId, memberships);
  }

  // Empty because this DAO constructs its own converters, so nothing has to be registered on the
  // Room database builder.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one UserEntity from the cursor's current row. Column indexes are looked up by name for
  // every row, and -1 means the SELECT did not project that column, so a partial projection still
  // maps: absent text and converted fields become null, flagCount 0 and the two booleans false.
  private UserEntity __entityCursorConverter_comAmitySocialcloudSdkEntityCoreUserUserEntity(
      Cursor cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfMid = CursorUtil.getColumnIndex(cursor, "mid");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
    final int _cursorIndexOfRoles = CursorUtil.getColumnIndex(cursor, "roles");
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndex(cursor, "permissions");
    final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(cursor, "flagCount");
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(cursor, "metadata");
    final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndex(cursor, "avatarFileId");
    final int _cursorIndexOfAvatarCustomUrl = CursorUtil.getColumnIndex(cursor, "avatarCustomUrl");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfIsGlobalBan = CursorUtil.getColumnIndex(cursor, "isGlobalBan");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final int _cursorIndexOfLastHeartbeat = CursorUtil.getColumnIndex(cursor, "lastHeartbeat");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    final String _tmpUserId;
    // An absent column and a SQL NULL both produce null; otherwise the stored text is used as is.
    if (_cursorIndexOfUserId == -1 || cursor.isNull(_cursorIndexOfUserId)) {
      _tmpUserId = null;
    } else {
      _tmpUserId = cursor.getString(_cursorIndexOfUserId);
    }
    final String _tmpMId;
    if (_cursorIndexOfMid == -1 || cursor.isNull(_cursorIndexOfMid)) {
      _tmpMId = null;
    } else {
      _tmpMId = cursor.getString(_cursorIndexOfMid);
    }
    final String _tmpPath;
    if (_cursorIndexOfPath == -1 || cursor.isNull(_cursorIndexOfPath)) {
      _tmpPath = null;
    } else {
      _tmpPath = cursor.getString(_cursorIndexOfPath);
    }
    final String _tmpDisplayName;
    if (_cursorIndexOfDisplayName == -1 || cursor.isNull(_cursorIndexOfDisplayName)) {
      _tmpDisplayName = null;
    } else {
      _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
    }
    final AmityRoles _tmpRoles;
    // For converted columns an absent column skips the converter and yields null, but a present
    // NULL is still passed to stringToEkoRoles as null, so the outcome then depends on that
    // converter.
    if (_cursorIndexOfRoles == -1) {
      _tmpRoles = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfRoles)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfRoles);
      }
      _tmpRoles = __ekoRolesTypeConverter.stringToEkoRoles(_tmp);
    }
    final AmityPermissions _tmpPermissions;
    if (_cursorIndexOfPermissions == -1) {
      _tmpPermissions = null;
    } else {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfPermissions)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfPermissions);
      }
      _tmpPermissions = __ekoPermissionsTypeConverter.stringToEkoPermissions(_tmp_1);
    }
    final int _tmpFlagCount;
    // Only absence is checked here; Android cursors return 0 from getInt on a SQL NULL, so a null
    // and an absent flagCount both end as 0.
    if (_cursorIndexOfFlagCount == -1) {
      _tmpFlagCount = 0;
    } else {
      _tmpFlagCount = cursor.getInt(_cursorIndexOfFlagCount);
    }
    final JsonObject _tmpMetadata;
    if (_cursorIndexOfMetadata == -1) {
      _tmpMetadata = null;
    } else {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfMetadata)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfMetadata);
      }
      _tmpMetadata = __jsonObjectTypeConverter.stringToJsonObject(_tmp_2);
    }
    final String _tmpAvatarFileId;
    if (_cursorIndexOfAvatarFileId == -1 || cursor.isNull(_cursorIndexOfAvatarFileId)) {
      _tmpAvatarFileId = null;
    } else {
      _tmpAvatarFileId = cursor.getString(_cursorIndexOfAvatarFileId);
    }
    final String _tmpAvatarCustomUrl;
    if (_cursorIndexOfAvatarCustomUrl == -1 || cursor.isNull(_cursorIndexOfAvatarCustomUrl)) {
      _tmpAvatarCustomUrl = null;
    } else {
      _tmpAvatarCustomUrl = cursor.getString(_cursorIndexOfAvatarCustomUrl);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1 || cursor.isNull(_cursorIndexOfDescription)) {
      _tmpDescription = null;
    } else {
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
    }
    final boolean _tmpIsGlobalBan;
    // Stored as an integer: any nonzero value, such as 1 or 2, reads as true, while 0, NULL or an
    // absent column read as false.
    if (_cursorIndexOfIsGlobalBan == -1) {
      _tmpIsGlobalBan = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsGlobalBan);
      _tmpIsGlobalBan = _tmp_3 != 0;
    }
    final boolean _tmpIsDeleted;
    if (_cursorIndexOfIsDeleted == -1) {
      _tmpIsDeleted = false;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_4 != 0;
    }
    // lastHeartbeat follows the same rule as roles: absent gives null without calling the
    // converter, present NULL reaches stringToDateTime as null.
    final DateTime _tmpLastHeartbeat;
    if (_cursorIndexOfLastHeartbeat == -1) {
      _tmpLastHeartbeat = null;
    } else {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfLastHeartbeat)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfLastHeartbeat);
      }
      _tmpLastHeartbeat = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
    }
    // The fourteen constructor arguments are positional, so adding or reordering UserEntity
    // constructor parameters must be mirrored in this call.
    final UserEntity _entity = new UserEntity(_tmpUserId,_tmpMId,_tmpPath,_tmpDisplayName,_tmpRoles,_tmpPermissions,_tmpFlagCount,_tmpMetadata,_tmpAvatarFileId,_tmpAvatarCustomUrl,_tmpDescription,_tmpIsGlobalBan,_tmpIsDeleted,_tmpLastHeartbeat);
    // The three timestamps are set after construction and only when their column is present; when
    // absent the setter is skipped and the entity keeps whatever value its constructor gave it.
    if (_cursorIndexOfCreatedAt != -1) {
      final DateTime _tmpCreatedAt;
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_6);
      _entity.setCreatedAt(_tmpCreatedAt);
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final DateTime _tmpUpdatedAt;
      final String _tmp_7;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_7);
      _entity.setUpdatedAt(_tmpUpdatedAt);
    }
    if (_cursorIndexOfExpiresAt != -1) {
      final DateTime _tmpExpiresAt;
      final String _tmp_8;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_8);
      _entity.setExpiresAt(_tmpExpiresAt);
    }
    // Returned without further checks, so a row with a NULL userId still yields an entity whose
    // userId is null.
    return _entity;
  }
}
