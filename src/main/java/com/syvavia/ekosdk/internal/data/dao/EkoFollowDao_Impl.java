/*
 * Implements the follow-relation store on a Room database over the user_follow table, with one row
 * per relation holding an id, a source user, a target user, a status string and three timestamps.
 * Adapters built in the constructor bind a whole entity for insert, delete by id and full update.
 * The query methods build their SQL, bind arguments into a pooled RoomSQLiteQuery and map rows
 * through __entityCursorConverter. Every write opens its own transaction and rolls back on an
 * exception. The three Flowable queries re-run whenever user_follow changes, and the two status
 * updates rewrite every row that matches one user column.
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
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity;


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
public final class EkoFollowDao_Impl extends EkoFollowDao {
  // The database that all statements and transactions run on; it is assigned once in the
  // constructor.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE with all seven columns, so storing a relation that clashes with an
  // existing row on a unique key overwrites that row.
  private final EntityInsertionAdapter<EkoUserFollowStatusEntity> __insertionAdapterOfEkoUserFollowStatusEntity;

  // Deletes the row whose id equals the entity's id; source, target and status are not consulted.
  private final EntityDeletionOrUpdateAdapter<EkoUserFollowStatusEntity> __deletionAdapterOfEkoUserFollowStatusEntity;

  // A full-row update keyed on id; the id is bound both in SET and in WHERE, so a relation keeps
  // its id.
  private final EntityDeletionOrUpdateAdapter<EkoUserFollowStatusEntity> __updateAdapterOfEkoUserFollowStatusEntity;

  // Shared by the adapters and the cursor mapper to store each DateTime as a string and parse it
  // back.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoFollowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Building the adapters only prepares SQL text and binding steps; the database is touched only
    // when a write method invokes them.
    this.__insertionAdapterOfEkoUserFollowStatusEntity = new EntityInsertionAdapter<EkoUserFollowStatusEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_follow` (`id`,`sourceUserId`,`targetUserId`,`status`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoUserFollowStatusEntity value) {
        // Indexes track the column list in the INSERT text: 1 is id, 2 is source, 3 is target, 4
        // is status, and 5 to 7 are timestamps. Each null field is bound explicitly as SQL NULL
        // instead of being passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSourceUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSourceUserId());
        }
        if (value.getTargetUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetUserId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        // updatedAt is stored in the converter's string form, and that text is what ORDER BY
        // updatedAt compares in the latest-relation queries; a null from the converter becomes
        // NULL.
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
      }
    };
    this.__deletionAdapterOfEkoUserFollowStatusEntity = new EntityDeletionOrUpdateAdapter<EkoUserFollowStatusEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_follow` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoUserFollowStatusEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfEkoUserFollowStatusEntity = new EntityDeletionOrUpdateAdapter<EkoUserFollowStatusEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint violation into an exception, which makes updateImpl leave
        // the transaction uncommitted so that it rolls back.
        return "UPDATE OR ABORT `user_follow` SET `id` = ?,`sourceUserId` = ?,`targetUserId` = ?,`status` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoUserFollowStatusEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSourceUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSourceUserId());
        }
        if (value.getTargetUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetUserId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        // Index 8 is the WHERE key; with a null id it binds NULL, and id = NULL is never true, so
        // no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final EkoUserFollowStatusEntity object) {
    // Throws before opening a transaction if it is called from within a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoUserFollowStatusEntity.insert(object);
      // Reached only when insert completes; otherwise endTransaction in finally discards the
      // write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends EkoUserFollowStatusEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities share one transaction, so a failure on any of them undoes the ones written
      // before it; an empty list commits nothing.
      __insertionAdapterOfEkoUserFollowStatusEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final EkoUserFollowStatusEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is ignored, so updating a relation with no stored row
      // does nothing and raises no error.
      __updateAdapterOfEkoUserFollowStatusEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoUserFollowStatusEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEkoUserFollowStatusEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EkoUserFollowStatusEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its id inside the single surrounding transaction.
      __deletionAdapterOfEkoUserFollowStatusEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Clears the whole table; subscribed Flowables re-query after the transaction ends and then
    // find no rows.
    final String _sql = "DELETE FROM user_follow";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  EkoUserFollowStatusEntity getByIdNowImpl(final String id) {
    final String _sql = "SELECT * FROM user_follow WHERE id = ? LIMIT 1";
    // One placeholder takes one argument; the pooled query goes back to Room's pool in the finally
    // block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Gives the first matching row, or null when no relation has this id.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<EkoUserFollowStatusEntity> getByIdsNowImpl(final List<String> ids) {
    // Builds the IN list from the input size. For example, ids x, y and z give SELECT * FROM
    // user_follow WHERE id IN (?,?,?), with three arguments bound at indexes 1 to 3. ids must not
    // be null, since size() is called on it.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user_follow WHERE id IN (");
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // 0 + _inputSize0 counts the arguments: there are no fixed placeholders, plus one per id,
    // matching the placeholders appended above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id is bound as NULL, which an IN comparison never matches, so it adds no row.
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
      // The list is sized from the cursor count. Rows come back in no specified order, since the
      // SQL has no ORDER BY. Ids with no row add nothing, and repeated ids add no extra entries.
      final List<EkoUserFollowStatusEntity> _result = new ArrayList<EkoUserFollowStatusEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<EkoUserFollowStatusEntity> getUserFollowById(final String sourceUserId, final String targetUserId) {
    // Looks up the first relation from sourceUserId to targetUserId; direction matters, so
    // swapping the two users finds the opposite relation.
    final String _sql = "SELECT * FROM user_follow WHERE sourceUserId = ? AND targetUserId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (sourceUserId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sourceUserId);
    }
    if (targetUserId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, targetUserId);
    }
    // Listens on the whole user_follow table, so any write there, including the status updates
    // below, re-runs call(). The false argument runs each query outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"user_follow"}, new Callable<EkoUserFollowStatusEntity>() {
      @Override
      public EkoUserFollowStatusEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A missing relation returns null, and a null from the callable yields no item for that
          // run, so subscribers wait instead of receiving null.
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

  @Override
  public Flowable<EkoUserFollowStatusEntity> getLatestFollowing(final String userId, final List<String> statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With userId u and statuses s1 and s2, the text becomes SELECT * FROM user_follow WHERE
    // sourceUserId = ? AND status IN (?,?) ORDER BY updatedAt DESC LIMIT 1, which needs 1 + 2 = 3
    // arguments. statuses must not be null, since size() is called on it.
    _stringBuilder.append("SELECT * FROM user_follow WHERE sourceUserId = ? AND status IN (");
    final int _inputSize0 = statuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    // updatedAt is compared as stored text, so latest means greatest in the converter's string
    // form. Rows with a NULL updatedAt sort last under DESC in SQLite.
    _stringBuilder.append(") ORDER BY updatedAt DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize0);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Status arguments start at index 2 because index 1 is taken by the userId.
    int _argIndex = 2;
    for (String _item : statuses) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createFlowable(__db, false, new String[]{"user_follow"}, new Callable<EkoUserFollowStatusEntity>() {
      @Override
      public EkoUserFollowStatusEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Returns the single top row after sorting, or null when the user has no relation with
          // any listed status.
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

  @Override
  public Flowable<EkoUserFollowStatusEntity> getLatestFollower(final String userId, final List<String> statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Built the same way as getLatestFollowing, but matches rows where the user is the target,
    // that is, relations pointing at the user.
    _stringBuilder.append("SELECT * FROM user_follow WHERE targetUserId = ? AND status IN (");
    final int _inputSize0 = statuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(") ORDER BY updatedAt DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize0);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    int _argIndex = 2;
    for (String _item : statuses) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createFlowable(__db, false, new String[]{"user_follow"}, new Callable<EkoUserFollowStatusEntity>() {
      @Override
      public EkoUserFollowStatusEntity call() throws Exception {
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

  @Override
  public void updateFollower(final String userId, final String status) {
    __db.assertNotSuspendingTransaction();
    // Writes the status to every row whose sourceUserId is the given user, whatever the target.
    // For example, with rows A to B and A to C, updateFollower(A, s) changes both. The numbered
    // parameters bind userId at 1 and status at 2.
    final String _sql = "UPDATE user_follow SET status = ?2 WHERE sourceUserId = ?1";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (status == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, status);
    }
    __db.beginTransaction();
    try {
      // When no row matches, the statement affects zero rows and no row is created.
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFollowing(final String userId, final String status) {
    __db.assertNotSuspendingTransaction();
    // Mirrors updateFollower but is keyed on targetUserId: every row whose target is the given
    // user receives the status.
    final String _sql = "UPDATE user_follow SET status = ?2 WHERE targetUserId = ?1";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (status == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, status);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Always returns an empty, immutable list.
    return Collections.emptyList();
  }

  // Maps the row the cursor is on into a new entity without advancing the cursor. A column missing
  // from the cursor (index -1) is skipped and the field keeps its default, while a NULL column
  // becomes null.
  private EkoUserFollowStatusEntity __entityCursorConverter(Cursor _cursor) {
    final EkoUserFollowStatusEntity _entity = new EkoUserFollowStatusEntity();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
    }
    final int _cursorIndexOfSourceUserId = CursorUtil.getColumnIndex(_cursor, "sourceUserId");
    if (_cursorIndexOfSourceUserId != -1) {
      _entity.setSourceUserId(_cursor.isNull(_cursorIndexOfSourceUserId) ? null : _cursor.getString(_cursorIndexOfSourceUserId));
    }
    final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndex(_cursor, "targetUserId");
    if (_cursorIndexOfTargetUserId != -1) {
      _entity.setTargetUserId(_cursor.isNull(_cursorIndexOfTargetUserId) ? null : _cursor.getString(_cursorIndexOfTargetUserId));
    }
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    if (_cursorIndexOfStatus != -1) {
      _entity.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
    }
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    if (_cursorIndexOfCreatedAt != -1) {
      // Timestamps go through stringToDateTime, which receives null for a NULL column.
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
