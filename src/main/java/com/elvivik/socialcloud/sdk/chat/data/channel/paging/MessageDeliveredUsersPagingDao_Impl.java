/*
 * Pages rows of the user table out of Room and maps each one to a UserEntity. queryPagingData
 * wraps a prepared SimpleSQLiteQuery in a LimitOffsetPagingSource, and its convertRows passes each
 * cursor row to the private mapper. That mapper reads fourteen columns into the UserEntity
 * constructor, then sets three timestamp fields afterwards, using the four converter fields for
 * roles, permissions, metadata and dates. The SQL builders and
 * getMessageDeliveredUsersPagingSource only forward to MessageDeliveredUsersPagingDao.DefaultImpls
 * with this instance as the receiver.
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
import com.elvivik.socialcloud.sdk.model.chat.message.MessageDeliveredMembershipFilter;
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
public final class MessageDeliveredUsersPagingDao_Impl implements MessageDeliveredUsersPagingDao {
  // Database queried by every paging source this DAO creates; set once in the constructor.
  private final RoomDatabase __db;

  // Parses the roles text column into AmityRoles; one instance is reused for every row.
  private final EkoRolesTypeConverter __ekoRolesTypeConverter = new EkoRolesTypeConverter();

  // Parses the permissions text column into AmityPermissions.
  private final EkoPermissionsTypeConverter __ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Used for lastHeartbeat, createdAt, updatedAt and expiresAt, which are all stored as strings.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public MessageDeliveredUsersPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, UserEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // Room reruns sqlQuery in LIMIT/OFFSET windows and invalidates the source whenever the user or
    // amity_paging_id table is written, so the pager reloads on such changes.
    return new LimitOffsetPagingSource<UserEntity>(sqlQuery, __db, "user","amity_paging_id") {
      @Override
      protected List<UserEntity> convertRows(final Cursor cursor) {
        // The list is presized to the page's row count; an empty cursor gives an empty list.
        final List<UserEntity> _result = new ArrayList<UserEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final UserEntity _item;
          _item = __entityCursorConverter_comAmitySocialcloudSdkEntityCoreUserUserEntity(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName, String primaryKeyColumnName,
      Map<String, ? extends Object> additionalPrimaryKeys, Map<String, ? extends Object> queryParameters, int nonce,
      AmityPagingDao.Order order, List<? extends AmityPagingDao.Sorting> sortColumns, String additionalFilter) {
    // Delegates to the interface's default body with this DAO as the receiver; this overload
    // accepts several Sorting entries.
    return MessageDeliveredUsersPagingDao.DefaultImpls.generateSqlQuery(MessageDeliveredUsersPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(String tableName, String primaryKeyColumnName,
      Map<String, ? extends Object> additionalPrimaryKeys, Map<String, ? extends Object> queryParameters, int nonce,
      AmityPagingDao.Order order, String sortColumn, String additionalFilter) {
    // Single sort-column form of the same delegation.
    return MessageDeliveredUsersPagingDao.DefaultImpls.generateSqlQuery(MessageDeliveredUsersPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(String tableName, String primaryKeyColumnName,
      Map<String, ? extends Object> additionalPrimaryKeys,
      DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, int nonce, AmityPagingDao.Order order,
      String sortColumn) {
    // Stream variant whose conditions come from the key creator; it has no parameter map or extra
    // filter.
    return MessageDeliveredUsersPagingDao.DefaultImpls.generateQueryStreamSQL(MessageDeliveredUsersPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(String tableName, String primaryKeyColumnName,
      Map<String, ? extends Object> additionalPrimaryKeys,
      DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, int nonce, AmityPagingDao.Order order,
      List<? extends AmityPagingDao.Sorting> sortColumns) {
    // Stream variant ordered by a list of Sorting entries.
    return MessageDeliveredUsersPagingDao.DefaultImpls.generateQueryStreamSQL(MessageDeliveredUsersPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  @Override
  public PagingSource<Integer, UserEntity> getMessageDeliveredUsersPagingSource(
      final String messageId, final List<? extends MessageDeliveredMembershipFilter> memberships) {
    // The message id and membership filters are handled entirely by the default body; this class
    // adds nothing but the receiver.
    return MessageDeliveredUsersPagingDao.DefaultImpls.getMessageDeliveredUsersPagingSource(MessageDeliveredUsersPagingDao_Impl.this, messageId, memberships);
  }

  // Empty, so no converter has to be provided from outside; all four are built here as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Unlike a setter-based mapper, UserEntity takes most values through its constructor, so all
  // fourteen are read into locals first. Each absent column therefore needs a fallback: null for
  // object values, 0 for flagCount and false for the two flags. Only createdAt, updatedAt and
  // expiresAt are set after construction.
  private UserEntity __entityCursorConverter_comAmitySocialcloudSdkEntityCoreUserUserEntity(
      final Cursor cursor) {
    final UserEntity _entity;
    final String _tmpUserId;
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    // -1 means the query did not select this column. Both that case and a SQL NULL give null.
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
    final int _cursorIndexOfMid = CursorUtil.getColumnIndex(cursor, "mid");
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
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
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
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
    if (_cursorIndexOfDisplayName == -1) {
      _tmpDisplayName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
    }
    final AmityRoles _tmpRoles;
    final int _cursorIndexOfRoles = CursorUtil.getColumnIndex(cursor, "roles");
    // For an absent column the converter is not called at all and the result is null. For a
    // present column it receives the text, or null when the cell is NULL.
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
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndex(cursor, "permissions");
    // Same rule as roles: the converter only runs when the column exists.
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
    final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(cursor, "flagCount");
    // An absent column gives 0. A present one is read with getInt and no null check.
    if (_cursorIndexOfFlagCount == -1) {
      _tmpFlagCount = 0;
    } else {
      _tmpFlagCount = cursor.getInt(_cursorIndexOfFlagCount);
    }
    final JsonObject _tmpMetadata;
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(cursor, "metadata");
    // Metadata is JSON stored as text. It is null when the column is absent; otherwise the
    // converter's result is used, including for a NULL cell.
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
    final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndex(cursor, "avatarFileId");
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
    final int _cursorIndexOfAvatarCustomUrl = CursorUtil.getColumnIndex(cursor, "avatarCustomUrl");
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
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
    }
    final boolean _tmpIsGlobalBan;
    final int _cursorIndexOfIsGlobalBan = CursorUtil.getColumnIndex(cursor, "isGlobalBan");
    // An absent column means false. Otherwise any non-zero value means true, so a stored 1 gives
    // true and 0 gives false.
    if (_cursorIndexOfIsGlobalBan == -1) {
      _tmpIsGlobalBan = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsGlobalBan);
      _tmpIsGlobalBan = _tmp_3 != 0;
    }
    final boolean _tmpIsDeleted;
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    // Same integer-to-boolean rule as isGlobalBan, defaulting to false when the column is absent.
    if (_cursorIndexOfIsDeleted == -1) {
      _tmpIsDeleted = false;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_4 != 0;
    }
    final DateTime _tmpLastHeartbeat;
    final int _cursorIndexOfLastHeartbeat = CursorUtil.getColumnIndex(cursor, "lastHeartbeat");
    if (_cursorIndexOfLastHeartbeat == -1) {
      _tmpLastHeartbeat = null;
    } else {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfLastHeartbeat)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfLastHeartbeat);
      }
      // The only timestamp passed to the constructor; the other three are set after construction.
      _tmpLastHeartbeat = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
    }
    // The arguments are positional and must follow the constructor's parameter order. Swapping
    // neighbouring values of the same type, such as avatarFileId and avatarCustomUrl, would still
    // compile.
    _entity = new UserEntity(_tmpUserId,_tmpMid,_tmpPath,_tmpDisplayName,_tmpRoles,_tmpPermissions,_tmpFlagCount,_tmpMetadata,_tmpAvatarFileId,_tmpAvatarCustomUrl,_tmpDescription,_tmpIsGlobalBan,_tmpIsDeleted,_tmpLastHeartbeat);
    // Not a constructor parameter, so it is set only when the column was selected; otherwise the
    // field keeps what the constructor left.
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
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
    // Same optional post-construction step as createdAt.
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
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
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    // Last optional timestamp, set by setter only when the cursor has the column; the entity is
    // then complete and returned.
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
    return _entity;
  }
}
