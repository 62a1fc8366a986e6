/*
 * Stores chat messages in the ekomessage SQLite table through Room. Three statement adapters built
 * in the constructor cover insert-or-replace, delete, and update by uniqueId. The converter fields
 * turn dates, tags, reactions, JSON data and mentionees into text columns and back. Each write
 * runs in its own transaction, which commits only after the statement succeeds and rolls back if
 * it throws. Reads either run at once on the calling thread and return a value or list, or return
 * an RxRoom Flowable that re-runs its query whenever a watched table changes.
 * __entityCursorConverter turns every row read into an EkoMessageEntity.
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
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoTagsTypeConverter;
import com.syvavia.ekosdk.internal.EkoMessageEntity;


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
public final class EkoMessageDao_Impl extends EkoMessageDao {
  // Every statement is compiled against this database, and every transaction is opened on it.
  private final RoomDatabase __db;

  // Writes all 25 columns with INSERT OR REPLACE. A row that clashes on a key or unique constraint
  // is replaced instead of making the insert fail.
  private final EntityInsertionAdapter<EkoMessageEntity> __insertionAdapterOfEkoMessageEntity;

  // Deletes by uniqueId alone; the other fields of the entity passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<EkoMessageEntity> __deletionAdapterOfEkoMessageEntity;

  // Rewrites the stored row whose uniqueId matches the entity's uniqueId.
  private final EntityDeletionOrUpdateAdapter<EkoMessageEntity> __updateAdapterOfEkoMessageEntity;

  // Each converter is a single instance shared by every statement binding and every cursor read in
  // this object.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final MentioneesConverter __mentioneesConverter = new MentioneesConverter();

  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  private final EkoTagsTypeConverter __ekoTagsTypeConverter = new EkoTagsTypeConverter();

  // Builds the three adapters once. Each holds its SQL and its binding code, and the insert,
  // update and delete methods below only wrap them in transactions.
  public EkoMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoMessageEntity = new EntityInsertionAdapter<EkoMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The 25 placeholders follow the column list in order, and bind must put the value for the
        // n-th column at index n. Adding a column therefore means changing both this list and
        // every bind index after it.
        return "INSERT OR REPLACE INTO `ekomessage` (`uniqueId`,`messageId`,`subChannelId`,`channelId`,`userId`,`parentId`,`channelSegment`,`childrenNumber`,`editedAt`,`isDeleted`,`flagCount`,`tags`,`reactions`,`reactionCount`,`type`,`data`,`metadata`,`mentionees`,`path`,`syncState`,`messageMarkerHash`,`createdAt`,`updatedAt`,`expiresAt`,`creatorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoMessageEntity value) {
        // Nullable strings bind NULL when missing, because bindString rejects a null value.
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChannelId());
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
        // Int fields are bound with bindLong, which widens them without changing the value.
        stmt.bindLong(7, value.getChannelSegment());
        stmt.bindLong(8, value.getChildrenNumber());
        // Dates are stored as the converter's text. A null date, or a null result from the
        // converter, stores NULL.
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        // The boolean is stored as 1 or 0. __entityCursorConverter reads any non-zero value back
        // as true.
        stmt.bindLong(10, value.isDeleted() ? 1 : 0);
        stmt.bindLong(11, value.getFlagCount());
        // Tags and the reaction map are each flattened to a single text column by their
        // converters. A null result stores NULL.
        final String _tmp_12 = __ekoTagsTypeConverter.ekoTagsToString(value.getTags());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = __ekoReactionMapConverter.stringIntMapToString(value.getReactions());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
        stmt.bindLong(14, value.getReactionCount());
        if (value.getType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getType());
        }
        // data and metadata both go through the same JSON object converter, each into its own
        // column.
        final String _tmp_16 = __jsonObjectTypeConverter.jsonObjectToString(value.getData());
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_16);
        }
        final String _tmp_17 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        // Mentionees are stored as JSON text made by the mentionees converter.
        final String _tmp_18 = __mentioneesConverter.mentioneesToJson(value.getMentionees());
        if (_tmp_18 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_18);
        }
        if (value.getPath() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPath());
        }
        if (value.getSyncState() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSyncState());
        }
        // The marker hash is a plain int and never null, so it is bound directly.
        stmt.bindLong(21, value.getMessageMarkerHash());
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
        // The creatorId column at index 25 receives getUserId(), the same value as index 5. After
        // an insert, creatorId therefore equals userId.
        if (value.getUserId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUserId());
        }
      }
    };
    this.__deletionAdapterOfEkoMessageEntity = new EntityDeletionOrUpdateAdapter<EkoMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches the row by uniqueId only.
        return "DELETE FROM `ekomessage` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoMessageEntity value) {
        // With a null uniqueId the comparison = NULL is never true, so nothing is deleted.
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
      }
    };
    this.__updateAdapterOfEkoMessageEntity = new EntityDeletionOrUpdateAdapter<EkoMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its changes on a constraint clash. The
        // SET list names 24 columns and leaves creatorId out, so an update keeps the stored
        // creatorId. Placeholder 25 is the WHERE key.
        return "UPDATE OR ABORT `ekomessage` SET `uniqueId` = ?,`messageId` = ?,`subChannelId` = ?,`channelId` = ?,`userId` = ?,`parentId` = ?,`channelSegment` = ?,`childrenNumber` = ?,`editedAt` = ?,`isDeleted` = ?,`flagCount` = ?,`tags` = ?,`reactions` = ?,`reactionCount` = ?,`type` = ?,`data` = ?,`metadata` = ?,`mentionees` = ?,`path` = ?,`syncState` = ?,`messageMarkerHash` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoMessageEntity value) {
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChannelId());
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
        stmt.bindLong(7, value.getChannelSegment());
        stmt.bindLong(8, value.getChildrenNumber());
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        stmt.bindLong(10, value.isDeleted() ? 1 : 0);
        stmt.bindLong(11, value.getFlagCount());
        final String _tmp_12 = __ekoTagsTypeConverter.ekoTagsToString(value.getTags());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = __ekoReactionMapConverter.stringIntMapToString(value.getReactions());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
        stmt.bindLong(14, value.getReactionCount());
        if (value.getType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getType());
        }
        final String _tmp_16 = __jsonObjectTypeConverter.jsonObjectToString(value.getData());
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_16);
        }
        final String _tmp_17 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        final String _tmp_18 = __mentioneesConverter.mentioneesToJson(value.getMentionees());
        if (_tmp_18 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_18);
        }
        if (value.getPath() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPath());
        }
        if (value.getSyncState() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSyncState());
        }
        stmt.bindLong(21, value.getMessageMarkerHash());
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
        // The WHERE key is the entity's own uniqueId, which index 1 also writes back unchanged.
        // The key column therefore keeps its value.
        if (value.getUniqueId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUniqueId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final EkoMessageEntity object) {
    // Room's check that the call is not made inside a suspending transaction. It throws if it is,
    // before any transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoMessageEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends EkoMessageEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoMessageEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final EkoMessageEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped here. Updating an
      // entity with no stored row changes nothing and raises no error.
      __updateAdapterOfEkoMessageEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoMessageEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row with the entity's uniqueId; a missing row is not an error.
      __deletionAdapterOfEkoMessageEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EkoMessageEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the list is deleted inside one transaction, so a failure leaves all of
      // their rows in place.
      __deletionAdapterOfEkoMessageEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every row of every channel in one statement.
    final String _sql = "DELETE FROM ekomessage";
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
  public void deleteAllFromChannel(final String channelId) {
    __db.assertNotSuspendingTransaction();
    // Removes every row of the channel whatever its state. A null channelId matches no rows,
    // because = never equals NULL.
    final String _sql = "DELETE FROM ekomessage WHERE channelId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void hardDeleteAllFromChannel(final String channelId) {
    __db.assertNotSuspendingTransaction();
    // Runs the same DELETE as deleteAllFromChannel, removing each row of the channel regardless of
    // syncState.
    final String _sql = "DELETE FROM ekomessage WHERE channelId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable hardDeleteMessage(final String messageId) {
    // Nothing runs until the Completable is subscribed. The delete then runs on the subscribing
    // thread, and any SQL error reaches onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        hardDeleteMessageNow(messageId);
        return null;
      }
    });
  }

  private void hardDeleteMessageNow(final String messageId) {
    // Removes only rows already in the 'synced' state, so a message still being sent or marked
    // failed stays. LIKE ignores ASCII case, and a % or _ in messageId acts as a wildcard, so one
    // call can remove several rows.
    final String _sql = "DELETE FROM ekomessage WHERE messageId LIKE ? AND syncState IN ('synced')";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void softDeleteFromChannelByUserIdImpl(final String channelId, final String userId) {
    __db.assertNotSuspendingTransaction();
    // Marks rows instead of removing them: isDeleted becomes 1 for the channel's rows whose
    // creatorId matches. IS lets a null userId match rows whose creatorId is NULL, which = would
    // not.
    final String _sql = "UPDATE ekomessage SET isDeleted = 1 WHERE channelId = ? AND creatorId IS ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
    }
    if (userId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, userId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserImpl(final String userId) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE ekomessage SET creatorId = ? WHERE creatorId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (userId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, userId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getUniqueIdByMessageIdImpl(final String messageId) {
    // Reads the uniqueId of the first matching row. It returns null when nothing matches or when
    // the stored uniqueId is NULL. LIKE makes the match ignore ASCII case.
    final String _sql = "SELECT uniqueId FROM ekomessage WHERE messageId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      // RoomSQLiteQuery objects come from a shared pool, so release in finally returns the
      // statement even when the read throws.
      _statement.release();
    }
  }

  @Override
  public Flowable<EkoMessageEntity> getByIdImpl(final String messageId) {
    // The statement is bound once and kept for the Flowable's lifetime, and each table change
    // re-runs the same bound query. It goes back to the pool only when the callable is finalized.
    final String _sql = "SELECT * FROM ekomessage WHERE messageId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"ekomessage"}, new Callable<EkoMessageEntity>() {
      @Override
      public EkoMessageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is read, so when several rows match the LIKE, the one the database
          // returns first is used. No ORDER BY fixes which one that is.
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
  public EkoMessageEntity getByMessageIdNowImpl(final String messageId) {
    // Runs on the calling thread and returns at once: the first matching row, or null when none
    // matches.
    final String _sql = "SELECT * FROM ekomessage WHERE messageId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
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

  @Override
  public EkoMessageEntity getByIdNowImpl(final String uniqueId) {
    // Matches by key with IS, so a null uniqueId finds a row whose uniqueId is NULL instead of
    // matching nothing.
    final String _sql = "SELECT * FROM ekomessage WHERE uniqueId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uniqueId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uniqueId);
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

  @Override
  public List<EkoMessageEntity> getByIdsNowImpl(final List<String> uniqueIds) {
    // The IN list gets one placeholder per id. Three ids give IN (?,?,?) and a statement with
    // three arguments. An empty list leaves the parentheses empty.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ekomessage WHERE uniqueId IN (");
    final int _inputSize0 = uniqueIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1. A null id binds NULL, which no row matches
    // through IN.
    for (String _item : uniqueIds) {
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
      // The list is sized from the row count. Rows come back in the order the database reads them,
      // not the order of uniqueIds, and ids with no row are simply left out.
      final List<EkoMessageEntity> _result = new ArrayList<EkoMessageEntity>(_cursor.getCount());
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
  public Completable updateSyncState(final String messageId, final String state) {
    // Deferred like hardDeleteMessage: the update runs on the subscribing thread when subscribed,
    // and errors go to onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        updateSyncStateNow(state, messageId);
        return null;
      }
    });
  }

  private void updateSyncStateNow(final String state, final String messageId) {
    // The value passed as messageId is compared with the uniqueId column, so callers must pass the
    // row's uniqueId. IS also lets NULL match a NULL key.
    final String _sql = "UPDATE ekomessage SET syncState = ? WHERE uniqueId IS ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (state == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, state);
    }
    if (messageId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, messageId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMarkerHash(final String messageId, final int hash) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE ekomessage SET hash = ? WHERE uniqueId IS ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    // The hash is bound as a long. The row is picked by comparing the argument named messageId
    // with uniqueId through IS.
    _statement.bindLong(1, hash);
    if (messageId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, messageId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanUpSyncingStateOnStartup() {
    __db.assertNotSuspendingTransaction();
    // Moves any row left 'syncing' to 'failed'; rows in other states are untouched.
    final String _sql = "UPDATE ekomessage SET syncState = 'failed' WHERE syncState = 'syncing'";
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
  public void cleanUpUploadingStateOnStartup() {
    __db.assertNotSuspendingTransaction();
    // Moves any row left 'uploading' to 'failed', leaving every other state as it is.
    final String _sql = "UPDATE ekomessage SET syncState = 'failed' WHERE syncState = 'uploading'";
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
  public void cleanUpFailedMessages() {
    __db.assertNotSuspendingTransaction();
    // IN ('syncing') lists a single value, so this changes the same rows as
    // cleanUpSyncingStateOnStartup.
    final String _sql = "UPDATE ekomessage SET syncState = 'failed' WHERE syncState IN ('syncing')";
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
  public Flowable<EkoMessageEntity> getLatestMessageImpl(final String subChannelId, final Boolean isDeleted) {
    // Returns the newest row of the channel by createdAt, with the argument named subChannelId
    // compared against channelId. isDeleted IS ? with a null flag keeps only rows whose isDeleted
    // is NULL. True or false keep the rows stored as 1 or 0.
    final String _sql = "SELECT * FROM ekomessage WHERE channelId IS ? AND messageId IS NOT '' AND isDeleted IS ? ORDER BY createdAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    if (isDeleted == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, isDeleted ? 1 : 0);
    }
    // Watches only ekomessage; every change to that table runs the query again with the same
    // arguments.
    return RxRoom.createFlowable(__db, false, new String[]{"ekomessage"}, new Callable<EkoMessageEntity>() {
      @Override
      public EkoMessageEntity call() throws Exception {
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
  public int getHighestSegment(final String subChannelId) {
    final String _sql = "SELECT ekomessage.segmentNumber FROM ekomessage WHERE channelId = ? ORDER BY segmentNumber DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // When the channel has no rows, moveToFirst fails and 0 is returned.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<EkoMessageEntity> getLatestMessageImpl(final String subChannelId, final Boolean isFilterByParentId, final String parentId, final boolean isIncludingTags, final String[] includingTags, final boolean isExcludingTags, final String[] excludingTags, final Boolean isDeleted, final int hash, final int nonce, final DateTime now) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // (? = 0 OR parentId IS ?) switches the parent filter. Flag 0 makes it true for every row, and
    // flag 1 keeps rows whose parentId IS the bound value. A null flag gives NULL = 0, which is
    // not true, so the parentId test still applies.
    _stringBuilder.append("SELECT * FROM ekomessage WHERE channelId IS ? AND (? = 0 OR parentId IS ?) AND (? = 0 OR tags IN (");
    final int _inputSize0 = includingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    // The excluding test works like the including one: its flag at 0 lets every row through, and
    // at 1 it drops rows whose tags text equals one of the listed tags.
    _stringBuilder.append("))AND (? = 0 OR tags NOT IN (");
    final int _inputSize1 = excludingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    // (? IS NULL OR isDeleted = ?) takes the deleted flag twice: null turns the test off, and true
    // or false keeps rows stored as 1 or 0. Rows whose uniqueId is listed in amity_paging_id under
    // the same hash and nonce are left out, as are rows not updated after now.
    _stringBuilder.append(")) AND (? IS NULL OR isDeleted = ?) AND updatedAt > ? AND uniqueId NOT IN (SELECT id FROM amity_paging_id WHERE hash = ? AND nonce = ?) ORDER BY createdAt DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Ten fixed arguments plus one per tag. With two including tags and one excluding tag there
    // are 13: 1 channel, 2 parent flag, 3 parentId, 4 include flag, 5 and 6 tags, 7 exclude flag,
    // 8 tag, 9 and 10 isDeleted, 11 now, 12 hash, 13 nonce.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10 + _inputSize0 + _inputSize1);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    if (isFilterByParentId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, isFilterByParentId ? 1 : 0);
    }
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, parentId);
    }
    _statement.bindLong(4, isIncludingTags ? 1 : 0);
    // Indexing continues after the four fixed leading arguments. It advances once per bound value,
    // so each later argument lands after however many tags came before it.
    int _argIndex = 5;
    for (String _item : includingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, isExcludingTags ? 1 : 0);
    _argIndex++;
    for (String _item : excludingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    if (isDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isDeleted ? 1 : 0);
    }
    _argIndex++;
    if (isDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isDeleted ? 1 : 0);
    }
    _argIndex++;
    // now goes through the same converter as stored dates, so updatedAt is compared with text in
    // the same form.
    final String _tmpNow = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmpNow == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpNow);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, hash);
    _argIndex++;
    _statement.bindLong(_argIndex, nonce);
    _argIndex++;
    // Both tables are watched, so adding or removing ids in amity_paging_id also re-runs the
    // query.
    return RxRoom.createFlowable(__db, false, new String[]{"ekomessage","amity_paging_id"}, new Callable<EkoMessageEntity>() {
      @Override
      public EkoMessageEntity call() throws Exception {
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
  public Flowable<EkoMessageEntity> getLatestMessageWithTypeImpl(final String subChannelId, final Boolean isFilterByParentId, final String parentId, final boolean isIncludingTags, final String[] includingTags, final boolean isExcludingTags, final String[] excludingTags, final Boolean isDeleted, final List<String> type, final int hash, final int nonce, final DateTime now) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ekomessage WHERE channelId IS ? AND (? = 0 OR parentId IS ?) AND (? = 0 OR tags IN (");
    final int _inputSize0 = includingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append("))AND (? = 0 OR tags NOT IN (");
    final int _inputSize1 = excludingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")) AND (? IS NULL OR isDeleted = ?) AND type IN (");
    final int _inputSize2 = type.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize2);
    _stringBuilder.append(") AND updatedAt > ? AND uniqueId NOT IN (SELECT id FROM amity_paging_id WHERE hash = ? AND nonce = ?) ORDER BY createdAt DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10 + _inputSize0 + _inputSize1 + _inputSize2);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    if (isFilterByParentId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, isFilterByParentId ? 1 : 0);
    }
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, parentId);
    }
    _statement.bindLong(4, isIncludingTags ? 1 : 0);
    int _argIndex = 5;
    for (String _item : includingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, isExcludingTags ? 1 : 0);
    _argIndex++;
    for (String _item : excludingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    if (isDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isDeleted ? 1 : 0);
    }
    _argIndex++;
    if (isDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isDeleted ? 1 : 0);
    }
    _argIndex++;
    // Types are bound in list order right after the isDeleted pair, matching where type IN sits in
    // the SQL.
    for (String _item : type) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final String _tmpNow = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmpNow == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpNow);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, hash);
    _argIndex++;
    _statement.bindLong(_argIndex, nonce);
    _argIndex++;
    return RxRoom.createFlowable(__db, false, new String[]{"ekomessage","amity_paging_id"}, new Callable<EkoMessageEntity>() {
      @Override
      public EkoMessageEntity call() throws Exception {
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
  public Flowable<EkoMessageEntity> getLatestUnsyncMessageImpl(final String subChannelId, final Boolean isFilterByParentId, final String parentId, final boolean isIncludingTags, final String[] includingTags, final boolean isExcludingTags, final String[] excludingTags, final Boolean isDeleted, final int hash, final int nonce) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ekomessage WHERE channelId IS ? AND (? = 0 OR parentId IS ?) AND (? = 0 OR tags IN (");
    final int _inputSize0 = includingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append("))AND (? = 0 OR tags NOT IN (");
    final int _inputSize1 = excludingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")) AND (? IS NULL OR isDeleted = ?) AND uniqueId NOT IN (SELECT id FROM amity_paging_id WHERE hash = ? AND nonce = ?) AND syncState IN ('sync', 'syncing', 'failed') ORDER BY createdAt DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9 + _inputSize0 + _inputSize1);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    if (isFilterByParentId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, isFilterByParentId ? 1 : 0);
    }
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, parentId);
    }
    _statement.bindLong(4, isIncludingTags ? 1 : 0);
    int _argIndex = 5;
    for (String _item : includingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, isExcludingTags ? 1 : 0);
    _argIndex++;
    for (String _item : excludingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    if (isDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isDeleted ? 1 : 0);
    }
    _argIndex++;
    if (isDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isDeleted ? 1 : 0);
    }
    _argIndex++;
    // With no now argument, hash and nonce follow the isDeleted pair directly.
    _statement.bindLong(_argIndex, hash);
    _argIndex++;
    _statement.bindLong(_argIndex, nonce);
    _argIndex++;
    return RxRoom.createFlowable(__db, false, new String[]{"ekomessage","amity_paging_id"}, new Callable<EkoMessageEntity>() {
      @Override
      public EkoMessageEntity call() throws Exception {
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
  public Flowable<EkoMessageEntity> getLatestUnsyncMessageWithTypeImpl(final String subChannelId, final Boolean isFilterByParentId, final String parentId, final boolean isIncludingTags, final String[] includingTags, final boolean isExcludingTags, final String[] excludingTags, final Boolean isDeleted, final List<String> type, final int hash, final int nonce) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ekomessage WHERE channelId IS ? AND (? = 0 OR parentId IS ?) AND (? = 0 OR tags IN (");
    final int _inputSize0 = includingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append("))AND (? = 0 OR tags NOT IN (");
    final int _inputSize1 = excludingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")) AND (? IS NULL OR isDeleted = ?) AND type IN (");
    final int _inputSize2 = type.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize2);
    _stringBuilder.append(") AND uniqueId NOT IN (SELECT id FROM amity_paging_id WHERE hash = ? AND nonce = ?) AND syncState IN ('sync', 'syncing', 'failed') ORDER BY createdAt DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9 + _inputSize0 + _inputSize1 + _inputSize2);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    if (isFilterByParentId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, isFilterByParentId ? 1 : 0);
    }
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, parentId);
    }
    _statement.bindLong(4, isIncludingTags ? 1 : 0);
    int _argIndex = 5;
    for (String _item : includingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, isExcludingTags ? 1 : 0);
    _argIndex++;
    for (String _item : excludingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    if (isDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isDeleted ? 1 : 0);
    }
    _argIndex++;
    if (isDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isDeleted ? 1 : 0);
    }
    _argIndex++;
    for (String _item : type) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, hash);
    _argIndex++;
    _statement.bindLong(_argIndex, nonce);
    _argIndex++;
    return RxRoom.createFlowable(__db, false, new String[]{"ekomessage","amity_paging_id"}, new Callable<EkoMessageEntity>() {
      @Override
      public EkoMessageEntity call() throws Exception {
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
  public List<EkoMessageEntity> getOldMessages(final String channelId, final int offset) {
    // LIMIT -1 means no limit in SQLite, so the query skips the newest offset rows of the channel
    // and returns all the older ones. With 120 rows and offset 100 it returns the 20 oldest,
    // newest of them first.
    final String _sql = "SELECT * FROM ekomessage WHERE channelId=? ORDER BY createdAt DESC limit -1 OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
    }
    // An offset of 0 skips nothing and returns the whole channel.
    _statement.bindLong(2, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EkoMessageEntity> _result = new ArrayList<EkoMessageEntity>(_cursor.getCount());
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
  public Flowable<List<EkoMessageEntity>> observeMessagesImpl(final String subChannelId, final boolean isFilterByParentId, final String parentId, final boolean isFilterByTags, final String[] includingTags, final String[] excludingTags, final Boolean isDeleted, final boolean isSortedAsc) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ekomessage WHERE channelId IS ? AND (? = 0 OR parentId IS ?) AND (? = 0 OR tags IN (");
    final int _inputSize0 = includingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append("))AND (? = 0 OR tags NOT IN (");
    final int _inputSize1 = excludingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    // The sort word comes from a boolean, never from caller text, before it is placed in the SQL.
    // It applies to all three sort keys.
    final String _order = isSortedAsc ? "ASC" : "DESC";
    _stringBuilder.append(")) AND (referenceId LIKE '' OR messageId LIKE '') AND isDeleted IS ? ORDER BY segmentNumber " + _order + ", messageCount " + _order + ", createdAt " + _order);
    final String _sql = _stringBuilder.toString();
    // Six fixed arguments (channel, parent flag, parentId, including flag, excluding flag and
    // isDeleted) plus one per tag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6 + _inputSize0 + _inputSize1);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    _statement.bindLong(2, isFilterByParentId ? 1 : 0);
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, parentId);
    }
    _statement.bindLong(4, isFilterByTags ? 1 : 0);
    int _argIndex = 5;
    for (String _item : includingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, isFilterByTags ? 1 : 0);
    _argIndex++;
    for (String _item : excludingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // isDeleted is the last argument. With null, IS matches only rows whose isDeleted is NULL.
    if (isDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isDeleted ? 1 : 0);
    }
    _argIndex++;
    // Emits the full list again whenever ekomessage changes, not only the rows that changed.
    return RxRoom.createFlowable(__db, false, new String[]{"ekomessage"}, new Callable<List<EkoMessageEntity>>() {
      @Override
      public List<EkoMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<EkoMessageEntity> _result = new ArrayList<EkoMessageEntity>(_cursor.getCount());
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

  @Override
  public Flowable<List<EkoMessageEntity>> observeMessagesWithTypeImpl(final String subChannelId, final boolean isFilterByParentId, final String parentId, final boolean isFilterByTags, final String[] includingTags, final String[] excludingTags, final Boolean isDeleted, final List<String> type, final Boolean isSortedAsc) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ekomessage WHERE channelId IS ? AND (? = 0 OR parentId IS ?) AND (? = 0 OR tags IN (");
    final int _inputSize0 = includingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append("))AND (? = 0 OR tags NOT IN (");
    final int _inputSize1 = excludingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")) AND isDeleted IS ? AND type IN (");
    final int _inputSize2 = type.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize2);
    // Boolean.FALSE.equals maps only false to DESC; true and null both sort ascending.
    final String _order = Boolean.FALSE.equals(isSortedAsc) ? "DESC" : "ASC";
    _stringBuilder.append(") AND (referenceId LIKE '' OR messageId LIKE '') ORDER BY segmentNumber " + _order + ", messageCount " + _order + ", createdAt " + _order);
    final String _sql = _stringBuilder.toString();
    // Six fixed arguments plus the tag and type counts. isDeleted precedes the type list here, so
    // the types are bound last.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6 + _inputSize0 + _inputSize1 + _inputSize2);
    if (subChannelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subChannelId);
    }
    _statement.bindLong(2, isFilterByParentId ? 1 : 0);
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, parentId);
    }
    _statement.bindLong(4, isFilterByTags ? 1 : 0);
    int _argIndex = 5;
    for (String _item : includingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, isFilterByTags ? 1 : 0);
    _argIndex++;
    for (String _item : excludingTags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    if (isDeleted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isDeleted ? 1 : 0);
    }
    _argIndex++;
    for (String _item : type) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createFlowable(__db, false, new String[]{"ekomessage"}, new Callable<List<EkoMessageEntity>>() {
      @Override
      public List<EkoMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<EkoMessageEntity> _result = new ArrayList<EkoMessageEntity>(_cursor.getCount());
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

  @Override
  public List<EkoMessageEntity> getCacheBeforeMessageIdImpl(final String messageId) {
    // messageId is bound twice, once per subquery: the first finds that message's channel and the
    // second its createdAt. Only 'synced' rows with hideFromMeAt above 0, created earlier in that
    // channel, come back, oldest first.
    final String _sql = "SELECT * FROM ekomessage WHERE syncState IN ('synced') AND hideFromMeAt > 0 AND messageId IS NOT NULL AND channelId = (SELECT channelId FROM ekomessage WHERE messageId = ?) AND createdAt < (SELECT createdAt FROM ekomessage WHERE messageId = ?) ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (messageId == null) {
      // With a null messageId, both subqueries compare against NULL and yield no value, so the
      // list is empty.
      _statement.bindNull(1);
      _statement.bindNull(2);
    } else {
      _statement.bindString(1, messageId);
      _statement.bindString(2, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EkoMessageEntity> _result = new ArrayList<EkoMessageEntity>(_cursor.getCount());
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
  public List<EkoMessageEntity> getCacheAfterMessageIdImpl(final String messageId) {
    // The mirror of getCacheBeforeMessageIdImpl: later rows of the same channel, 'synced' or
    // 'failed', with hideFromMeAt at most 0, newest first. An unknown messageId makes both
    // subqueries empty, so nothing matches.
    final String _sql = "SELECT * FROM ekomessage WHERE messageId IS NOT NULL AND hideFromMeAt <= 0 AND syncState IN ('synced', 'failed') AND channelId = (SELECT channelId FROM ekomessage WHERE messageId = ?) AND createdAt > (SELECT createdAt FROM ekomessage WHERE messageId = ?) ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (messageId == null) {
      _statement.bindNull(1);
      _statement.bindNull(2);
    } else {
      _statement.bindString(1, messageId);
      _statement.bindString(2, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EkoMessageEntity> _result = new ArrayList<EkoMessageEntity>(_cursor.getCount());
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
  public PagingSource<Integer, EkoMessageEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    // LimitOffsetPagingSource pages through the given query with LIMIT and OFFSET. It invalidates
    // itself when either listed table changes, and the pager must then create a new source.
    return new LimitOffsetPagingSource<EkoMessageEntity>(sqlQuery, __db, "ekomessage", "amity_paging_id") {
      @Override
      protected List<EkoMessageEntity> convertRows(Cursor cursor) {
        final List<EkoMessageEntity> _result = new ArrayList<EkoMessageEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(__entityCursorConverter(cursor));
        }
        return _result;
      }
    };
  }

  // No converters need to be passed in from outside; the five used here are created as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Looks each column up by name on every call and sets a field only when the cursor has that
  // column. A query selecting fewer columns leaves the other fields at the entity's defaults;
  // CursorUtil.getColumnIndex returns -1 for a missing column.
  private EkoMessageEntity __entityCursorConverter(Cursor _cursor) {
    final EkoMessageEntity _entity = new EkoMessageEntity();
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(_cursor, "uniqueId");
    if (_cursorIndexOfUniqueId != -1) {
      // Text columns map SQL NULL to a Java null before the setter is called.
      _entity.setUniqueId(_cursor.isNull(_cursorIndexOfUniqueId) ? null : _cursor.getString(_cursorIndexOfUniqueId));
    }
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, "messageId");
    if (_cursorIndexOfMessageId != -1) {
      _entity.setMessageId(_cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId));
    }
    final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndex(_cursor, "subChannelId");
    if (_cursorIndexOfSubChannelId != -1) {
      _entity.setSubChannelId(_cursor.isNull(_cursorIndexOfSubChannelId) ? null : _cursor.getString(_cursorIndexOfSubChannelId));
    }
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
    if (_cursorIndexOfParentId != -1) {
      _entity.setParentId(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId));
    }
    final int _cursorIndexOfChannelSegment = CursorUtil.getColumnIndex(_cursor, "channelSegment");
    if (_cursorIndexOfChannelSegment != -1) {
      // Integer columns are read with getInt, with no null check.
      _entity.setChannelSegment(_cursor.getInt(_cursorIndexOfChannelSegment));
    }
    final int _cursorIndexOfChildrenNumber = CursorUtil.getColumnIndex(_cursor, "childrenNumber");
    if (_cursorIndexOfChildrenNumber != -1) {
      _entity.setChildrenNumber(_cursor.getInt(_cursorIndexOfChildrenNumber));
    }
    final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndex(_cursor, "editedAt");
    if (_cursorIndexOfEditedAt != -1) {
      // Date text goes back through the same converter used on write, and a NULL column reaches
      // the converter as null.
      _entity.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfEditedAt) ? null : _cursor.getString(_cursorIndexOfEditedAt)));
    }
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    if (_cursorIndexOfIsDeleted != -1) {
      // Any non-zero value reads back as deleted, matching the 1 or 0 written by the adapters.
      _entity.setDeleted(_cursor.getInt(_cursorIndexOfIsDeleted) != 0);
    }
    final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(_cursor, "flagCount");
    if (_cursorIndexOfFlagCount != -1) {
      _entity.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
    }
    final int _cursorIndexOfTags = CursorUtil.getColumnIndex(_cursor, "tags");
    if (_cursorIndexOfTags != -1) {
      // Tags and reactions are rebuilt from their text columns by the same converters that
      // flattened them.
      _entity.setTags(__ekoTagsTypeConverter.stringToEkoTags(_cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags)));
    }
    final int _cursorIndexOfReactions = CursorUtil.getColumnIndex(_cursor, "reactions");
    if (_cursorIndexOfReactions != -1) {
      _entity.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_cursor.isNull(_cursorIndexOfReactions) ? null : _cursor.getString(_cursorIndexOfReactions)));
    }
    final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndex(_cursor, "reactionCount");
    if (_cursorIndexOfReactionCount != -1) {
      _entity.setReactionCount(_cursor.getInt(_cursorIndexOfReactionCount));
    }
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    if (_cursorIndexOfType != -1) {
      _entity.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
    }
    final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
    if (_cursorIndexOfData != -1) {
      // data and metadata are parsed back into JSON objects, each from its own column.
      _entity.setData(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData)));
    }
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
    if (_cursorIndexOfMetadata != -1) {
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata)));
    }
    final int _cursorIndexOfMentionees = CursorUtil.getColumnIndex(_cursor, "mentionees");
    if (_cursorIndexOfMentionees != -1) {
      _entity.setMentionees(__mentioneesConverter.jsonToMentionees(_cursor.isNull(_cursorIndexOfMentionees) ? null : _cursor.getString(_cursorIndexOfMentionees)));
    }
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
    if (_cursorIndexOfPath != -1) {
      _entity.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
    }
    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndex(_cursor, "syncState");
    if (_cursorIndexOfSyncState != -1) {
      // syncState keeps the text written by the state updates, such as 'synced' or 'failed', or
      // null when the column is NULL.
      _entity.setSyncState(_cursor.isNull(_cursorIndexOfSyncState) ? null : _cursor.getString(_cursorIndexOfSyncState));
    }
    final int _cursorIndexOfMessageMarkerHash = CursorUtil.getColumnIndex(_cursor, "messageMarkerHash");
    if (_cursorIndexOfMessageMarkerHash != -1) {
      _entity.setMessageMarkerHash(_cursor.getInt(_cursorIndexOfMessageMarkerHash));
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
