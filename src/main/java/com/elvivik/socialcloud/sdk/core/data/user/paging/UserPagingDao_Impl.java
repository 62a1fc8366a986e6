/*
 * Turns rows of the user table into UserEntity objects for paged reads. queryPagingData wraps a
 * caller-built query in a LimitOffsetPagingSource, whose convertRows hands each cursor row to
 * entityFromCursor. Every query-building method, getUserPagingSource included, forwards to the
 * UserPagingDao interface's DefaultImpls with this as the receiver, so the query objects are built
 * there and only row decoding lives here. The four converter fields are shared by all rows and
 * turn stored strings into roles, permissions, JSON metadata and DateTime values.
 */
package com.elvivik.socialcloud.sdk.core.data.user.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption;
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity;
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

public final class UserPagingDao_Impl implements UserPagingDao {
    /**
     * Converters are created once per DAO and reused for every decoded row; they are the only
     * route here from stored strings to AmityRoles, AmityPermissions, JsonObject and DateTime
     * values.
     */
    private final EkoRolesTypeConverter ekoRolesTypeConverter = new EkoRolesTypeConverter();

    private final EkoPermissionsTypeConverter ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();

    private final JsonObjectTypeConverter jsonObjectTypeConverter = new JsonObjectTypeConverter();

    private final DateTimeTypeConverter dateTimeTypeConverter = new DateTimeTypeConverter();

    /**
     * Database that every PagingSource returned by this DAO runs against; fixed at construction.
     */
    private final RoomDatabase db;

    public UserPagingDao_Impl(RoomDatabase __db) {
        this.db = __db;
    }

