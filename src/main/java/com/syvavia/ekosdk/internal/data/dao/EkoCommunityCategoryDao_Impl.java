/*
 * Maps CommunityCategoryEntity objects to and from rows of the community_category table through
 * Room. Writes go through three adapters built once in the constructor, and each insert, update or
 * delete method wraps its call in a transaction. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, run it, and turn each row into an entity with __entityCursorConverter. The two
 * observing queries return Flowables that re-run the same bound statement whenever a listed table
 * changes, so that statement lives as long as the callable rather than for one call. Metadata and
 * the three timestamps are stored as text through the two converter fields, which writes and reads
 * share.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity;


import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import org.joda.time.DateTime;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoCommunityCategoryDao_Impl extends EkoCommunityCategoryDao {
  // Database that every statement and transaction here runs against; it is supplied by the caller
  // and never closed here.
  private final RoomDatabase __db;

  // Upsert adapter: its INSERT OR REPLACE makes a category whose key clashes with a stored row
  // overwrite that row instead of failing.
  private final EntityInsertionAdapter<CommunityCategoryEntity> __insertionAdapterOfCommunityCategoryEntity;

  // Matches on categoryId alone, so an entity passed to delete needs nothing but its id to hit a
  // row.
  private final EntityDeletionOrUpdateAdapter<CommunityCategoryEntity> __deletionAdapterOfCommunityCategoryEntity;

  // Rewrites every column of the row whose categoryId equals the entity's own id. A missing row
  // means zero rows changed and no error.
  private final EntityDeletionOrUpdateAdapter<CommunityCategoryEntity> __updateAdapterOfCommunityCategoryEntity;

  // Shared by binding and cursor reading, so a timestamp written by insert reads back through the
  // same text format.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Each adapter pairs a SQL string with a bind method whose positions follow that string's column
  // order. Reordering or adding a column in one requires the same change in the other.
  public EkoCommunityCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommunityCategoryEntity = new EntityInsertionAdapter<CommunityCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `community_category` (`categoryId`,`name`,`avatarFileId`,`metadata`,`isDeleted`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityCategoryEntity value) {
        // A null id is bound as SQL NULL rather than rejected; nothing here checks that a category
        // has an id.
        if (value.getCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatarFileId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarFileId());
        }
        // Metadata goes through the JSON converter; if the converter returns null, column 4 gets
        // NULL.
        final String _tmp_4 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        // isDeleted is a primitive flag, stored as 1 or 0 and never NULL.
        stmt.bindLong(5, value.isDeleted() ? 1 : 0);
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
      }
    };
    this.__deletionAdapterOfCommunityCategoryEntity = new EntityDeletionOrUpdateAdapter<CommunityCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id from the entity handed to delete is bound, at position 1.
        return "DELETE FROM `community_category` WHERE `categoryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityCategoryEntity value) {
        if (value.getCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryId());
        }
      }
    };
    this.__updateAdapterOfCommunityCategoryEntity = new EntityDeletionOrUpdateAdapter<CommunityCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE id is bound at position 9 from the same getter as position 1, so this
        // statement cannot move a row to a new id.
        return "UPDATE OR ABORT `community_category` SET `categoryId` = ?,`name` = ?,`avatarFileId` = ?,`metadata` = ?,`isDeleted` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `categoryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityCategoryEntity value) {
        if (value.getCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatarFileId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarFileId());
        }
        final String _tmp_4 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        stmt.bindLong(5, value.isDeleted() ? 1 : 0);
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        // Parameter 9 feeds the WHERE clause. For example, an entity with id "c1" updates only the
        // row whose categoryId is "c1".
        if (value.getCategoryId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategoryId());
        }
      }
    };
  }

  // Inserts or replaces one category inside a transaction. If the adapter throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back.
  @Override
  public void insertImpl(final CommunityCategoryEntity object) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunityCategoryEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction, so a failure on any element leaves none of them
  // stored.
  @Override
  public void insertImpl(final List<? extends CommunityCategoryEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunityCategoryEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has the entity's id. The changed-row count is discarded, so a
  // caller cannot tell a miss from a hit.
  @Override
  public void updateImpl(final CommunityCategoryEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommunityCategoryEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with this entity's id; the entity's other fields play no part.
  @Override
  public void delete(final CommunityCategoryEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommunityCategoryEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends CommunityCategoryEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every listed entity is deleted in the same transaction, so the batch succeeds or fails as
      // a whole.
      __deletionAdapterOfCommunityCategoryEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the whole community_category table with one statement inside a transaction.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM community_category";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Synchronous single lookup behind getByIdNow; returns null when no row has the id. A null id
  // always returns null, because categoryId = NULL is never true in SQL.
  @Override
  CommunityCategoryEntity getByIdNowImpl(final String categoryId) {
    final String _sql = "SELECT * FROM community_category WHERE categoryId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, categoryId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is converted; LIMIT 1 already keeps the result to at most one row.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      // Both the cursor and the pooled query are released on every path, including when the
      // converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Batch lookup behind getByIdsNow, using one IN list with a placeholder per id. Rows come back
  // in whatever order SQLite yields rather than input order, and ids with no row are simply
  // absent. A null list throws at size().
  @Override
  List<CommunityCategoryEntity> getByIdsNowImpl(final List<String> categoryIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM community_category WHERE categoryId IN (");
    final int _inputSize0 = categoryIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholders appended above. For example, three ids give
    // "IN (?,?,?)" and an acquire size of 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    // Positions start at 1 and follow list order; a null element binds NULL and so matches no row.
    for (String _item : categoryIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from the cursor count so the list need not grow while rows are added.
      final List<CommunityCategoryEntity> _result = new ArrayList<CommunityCategoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the category with this id now, and again after every change to community_category. When
  // no row matches, the callable yields null and RxRoom skips that emission rather than emitting
  // null.
  @Override
  public Flowable<CommunityCategoryEntity> observeCategory(final String categoryId) {
    final String _sql = "SELECT * FROM community_category WHERE categoryId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, categoryId);
    }
    // RxRoom re-runs this callable on the same bound statement, so the statement must stay
    // acquired for the Flowable's lifetime.
    return RxRoom.createFlowable(__db, false, new String[]{"community_category"}, new Callable<CommunityCategoryEntity>() {
      @Override
      public CommunityCategoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the cursor is closed per run; the statement is reused by the next run.
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable is garbage-collected, since
      // releasing it after a run would break later re-queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Joins the category table with the paging-id table, so only categories listed under the given
  // hash and nonce count.
  @Override
  public Flowable<CommunityCategoryEntity> getLatestCategory(final Boolean isDeleted, final int hash, final int nonce) {
    // Numbered parameters let ?1 appear twice while being bound once. For example, isDeleted false
    // binds 0, keeping only rows with isDeleted 0, and among those the one with the latest
    // updatedAt is the single row returned.
    final String _sql = "SELECT community_category.* FROM community_category, amity_paging_id WHERE community_category.categoryId = amity_paging_id.id AND amity_paging_id.hash = ?2 AND amity_paging_id.nonce = ?3 AND (?1 IS NULL OR community_category.isDeleted = ?1) ORDER BY community_category.updatedAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (isDeleted == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, isDeleted ? 1 : 0);
    }
    // hash and nonce go to positions 2 and 3 to match ?2 and ?3, regardless of where those appear
    // in the SQL text.
    _statement.bindLong(2, hash);
    _statement.bindLong(3, nonce);
    // Listing the paging-id table as well means that adding or removing ids for this query also
    // re-emits, not only edits to categories.
    return RxRoom.createFlowable(__db, false, new String[]{"community_category", "amity_paging_id"}, new Callable<CommunityCategoryEntity>() {
      @Override
      public CommunityCategoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because both converters are created as fields here rather than supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one entity from the cursor's current row; the caller must have positioned the cursor
  // first.
  private CommunityCategoryEntity __entityCursorConverter(Cursor _cursor) {
    final CommunityCategoryEntity _entity = new CommunityCategoryEntity();
    // A column absent from the result gives index -1 and leaves that field at the entity's
    // default, so the converter tolerates result sets that lack some columns.
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "categoryId");
    if (_cursorIndexOfCategoryId != -1) {
      _entity.setCategoryId(_cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getString(_cursorIndexOfCategoryId));
    }
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    if (_cursorIndexOfName != -1) {
      _entity.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
    }
    final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndex(_cursor, "avatarFileId");
    if (_cursorIndexOfAvatarFileId != -1) {
      _entity.setAvatarFileId(_cursor.isNull(_cursorIndexOfAvatarFileId) ? null : _cursor.getString(_cursorIndexOfAvatarFileId));
    }
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
    if (_cursorIndexOfMetadata != -1) {
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata)));
    }
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    if (_cursorIndexOfIsDeleted != -1) {
      // Any non-zero integer reads as true, matching the 1 or 0 the adapters write.
      _entity.setDeleted(_cursor.getInt(_cursorIndexOfIsDeleted) != 0);
    }
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    if (_cursorIndexOfCreatedAt != -1) {
      _entity.setCreatedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt)));
    }
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
    if (_cursorIndexOfUpdatedAt != -1) {
      _entity.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getString(_cursorIndexOfUpdatedAt)));
    }
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndex(_cursor, "expiresAt");
    if (_cursorIndexOfExpiresAt != -1) {
      _entity.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfExpiresAt) ? null : _cursor.getString(_cursorIndexOfExpiresAt)));
    }
    return _entity;
  }
}
