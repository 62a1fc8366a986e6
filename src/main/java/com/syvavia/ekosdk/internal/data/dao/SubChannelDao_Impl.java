/*
 * Persists sub-channel records in the SQLite table sub_channel through Room, mapping each
 * SubChannelEntity to twenty columns and back. Writes go through Room insertion, deletion and
 * update adapters or through shared single-column UPDATE statements, and each write runs inside
 * its own database transaction. Reads either block and return one entity, or return Flowables that
 * Room re-runs whenever the tables they name change. One DateTimeTypeConverter instance turns
 * every DateTime field into a string for binding and back when reading. The superclass's insert
 * and update are wrapped here in an outer transaction, so any nested writes they make commit or
 * roll back together.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.SubChannelEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Concrete data-access class for sub_channel; every public method either runs SQL directly on __db
 * or delegates to the superclass inside a transaction, and all of them share the adapters and
 * statements built once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubChannelDao_Impl extends SubChannelDao {
  // Database that every statement, cursor and transaction in this class runs against; it is also
  // the source of the table-change notifications that drive the Flowable queries.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE; it is used by both insertImpl overloads and is
  // the only path here that creates rows.
  private final EntityInsertionAdapter<SubChannelEntity> __insertionAdapterOfSubChannelEntity;

  // Deletes entities matched on the pair channelId and subChannelId, unlike deleteById, which
  // matches on subChannelId alone.
  private final EntityDeletionOrUpdateAdapter<SubChannelEntity> __deletionAdapterOfSubChannelEntity;

  // Rewrites all twenty columns of the row whose channelId and subChannelId equal the entity's.
  private final EntityDeletionOrUpdateAdapter<SubChannelEntity> __updateAdapterOfSubChannelEntity;

  // Each SharedSQLiteStatement holds one compiled statement that is reused between calls; a caller
  // must acquire it, bind, execute and then release it in a finally block so the next caller can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Marks a row as deleted by setting isDeleted to 1 and keeps the row, so reads still return it
  // with isDeleted true.
  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMarkerHash;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserMarkerHash;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastActivity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLatestMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessagePreview;

  // Statement that writes a row's subChannelId back onto itself; see notifyChanges for why such an
  // update is issued.
  private final SharedSQLiteStatement __preparedStmtOfNotifyChanges;

  // Single converter shared by every bind and read; DateTime values are stored as the strings it
  // produces, and a null string from it is stored as SQL NULL.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // Only builds the adapter and statement objects; each SQL string is compiled when its adapter or
  // statement is first used, not here.
  public SubChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubChannelEntity = new EntityInsertionAdapter<SubChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an entity whose key matches an existing row deletes that row
        // and writes the new one, so every column is overwritten and no constraint error is thrown
        // for duplicates.
        return "INSERT OR REPLACE INTO `sub_channel` (`subChannelId`,`channelId`,`channelPublicId`,`networkId`,`channelType`,`name`,`messageCount`,`isDeleted`,`latestMessageId`,`lastActivity`,`creatorId`,`creatorPublicId`,`path`,`editedAt`,`subChannelMarkerHash`,`userSubChannelMarkerHash`,`messagePreviewId`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 20 must follow the column order in createQuery exactly; adding or
      // reordering a column requires changing both the list and these indices together.
      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelEntity value) {
        // Strings that are null are bound as SQL NULL explicitly, because bindString does not take
        // a null value.
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getChannelPublicId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelPublicId());
        }
        if (value.getNetworkId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetworkId());
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChannelType());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // messageCount is a primitive int widened to long for bindLong, so it can never be stored
        // as NULL through this adapter.
        stmt.bindLong(7, value.getMessageCount());
        // The boolean is stored as the integer 1 or 0; reads treat any non-zero value as true.
        final int _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getLatestMessageId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatestMessageId());
        }
        // Timestamps become strings through the shared converter; when the converter returns null
        // for a value, the column is stored as NULL.
        final String _tmp_1 = __dateTimeTypeConverter.dateTimeToString(value.getLastActivity());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatorId());
        }
        if (value.getCreatorPublicId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreatorPublicId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPath());
        }
        final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        // Both marker hashes are ints bound without a null check, the same way messageCount is.
        stmt.bindLong(15, value.getSubChannelMarkerHash());
        stmt.bindLong(16, value.getUserSubChannelMarkerHash());
        if (value.getMessagePreviewId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMessagePreviewId());
        }
        final String _tmp_3 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        final String _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfSubChannelEntity = new EntityDeletionOrUpdateAdapter<SubChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // Both key columns must match, so an entity whose channelId differs from the stored row's
        // channelId deletes nothing, even when subChannelId matches.
        return "DELETE FROM `sub_channel` WHERE `channelId` = ? AND `subChannelId` = ?";
      }

      // Binds channelId first and subChannelId second, matching the order of the two placeholders
      // in the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelEntity value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubChannelId());
        }
      }
    };
    this.__updateAdapterOfSubChannelEntity = new EntityDeletionOrUpdateAdapter<SubChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception. Because the
        // caller then never reaches setTransactionSuccessful, the surrounding transaction rolls
        // back.
        return "UPDATE OR ABORT `sub_channel` SET `subChannelId` = ?,`channelId` = ?,`channelPublicId` = ?,`networkId` = ?,`channelType` = ?,`name` = ?,`messageCount` = ?,`isDeleted` = ?,`latestMessageId` = ?,`lastActivity` = ?,`creatorId` = ?,`creatorPublicId` = ?,`path` = ?,`editedAt` = ?,`subChannelMarkerHash` = ?,`userSubChannelMarkerHash` = ?,`messagePreviewId` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `channelId` = ? AND `subChannelId` = ?";
      }

      // Positions 1 to 20 fill the SET list in the same column order used for inserts; positions
      // 21 and 22 fill the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, SubChannelEntity value) {
        if (value.getSubChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getChannelPublicId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelPublicId());
        }
        if (value.getNetworkId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetworkId());
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChannelType());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        stmt.bindLong(7, value.getMessageCount());
        final int _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getLatestMessageId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatestMessageId());
        }
        final String _tmp_1 = __dateTimeTypeConverter.dateTimeToString(value.getLastActivity());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatorId());
        }
        if (value.getCreatorPublicId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreatorPublicId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPath());
        }
        final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        stmt.bindLong(15, value.getSubChannelMarkerHash());
        stmt.bindLong(16, value.getUserSubChannelMarkerHash());
        if (value.getMessagePreviewId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMessagePreviewId());
        }
        final String _tmp_3 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        final String _tmp_4 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        // The WHERE clause is bound from the same entity values written into SET. The row is found
        // by its current channelId and subChannelId, so this update cannot move a row to a new
        // key.
        if (value.getChannelId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getChannelId());
        }
        if (value.getSubChannelId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSubChannelId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with no condition; it runs inside a transaction in deleteAll.
        final String _query = "delete from sub_channel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Hard delete keyed on subChannelId alone, so it removes matching rows under any
        // channelId.
        final String _query = "delete from sub_channel where subChannelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSoftDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only isDeleted is changed, and every other column keeps its value.
        final String _query = "update sub_channel set isDeleted = 1 where subChannelId = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMarkerHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new hash and placeholder 2 is the row id; the methods below bind
        // the values in that order.
        final String _query = "UPDATE sub_channel set subChannelMarkerHash = ? where subChannelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserMarkerHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same form as the marker-hash update but targets userSubChannelMarkerHash, so the two
        // hashes are written independently.
        final String _query = "UPDATE sub_channel set userSubChannelMarkerHash = ? where subChannelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Receives the converter's string for the new time; a null DateTime reaching here clears
        // the column only if the converter returns null for it.
        final String _query = "UPDATE sub_channel set lastActivity = ? where subChannelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLatestMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites only latestMessageId; other columns such as messageCount are left untouched.
        final String _query = "UPDATE sub_channel set latestMessageId = ? where subChannelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessagePreview = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites only messagePreviewId for the row with the given id.
        final String _query = "UPDATE sub_channel set messagePreviewId = ? where subChannelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNotifyChanges = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both placeholders receive the same id, so the row's data does not change. The UPDATE
        // still counts as a write to sub_channel, so Room marks the table as changed and re-runs
        // the Flowables that observe it.
        final String _query = "UPDATE sub_channel set subChannelId = ? where subChannelId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertImpl(final SubChannelEntity object) {
    // Room check that fails when this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The begin, setTransactionSuccessful, endTransaction sequence commits only if the write
    // returns normally; if it throws, endTransaction in finally rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubChannelEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends SubChannelEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element rolls back the
      // elements written before it.
      __insertionAdapterOfSubChannelEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SubChannelEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single-entity delete; the count of affected rows returned by handle is discarded, so
      // deleting a missing row is silent.
      __deletionAdapterOfSubChannelEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends SubChannelEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each listed entity by its key pair inside one transaction.
      __deletionAdapterOfSubChannelEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final SubChannelEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row matches the entity's key pair, zero rows are updated and no error is raised;
      // this path never inserts.
      __updateAdapterOfSubChannelEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final SubChannelEntity object) {
    // Unlike insertImpl, this wrapper skips the suspending-transaction check and delegates to the
    // superclass, wrapping whatever it writes in one outer transaction. A transaction opened
    // inside the call nests within this one, and the outer commit decides the final result.
    __db.beginTransaction();
    try {
      super.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends SubChannelEntity> objects) {
    __db.beginTransaction();
    try {
      super.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SubChannelEntity object) {
    // Wraps the superclass's update in one transaction so its writes commit together.
    __db.beginTransaction();
    try {
      super.update(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released in finally after
    // endTransaction, so it is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the count is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Completable deleteById(final String subChannelId) {
    // Nothing runs until the Completable is subscribed, and each new subscription executes the
    // delete again. The statement is acquired and released inside call, so concurrent
    // subscriptions take turns with the shared statement.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and because NULL = NULL is not true in SQL, no row is deleted.
        if (subChannelId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, subChannelId);
        }
        // The Completable completes after the commit; an exception from execution is delivered as
        // onError once the transaction rolls back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable softDeleteById(final String subChannelId) {
    // Lazy like deleteById: subscribing runs the UPDATE that sets isDeleted to 1, and each
    // subscription repeats it.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteById.acquire();
        int _argIndex = 1;
        // A null id matches no row, so the Completable still completes normally with nothing
        // changed.
        if (subChannelId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, subChannelId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSoftDeleteById.release(_stmt);
        }
      }
    });
  }

  @Override
  public void updateMarkerHash(final String subChannelId, final int hash) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMarkerHash.acquire();
    int _argIndex = 1;
    // The hash is bound first because it fills the SET placeholder, which comes before the WHERE
    // placeholder in the statement text.
    _stmt.bindLong(_argIndex, hash);
    _argIndex = 2;
    if (subChannelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subChannelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMarkerHash.release(_stmt);
    }
  }

  @Override
  public void updateUserMarkerHash(final String subChannelId, final int hash) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserMarkerHash.acquire();
    int _argIndex = 1;
    // The int hash is widened to long and overwrites only userSubChannelMarkerHash.
    _stmt.bindLong(_argIndex, hash);
    _argIndex = 2;
    if (subChannelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subChannelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserMarkerHash.release(_stmt);
    }
  }

  @Override
  public void updateLastActivity(final String subChannelId, final DateTime lastActivity) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastActivity.acquire();
    int _argIndex = 1;
    // The DateTime is converted with the same converter used for whole-entity writes, so stored
    // timestamps keep a single text form.
    final String _tmp = __dateTimeTypeConverter.dateTimeToString(lastActivity);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (subChannelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subChannelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastActivity.release(_stmt);
    }
  }

  @Override
  public void updateLatestMessage(final String subChannelId, final String messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLatestMessage.acquire();
    int _argIndex = 1;
    // A null messageId binds NULL, which clears latestMessageId for the row.
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    _argIndex = 2;
    if (subChannelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subChannelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLatestMessage.release(_stmt);
    }
  }

  @Override
  public void updateMessagePreview(final String subChannelId, final String messagePreviewId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessagePreview.acquire();
    int _argIndex = 1;
    // A null preview id clears the column in the same way.
    if (messagePreviewId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messagePreviewId);
    }
    _argIndex = 2;
    if (subChannelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subChannelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessagePreview.release(_stmt);
    }
  }

  @Override
  public void notifyChanges(final String subChannelId) {
    __db.assertNotSuspendingTransaction();
    // The one id is bound to both placeholders, giving for example UPDATE sub_channel set
    // subChannelId = 'a' where subChannelId = 'a'.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNotifyChanges.acquire();
    int _argIndex = 1;
    if (subChannelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subChannelId);
    }
    _argIndex = 2;
    // With a null id, the WHERE clause compares with NULL and matches nothing, so no row is
    // written and no change is signalled.
    if (subChannelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subChannelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNotifyChanges.release(_stmt);
    }
  }

  @Override
  public Flowable<SubChannelEntity> getSubChannel(final String subChannelId) {
    // The query has no LIMIT, but only the first row of the cursor is mapped.
    final String _sql = "select * from sub_channel where subChannelId = ?";
    // The bound query object is created once per call to this method and reused on every re-run of
    // the Flowable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subChannelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subChannelId);
    }
    // The Flowable is tied to sub_channel, so any committed write to that table re-runs call and
    // emits again. When call returns null because no row matches, RxRoom emits nothing for that
    // run rather than a null item.
    return RxRoom.createFlowable(__db, false, new String[]{"sub_channel"}, new Callable<SubChannelEntity>() {
      @Override
      public SubChannelEntity call() throws Exception {
        // Each run opens a new cursor on the same bound query. The cursor is closed in finally,
        // but the query itself is kept for later runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because of select *; a missing column throws,
          // so the table must have all twenty names.
          final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelPublicId");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageId");
          final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPublicId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfSubChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelMarkerHash");
          final int _cursorIndexOfUserSubChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubChannelMarkerHash");
          final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final SubChannelEntity _result;
          // Only the first row is read; when there is none, the result is null.
          if(_cursor.moveToFirst()) {
            _result = new SubChannelEntity();
            final String _tmpSubChannelId;
            if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
              _tmpSubChannelId = null;
            } else {
              _tmpSubChannelId = _cursor.getString(_cursorIndexOfSubChannelId);
            }
            _result.setSubChannelId(_tmpSubChannelId);
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _result.setChannelId(_tmpChannelId);
            final String _tmpChannelPublicId;
            if (_cursor.isNull(_cursorIndexOfChannelPublicId)) {
              _tmpChannelPublicId = null;
            } else {
              _tmpChannelPublicId = _cursor.getString(_cursorIndexOfChannelPublicId);
            }
            _result.setChannelPublicId(_tmpChannelPublicId);
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            _result.setNetworkId(_tmpNetworkId);
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            _result.setChannelType(_tmpChannelType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final int _tmpMessageCount;
            // messageCount is read with getInt and no null check, because the entity field is a
            // primitive int.
            _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
            _result.setMessageCount(_tmpMessageCount);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            // Any non-zero stored value reads as deleted, so 1 becomes true and 0 becomes false.
            _tmpDeleted = _tmp != 0;
            _result.setDeleted(_tmpDeleted);
            final String _tmpLatestMessageId;
            if (_cursor.isNull(_cursorIndexOfLatestMessageId)) {
              _tmpLatestMessageId = null;
            } else {
              _tmpLatestMessageId = _cursor.getString(_cursorIndexOfLatestMessageId);
            }
            _result.setLatestMessageId(_tmpLatestMessageId);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLastActivity);
            }
            final DateTime _tmpLastActivity;
            // The stored string, or null, is passed to the converter, which produces the DateTime
            // put on the entity.
            _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_1);
            _result.setLastActivity(_tmpLastActivity);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            _result.setCreatorId(_tmpCreatorId);
            final String _tmpCreatorPublicId;
            if (_cursor.isNull(_cursorIndexOfCreatorPublicId)) {
              _tmpCreatorPublicId = null;
            } else {
              _tmpCreatorPublicId = _cursor.getString(_cursorIndexOfCreatorPublicId);
            }
            _result.setCreatorPublicId(_tmpCreatorPublicId);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _result.setPath(_tmpPath);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEditedAt);
            }
            final DateTime _tmpEditedAt;
            _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_2);
            _result.setEditedAt(_tmpEditedAt);
            final int _tmpSubChannelMarkerHash;
            // Marker hashes are read back as ints, mirroring how they were bound.
            _tmpSubChannelMarkerHash = _cursor.getInt(_cursorIndexOfSubChannelMarkerHash);
            _result.setSubChannelMarkerHash(_tmpSubChannelMarkerHash);
            final int _tmpUserSubChannelMarkerHash;
            _tmpUserSubChannelMarkerHash = _cursor.getInt(_cursorIndexOfUserSubChannelMarkerHash);
            _result.setUserSubChannelMarkerHash(_tmpUserSubChannelMarkerHash);
            final String _tmpMessagePreviewId;
            if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
              _tmpMessagePreviewId = null;
            } else {
              _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
            }
            _result.setMessagePreviewId(_tmpMessagePreviewId);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final DateTime _tmpCreatedAt;
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_3);
            _result.setCreatedAt(_tmpCreatedAt);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final DateTime _tmpUpdatedAt;
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_4);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            final DateTime _tmpExpiresAt;
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
            _result.setExpiresAt(_tmpExpiresAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every re-run, so it cannot be released after one run. It goes back
      // to Room's pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public SubChannelEntity getByIdNowImpl(final String id) {
    // Blocking lookup for callers that need the row at once; LIMIT 1 stops the scan after the
    // first match.
    final String _sql = "select * from sub_channel where subChannelId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The suspending-transaction check runs after binding but before the cursor opens, so a
    // rejected call does no database work.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelPublicId");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageId");
      final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfCreatorPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPublicId");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
      final int _cursorIndexOfSubChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelMarkerHash");
      final int _cursorIndexOfUserSubChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubChannelMarkerHash");
      final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final SubChannelEntity _result;
      // Returns null when the id matches no row, so callers must handle a missing sub-channel.
      if(_cursor.moveToFirst()) {
        _result = new SubChannelEntity();
        final String _tmpSubChannelId;
        if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
          _tmpSubChannelId = null;
        } else {
          _tmpSubChannelId = _cursor.getString(_cursorIndexOfSubChannelId);
        }
        _result.setSubChannelId(_tmpSubChannelId);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _result.setChannelId(_tmpChannelId);
        final String _tmpChannelPublicId;
        if (_cursor.isNull(_cursorIndexOfChannelPublicId)) {
          _tmpChannelPublicId = null;
        } else {
          _tmpChannelPublicId = _cursor.getString(_cursorIndexOfChannelPublicId);
        }
        _result.setChannelPublicId(_tmpChannelPublicId);
        final String _tmpNetworkId;
        if (_cursor.isNull(_cursorIndexOfNetworkId)) {
          _tmpNetworkId = null;
        } else {
          _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
        }
        _result.setNetworkId(_tmpNetworkId);
        final String _tmpChannelType;
        if (_cursor.isNull(_cursorIndexOfChannelType)) {
          _tmpChannelType = null;
        } else {
          _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        }
        _result.setChannelType(_tmpChannelType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final int _tmpMessageCount;
        _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        _result.setMessageCount(_tmpMessageCount);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _result.setDeleted(_tmpDeleted);
        final String _tmpLatestMessageId;
        if (_cursor.isNull(_cursorIndexOfLatestMessageId)) {
          _tmpLatestMessageId = null;
        } else {
          _tmpLatestMessageId = _cursor.getString(_cursorIndexOfLatestMessageId);
        }
        _result.setLatestMessageId(_tmpLatestMessageId);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastActivity)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLastActivity);
        }
        final DateTime _tmpLastActivity;
        _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_1);
        _result.setLastActivity(_tmpLastActivity);
        final String _tmpCreatorId;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpCreatorId = null;
        } else {
          _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
        }
        _result.setCreatorId(_tmpCreatorId);
        final String _tmpCreatorPublicId;
        if (_cursor.isNull(_cursorIndexOfCreatorPublicId)) {
          _tmpCreatorPublicId = null;
        } else {
          _tmpCreatorPublicId = _cursor.getString(_cursorIndexOfCreatorPublicId);
        }
        _result.setCreatorPublicId(_tmpCreatorPublicId);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEditedAt);
        }
        final DateTime _tmpEditedAt;
        _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_2);
        _result.setEditedAt(_tmpEditedAt);
        final int _tmpSubChannelMarkerHash;
        _tmpSubChannelMarkerHash = _cursor.getInt(_cursorIndexOfSubChannelMarkerHash);
        _result.setSubChannelMarkerHash(_tmpSubChannelMarkerHash);
        final int _tmpUserSubChannelMarkerHash;
        _tmpUserSubChannelMarkerHash = _cursor.getInt(_cursorIndexOfUserSubChannelMarkerHash);
        _result.setUserSubChannelMarkerHash(_tmpUserSubChannelMarkerHash);
        final String _tmpMessagePreviewId;
        if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
          _tmpMessagePreviewId = null;
        } else {
          _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
        }
        _result.setMessagePreviewId(_tmpMessagePreviewId);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final DateTime _tmpCreatedAt;
        _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_3);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        final DateTime _tmpUpdatedAt;
        _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_4);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        final DateTime _tmpExpiresAt;
        _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
        _result.setExpiresAt(_tmpExpiresAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<SubChannelEntity>> observeSubChanel(final String subChannelId) {
    // IN with one placeholder behaves as equality on a single id, so at most the rows with that
    // subChannelId are returned.
    final String _sql = "select * from sub_channel where subChannelId IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subChannelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subChannelId);
    }
    // Emits a list on each change to sub_channel; unlike getSubChannel, an empty list is emitted
    // when nothing matches.
    return RxRoom.createFlowable(__db, false, new String[]{"sub_channel"}, new Callable<List<SubChannelEntity>>() {
      @Override
      public List<SubChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelPublicId");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageId");
          final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPublicId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfSubChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelMarkerHash");
          final int _cursorIndexOfUserSubChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubChannelMarkerHash");
          final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          // The list is presized to the cursor's row count, so no resizing happens while rows are
          // added.
          final List<SubChannelEntity> _result = new ArrayList<SubChannelEntity>(_cursor.getCount());
          // moveToNext from the initial position visits every row once, in the order the query
          // returns them.
          while(_cursor.moveToNext()) {
            final SubChannelEntity _item;
            _item = new SubChannelEntity();
            final String _tmpSubChannelId;
            if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
              _tmpSubChannelId = null;
            } else {
              _tmpSubChannelId = _cursor.getString(_cursorIndexOfSubChannelId);
            }
            _item.setSubChannelId(_tmpSubChannelId);
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _item.setChannelId(_tmpChannelId);
            final String _tmpChannelPublicId;
            if (_cursor.isNull(_cursorIndexOfChannelPublicId)) {
              _tmpChannelPublicId = null;
            } else {
              _tmpChannelPublicId = _cursor.getString(_cursorIndexOfChannelPublicId);
            }
            _item.setChannelPublicId(_tmpChannelPublicId);
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            _item.setNetworkId(_tmpNetworkId);
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            _item.setChannelType(_tmpChannelType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final int _tmpMessageCount;
            _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
            _item.setMessageCount(_tmpMessageCount);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            _item.setDeleted(_tmpDeleted);
            final String _tmpLatestMessageId;
            if (_cursor.isNull(_cursorIndexOfLatestMessageId)) {
              _tmpLatestMessageId = null;
            } else {
              _tmpLatestMessageId = _cursor.getString(_cursorIndexOfLatestMessageId);
            }
            _item.setLatestMessageId(_tmpLatestMessageId);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLastActivity);
            }
            final DateTime _tmpLastActivity;
            _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_1);
            _item.setLastActivity(_tmpLastActivity);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            _item.setCreatorId(_tmpCreatorId);
            final String _tmpCreatorPublicId;
            if (_cursor.isNull(_cursorIndexOfCreatorPublicId)) {
              _tmpCreatorPublicId = null;
            } else {
              _tmpCreatorPublicId = _cursor.getString(_cursorIndexOfCreatorPublicId);
            }
            _item.setCreatorPublicId(_tmpCreatorPublicId);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEditedAt);
            }
            final DateTime _tmpEditedAt;
            _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_2);
            _item.setEditedAt(_tmpEditedAt);
            final int _tmpSubChannelMarkerHash;
            _tmpSubChannelMarkerHash = _cursor.getInt(_cursorIndexOfSubChannelMarkerHash);
            _item.setSubChannelMarkerHash(_tmpSubChannelMarkerHash);
            final int _tmpUserSubChannelMarkerHash;
            _tmpUserSubChannelMarkerHash = _cursor.getInt(_cursorIndexOfUserSubChannelMarkerHash);
            _item.setUserSubChannelMarkerHash(_tmpUserSubChannelMarkerHash);
            final String _tmpMessagePreviewId;
            if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
              _tmpMessagePreviewId = null;
            } else {
              _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
            }
            _item.setMessagePreviewId(_tmpMessagePreviewId);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final DateTime _tmpCreatedAt;
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_3);
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final DateTime _tmpUpdatedAt;
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_4);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            final DateTime _tmpExpiresAt;
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
            _item.setExpiresAt(_tmpExpiresAt);
            // Each mapped row is a new entity, so items in the list never share state.
            _result.add(_item);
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
  public Flowable<SubChannelEntity> getLatestSubChannelImpl(final Boolean isDeleted, final int hash,
      final int nonce, final DateTime now) {
    // With isDeleted given, the CASE keeps rows whose isDeleted equals it; with isDeleted null, it
    // keeps any row with a non-null subChannelId. Rows must also have updatedAt greater than the
    // converted now, and must not appear in the paging id table under this hash and nonce. The
    // newest remaining row by updatedAt is returned.
    final String _sql = "SELECT * from sub_channel where case when ? is not null then sub_channel.isDeleted = ? else sub_channel.subChannelId is not null end and sub_channel.updatedAt > ? and sub_channel.subChannelId not in (SELECT amity_paging_id.id from amity_paging_id where amity_paging_id.hash = (?) and amity_paging_id.nonce = (?) ) order by sub_channel.updatedAt desc limit 1";
    // Five arguments, in this order: isDeleted twice, now, hash, nonce.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    final Integer _tmp;
    // For example, true binds 1 to both CASE placeholders and filters on isDeleted = 1, while null
    // binds NULL so the else branch applies.
    if (isDeleted == null) {
      _tmp = null;
    } else {
      _tmp = isDeleted ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The second placeholder must receive the same value as the first, or the CASE test and its
    // comparison would disagree.
    _argIndex = 2;
    final Integer _tmp_1;
    if (isDeleted == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = isDeleted ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // updatedAt is compared with the converter's string form of now, so the comparison is made on
    // the stored text.
    final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    // Hash and nonce together select which entries in the paging id table exclude rows.
    _statement.bindLong(_argIndex, hash);
    _argIndex = 5;
    _statement.bindLong(_argIndex, nonce);
    // The Flowable watches both tables, so inserting paging ids re-runs the query and can move on
    // to the next newest row.
    return RxRoom.createFlowable(__db, false, new String[]{"sub_channel","amity_paging_id"}, new Callable<SubChannelEntity>() {
      @Override
      public SubChannelEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSubChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelPublicId");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageId");
          final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPublicId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfSubChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "subChannelMarkerHash");
          final int _cursorIndexOfUserSubChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubChannelMarkerHash");
          final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final SubChannelEntity _result;
          // At most one row arrives because of LIMIT 1; when none qualifies, null is returned and
          // nothing is emitted for that run.
          if(_cursor.moveToFirst()) {
            _result = new SubChannelEntity();
            final String _tmpSubChannelId;
            if (_cursor.isNull(_cursorIndexOfSubChannelId)) {
              _tmpSubChannelId = null;
            } else {
              _tmpSubChannelId = _cursor.getString(_cursorIndexOfSubChannelId);
            }
            _result.setSubChannelId(_tmpSubChannelId);
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _result.setChannelId(_tmpChannelId);
            final String _tmpChannelPublicId;
            if (_cursor.isNull(_cursorIndexOfChannelPublicId)) {
              _tmpChannelPublicId = null;
            } else {
              _tmpChannelPublicId = _cursor.getString(_cursorIndexOfChannelPublicId);
            }
            _result.setChannelPublicId(_tmpChannelPublicId);
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            _result.setNetworkId(_tmpNetworkId);
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            _result.setChannelType(_tmpChannelType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final int _tmpMessageCount;
            _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
            _result.setMessageCount(_tmpMessageCount);
            final boolean _tmpDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_3 != 0;
            _result.setDeleted(_tmpDeleted);
            final String _tmpLatestMessageId;
            if (_cursor.isNull(_cursorIndexOfLatestMessageId)) {
              _tmpLatestMessageId = null;
            } else {
              _tmpLatestMessageId = _cursor.getString(_cursorIndexOfLatestMessageId);
            }
            _result.setLatestMessageId(_tmpLatestMessageId);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLastActivity);
            }
            final DateTime _tmpLastActivity;
            _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_4);
            _result.setLastActivity(_tmpLastActivity);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            _result.setCreatorId(_tmpCreatorId);
            final String _tmpCreatorPublicId;
            if (_cursor.isNull(_cursorIndexOfCreatorPublicId)) {
              _tmpCreatorPublicId = null;
            } else {
              _tmpCreatorPublicId = _cursor.getString(_cursorIndexOfCreatorPublicId);
            }
            _result.setCreatorPublicId(_tmpCreatorPublicId);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _result.setPath(_tmpPath);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditedAt);
            }
            final DateTime _tmpEditedAt;
            _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
            _result.setEditedAt(_tmpEditedAt);
            final int _tmpSubChannelMarkerHash;
            _tmpSubChannelMarkerHash = _cursor.getInt(_cursorIndexOfSubChannelMarkerHash);
            _result.setSubChannelMarkerHash(_tmpSubChannelMarkerHash);
            final int _tmpUserSubChannelMarkerHash;
            _tmpUserSubChannelMarkerHash = _cursor.getInt(_cursorIndexOfUserSubChannelMarkerHash);
            _result.setUserSubChannelMarkerHash(_tmpUserSubChannelMarkerHash);
            final String _tmpMessagePreviewId;
            if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
              _tmpMessagePreviewId = null;
            } else {
              _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
            }
            _result.setMessagePreviewId(_tmpMessagePreviewId);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final DateTime _tmpCreatedAt;
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_6);
            _result.setCreatedAt(_tmpCreatedAt);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final DateTime _tmpUpdatedAt;
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_7);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            final DateTime _tmpExpiresAt;
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_8);
            _result.setExpiresAt(_tmpExpiresAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on finalize because every re-run needs the five bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void notifySubChannelsChanges(final List<String> subChannelIds, final int hash) {
    __db.assertNotSuspendingTransaction();
    // The SQL is assembled per call because the number of ids decides how many placeholders the IN
    // list needs.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE sub_channel set subChannelMarkerHash = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where subChannelId in (");
    // A null list throws NullPointerException here, before any statement is compiled.
    final int _inputSize = subChannelIds.size();
    // For three ids this appends ?,?,? to give where subChannelId in (?,?,?). The hash then takes
    // argument 1 and the ids take 2 to 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call instead of being taken from a shared statement,
    // since its text varies with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, hash);
    _argIndex = 2;
    // Ids are bound in list order starting at 2; a null element binds NULL and matches no row.
    for (String _item : subChannelIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All matched rows get the new subChannelMarkerHash in one statement and one transaction, so
    // observers see a single change.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because the only converter this class uses is created directly as a
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
