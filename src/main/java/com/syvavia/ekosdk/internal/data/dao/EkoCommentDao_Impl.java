/*
 * Stores comments in the SQLite comment table and reads them back, implementing the abstract
 * comment DAO this class extends. Three statement adapters built in the constructor turn a
 * CommentEntity into bound INSERT OR REPLACE, UPDATE and DELETE statements, and every read query
 * sends its rows through one cursor converter, so the column list in the adapters and the column
 * names that converter looks up must stay in step. Writes run inside a transaction on the shared
 * database. Reads come back at once as lists or entities, as RxJava Flowables that run the query
 * again whenever a watched table changes, or as paging factories that load by LIMIT/OFFSET. The
 * converter fields turn JSON objects, JSON arrays, reaction maps, string lists, mentionees and
 * DateTime values into text and back.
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
import com.syvavia.ekosdk.internal.data.converter.JsonArrayTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter;
import com.syvavia.ekosdk.internal.data.converter.StringListConverter;
import com.syvavia.ekosdk.internal.entity.CommentEntity;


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
public final class EkoCommentDao_Impl extends EkoCommentDao {
  // Every statement in this class runs against this database. Transactions begin and end on it,
  // and the Flowables and paging sources register their table observers with it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert, so the INSERT SQL and its bind
  // order live in one place.
  private final EntityInsertionAdapter<CommentEntity> __insertionAdapterOfCommentEntity;

  // Binds only commentId, so a delete matches on that key alone and ignores every other field of
  // the entity passed in.
  private final EntityDeletionOrUpdateAdapter<CommentEntity> __deletionAdapterOfCommentEntity;

  private final EntityDeletionOrUpdateAdapter<CommentEntity> __updateAdapterOfCommentEntity;

  // Used both to store the entity's timestamps and to bind time arguments such as now, offsetTime
  // and dateTime. Stored values and compared values therefore share the same string form.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final JsonArrayTypeConverter __jsonArrayTypeConverter = new JsonArrayTypeConverter();

  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  private final StringListConverter __stringListConverter = new StringListConverter();

  // A single instance of each converter serves both the write adapters and the cursor converter,
  // so text written by one side is read back by the same object.
  private final MentioneesConverter __mentioneesConverter = new MentioneesConverter();

  // Each adapter pairs an SQL string with a bind method. Placeholder n in the SQL receives
  // whatever bind puts at index n, so changing the order on either side shifts every later value
  // into the wrong column.
  public EkoCommentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommentEntity = new EntityInsertionAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // Lists 26 columns and 26 placeholders. If the new row conflicts with a stored row on a
        // unique key, the stored row is removed and this one takes its place, so inserting a
        // comment that is already stored overwrites all of its columns instead of failing.
        return "INSERT OR REPLACE INTO `comment` (`commentId`,`path`,`referenceType`,`referenceId`,`userId`,`parentId`,`rootId`,`dataType`,`data`,`attachments`,`metadata`,`childrenNumber`,`flagCount`,`reactions`,`reactionCount`,`isDeleted`,`editedAt`,`syncState`,`segmentNumber`,`targetType`,`targetId`,`createdAt`,`updatedAt`,`expiresAt`,`dataTypes`,`mentionees`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommentId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getReferenceType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReferenceType());
        }
        if (value.getReferenceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReferenceId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentId());
        }
        if (value.getRootId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRootId());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDataType());
        }
        // data and metadata use the JSON object converter and attachments uses the JSON array
        // converter. Reading back in the cursor converter uses the matching pairs.
        final String _tmp_9 = __jsonObjectTypeConverter.jsonObjectToString(value.getData());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __jsonArrayTypeConverter.jsonObjectToString(value.getAttachments());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        // Counts and the segment number are bound straight as integers with no null branch,
        // because they come from getters that feed bindLong directly.
        stmt.bindLong(12, value.getChildrenNumber());
        stmt.bindLong(13, value.getFlagCount());
        final String _tmp_14 = __ekoReactionMapConverter.stringIntMapToString(value.getReactions());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        stmt.bindLong(15, value.getReactionCount());
        // The flag is stored as 1 or 0. The cursor converter reads any non-zero value back as
        // true.
        stmt.bindLong(16, value.isDeleted() ? 1 : 0);
        final String _tmp_17 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        if (value.getSyncState() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSyncState());
        }
        stmt.bindLong(19, value.getSegmentNumber());
        if (value.getTargetType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTargetType());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTargetId());
        }
        final String _tmp_22 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
        final String _tmp_23 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_23 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_23);
        }
        final String _tmp_24 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_24);
        }
        // Columns 25 and 26 have no null branch. The list and mentionee converters must return
        // non-null text here, because binding a null string into a statement is rejected.
        stmt.bindString(25, __stringListConverter.stringListToString(value.getDataTypes()));
        stmt.bindString(26, __mentioneesConverter.mentioneesToJson(value.getMentionees()));
      }
    };
    this.__deletionAdapterOfCommentEntity = new EntityDeletionOrUpdateAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is compared. A comment whose id is not stored deletes nothing and raises no
        // error.
        return "DELETE FROM `comment` WHERE `commentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommentId());
        }
      }
    };
    this.__updateAdapterOfCommentEntity = new EntityDeletionOrUpdateAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // The 26 SET placeholders plus the WHERE key make 27 arguments. UPDATE never adds a row,
        // so a comment that is not stored yet stays absent. OR ABORT stops this statement if it
        // breaks a constraint.
        return "UPDATE OR ABORT `comment` SET `commentId` = ?,`path` = ?,`referenceType` = ?,`referenceId` = ?,`userId` = ?,`parentId` = ?,`rootId` = ?,`dataType` = ?,`data` = ?,`attachments` = ?,`metadata` = ?,`childrenNumber` = ?,`flagCount` = ?,`reactions` = ?,`reactionCount` = ?,`isDeleted` = ?,`editedAt` = ?,`syncState` = ?,`segmentNumber` = ?,`targetType` = ?,`targetId` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ?,`dataTypes` = ?,`mentionees` = ? WHERE `commentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommentId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getReferenceType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReferenceType());
        }
        if (value.getReferenceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReferenceId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentId());
        }
        if (value.getRootId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRootId());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDataType());
        }
        final String _tmp_9 = __jsonObjectTypeConverter.jsonObjectToString(value.getData());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __jsonArrayTypeConverter.jsonObjectToString(value.getAttachments());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        stmt.bindLong(12, value.getChildrenNumber());
        stmt.bindLong(13, value.getFlagCount());
        final String _tmp_14 = __ekoReactionMapConverter.stringIntMapToString(value.getReactions());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        stmt.bindLong(15, value.getReactionCount());
        stmt.bindLong(16, value.isDeleted() ? 1 : 0);
        final String _tmp_17 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        if (value.getSyncState() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSyncState());
        }
        stmt.bindLong(19, value.getSegmentNumber());
        if (value.getTargetType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTargetType());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTargetId());
        }
        final String _tmp_22 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
        final String _tmp_23 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_23 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_23);
        }
        final String _tmp_24 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_24);
        }
        stmt.bindString(25, __stringListConverter.stringListToString(value.getDataTypes()));
        stmt.bindString(26, __mentioneesConverter.mentioneesToJson(value.getMentionees()));
        // Position 27 selects the row to overwrite. A null id binds NULL, and commentId = NULL is
        // never true, so nothing is updated.
        if (value.getCommentId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCommentId());
        }
      }
    };
  }

  // The insert runs inside its own transaction. If it throws, endTransaction runs without the
  // success mark and the write is rolled back.
  @Override
  public void insertImpl(final CommentEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes in under one transaction, so either every row is written or none is. An
  // empty list commits an empty transaction.
  @Override
  public void insertImpl(final List<? extends CommentEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns how many rows changed, and that count is dropped here. Updating a comment that
  // is not stored passes silently.
  @Override
  public void updateImpl(final CommentEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommentEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The delete is wrapped in a transaction like the other writes, so a failure leaves the table
  // unchanged.
  @Override
  public void delete(final CommentEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommentEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each entity by its id inside one transaction. A failure part way through rolls back
  // the deletions already made in this call.
  @Override
  public void delete(final List<? extends CommentEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommentEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every comment for every reference. The rows are gone for good, unlike the soft deletes
  // further down, which only set isDeleted.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM comment";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Pages the top-level comments of one reference: rows with no parentId whose referenceType and
  // referenceId both match. The numbered placeholders let ?3 and ?4 appear more than once in the
  // SQL while each is bound only once.
  @Override
  DataSource.Factory<Integer, CommentEntity> getAllImpl(final String referenceType, final String referenceId, final Boolean isDeleted, final Boolean isSortByCreatedAsc) {
    // With ?4 = 1 the CASE yields createdAt and the rows sort ascending. With 0 or NULL every
    // row's CASE is NULL, the first key ties, and createdAt DESC decides. For comments created at
    // t1 < t2 < t3, flag 1 gives t1, t2, t3 and flag 0 gives t3, t2, t1.
    final String _sql = "SELECT * FROM comment WHERE referenceType = ?1 AND referenceId = ?2 AND parentId IS NULL AND (?3 IS NULL OR isDeleted = ?3) ORDER BY CASE WHEN ?4 = 1 THEN createdAt END ASC, createdAt DESC";
    // The argument count is 4 because that is the highest placeholder number, even though ?3 and
    // ?4 each appear twice in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    // This makes a three-way filter. Null binds NULL, so ?3 IS NULL holds and deleted and live
    // comments are both returned. True keeps only rows with isDeleted = 1, and false keeps only
    // rows with isDeleted = 0.
    if (isDeleted == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, isDeleted ? 1 : 0);
    }
    if (isSortByCreatedAsc == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindLong(4, isSortByCreatedAsc ? 1 : 0);
    }
    // Every data source this factory creates shares the one statement bound above. When the
    // comment table changes, paging invalidates the old source and asks for a new one, which runs
    // the same query with the same arguments.
    return new DataSource.Factory<Integer, CommentEntity>() {
      @Override
      public LimitOffsetDataSource<CommentEntity> create() {
        // The source counts the query's rows and loads pages by wrapping the query in
        // LIMIT/OFFSET. It watches the comment table for invalidation. The false argument means
        // each page is loaded outside a transaction.
        return new LimitOffsetDataSource<CommentEntity>(__db, _statement, false, "comment") {
          @Override
          protected List<CommentEntity> convertRows(Cursor cursor) {
            final List<CommentEntity> _res = new ArrayList<CommentEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              _res.add(__entityCursorConverter(cursor));
            }
            return _res;
          }
        };
      }
    };
  }

  // Returns the stored comments whose ids are in the list, sorted by creation time in the
  // direction the flag picks. Ids that are not stored are left out, and no row is returned twice
  // even if its id is repeated.
  @Override
  Flowable<List<CommentEntity>> getAllByIdsImpl(final List<String> commentIds, final Boolean isSortByCreatedAsc) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM comment WHERE commentId IN (");
    final int _inputSize0 = commentIds.size();
    // Adds one question mark per id, separated by commas, so the number of placeholders follows
    // the size of the list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(") ORDER BY CASE WHEN ? = 1 THEN createdAt END ASC, createdAt DESC");
    final String _sql = _stringBuilder.toString();
    // The ids take positions 1 to n and the sort flag takes position n + 1. With three ids the ids
    // bind at 1, 2 and 3, the flag binds at 4, and 4 arguments are acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize0);
    int _argIndex = 1;
    for (String _item : commentIds) {
      // A null id binds NULL, and NULL never equals a stored commentId, so it matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    if (isSortByCreatedAsc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isSortByCreatedAsc ? 1 : 0);
    }
    _argIndex++;
    // The Flowable runs the callable once on subscription and again after each change to the
    // comment table, emitting a fresh list each time. The same bound statement is used for every
    // run.
    return RxRoom.createFlowable(__db, false, new String[]{"comment"}, new Callable<List<CommentEntity>>() {
      @Override
      public List<CommentEntity> call() throws Exception {
        // The query runs again on each emission. The cursor is closed in finally, so a failed
        // mapping still frees it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable itself is collected, not after each run,
      // because later table changes run it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Finds the most recently updated top-level comment of a reference whose updatedAt is at or
  // after now and whose id is not listed in the paging id table under this hash and nonce.
  @Override
  Flowable<CommentEntity> getLatestParentCommentImpl(final String referenceType, final String referenceId, final Boolean filterIsDeleted, final int hash, final int nonce, final DateTime now) {
    // The subquery takes out the ids already recorded for this hash and nonce pair, and ORDER BY
    // updatedAt DESC with LIMIT 1 keeps the single newest row that remains. updatedAt and ?6 are
    // compared as stored text, so the result follows the string form the DateTime converter
    // writes.
    final String _sql = "SELECT * FROM comment WHERE referenceType = ?1 AND referenceId = ?2 AND parentId IS NULL AND (?3 IS NULL OR isDeleted = ?3) AND updatedAt >= ?6 AND commentId NOT IN (SELECT id FROM amity_paging_id WHERE hash = ?4 AND nonce = ?5) ORDER BY updatedAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    if (filterIsDeleted == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, filterIsDeleted ? 1 : 0);
    }
    _statement.bindLong(4, hash);
    _statement.bindLong(5, nonce);
    // If now converts to null, updatedAt >= NULL is never true and no row can match.
    final String _tmp_now = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmp_now == null) {
      _statement.bindNull(6);
    } else {
      _statement.bindString(6, _tmp_now);
    }
    // Both tables are watched, so adding or removing paging ids also makes the query run again,
    // not only changes to comments.
    return RxRoom.createFlowable(__db, false, new String[]{"comment", "amity_paging_id"}, new Callable<CommentEntity>() {
      @Override
      public CommentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // When no row matches, the callable returns null. The Flowable does not emit null, so
          // that run produces no item and the subscriber keeps its last value.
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

  // Same as the parent lookup above, but limited to replies of one parentId. Every later
  // placeholder number is one higher to make room for parentId at ?3.
  @Override
  Flowable<CommentEntity> getLatestChildCommentImpl(final String referenceType, final String referenceId, final String parentId, final Boolean filterIsDeleted, final int hash, final int nonce, final DateTime now) {
    // Here ?4 is the deletion filter, ?5 and ?6 are the hash and nonce, and ?7 is the time bound.
    // The bind indexes below follow this numbering, not the order of the Java parameters.
    final String _sql = "SELECT * FROM comment WHERE referenceType = ?1 AND referenceId = ?2 AND parentId = ?3 AND (?4 IS NULL OR isDeleted = ?4) AND updatedAt >= ?7 AND commentId NOT IN (SELECT id FROM amity_paging_id WHERE hash = ?5 AND nonce = ?6) ORDER BY updatedAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, parentId);
    }
    if (filterIsDeleted == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindLong(4, filterIsDeleted ? 1 : 0);
    }
    _statement.bindLong(5, hash);
    _statement.bindLong(6, nonce);
    final String _tmp_now = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmp_now == null) {
      _statement.bindNull(7);
    } else {
      _statement.bindString(7, _tmp_now);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"comment", "amity_paging_id"}, new Callable<CommentEntity>() {
      @Override
      public CommentEntity call() throws Exception {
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

  // Nothing is deleted until the Completable is subscribed. The delete then runs on the
  // subscribing thread, and an exception from it reaches the subscriber through onError.
  @Override
  public Completable deleteByReferenceId(final String referenceId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        deleteByReferenceIdNow(referenceId);
        return null;
      }
    });
  }

  // Removes every comment of the reference, top-level comments and replies alike, whatever their
  // referenceType.
  private void deleteByReferenceIdNow(final String referenceId) {
    final String _sql = "DELETE FROM comment WHERE referenceId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (referenceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Selects rows with parentId IS NULL using the same SQL and bindings as getAllImpl, so it pages
  // top-level comments even though it is named for parents.
  @Override
  DataSource.Factory<Integer, CommentEntity> getAllByParentIdImpl(final String referenceType, final String referenceId, final Boolean isDeleted, final Boolean isSortByCreatedAsc) {
    final String _sql = "SELECT * FROM comment WHERE referenceType = ?1 AND referenceId = ?2 AND parentId IS NULL AND (?3 IS NULL OR isDeleted = ?3) ORDER BY CASE WHEN ?4 = 1 THEN createdAt END ASC, createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    if (isDeleted == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, isDeleted ? 1 : 0);
    }
    if (isSortByCreatedAsc == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindLong(4, isSortByCreatedAsc ? 1 : 0);
    }
    return new DataSource.Factory<Integer, CommentEntity>() {
      @Override
      public LimitOffsetDataSource<CommentEntity> create() {
        return new LimitOffsetDataSource<CommentEntity>(__db, _statement, false, "comment") {
          @Override
          protected List<CommentEntity> convertRows(Cursor cursor) {
            final List<CommentEntity> _res = new ArrayList<CommentEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              _res.add(__entityCursorConverter(cursor));
            }
            return _res;
          }
        };
      }
    };
  }

  // Pages the replies whose parentId equals ?3. A null parentId binds NULL and parentId = NULL
  // matches nothing, so top-level comments come from the four-argument overload instead.
  @Override
  DataSource.Factory<Integer, CommentEntity> getAllByParentIdImpl(final String referenceType, final String referenceId, final String parentId, final Boolean isDeleted, final Boolean isSortByCreatedAsc) {
    final String _sql = "SELECT * FROM comment WHERE referenceType = ?1 AND referenceId = ?2 AND parentId = ?3 AND (?4 IS NULL OR isDeleted = ?4) ORDER BY CASE WHEN ?5 = 1 THEN createdAt END ASC, createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, parentId);
    }
    if (isDeleted == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindLong(4, isDeleted ? 1 : 0);
    }
    if (isSortByCreatedAsc == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindLong(5, isSortByCreatedAsc ? 1 : 0);
    }
    return new DataSource.Factory<Integer, CommentEntity>() {
      @Override
      public LimitOffsetDataSource<CommentEntity> create() {
        return new LimitOffsetDataSource<CommentEntity>(__db, _statement, false, "comment") {
          @Override
          protected List<CommentEntity> convertRows(Cursor cursor) {
            final List<CommentEntity> _res = new ArrayList<CommentEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              _res.add(__entityCursorConverter(cursor));
            }
            return _res;
          }
        };
      }
    };
  }

  // Returns at once the five newest top-level comments of a reference, with no isDeleted filter,
  // so soft-deleted comments count toward the five.
  @Override
  List<CommentEntity> getLatestCommentsImpl(final String referenceType, final String referenceId) {
    final String _sql = "SELECT * FROM comment WHERE referenceType = ? AND referenceId = ? AND parentId IS NULL ORDER BY createdAt DESC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    // The check runs just before the blocking query, so calling from inside a suspending
    // transaction fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // This is a one-shot read, so the statement is released as soon as the cursor is closed,
      // unlike the Flowable queries, which keep theirs for later runs.
      _statement.release();
    }
  }

  // Returns the five newest replies to one parent, ordered as the flag asks.
  @Override
  List<CommentEntity> getLatestRepliesImpl(final String parentId, final String referenceType, final String referenceId, final boolean isSortByCreatedAsc) {
    // The inner query always keeps the five newest by createdAt, and the outer query only reorders
    // them. For replies at t1 to t7 the inner query keeps t7 down to t3. Flag 1 returns t3 to t7
    // and flag 0 returns t7 to t3.
    final String _sql = "SELECT * FROM (SELECT * FROM comment WHERE parentId = ?1 AND referenceType = ?2 AND referenceId = ?3 ORDER BY createdAt DESC LIMIT 5) ORDER BY CASE WHEN ?4 = 1 THEN createdAt END ASC, createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (parentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentId);
    }
    if (referenceType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, referenceId);
    }
    // The parameter is a primitive boolean, so this position is always 1 or 0, never NULL.
    _statement.bindLong(4, isSortByCreatedAsc ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the comment again after any change to the comment table, even when that change touched
  // other rows. A missing id emits nothing because the callable returns null.
  @Override
  Flowable<CommentEntity> getByIdImpl(final String id) {
    final String _sql = "SELECT * FROM comment WHERE commentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"comment"}, new Callable<CommentEntity>() {
      @Override
      public CommentEntity call() throws Exception {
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

  // Streams the top-level comments of a reference created strictly after offsetTime. In this SQL
  // ?3 is the sort flag and ?4 is the time, which is why the flag binds before the time.
  @Override
  Flowable<List<CommentEntity>> observeCommentAfterImpl(final String referenceType, final String referenceId, final boolean isSortByFirstCreated, final DateTime offsetTime) {
    // The comparison is strict, so a comment whose createdAt equals offsetTime is left out.
    final String _sql = "SELECT * FROM comment WHERE referenceType = ?1 AND referenceId = ?2 AND parentId IS NULL AND createdAt > ?4 ORDER BY CASE WHEN ?3 = 1 THEN createdAt END ASC, createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    _statement.bindLong(3, isSortByFirstCreated ? 1 : 0);
    // If the time converts to null, createdAt > NULL is never true and every emission is an empty
    // list.
    final String _tmp_offsetTime = __dateTimeTypeConverter.dateTimeToString(offsetTime);
    if (_tmp_offsetTime == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, _tmp_offsetTime);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"comment"}, new Callable<List<CommentEntity>>() {
      @Override
      public List<CommentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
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

  // Same as the method above but limited to replies of one parentId. The sort flag moves to ?4 and
  // the time to ?5.
  @Override
  Flowable<List<CommentEntity>> observeCommentAfterFilterByParentImpl(final String referenceType, final String referenceId, final String parentId, final boolean isSortByFirstCreated, final DateTime offsetTime) {
    final String _sql = "SELECT * FROM comment WHERE referenceType = ?1 AND referenceId = ?2 AND parentId = ?3 AND createdAt > ?5 ORDER BY CASE WHEN ?4 = 1 THEN createdAt END ASC, createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    if (referenceType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceType);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, parentId);
    }
    _statement.bindLong(4, isSortByFirstCreated ? 1 : 0);
    final String _tmp_offsetTime = __dateTimeTypeConverter.dateTimeToString(offsetTime);
    if (_tmp_offsetTime == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, _tmp_offsetTime);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"comment"}, new Callable<List<CommentEntity>>() {
      @Override
      public List<CommentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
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

  // Reads only the createdAt column, at cursor index 0. Returns null when the id is not stored or
  // its createdAt is NULL.
  @Override
  public DateTime getCommentCreatedTime(final String id) {
    final String _sql = "SELECT createdAt FROM comment WHERE commentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? __dateTimeTypeConverter.stringToDateTime(_cursor.getString(0)) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup by id. Returns null when no row matches.
  @Override
  CommentEntity getByIdNowImpl(final String id) {
    final String _sql = "SELECT * FROM comment WHERE commentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking read of the comments whose ids are listed. There is no ORDER BY, so the result order
  // does not follow the order of the ids. An empty list builds IN (), which SQLite treats as
  // false, so the result is empty.
  @Override
  List<CommentEntity> getByIdsNowImpl(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM comment WHERE commentId IN (");
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The sum is 0 + n because no argument follows the id list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    for (String _item : ids) {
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
      final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Soft-deletes every comment, across all references, whose createdAt is strictly earlier than
  // the given time. Rows with a NULL createdAt are never matched, and a null time matches nothing.
  @Override
  public void markAllDeletedBeforeCreatedAt(final DateTime dateTime) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE comment SET isDeleted = 1 WHERE createdAt < ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    final String _tmp_dateTime = __dateTimeTypeConverter.dateTimeToString(dateTime);
    if (_tmp_dateTime == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_dateTime);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Mirror of the method above: a strict greater-than on createdAt, so a comment created exactly
  // at the given time keeps its flag.
  @Override
  public void markAllDeletedAfterCreatedAt(final DateTime dateTime) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE comment SET isDeleted = 1 WHERE createdAt > ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    final String _tmp_dateTime = __dateTimeTypeConverter.dateTimeToString(dateTime);
    if (_tmp_dateTime == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_dateTime);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred like deleteByReferenceId: the row is removed only when the Completable is subscribed.
  @Override
  public Completable deleteById(final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        deleteByIdNow(id);
        return null;
      }
    });
  }

  // Hard delete of one row. An id that is not stored changes nothing.
  private void deleteByIdNow(final String id) {
    final String _sql = "DELETE FROM comment WHERE commentId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes each column back as its own value, so the data stays the same, but the write still
  // counts as a change to the comment table. The Flowables and paging sources watching that table
  // run their queries again.
  @Override
  public void updateComment(final String commentId) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE comment SET commentId = commentId WHERE commentId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (commentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, commentId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Keeps the row and only sets its isDeleted flag. Queries filtered with isDeleted false stop
  // returning it, while queries with a null filter still do.
  @Override
  public Completable softDeleteById(final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        softDeleteByIdNow(id);
        return null;
      }
    });
  }

  private void softDeleteByIdNow(final String id) {
    final String _sql = "UPDATE comment SET isDeleted = 1 WHERE commentId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Flowable form of getByIdsNowImpl. It emits the matching rows after every change to the comment
  // table. An empty id list emits an empty list each time.
  @Override
  Flowable<List<CommentEntity>> getByCommentIdsImpl(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM comment WHERE commentId IN (");
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createFlowable(__db, false, new String[]{"comment"}, new Callable<List<CommentEntity>>() {
      @Override
      public List<CommentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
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

  // Turns every comment left in the syncing state into failed and leaves all other states alone.
  // It must run before new writes mark rows as syncing, or those rows would be turned into failed
  // as well.
  @Override
  public void initSyncStateOnStartup() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE comment SET syncState = 'failed' WHERE syncState = 'syncing'";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because no converter has to be supplied from outside. Every converter
  // this class uses is created as one of its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row and never moves the cursor; the caller does that. Columns are
  // found by name rather than position, so any column order works. A column missing from the
  // cursor returns -1 and leaves that field at the default of a new CommentEntity.
  private CommentEntity __entityCursorConverter(Cursor _cursor) {
    final CommentEntity _entity = new CommentEntity();
    final int _cursorIndexOfCommentId = CursorUtil.getColumnIndex(_cursor, "commentId");
    if (_cursorIndexOfCommentId != -1) {
      _entity.setCommentId(_cursor.isNull(_cursorIndexOfCommentId) ? null : _cursor.getString(_cursorIndexOfCommentId));
    }
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
    if (_cursorIndexOfPath != -1) {
      _entity.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
    }
    final int _cursorIndexOfReferenceType = CursorUtil.getColumnIndex(_cursor, "referenceType");
    if (_cursorIndexOfReferenceType != -1) {
      _entity.setReferenceType(_cursor.isNull(_cursorIndexOfReferenceType) ? null : _cursor.getString(_cursorIndexOfReferenceType));
    }
    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndex(_cursor, "referenceId");
    if (_cursorIndexOfReferenceId != -1) {
      _entity.setReferenceId(_cursor.isNull(_cursorIndexOfReferenceId) ? null : _cursor.getString(_cursorIndexOfReferenceId));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
    if (_cursorIndexOfParentId != -1) {
      _entity.setParentId(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId));
    }
    final int _cursorIndexOfRootId = CursorUtil.getColumnIndex(_cursor, "rootId");
    if (_cursorIndexOfRootId != -1) {
      _entity.setRootId(_cursor.isNull(_cursorIndexOfRootId) ? null : _cursor.getString(_cursorIndexOfRootId));
    }
    final int _cursorIndexOfDataType = CursorUtil.getColumnIndex(_cursor, "dataType");
    if (_cursorIndexOfDataType != -1) {
      _entity.setDataType(_cursor.isNull(_cursorIndexOfDataType) ? null : _cursor.getString(_cursorIndexOfDataType));
    }
    // dataTypes is set here, before data, although it is the 25th bound column. Each column uses
    // its own looked-up index, so the order of these blocks has no effect.
    final int _cursorIndexOfDataTypes = CursorUtil.getColumnIndex(_cursor, "dataTypes");
    if (_cursorIndexOfDataTypes != -1) {
      _entity.setDataTypes(__stringListConverter.stringToStringList(_cursor.getString(_cursorIndexOfDataTypes)));
    }
    final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
    if (_cursorIndexOfData != -1) {
      // A NULL cell is passed to the converter as null. The converter decides what null turns
      // into.
      _entity.setData(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData)));
    }
    final int _cursorIndexOfAttachments = CursorUtil.getColumnIndex(_cursor, "attachments");
    if (_cursorIndexOfAttachments != -1) {
      _entity.setAttachments(__jsonArrayTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfAttachments) ? null : _cursor.getString(_cursorIndexOfAttachments)));
    }
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
    if (_cursorIndexOfMetadata != -1) {
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata)));
    }
    final int _cursorIndexOfChildrenNumber = CursorUtil.getColumnIndex(_cursor, "childrenNumber");
    if (_cursorIndexOfChildrenNumber != -1) {
      // Integer columns are read straight with getInt, with no null branch, mirroring the bindLong
      // calls on the write side.
      _entity.setChildrenNumber(_cursor.getInt(_cursorIndexOfChildrenNumber));
    }
    final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(_cursor, "flagCount");
    if (_cursorIndexOfFlagCount != -1) {
      _entity.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
    }
    final int _cursorIndexOfReactions = CursorUtil.getColumnIndex(_cursor, "reactions");
    if (_cursorIndexOfReactions != -1) {
      _entity.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_cursor.isNull(_cursorIndexOfReactions) ? null : _cursor.getString(_cursorIndexOfReactions)));
    }
    final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndex(_cursor, "reactionCount");
    if (_cursorIndexOfReactionCount != -1) {
      _entity.setReactionCount(_cursor.getInt(_cursorIndexOfReactionCount));
    }
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    if (_cursorIndexOfIsDeleted != -1) {
      // Any non-zero stored value becomes true, so 1 as written by the adapters and by the
      // soft-delete updates reads back as deleted.
      _entity.setDeleted(_cursor.getInt(_cursorIndexOfIsDeleted) != 0);
    }
    final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndex(_cursor, "editedAt");
    if (_cursorIndexOfEditedAt != -1) {
      _entity.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfEditedAt) ? null : _cursor.getString(_cursorIndexOfEditedAt)));
    }
    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndex(_cursor, "syncState");
    if (_cursorIndexOfSyncState != -1) {
      _entity.setSyncState(_cursor.isNull(_cursorIndexOfSyncState) ? null : _cursor.getString(_cursorIndexOfSyncState));
    }
    final int _cursorIndexOfSegmentNumber = CursorUtil.getColumnIndex(_cursor, "segmentNumber");
    if (_cursorIndexOfSegmentNumber != -1) {
      _entity.setSegmentNumber(_cursor.getInt(_cursorIndexOfSegmentNumber));
    }
    final int _cursorIndexOfMentionees = CursorUtil.getColumnIndex(_cursor, "mentionees");
    if (_cursorIndexOfMentionees != -1) {
      // Read without the isNull check the other text columns get, so the mentionee converter
      // receives whatever getString returns for the cell.
      _entity.setMentionees(__mentioneesConverter.jsonToMentionees(_cursor.getString(_cursorIndexOfMentionees)));
    }
    final int _cursorIndexOfTargetType = CursorUtil.getColumnIndex(_cursor, "targetType");
    if (_cursorIndexOfTargetType != -1) {
      _entity.setTargetType(_cursor.isNull(_cursorIndexOfTargetType) ? null : _cursor.getString(_cursorIndexOfTargetType));
    }
    final int _cursorIndexOfTargetId = CursorUtil.getColumnIndex(_cursor, "targetId");
    if (_cursorIndexOfTargetId != -1) {
      _entity.setTargetId(_cursor.isNull(_cursorIndexOfTargetId) ? null : _cursor.getString(_cursorIndexOfTargetId));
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
    // Every column of SELECT * has been copied, so the entity carries the full stored row.
    return _entity;
  }
}
