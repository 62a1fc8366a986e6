/*
 * Maps rows of the user table into UserEntity objects for Android Paging of the users who viewed
 * an item. queryPagingData takes a query the caller has already built and wraps it in a
 * LimitOffsetPagingSource. That source runs the query in LIMIT/OFFSET pages against the shared
 * RoomDatabase and converts each row through the private converter. The SQL-building overloads and
 * getViewedUsersPagingSource forward their arguments to ViewedUsersPagingDao.DefaultImpls, with
 * this as the receiver. The state is the database handle plus four type converters, for roles,
 * permissions, JSON metadata and timestamps, which every row reuses.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity;
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType;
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

/**
 * Bound to one RoomDatabase for its lifetime, since the constructor sets the final __db and
 * nothing else does.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ViewedUsersPagingDao_Impl implements ViewedUsersPagingDao {
  private final RoomDatabase __db;

  // Parses the stored roles string into AmityRoles; it is called with null when the column is
  // NULL.
  private final EkoRolesTypeConverter __ekoRolesTypeConverter = new EkoRolesTypeConverter();

  // Parses the stored permissions string into AmityPermissions, following the same null-passing
  // rule as roles.
  private final EkoPermissionsTypeConverter __ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();

  // Turns the metadata text column into a Gson JsonObject.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Shared across all rows for the lastHeartbeat, createdAt, updatedAt and expiresAt timestamps.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public ViewedUsersPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, UserEntity> queryPagingData(final SimpleSQLiteQuery query) {
    // The source observes both named tables, so a write to either one invalidates it and the pager
    // reloads. Page keys are Integer row offsets.
    return new LimitOffsetPagingSource<UserEntity>(query, __db, "user", "amity_paging_id") {
      @Override
      protected List<UserEntity> convertRows(final Cursor cursor) {
        // Sized from getCount, which here is the row count of one page slice; an empty page
        // returns an empty list.
        final List<UserEntity> _res = new ArrayList<UserEntity>(cursor.getCount());
        // Assumes the cursor starts before its first row; rows are converted in query order.
        while(cursor.moveToNext()) {
          final UserEntity _item;
          _item = __entityCursorConverter_comAmitySocialcloudSdkEntityCoreUserUserEntity(cursor);
          _res.add(_item);
        }
        return _res;
      }
    };
  }

  // Returns the helper's query unchanged; no SQL is assembled in this class.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    return ViewedUsersPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  // Overload taking a single sort column name in place of a list of Sorting entries.
  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
      final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter) {
    return ViewedUsersPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Stream-query builder with one sort column; all arguments go to the helper unchanged.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final String sortColumn) {
    return ViewedUsersPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  // Stream-query builder taking a list of Sorting entries.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
      final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
      final int nonce, final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns) {
    return ViewedUsersPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
        additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  // Hands the viewed-item type and id to the helper, which builds the paging source for that item.
  @Override
  public PagingSource<Integer, UserEntity> getViewedUsersPagingSource(final AmityViewedType viewableItemType,
      final String viewableItemId) {
    return ViewedUsersPagingDao.DefaultImpls.getViewedUsersPagingSource(this, viewableItemType, viewableItemId);
  }

  // Empty because the converters this class needs are created in its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one UserEntity from the current row without moving the cursor. The first fourteen
  // values are collected first and passed to the constructor in a fixed positional order.
  // createdAt, updatedAt and expiresAt are applied afterwards through setters. Column indexes are
  // resolved by name on every call.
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
    final UserEntity _entity;
    final String _tmpUserId;
    // A column the query did not select has index -1 and gets an explicit default: null for
    // objects, 0 for ints, false for booleans. A SQL NULL in a selected string column also gives
    // null.
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
    }
    final String _tmpMid;
    if (_cursorIndexOfMid == -1) {
      _tmpMid = null;
    } else {
      if (cursor.isNull(_cursorIndexOfMid)) {
        _tmpMid = null;
      } else {
        _tmpMid = cursor.getString(_cursorIndexOfMid);
      }
    }
    final String _tmpPath;
    if (_cursorIndexOfPath == -1) {
      _tmpPath = null;
    } else {
      if (cursor.isNull(_cursorIndexOfPath)) {
        _tmpPath = null;
      } else {
        _tmpPath = cursor.getString(_cursorIndexOfPath);
      }
    }
    final String _tmpDisplayName;
    if (_cursorIndexOfDisplayName == -1) {
      _tmpDisplayName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
    }
    // Roles, permissions and metadata go through their converters even when the column is NULL,
    // with null as the input, so the result then depends on the converter.
    final AmityRoles _tmpRoles;
    if (_cursorIndexOfRoles == -1) {
      _tmpRoles = null;
    } else {
      _tmpRoles = __ekoRolesTypeConverter.stringToEkoRoles(cursor.isNull(_cursorIndexOfRoles) ? null : cursor.getString(_cursorIndexOfRoles));
    }
    final AmityPermissions _tmpPermissions;
    if (_cursorIndexOfPermissions == -1) {
      _tmpPermissions = null;
    } else {
      _tmpPermissions = __ekoPermissionsTypeConverter.stringToEkoPermissions(cursor.isNull(_cursorIndexOfPermissions) ? null : cursor.getString(_cursorIndexOfPermissions));
    }
    // flagCount is a primitive int: it defaults to 0 when the column is absent and is read with
    // getInt, with no null check, when present.
    final int _tmpFlagCount;
    if (_cursorIndexOfFlagCount == -1) {
      _tmpFlagCount = 0;
    } else {
      _tmpFlagCount = cursor.getInt(_cursorIndexOfFlagCount);
    }
    final JsonObject _tmpMetadata;
    if (_cursorIndexOfMetadata == -1) {
      _tmpMetadata = null;
    } else {
      _tmpMetadata = __jsonObjectTypeConverter.stringToJsonObject(cursor.isNull(_cursorIndexOfMetadata) ? null : cursor.getString(_cursorIndexOfMetadata));
    }
    final String _tmpAvatarFileId;
    if (_cursorIndexOfAvatarFileId == -1) {
      _tmpAvatarFileId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfAvatarFileId)) {
        _tmpAvatarFileId = null;
      } else {
        _tmpAvatarFileId = cursor.getString(_cursorIndexOfAvatarFileId);
      }
    }
    final String _tmpAvatarCustomUrl;
    if (_cursorIndexOfAvatarCustomUrl == -1) {
      _tmpAvatarCustomUrl = null;
    } else {
      if (cursor.isNull(_cursorIndexOfAvatarCustomUrl)) {
        _tmpAvatarCustomUrl = null;
      } else {
        _tmpAvatarCustomUrl = cursor.getString(_cursorIndexOfAvatarCustomUrl);
      }
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
    }
    // Stored integers become booleans: 0 reads as false and any non-zero value reads as true; a
    // column the query did not select reads as false.
    final boolean _tmpIsGlobalBan;
    if (_cursorIndexOfIsGlobalBan == -1) {
      _tmpIsGlobalBan = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsGlobalBan);
      _tmpIsGlobalBan = _tmp != 0;
    }
    final boolean _tmpIsDeleted;
    if (_cursorIndexOfIsDeleted == -1) {
      _tmpIsDeleted = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_1 != 0;
    }
    // lastHeartbeat is passed to the constructor, unlike the later timestamps. When it was not
    // selected it is null, without calling the converter.
    final DateTime _tmpLastHeartbeat;
    if (_cursorIndexOfLastHeartbeat == -1) {
      _tmpLastHeartbeat = null;
    } else {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfLastHeartbeat)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfLastHeartbeat);
      }
      _tmpLastHeartbeat = __dateTimeTypeConverter.stringToDateTime(_tmp_2);
    }
    // Argument order must match the UserEntity constructor exactly; swapping two values of the
    // same type, such as the string ids, would compile and silently misassign them.
    _entity = new UserEntity(_tmpUserId,_tmpMid,_tmpPath,_tmpDisplayName,_tmpRoles,_tmpPermissions,_tmpFlagCount,_tmpMetadata,_tmpAvatarFileId,_tmpAvatarCustomUrl,_tmpDescription,_tmpIsGlobalBan,_tmpIsDeleted,_tmpLastHeartbeat);
    // For the three timestamps applied after construction, a column the query did not select
    // leaves the setter uncalled, so the value set by the constructor stays.
    if (_cursorIndexOfCreatedAt != -1) {
      final DateTime _tmpCreatedAt;
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfCreatedAt);
      }
      _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_3);
      _entity.setCreatedAt(_tmpCreatedAt);
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final DateTime _tmpUpdatedAt;
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_4);
      _entity.setUpdatedAt(_tmpUpdatedAt);
    }
    if (_cursorIndexOfExpiresAt != -1) {
      final DateTime _tmpExpiresAt;
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfExpiresAt);
      }
      _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
      _entity.setExpiresAt(_tmpExpiresAt);
    }
    // A partial projection therefore yields an entity with defaults for every unselected field
    // rather than an error.
    return _entity;
  }
}