    /**
     * Pages an arbitrary prepared query by row offset, which is the Integer key, running it with a
     * limit and offset per page. The source observes the "user" and "amity_paging_id" tables, so a
     * write to either invalidates it and makes the pager reload. The columns the query selects
     * decide which UserEntity fields get filled; see entityFromCursor.
     */
    @Override
    public PagingSource<Integer, UserEntity> queryPagingData(final SimpleSQLiteQuery query) {
        return new LimitOffsetPagingSource<UserEntity>(query, db, "user", "amity_paging_id") {
            @Override
            protected List<UserEntity> convertRows(Cursor cursor) {
                // Sized from this page's row count; the cursor starts before the first row, so
                // moveToNext both advances and ends the loop after the last row, and an empty page
                // gives an empty list.
                final List<UserEntity> _result = new ArrayList<UserEntity>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final UserEntity _item;
                    _item = entityFromCursor(cursor);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Passes every argument unchanged, plus this DAO, to the interface's default implementation,
     * so any change to the produced SQL, ordering or filter belongs there.
     */
    @Override
    public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
            final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
            final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns,
            final String additionalFilter) {
        return UserPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys,
                queryParameters, nonce, order, sortColumns, additionalFilter);
    }

    /**
     * Single-sort-column overload with the same forwarding.
     */
    @Override
    public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
            final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
            final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter) {
        return UserPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName, additionalPrimaryKeys,
                queryParameters, nonce, order, sortColumn, additionalFilter);
    }

    /**
     * Stream-query builders also forward the key creator, nonce, order and sort untouched.
     */
    @Override
    public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
            final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
            final int nonce, final AmityPagingDao.Order order, final String sortColumn) {
        return UserPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
                additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
    }

    @Override
    public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
            final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
            final int nonce, final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns) {
        return UserPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
                additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
    }

    /**
     * Keyword search with a sort option; the interface default receives this DAO, so any DAO calls
     * it makes land on the methods of this class.
     */
    @Override
    public PagingSource<Integer, UserEntity> getUserPagingSource(final String keyword, final AmityUserSortOption sortBy) {
        return UserPagingDao.DefaultImpls.getUserPagingSource(this, keyword, sortBy);
    }

    /**
     * Empty because every converter this class uses is instantiated in its own fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Builds one UserEntity from the cursor's current row without moving the cursor. Column
     * positions are looked up by name again for each row, and a column the query did not select
     * (index -1) yields null for objects, 0 for flagCount and false for the two booleans, so a
     * query with only some columns still decodes. Stored names differ from some fields:
     * isGlobalBan feeds isBlocked and lastHeartbeat feeds lastActivity.
     */
    private UserEntity entityFromCursor(Cursor _cursor) {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
        final int _cursorIndexOfMid = CursorUtil.getColumnIndex(_cursor, "mid");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "displayName");
        final int _cursorIndexOfRoles = CursorUtil.getColumnIndex(_cursor, "roles");
        final int _cursorIndexOfPermissions = CursorUtil.getColumnIndex(_cursor, "permissions");
        final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(_cursor, "flagCount");
        final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
        final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndex(_cursor, "avatarFileId");
        final int _cursorIndexOfAvatarCustomUrl = CursorUtil.getColumnIndex(_cursor, "avatarCustomUrl");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
        final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndex(_cursor, "isGlobalBan");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
        final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndex(_cursor, "lastHeartbeat");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
        final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(_cursor, "expiresAt");
        final String _tmpUserId;
        // Both checks are needed: -1 means the column was not selected, isNull means it was
        // selected but holds SQL NULL; either gives a null userId, and the same pattern repeats
        // for the other plain string columns.
        if (_cursorIndexOfUserId == -1 || _cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
        } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMid;
        if (_cursorIndexOfMid == -1 || _cursor.isNull(_cursorIndexOfMid)) {
            _tmpMid = null;
        } else {
            _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        final String _tmpPath;
        if (_cursorIndexOfPath == -1 || _cursor.isNull(_cursorIndexOfPath)) {
            _tmpPath = null;
        } else {
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpDisplayName;
        if (_cursorIndexOfDisplayName == -1 || _cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
        } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final AmityRoles _tmpRoles;
        // For converter-backed columns an absent column skips the converter and gives null, while
        // a present SQL NULL is still handed to stringToEkoRoles as null, so what a NULL cell
        // becomes is decided by the converter.
        if (_cursorIndexOfRoles == -1) {
            _tmpRoles = null;
        } else {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRoles)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfRoles);
            }
            _tmpRoles = ekoRolesTypeConverter.stringToEkoRoles(_tmp);
        }
        final AmityPermissions _tmpPermissions;
        if (_cursorIndexOfPermissions == -1) {
            _tmpPermissions = null;
        } else {
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = ekoPermissionsTypeConverter.stringToEkoPermissions(_tmp_1);
        }
        final int _tmpFlagCount;
        // No isNull check: a present column is read straight with getInt, and only a missing
        // column gives the default 0.
        if (_cursorIndexOfFlagCount == -1) {
            _tmpFlagCount = 0;
        } else {
            _tmpFlagCount = _cursor.getInt(_cursorIndexOfFlagCount);
        }
        final JsonObject _tmpMetadata;
        if (_cursorIndexOfMetadata == -1) {
            _tmpMetadata = null;
        } else {
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfMetadata);
            }
            _tmpMetadata = jsonObjectTypeConverter.stringToJsonObject(_tmp_2);
        }
        final String _tmpAvatarFileId;
        if (_cursorIndexOfAvatarFileId == -1 || _cursor.isNull(_cursorIndexOfAvatarFileId)) {
            _tmpAvatarFileId = null;
        } else {
            _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
        }
        final String _tmpAvatarCustomUrl;
        if (_cursorIndexOfAvatarCustomUrl == -1 || _cursor.isNull(_cursorIndexOfAvatarCustomUrl)) {
            _tmpAvatarCustomUrl = null;
        } else {
            _tmpAvatarCustomUrl = _cursor.getString(_cursorIndexOfAvatarCustomUrl);
        }
        final String _tmpDescription;
        if (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
        } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final boolean _tmpIsBlocked;
        // Stored as an integer where any nonzero value means true, e.g. 1 or 2 give true and 0
        // gives false; a missing column gives false.
        if (_cursorIndexOfIsBlocked == -1) {
            _tmpIsBlocked = false;
        } else {
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp_3 != 0;
        }
        final boolean _tmpIsDeleted;
        if (_cursorIndexOfIsDeleted == -1) {
            _tmpIsDeleted = false;
        } else {
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_4 != 0;
        }
        final DateTime _tmpLastActivity;
        if (_cursorIndexOfLastActivity == -1) {
            _tmpLastActivity = null;
        } else {
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfLastActivity);
            }
            _tmpLastActivity = dateTimeTypeConverter.stringToDateTime(_tmp_5);
        }
        // Argument order must match the UserEntity constructor's parameters exactly; swapping two
        // String values such as mid and path would still compile and mix up the fields.
        final UserEntity _cursorResult = new UserEntity(_tmpUserId,_tmpMid,_tmpPath,_tmpDisplayName,_tmpRoles,_tmpPermissions,_tmpFlagCount,_tmpMetadata,_tmpAvatarFileId,_tmpAvatarCustomUrl,_tmpDescription,_tmpIsBlocked,_tmpIsDeleted,_tmpLastActivity);
        // The three timestamps are not constructor arguments, so they are set afterwards and only
        // when their column was selected; otherwise the setter is not called and the entity keeps
        // whatever its constructor gave. Each is parsed by the same DateTime converter as
        // lastHeartbeat.
        if (_cursorIndexOfCreatedAt != -1) {
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
            } else {
                _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _cursorResult.setCreatedAt(dateTimeTypeConverter.stringToDateTime(_tmpCreatedAt));
        }
        if (_cursorIndexOfUpdatedAt != -1) {
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
            } else {
                _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _cursorResult.setUpdatedAt(dateTimeTypeConverter.stringToDateTime(_tmpUpdatedAt));
        }
        if (_cursorIndexOfExpiresAt != -1) {
            final String _tmpExpiresAt;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
                _tmpExpiresAt = null;
            } else {
                _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _cursorResult.setExpiresAt(dateTimeTypeConverter.stringToDateTime(_tmpExpiresAt));
        }
        return _cursorResult;
    }
}
