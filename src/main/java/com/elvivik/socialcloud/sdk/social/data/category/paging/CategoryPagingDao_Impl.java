/*
 * Decodes rows of the community_category table into CommunityCategoryEntity objects for paged
 * reads. queryPagingData wraps a caller-built query in a LimitOffsetPagingSource whose convertRows
 * hands each row to entityFromCursor. The query-building methods, getCategoryPagingSource among
 * them, forward to CategoryPagingDao's DefaultImpls with this as the receiver, so the query
 * objects are built there. Each category starts empty and is filled through setters, one selected
 * column at a time.
 */
package com.elvivik.socialcloud.sdk.social.data.category.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption;
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CategoryPagingDao_Impl implements CategoryPagingDao {
    /**
     * Shared by every decoded row: metadata strings go through the JSON converter and the three
     * timestamps through the DateTime converter.
     */
    private final JsonObjectTypeConverter jsonObjectTypeConverter = new JsonObjectTypeConverter();

    private final DateTimeTypeConverter dateTimeTypeConverter = new DateTimeTypeConverter();

    /**
     * Database that all returned paging sources query; fixed at construction.
     */
    private final RoomDatabase db;

    public CategoryPagingDao_Impl(RoomDatabase __db) {
        this.db = __db;
    }

    /**
     * Pages the given query by row offset, the Integer key. The source watches the
     * community_category and amity_paging_id tables, so writes to either invalidate it and force a
     * reload. Which fields get filled depends on the columns the query selects.
     */
    @Override
    public PagingSource<Integer, CommunityCategoryEntity> queryPagingData(
            final SimpleSQLiteQuery query) {
        return new LimitOffsetPagingSource<CommunityCategoryEntity>(query, db, "community_category", "amity_paging_id") {
            @Override
            protected List<CommunityCategoryEntity> convertRows(Cursor cursor) {
                // Sized from this page's row count; moveToNext advances from before the first row
                // and stops after the last, so an empty page yields an empty list.
                final List<CommunityCategoryEntity> _result = new ArrayList<CommunityCategoryEntity>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final CommunityCategoryEntity _item;
                    _item = entityFromCursor(cursor);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Both sort overloads forward every argument unchanged to the interface default, so changes to
     * the produced SQL, ordering or filter belong there rather than here.
     */
    @Override
    public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
            final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
            final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns,
            final String additionalFilter) {
        return CategoryPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
                additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
    }

    @Override
    public SimpleSQLiteQuery generateSqlQuery(final String tableName, final String primaryKeyColumnName,
            final Map<String, ?> additionalPrimaryKeys, final Map<String, ?> queryParameters, final int nonce,
            final AmityPagingDao.Order order, final String sortColumn, final String additionalFilter) {
        return CategoryPagingDao.DefaultImpls.generateSqlQuery(this, tableName, primaryKeyColumnName,
                additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
    }

    /**
     * The stream-query overloads likewise forward the key creator, nonce, order and sort
     * unchanged.
     */
    @Override
    public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
            final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
            final int nonce, final AmityPagingDao.Order order, final String sortColumn) {
        return CategoryPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
                additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
    }

    @Override
    public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName, final String primaryKeyColumnName,
            final Map<String, ?> additionalPrimaryKeys, final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator,
            final int nonce, final AmityPagingDao.Order order, final List<? extends AmityPagingDao.Sorting> sortColumns) {
        return CategoryPagingDao.DefaultImpls.generateQueryStreamSQL(this, tableName, primaryKeyColumnName,
                additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
    }

    /**
     * isDeleted is a nullable Boolean passed through as is, null included; what null selects is
     * decided by the interface default.
     */
    @Override
    public PagingSource<Integer, CommunityCategoryEntity> getCategoryPagingSource(final AmityCommunityCategorySortOption sortOption,
            final Boolean isDeleted) {
        return CategoryPagingDao.DefaultImpls.getCategoryPagingSource(this, sortOption, isDeleted);
    }

    /**
     * Empty because both converters are instantiated as fields of this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Builds one entity from the cursor's current row without moving the cursor. It starts from
     * the no-arg constructor and calls a setter only for columns the query selected, so for a
     * query that omits, say, metadata, setMetadata is never called and that field keeps its
     * constructor default. Column indexes are looked up by name again for every row.
     */
    private CommunityCategoryEntity entityFromCursor(Cursor _cursor) {
        final CommunityCategoryEntity _entity = new CommunityCategoryEntity();
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "categoryId");
        // Index -1 means the column is absent and the setter is skipped; a present SQL NULL
        // instead sets categoryId to null. The same two cases apply to name and avatarFileId.
        if (_cursorIndexOfCategoryId != -1) {
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
            } else {
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            _entity.setCategoryId(_tmpCategoryId);
        }
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
        if (_cursorIndexOfName != -1) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _entity.setName(_tmpName);
        }
        final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndex(_cursor, "avatarFileId");
        if (_cursorIndexOfAvatarFileId != -1) {
            final String _tmpAvatarFileId;
            if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
                _tmpAvatarFileId = null;
            } else {
                _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
            }
            _entity.setAvatarFileId(_tmpAvatarFileId);
        }
        final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
        if (_cursorIndexOfMetadata != -1) {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfMetadata);
            }
            // A NULL metadata cell still reaches the converter as null, so the stored value is
            // whatever stringToJsonObject returns for null.
            _entity.setMetadata(jsonObjectTypeConverter.stringToJsonObject(_tmp));
        }
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
        // No isNull check: a present column is read with getInt and any nonzero value sets deleted
        // to true, e.g. 1 gives true and 0 gives false.
        if (_cursorIndexOfIsDeleted != -1) {
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _entity.setDeleted(_tmpIsDeleted);
        }
        // The three timestamps share one pattern: text is parsed by the DateTime converter, NULL
        // is handed to it as null, and an absent column leaves the field untouched.
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
        if (_cursorIndexOfCreatedAt != -1) {
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
            } else {
                _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _entity.setCreatedAt(dateTimeTypeConverter.stringToDateTime(_tmpCreatedAt));
        }
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
        if (_cursorIndexOfUpdatedAt != -1) {
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
            } else {
                _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _entity.setUpdatedAt(dateTimeTypeConverter.stringToDateTime(_tmpUpdatedAt));
        }
        final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(_cursor, "expiresAt");
        if (_cursorIndexOfExpiresAt != -1) {
            final String _tmpExpiresAt;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
                _tmpExpiresAt = null;
            } else {
                _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _entity.setExpiresAt(dateTimeTypeConverter.stringToDateTime(_tmpExpiresAt));
        }
        return _entity;
    }
}
