/*
 * Supplies paged reads of community rows from a Room database and turns each row into a
 * CommunityEntity. queryPagingData wraps a caller-built SimpleSQLiteQuery in a
 * LimitOffsetPagingSource, and each loaded page's cursor is mapped row by row through
 * convertCursorToCommunityEntity. The SQL-building overloads and getCommunityPagingSource pass
 * this instance and their arguments to CommunityPagingDao.DefaultImpls. The four converter fields
 * are made once per DAO and reused for every row of every page. Mapping reads a column only if the
 * cursor's projection contains it, so a narrower query still maps.
 */
package com.elvivik.socialcloud.sdk.social.data.community.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption;
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter;
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoCategoriesTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoTagsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.entity.CommunityEntity;
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class CommunityPagingDao_Impl implements CommunityPagingDao {
  // Database that every paging source from queryPagingData reads from and watches for changes; it
  // is fixed at construction.
  private final RoomDatabase __db;

  // Turns the stored tags text back into the entity's tags value; it is shared by all rows.
  private final EkoTagsTypeConverter __ekoTagsTypeConverter = new EkoTagsTypeConverter();

  // Turns the stored metadata text into a JSON object for the entity.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // One date-time converter serves all four timestamp columns: editedAt, createdAt, updatedAt and
  // expiresAt.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // Turns the stored categoryIds text back into the entity's category list.
  private final EkoCategoriesTypeConverter __ekoCategoriesTypeConverter = new EkoCategoriesTypeConverter();

  public CommunityPagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public PagingSource<Integer, CommunityEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // LimitOffsetPagingSource keys pages by integer row offset and runs sqlQuery with a LIMIT and
    // OFFSET for each load. For example, a load with key 40 and size 20 reads rows 40 to 59. It
    // watches the "community" and "amity_paging_id" tables, so a write to either one invalidates
    // this source and the pager must make a new one.
    return new LimitOffsetPagingSource<CommunityEntity>(sqlQuery,__db,"community","amity_paging_id") {
      @Override
      protected List<CommunityEntity> convertRows(Cursor cursor) {
        // The cursor holds only the rows of the current page, so its count is the exact list size.
        // An empty page gives an empty list.
        final List<CommunityEntity> _result = new ArrayList<CommunityEntity>(cursor.getCount());
        // The cursor starts before the first row, so moveToNext both moves to each row and ends
        // the loop after the last row.
        while(cursor.moveToNext()) {
          final CommunityEntity _item;
          // The outer instance is named explicitly because this code runs inside the anonymous
          // paging source. Column indexes are looked up again for each row, because the helper
          // receives only the cursor.
          _item = CommunityPagingDao_Impl.this.convertCursorToCommunityEntity(cursor);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce, final AmityPagingDao.Order order,
      final List<? extends AmityPagingDao.Sorting> sortColumns,
      final String additionalFilter) {
    // This overload takes a list of Sorting entries. The one below takes a single sort column
    // name. Both return the default implementation's query unchanged.
    return CommunityPagingDao.DefaultImpls.generateSqlQuery(CommunityPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumns, additionalFilter);
  }

  @Override
  public SimpleSQLiteQuery generateSqlQuery(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final Map<String, ?> queryParameters, final int nonce, final AmityPagingDao.Order order, final String sortColumn,
      final String additionalFilter) {
    return CommunityPagingDao.DefaultImpls.generateSqlQuery(CommunityPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order, sortColumn, additionalFilter);
  }

  // Builds the query for a stream keyed by dynamicQueryStreamKeyCreator instead of a plain
  // parameter map. The list-of-sortings overload follows.
  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce, final AmityPagingDao.Order order,
      final String sortColumn) {
    return CommunityPagingDao.DefaultImpls.generateQueryStreamSQL(CommunityPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumn);
  }

  @Override
  public SimpleSQLiteQuery generateQueryStreamSQL(final String tableName,
      final String primaryKeyColumnName, final Map<String, ?> additionalPrimaryKeys,
      final DynamicQueryStreamKeyCreator dynamicQueryStreamKeyCreator, final int nonce, final AmityPagingDao.Order order,
      final List<? extends AmityPagingDao.Sorting> sortColumns) {
    return CommunityPagingDao.DefaultImpls.generateQueryStreamSQL(CommunityPagingDao_Impl.this, tableName, primaryKeyColumnName, additionalPrimaryKeys, dynamicQueryStreamKeyCreator, nonce, order, sortColumns);
  }

  @Override
  public PagingSource<Integer, CommunityEntity> getCommunityPagingSource(final String keyword,
      final String categoryId, final AmityCommunityFilter filter, final AmityCommunitySortOption sortOption,
      final Boolean isDeleted) {
    // Picking the query from keyword, category, filter, sort option and deletion flag is left
    // entirely to the default implementation.
    return CommunityPagingDao.DefaultImpls.getCommunityPagingSource(CommunityPagingDao_Impl.this, keyword, categoryId, filter, sortOption, isDeleted);
  }

  // Returns an empty list: the four converters used here are built by this class, so a caller has
  // nothing to supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private CommunityEntity convertCursorToCommunityEntity(Cursor cursor) {
    // CursorUtil.getColumnIndex returns -1 when the cursor has no such column. Every block below
    // checks for -1 first, so a missing column is skipped and never read by a bad index.
    final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndex(cursor, "communityId");
    final int _cursorIndexOfMid = CursorUtil.getColumnIndex(cursor, "mid");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(cursor, "channelId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndex(cursor, "avatarFileId");
    final int _cursorIndexOfOfficial = CursorUtil.getColumnIndex(cursor, "isOfficial");
    final int _cursorIndexOfPublic = CursorUtil.getColumnIndex(cursor, "isPublic");
    final int _cursorIndexOfOnlyAdminCanPost = CursorUtil.getColumnIndex(cursor, "onlyAdminCanPost");
    final int _cursorIndexOfTags = CursorUtil.getColumnIndex(cursor, "tags");
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(cursor, "metadata");
    final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndex(cursor, "postsCount");
    final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndex(cursor, "membersCount");
    final int _cursorIndexOfJoined = CursorUtil.getColumnIndex(cursor, "isJoined");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final int _cursorIndexOfNeedApprovalOnPostCreation = CursorUtil.getColumnIndex(cursor, "needApprovalOnPostCreation");
    final int _cursorIndexOfAllowCommentInStory = CursorUtil.getColumnIndex(cursor, "allowCommentInStory");
    final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndex(cursor, "editedAt");
    final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndex(cursor, "categoryIds");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(cursor, "expiresAt");
    final CommunityEntity _item;
	  // Any field whose column is missing keeps whatever value the no-argument constructor gives
	  // it.
	  _item = new CommunityEntity();
	  if (_cursorIndexOfCommunityId != -1) {
      final String _tmpCommunityId;
      // An SQL NULL in a text column is kept as null, not turned into an empty string.
      if (cursor.isNull(_cursorIndexOfCommunityId)) {
			  _tmpCommunityId = null;
      } else {
			  _tmpCommunityId = cursor.getString(_cursorIndexOfCommunityId);
      }
	    _item.setCommunityId(_tmpCommunityId);
    }
	  if (_cursorIndexOfMid != -1) {
      final String _tmpMid;
      if (cursor.isNull(_cursorIndexOfMid)) {
			  _tmpMid = null;
      } else {
			  _tmpMid = cursor.getString(_cursorIndexOfMid);
      }
	    _item.setMid(_tmpMid);
    }
	  if (_cursorIndexOfPath != -1) {
      final String _tmpPath;
      if (cursor.isNull(_cursorIndexOfPath)) {
			  _tmpPath = null;
      } else {
			  _tmpPath = cursor.getString(_cursorIndexOfPath);
      }
	    _item.setPath(_tmpPath);
    }
	  if (_cursorIndexOfChannelId != -1) {
      final String _tmpChannelId;
      if (cursor.isNull(_cursorIndexOfChannelId)) {
			  _tmpChannelId = null;
      } else {
			  _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
      }
	    _item.setChannelId(_tmpChannelId);
    }
	  if (_cursorIndexOfUserId != -1) {
      final String _tmpUserId;
      if (cursor.isNull(_cursorIndexOfUserId)) {
			  _tmpUserId = null;
      } else {
			  _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
	    _item.setUserId(_tmpUserId);
    }
	  if (_cursorIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
			  _tmpDisplayName = null;
      } else {
			  _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
	    _item.setDisplayName(_tmpDisplayName);
    }
	  if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      if (cursor.isNull(_cursorIndexOfDescription)) {
			  _tmpDescription = null;
      } else {
			  _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
	    _item.setDescription(_tmpDescription);
    }
	  if (_cursorIndexOfAvatarFileId != -1) {
      final String _tmpAvatarFileId;
      if (cursor.isNull(_cursorIndexOfAvatarFileId)) {
			  _tmpAvatarFileId = null;
      } else {
			  _tmpAvatarFileId = cursor.getString(_cursorIndexOfAvatarFileId);
      }
	    _item.setAvatarFileId(_tmpAvatarFileId);
    }
	  if (_cursorIndexOfOfficial != -1) {
      final Boolean _tmpIsOfficial;
      // Flags are stored as integers. NULL maps to null, 0 to false, and any other value to true,
      // so 1 or 2 both give true. isNull is checked first because getInt returns 0 for NULL, and
      // that would turn an unknown flag into false.
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfOfficial)) {
			  _tmp = null;
      } else {
			  _tmp = cursor.getInt(_cursorIndexOfOfficial);
      }
	    _tmpIsOfficial = _tmp == null ? null : _tmp != 0;
	    _item.setOfficial(_tmpIsOfficial);
    }
	  if (_cursorIndexOfPublic != -1) {
      final Boolean _tmpIsPublic;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfPublic)) {
			  _tmp_1 = null;
      } else {
			  _tmp_1 = cursor.getInt(_cursorIndexOfPublic);
      }
	    _tmpIsPublic = _tmp_1 == null ? null : _tmp_1 != 0;
	    _item.setPublic(_tmpIsPublic);
    }
	  if (_cursorIndexOfOnlyAdminCanPost != -1) {
      final Boolean _tmpOnlyAdminCanPost;
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfOnlyAdminCanPost)) {
			  _tmp_2 = null;
      } else {
			  _tmp_2 = cursor.getInt(_cursorIndexOfOnlyAdminCanPost);
      }
	    _tmpOnlyAdminCanPost = _tmp_2 == null ? null : _tmp_2 != 0;
	    _item.setOnlyAdminCanPost(_tmpOnlyAdminCanPost);
    }
	  // The tags text, or null, goes straight to the tags converter. How that converter treats
	  // null is up to it.
	  if (_cursorIndexOfTags != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfTags)) {
			  _tmp_3 = null;
      } else {
			  _tmp_3 = cursor.getString(_cursorIndexOfTags);
      }
	    _item.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_3));
    }
	  // Metadata is held as text and parsed into a JSON object on each read, so a large metadata
	  // value costs work on every row of every page.
	  if (_cursorIndexOfMetadata != -1) {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfMetadata)) {
			  _tmp_4 = null;
      } else {
			  _tmp_4 = cursor.getString(_cursorIndexOfMetadata);
      }
	    _item.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp_4));
    }
	  if (_cursorIndexOfPostsCount != -1) {
      // Counts stay as nullable Integer, so a NULL column gives null rather than 0. Callers can
      // then tell a missing count from an empty one.
      final Integer _tmpPostsCount;
      if (cursor.isNull(_cursorIndexOfPostsCount)) {
			  _tmpPostsCount = null;
      } else {
			  _tmpPostsCount = cursor.getInt(_cursorIndexOfPostsCount);
      }
	    _item.setPostsCount(_tmpPostsCount);
    }
	  // Same nullable pattern as postsCount: a NULL membersCount stays null.
	  if (_cursorIndexOfMembersCount != -1) {
      final Integer _tmpMembersCount;
      if (cursor.isNull(_cursorIndexOfMembersCount)) {
			  _tmpMembersCount = null;
      } else {
			  _tmpMembersCount = cursor.getInt(_cursorIndexOfMembersCount);
      }
	    _item.setMembersCount(_tmpMembersCount);
    }
	  // Same integer-to-flag rule as isOfficial: NULL gives null, 0 gives false, and any other
	  // value gives true.
	  if (_cursorIndexOfJoined != -1) {
      final Boolean _tmpIsJoined;
      final Integer _tmp_5;
      if (cursor.isNull(_cursorIndexOfJoined)) {
			  _tmp_5 = null;
      } else {
			  _tmp_5 = cursor.getInt(_cursorIndexOfJoined);
      }
	    _tmpIsJoined = _tmp_5 == null ? null : _tmp_5 != 0;
	    _item.setJoined(_tmpIsJoined);
    }
	  // A nonzero isDeleted value marks the community as deleted, and NULL leaves the flag
	  // unknown.
	  if (_cursorIndexOfDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_6;
      if (cursor.isNull(_cursorIndexOfDeleted)) {
			  _tmp_6 = null;
      } else {
			  _tmp_6 = cursor.getInt(_cursorIndexOfDeleted);
      }
	    _tmpIsDeleted = _tmp_6 == null ? null : _tmp_6 != 0;
	    _item.setDeleted(_tmpIsDeleted);
    }
	  if (_cursorIndexOfNeedApprovalOnPostCreation != -1) {
      final Boolean _tmpNeedApprovalOnPostCreation;
      final Integer _tmp_7;
      if (cursor.isNull(_cursorIndexOfNeedApprovalOnPostCreation)) {
			  _tmp_7 = null;
      } else {
			  _tmp_7 = cursor.getInt(_cursorIndexOfNeedApprovalOnPostCreation);
      }
	    _tmpNeedApprovalOnPostCreation = _tmp_7 == null ? null : _tmp_7 != 0;
	    _item.setNeedApprovalOnPostCreation(_tmpNeedApprovalOnPostCreation);
    }
	  if (_cursorIndexOfAllowCommentInStory != -1) {
      final Boolean _tmpAllowCommentInStory;
      final Integer _tmp_8;
      if (cursor.isNull(_cursorIndexOfAllowCommentInStory)) {
			  _tmp_8 = null;
      } else {
			  _tmp_8 = cursor.getInt(_cursorIndexOfAllowCommentInStory);
      }
	    _tmpAllowCommentInStory = _tmp_8 == null ? null : _tmp_8 != 0;
	    _item.setAllowCommentInStory(_tmpAllowCommentInStory);
    }
	  // The timestamp is stored as text and is null when NULL. The shared date-time converter then
	  // parses it.
	  if (_cursorIndexOfEditedAt != -1) {
      final String _tmp_9;
      if (cursor.isNull(_cursorIndexOfEditedAt)) {
			  _tmp_9 = null;
      } else {
			  _tmp_9 = cursor.getString(_cursorIndexOfEditedAt);
      }
	    _item.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_9));
    }
	  // categoryIds is held as a single text value. The categories converter splits it back into
	  // the entity's list form.
	  if (_cursorIndexOfCategoryIds != -1) {
      final String _tmp_10;
      if (cursor.isNull(_cursorIndexOfCategoryIds)) {
			  _tmp_10 = null;
      } else {
			  _tmp_10 = cursor.getString(_cursorIndexOfCategoryIds);
      }
	    _item.setCategoryIds(__ekoCategoriesTypeConverter.stringToEkoCategories(_tmp_10));
    }
	  // createdAt, updatedAt and expiresAt follow the same text-to-date-time path as editedAt,
	  // through the same converter instance.
	  if (_cursorIndexOfCreatedAt != -1) {
      final String _tmp_11;
      if (cursor.isNull(_cursorIndexOfCreatedAt)) {
			  _tmp_11 = null;
      } else {
			  _tmp_11 = cursor.getString(_cursorIndexOfCreatedAt);
      }
	    _item.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_11));
    }
	  if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_12;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
			  _tmp_12 = null;
      } else {
			  _tmp_12 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
	    _item.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_12));
    }
	  if (_cursorIndexOfExpiresAt != -1) {
      final String _tmp_13;
      if (cursor.isNull(_cursorIndexOfExpiresAt)) {
			  _tmp_13 = null;
      } else {
			  _tmp_13 = cursor.getString(_cursorIndexOfExpiresAt);
      }
	    _item.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_tmp_13));
    }
    // The entity holds every column present in this row. Fields for columns the query left out
    // keep their constructor defaults.
    return _item;
  }
}
