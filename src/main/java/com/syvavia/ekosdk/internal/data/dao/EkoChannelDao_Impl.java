/*
 * Stores, changes and reads channel rows in a Room-managed SQLite database through one table,
 * `channel`, joined at read time with `channel_membership`, `channel_extra`, `channel_tag` and
 * `amity_paging_id`. Whole-row writes go through three entity adapters that bind the 21 channel
 * columns in one fixed order. Single-column writes reuse shared prepared statements, each
 * acquired, run inside a transaction and released afterwards. Reads either run at once on the
 * calling thread or return RxJava Flowables that re-run their query when a listed table changes.
 * Every read and write uses the same three converter instances.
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
import com.syvavia.ekosdk.EkoChannelExtra;
import com.syvavia.ekosdk.EkoChannelWithMembershipAndExtra;
import com.syvavia.ekosdk.internal.EkoChannelEntity;
import com.syvavia.ekosdk.internal.data.converter.EkoTagsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Concrete Room implementation of EkoChannelDao. The abstract parent declares the *Impl and query
 * methods that are implemented here, and this class also overrides the parent's transactional
 * methods so that the parent's body runs inside one database transaction. All members share the
 * single database handle passed to the constructor, and every statement built here is bound to
 * that handle.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoChannelDao_Impl extends EkoChannelDao {
  // Database handle used by every adapter, shared statement and query in this class; each write
  // method begins and ends its transaction on this handle.
  private final RoomDatabase __db;

  // Upsert adapter. Because its SQL uses INSERT OR REPLACE, a row that collides on a unique or
  // primary key is removed and the new row is written in its place, so inserting an existing
  // channel overwrites every column rather than failing.
  private final EntityInsertionAdapter<EkoChannelEntity> __insertionAdapterOfEkoChannelEntity;

  // Converter instances are used in both directions: to strings when binding writes, and back from
  // strings when reading cursors. A change to a converter's format therefore alters what is stored
  // and how already stored rows are read back.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final EkoTagsTypeConverter __ekoTagsTypeConverter = new EkoTagsTypeConverter();

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // Removes a row by its channelId only; all other fields of the entity passed in are ignored when
  // matching.
  private final EntityDeletionOrUpdateAdapter<EkoChannelEntity> __deletionAdapterOfEkoChannelEntity;

  // Rewrites all 21 columns of the row whose channelId equals the entity's channelId; a missing
  // row makes it change nothing.
  private final EntityDeletionOrUpdateAdapter<EkoChannelEntity> __updateAdapterOfEkoChannelEntity;

  // Each shared statement holds one fixed SQL string; acquire hands out a compiled statement and
  // release gives it back for reuse, so every acquire below is paired with a release in a finally
  // block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastActivity;

  private final SharedSQLiteStatement __preparedStmtOfNotifyChanges;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdImpl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMarkerHash;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessagePreview;

  // Builds every adapter and shared statement once against the given database. Each createQuery
  // override below only supplies the SQL text; the statement is compiled from that text when it is
  // first acquired, not here.
  public EkoChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEkoChannelEntity = new EntityInsertionAdapter<EkoChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind positions: channelId is 1 and expiresAt is 21. The bind
        // method below must use exactly this order, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `channel` (`channelId`,`internalChannelId`,`channelType`,`displayName`,`avatarFileId`,`metadata`,`tags`,`memberCount`,`moderatorMemberCount`,`messageCount`,`isRateLimited`,`isMuted`,`isDeleted`,`lastActivity`,`path`,`channelMarkerHash`,`messagePreviewId`,`isPublic`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoChannelEntity value) {
        // Nullable strings are bound as SQL NULL explicitly because bindString does not accept a
        // null value; the same null-or-string pattern repeats for every text column below.
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        if (value.getInternalChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInternalChannelId());
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelType());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getAvatarFileId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarFileId());
        }
        // Metadata is stored as the converter's string form; if the converter yields null for the
        // value, the column gets NULL.
        final String _tmp = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Tags are serialised into one text column here; the separate channel_tag table used by
        // the tag filters in getLatestChannelImpl is not written by this adapter.
        final String _tmp_1 = __ekoTagsTypeConverter.ekoTagsToString(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // Counts are non-nullable ints widened to SQLite integers, so a row always has a number
        // here and never NULL.
        stmt.bindLong(8, value.getMemberCount());
        stmt.bindLong(9, value.getModeratorMemberCount());
        stmt.bindLong(10, value.getMessageCount());
        // Booleans are stored as 1 or 0; the readers below turn any non-zero value back into true.
        final int _tmp_2 = value.isRateLimited() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3 = value.isMuted() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        // Timestamps are stored as the DateTimeTypeConverter's string form, so lastActivity,
        // createdAt, updatedAt and expiresAt are compared as text by any SQL that orders or
        // filters on them.
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getLastActivity());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        if (value.getPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPath());
        }
        // The marker hash is a plain int and always bound as a number; updateMarkerHash and
        // notifyChannelsChanges rewrite this same column.
        stmt.bindLong(16, value.getChannelMarkerHash());
        if (value.getMessagePreviewId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMessagePreviewId());
        }
        final int _tmp_6 = value.isPublic() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
      }
    };
    this.__deletionAdapterOfEkoChannelEntity = new EntityDeletionOrUpdateAdapter<EkoChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // A NULL channelId bound here matches no row, because `= NULL` is never true in SQL, so
        // deleting an entity without an id removes nothing.
        return "DELETE FROM `channel` WHERE `channelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoChannelEntity value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
      }
    };
    this.__updateAdapterOfEkoChannelEntity = new EntityDeletionOrUpdateAdapter<EkoChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint conflict caused by the new values fails this statement
        // instead of replacing another row. The 22nd placeholder is the WHERE key, bound after the
        // 21 SET values.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`internalChannelId` = ?,`channelType` = ?,`displayName` = ?,`avatarFileId` = ?,`metadata` = ?,`tags` = ?,`memberCount` = ?,`moderatorMemberCount` = ?,`messageCount` = ?,`isRateLimited` = ?,`isMuted` = ?,`isDeleted` = ?,`lastActivity` = ?,`path` = ?,`channelMarkerHash` = ?,`messagePreviewId` = ?,`isPublic` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `channelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoChannelEntity value) {
        // Positions 1 to 21 use the same order and null handling as the insertion adapter, so a
        // stored row read back and updated keeps its shape.
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        if (value.getInternalChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInternalChannelId());
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelType());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getAvatarFileId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarFileId());
        }
        final String _tmp = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = __ekoTagsTypeConverter.ekoTagsToString(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getMemberCount());
        stmt.bindLong(9, value.getModeratorMemberCount());
        stmt.bindLong(10, value.getMessageCount());
        final int _tmp_2 = value.isRateLimited() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3 = value.isMuted() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(value.getLastActivity());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        if (value.getPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPath());
        }
        stmt.bindLong(16, value.getChannelMarkerHash());
        if (value.getMessagePreviewId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMessagePreviewId());
        }
        final int _tmp_6 = value.isPublic() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        // The key is bound again from the same getter as position 1, so the row keeps its
        // channelId; a null id matches no row and the update changes nothing.
        if (value.getChannelId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getChannelId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every channel row is removed in one statement; related tables such
        // as channel_membership are not touched here.
        final String _query = "DELETE from channel";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only lastActivity is rewritten; a channelId with no row makes the update affect zero
        // rows without an error.
        final String _query = "UPDATE channel set lastActivity = ? where channelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNotifyChanges = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites the id to itself so observers of the table get invalidated
        final String _query = "UPDATE channel set channelId = ? where channelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The `messageCount < ?` guard only lets the count grow. With 10 stored, a call with 8 or
        // 10 leaves 10 in place; a call with 12 stores 12.
        final String _query = "UPDATE channel set messageCount = ? where channelId = ? and messageCount < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIdImpl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter but keyed by a bare id, so callers need no entity.
        final String _query = "DELETE from channel where channelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMarkerHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes one hash to a single channel; notifyChannelsChanges does the same for a list of
        // ids in one statement.
        final String _query = "UPDATE channel set channelMarkerHash = ? where channelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessagePreview = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets or clears the preview id; passing null stores NULL, which getMessagePreviewId then
        // reports as null.
        final String _query = "UPDATE channel set messagePreviewId = ? where channelId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertImpl(final EkoChannelEntity obj) {
    // Throws if called from inside a coroutine-suspending transaction, where a blocking call must
    // not run. The insert then runs in its own transaction, which commits only if
    // setTransactionSuccessful is reached and otherwise rolls back at endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoChannelEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends EkoChannelEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so an exception on any row rolls back
      // the rows already inserted in this call.
      __insertionAdapterOfEkoChannelEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EkoChannelEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter returns the number of rows deleted, which is dropped here, so a missing
      // channel is silently a no-op.
      __deletionAdapterOfEkoChannelEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EkoChannelEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity by its channelId within one transaction; entities with no matching row
      // are skipped without error.
      __deletionAdapterOfEkoChannelEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final EkoChannelEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only an existing row is rewritten; if no row has the entity's channelId, nothing is
      // inserted and no error is raised.
      __updateAdapterOfEkoChannelEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final EkoChannelEntity obj) {
    // Runs the parent class's insert body inside a transaction, so every database call that body
    // makes commits together or, on an exception, rolls back together.
    __db.beginTransaction();
    try {
      EkoChannelDao_Impl.super.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends EkoChannelEntity> obj) {
    // Same wrapping as the single insert: the parent's list logic either takes effect in full or,
    // if it throws, not at all.
    __db.beginTransaction();
    try {
      EkoChannelDao_Impl.super.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EkoChannelEntity obj) {
    // The parent's update logic runs inside this transaction; if it throws,
    // setTransactionSuccessful is skipped and its writes are rolled back.
    __db.beginTransaction();
    try {
      EkoChannelDao_Impl.super.update(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String channelId) {
    // Wraps the parent's deleteById in a transaction, unlike deleteByIdImpl below, which only runs
    // the single DELETE statement.
    __db.beginTransaction();
    try {
      EkoChannelDao_Impl.super.deleteById(channelId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLocallyInactiveChannelsAndUpdateAllActiveChannelsToNotReading() {
    // The parent method's deletes and updates run inside one transaction, so observers see either
    // the state before the call or the state after it, and nothing in between.
    __db.beginTransaction();
    try {
      EkoChannelDao_Impl.super.deleteAllLocallyInactiveChannelsAndUpdateAllActiveChannelsToNotReading();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and is released only after
    // endTransaction, so it cannot be handed to another caller while still executing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in the finally block even when the delete throws, so the shared statement is
      // returned to the pool on every path.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateLastActivity(final String channelId, final DateTime datetime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastActivity.acquire();
    int _argIndex = 1;
    // A null DateTime, or a converter result of null, stores NULL in lastActivity for that
    // channel.
    final String _tmp = __dateTimeTypeConverter.dateTimeToString(datetime);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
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
  public void notifyChanges(final String channelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNotifyChanges.acquire();
    // The same id fills both placeholders, so the row's content is unchanged; with a null id both
    // become NULL and no row matches.
    int _argIndex = 1;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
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
  public void updateMessageCount(final String channelId, final int messageCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageCount.acquire();
    int _argIndex = 1;
    // messageCount fills the first and third placeholders: once as the new value and once as the
    // threshold the stored value must be below.
    _stmt.bindLong(_argIndex, messageCount);
    _argIndex = 2;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, messageCount);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageCount.release(_stmt);
    }
  }

  @Override
  public void deleteByIdImpl(final String channelId) {
    __db.assertNotSuspendingTransaction();
    // Runs the DELETE inside its own transaction; the result count is not returned, so callers
    // cannot tell whether a row existed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdImpl.acquire();
    int _argIndex = 1;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIdImpl.release(_stmt);
    }
  }

  @Override
  public void updateMarkerHash(final String channelId, final int hash) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMarkerHash.acquire();
    int _argIndex = 1;
    // The hash is bound first because the SET clause comes before the WHERE clause in the SQL.
    _stmt.bindLong(_argIndex, hash);
    _argIndex = 2;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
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
  public void updateMessagePreview(final String channelId, final String messagePreviewId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessagePreview.acquire();
    int _argIndex = 1;
    // The preview id takes position 1 and the channel id position 2, matching the order of the
    // placeholders in the SQL.
    if (messagePreviewId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messagePreviewId);
    }
    _argIndex = 2;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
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
  public Flowable<List<EkoChannelWithMembershipAndExtra>> getAllJoinedChannelsImpl(
      final String userId, final String membership) {
    // Implicit inner join: a channel is returned only when it has both a channel_membership row
    // and a channel_extra row. The subquery keeps channels having any membership row with the
    // given membership value, and the outer condition keeps the join row belonging to the given
    // userId. Four columns of the joined tables are aliased with membership_ and extra_ prefixes
    // so that they do not clash with the channel.* columns.
    final String _sql = "SELECT channel.*, channel_membership.readToSegment as membership_readToSegment, channel_extra.localReadToSegment as extra_localReadToSegment, channel_membership.lastMentionedSegment as membership_lastMentionedSegment, channel_extra.localLastMentionedSegment as extra_localLastMentionedSegment from channel, channel_membership, channel_extra where channel.channelId = channel_membership.channelId and channel.channelId = channel_extra.channelId and channel.channelId in (SELECT channelId from channel_membership where membership = ?) and channel_membership.userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are filled in the order they appear in the SQL, so membership is bound first
    // and userId second, the reverse of the parameter order.
    int _argIndex = 1;
    if (membership == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, membership);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The Flowable runs the callable once on subscription and again whenever any of the three
    // listed tables is changed through this database, so writes to membership or extra rows also
    // refresh the list.
    return RxRoom.createFlowable(__db, false, new String[]{"channel","channel_membership","channel_extra"}, new Callable<List<EkoChannelWithMembershipAndExtra>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<EkoChannelWithMembershipAndExtra> call() throws Exception {
        // Each emission opens a fresh cursor from the same bound statement, and the finally block
        // below closes it whatever happens while mapping rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per query, by name; a missing column, for example
          // after a schema change, throws here before any row is read.
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfInternalChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalChannelId");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
          final int _cursorIndexOfModeratorMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorMemberCount");
          final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
          final int _cursorIndexOfIsRateLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isRateLimited");
          final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "channelMarkerHash");
          final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final int _cursorIndexOfMembershipReadToSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_readToSegment");
          final int _cursorIndexOfExtraLocalReadToSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_localReadToSegment");
          final int _cursorIndexOfMembershipLastMentionedSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_lastMentionedSegment");
          final int _cursorIndexOfExtraLocalLastMentionedSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_localLastMentionedSegment");
          // The list is sized from the cursor's row count; an empty result returns an empty list,
          // never null.
          final List<EkoChannelWithMembershipAndExtra> _result = new ArrayList<EkoChannelWithMembershipAndExtra>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelMembershipEntity _tmpMembership;
            // A membership object is built unless both of its aliased columns are NULL; when both
            // are NULL the item gets a null membership rather than one filled with default values.
            if (! (_cursor.isNull(_cursorIndexOfMembershipReadToSegment) && _cursor.isNull(_cursorIndexOfMembershipLastMentionedSegment))) {
              _tmpMembership = new ChannelMembershipEntity();
              _tmpMembership.setReadToSegment(_cursor.getInt(_cursorIndexOfMembershipReadToSegment));
              _tmpMembership.setLastMentionedSegment(_cursor.getInt(_cursorIndexOfMembershipLastMentionedSegment));
            }  else  {
              _tmpMembership = null;
            }
            final EkoChannelExtra _tmpChannelExtra;
            // Same rule for the extra object: it is created if at least one of localReadToSegment
            // and localLastMentionedSegment is non-NULL.
            if (! (_cursor.isNull(_cursorIndexOfExtraLocalReadToSegment) && _cursor.isNull(_cursorIndexOfExtraLocalLastMentionedSegment))) {
              _tmpChannelExtra = new EkoChannelExtra(null);
              _tmpChannelExtra.setLocalReadToSegment(_cursor.getInt(_cursorIndexOfExtraLocalReadToSegment));
              _tmpChannelExtra.setLocalLastMentionedSegment(_cursor.getInt(_cursorIndexOfExtraLocalLastMentionedSegment));
            }  else  {
              _tmpChannelExtra = null;
            }
            // Channel columns are copied into the combined item one by one, using the same null
            // checks and converters as the plain entity readers further down.
            final EkoChannelWithMembershipAndExtra _item = new EkoChannelWithMembershipAndExtra();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _item.setChannelId(_tmpId);
            final String _tmpInternalChannelId;
            if (_cursor.isNull(_cursorIndexOfInternalChannelId)) {
              _tmpInternalChannelId = null;
            } else {
              _tmpInternalChannelId = _cursor.getString(_cursorIndexOfInternalChannelId);
            }
            _item.setInternalChannelId(_tmpInternalChannelId);
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            _item.setChannelType(_tmpChannelType);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _item.setDisplayName(_tmpDisplayName);
            final String _tmpAvatarFileId;
            if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
              _tmpAvatarFileId = null;
            } else {
              _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
            }
            _item.setAvatarFileId(_tmpAvatarFileId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMetadata);
            }
            // A NULL metadata column passes null to the converter; whatever the converter returns
            // for null becomes the item's metadata.
            _item.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_1));
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            _item.setMemberCount(_tmpMemberCount);
            final int _tmpModeratorMemberCount;
            _tmpModeratorMemberCount = _cursor.getInt(_cursorIndexOfModeratorMemberCount);
            _item.setModeratorMemberCount(_tmpModeratorMemberCount);
            final int _tmpMessageCount;
            _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
            _item.setMessageCount(_tmpMessageCount);
            final boolean _tmpIsRateLimited;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRateLimited);
            // Any stored non-zero integer reads back as true, matching the 1 or 0 written by the
            // adapters.
            _tmpIsRateLimited = _tmp_2 != 0;
            _item.setRateLimited(_tmpIsRateLimited);
            final boolean _tmpIsMuted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMuted);
            _tmpIsMuted = _tmp_3 != 0;
            _item.setMuted(_tmpIsMuted);
            final boolean _tmpIsDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_4 != 0;
            _item.setDeleted(_tmpIsDeleted);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastActivity);
            }
            final DateTime _tmpLastActivity;
            // The stored timestamp text is parsed back through the same converter that wrote it,
            // so both directions must agree on the format.
            _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
            _item.setLastActivity(_tmpLastActivity);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final int _tmpChannelMarkerHash;
            _tmpChannelMarkerHash = _cursor.getInt(_cursorIndexOfChannelMarkerHash);
            _item.setChannelMarkerHash(_tmpChannelMarkerHash);
            final String _tmpMessagePreviewId;
            if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
              _tmpMessagePreviewId = null;
            } else {
              _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
            }
            _item.setMessagePreviewId(_tmpMessagePreviewId);
            final boolean _tmpIsPublic;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPublic);
            _tmpIsPublic = _tmp_6 != 0;
            _item.setPublic(_tmpIsPublic);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final DateTime _tmpCreatedAt;
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_7);
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final DateTime _tmpUpdatedAt;
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_8);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            final DateTime _tmpExpiresAt;
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
            _item.setExpiresAt(_tmpExpiresAt);
            // The nested membership and extra objects are attached last, after all channel fields
            // are set.
            _item.setChannelMembership(_tmpMembership);
            _item.setChannelExtra(_tmpChannelExtra);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<EkoChannelEntity> getLatestChannelImpl(final String[] channelTypes,
      final boolean isFilterByMemberships, final String userId,
      final String[] memberships, final boolean isIncludingTags, final String[] includingTags,
      final boolean isExcludingTags, final String[] excludingTags, final Boolean isDeleted,
      final int hash, final int nonce, final DateTime closestDateTimeThatRequireFetching) {
    // The SQL is assembled per call because each array needs one placeholder per element. Every
    // array must be non-null, since its length is read to size the placeholder list.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from channel where channel.channelType in (");
    final int _inputSize = channelTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Each optional filter has the form `case when flag then condition else channelId is not null
    // end`. With the flag bound as 0 the else branch keeps every row with an id, so that filter
    // has no effect. With an empty array the list is `in ()`, which SQLite accepts and treats as
    // matching nothing.
    _stringBuilder.append(") and case when ");
    _stringBuilder.append("?");
    _stringBuilder.append(" then channel.channelId in (SELECT channelId from channel_membership where membership in (");
    final int _inputSize_1 = memberships.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") and userId = ");
    _stringBuilder.append("?");
    // When filtering by membership, a channel passes only if the given userId has one of the
    // listed membership values for it.
    _stringBuilder.append(") else channel.channelId is not null end and case when ");
    _stringBuilder.append("?");
    // Tag inclusion passes channels having at least one of the listed tags in channel_tag; the
    // exclusion branch below drops channels having any of its listed tags.
    _stringBuilder.append(" then channel.channelId in (SELECT channelId from channel_tag where tagName in (");
    final int _inputSize_2 = includingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
    _stringBuilder.append(")) else channel.channelId is not null end and case when ");
    _stringBuilder.append("?");
    _stringBuilder.append(" then channel.channelId not in (SELECT channelId from channel_tag where tagName in (");
    final int _inputSize_3 = excludingTags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_3);
    _stringBuilder.append(")) else channel.channelId is not null end and case when ");
    // The same isDeleted value is bound twice. When it is NULL, `NULL is not null` is false and
    // deleted and live channels both pass; otherwise only rows whose isDeleted equals 1 or 0 pass.
    _stringBuilder.append("?");
    _stringBuilder.append(" is not null then channel.isDeleted = ");
    _stringBuilder.append("?");
    // A strict greater-than on the stored timestamp text. A null cutoff binds NULL, and `updatedAt
    // > NULL` is never true, so no row is returned.
    _stringBuilder.append(" else channel.channelId is not null end and channel.updatedAt > ");
    _stringBuilder.append("?");
    // Channels whose ids are already recorded in amity_paging_id under this exact hash and nonce
    // pair are left out.
    _stringBuilder.append(" and channel.channelId not in (SELECT amity_paging_id.id from amity_paging_id where amity_paging_id.hash = (");
    _stringBuilder.append("?");
    _stringBuilder.append(") and amity_paging_id.nonce = (");
    _stringBuilder.append("?");
    // Of the rows left, only the one with the greatest updatedAt is returned.
    _stringBuilder.append(") ) order by channel.updatedAt  desc limit 1");
    final String _sql = _stringBuilder.toString();
    // The total is the sum of the array lengths plus nine fixed values: the three flags, userId,
    // isDeleted twice, the cutoff, hash and nonce. With two channel types, one membership and no
    // tags it gives 2 + 1 + 0 + 0 + 9 = 12.
    final int _argCount = _inputSize + 1 + _inputSize_1 + 1 + 1 + _inputSize_2 + 1 + _inputSize_3 + 1 + 1 + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Array elements are bound one after another from position 1; null elements become NULL, and
    // `in` never matches them.
    int _argIndex = 1;
    for (String _item : channelTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Each following position is recomputed from the array sizes rather than carried over from the
    // loop. In the example above the flag lands at 3, the membership at 4, userId at 5, the tag
    // flags at 6 and 7, isDeleted at 8 and 9, the cutoff at 10, the hash at 11 and the nonce at
    // 12.
    _argIndex = 1 + _inputSize;
    final int _tmp = isFilterByMemberships ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 1 + _inputSize + 1;
    for (String _item_1 : memberships) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + 1 + _inputSize_1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 1 + _inputSize + 1 + _inputSize_1 + 1;
    final int _tmp_1 = isIncludingTags ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 1 + _inputSize + 1 + _inputSize_1 + 1 + 1;
    for (String _item_2 : includingTags) {
      if (_item_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_2);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + 1 + _inputSize_1 + 1 + 1 + _inputSize_2;
    final int _tmp_2 = isExcludingTags ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 1 + _inputSize + 1 + _inputSize_1 + 1 + 1 + _inputSize_2 + 1;
    for (String _item_3 : excludingTags) {
      if (_item_3 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_3);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + 1 + _inputSize_1 + 1 + 1 + _inputSize_2 + 1 + _inputSize_3;
    final Integer _tmp_3;
    // The three-valued Boolean maps to NULL, 1 or 0, and the same mapping is repeated for the
    // second placeholder of the isDeleted case.
    _tmp_3 = isDeleted == null ? null : (isDeleted ? 1 : 0);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 1 + _inputSize + 1 + _inputSize_1 + 1 + 1 + _inputSize_2 + 1 + _inputSize_3 + 1;
    final Integer _tmp_4;
    _tmp_4 = isDeleted == null ? null : (isDeleted ? 1 : 0);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 1 + _inputSize + 1 + _inputSize_1 + 1 + 1 + _inputSize_2 + 1 + _inputSize_3 + 1 + 1;
    // The cutoff goes through the same converter as the stored updatedAt values, so the text
    // comparison in SQL compares values written in the same format.
    final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(closestDateTimeThatRequireFetching);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_5);
    }
    _argIndex = 1 + _inputSize + 1 + _inputSize_1 + 1 + 1 + _inputSize_2 + 1 + _inputSize_3 + 1 + 1 + 1;
    _statement.bindLong(_argIndex, hash);
    _argIndex = 1 + _inputSize + 1 + _inputSize_1 + 1 + 1 + _inputSize_2 + 1 + _inputSize_3 + 1 + 1 + 1 + 1;
    _statement.bindLong(_argIndex, nonce);
    // Changes to any of the four tables the SQL reads re-run the query, so recording new paging
    // ids or tags can change which channel is returned.
    return RxRoom.createFlowable(__db, false, new String[]{"channel","channel_membership","channel_tag","amity_paging_id"}, new Callable<EkoChannelEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public EkoChannelEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfInternalChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalChannelId");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
          final int _cursorIndexOfModeratorMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorMemberCount");
          final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
          final int _cursorIndexOfIsRateLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isRateLimited");
          final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "channelMarkerHash");
          final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final EkoChannelEntity _result;
          // Only the first row is read. With no matching row the callable returns null instead of
          // an entity.
          if(_cursor.moveToFirst()) {
            _result = new EkoChannelEntity();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _result.setChannelId(_tmpId);
            final String _tmpInternalChannelId;
            if (_cursor.isNull(_cursorIndexOfInternalChannelId)) {
              _tmpInternalChannelId = null;
            } else {
              _tmpInternalChannelId = _cursor.getString(_cursorIndexOfInternalChannelId);
            }
            _result.setInternalChannelId(_tmpInternalChannelId);
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            _result.setChannelType(_tmpChannelType);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result.setDisplayName(_tmpDisplayName);
            final String _tmpAvatarFileId;
            if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
              _tmpAvatarFileId = null;
            } else {
              _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
            }
            _result.setAvatarFileId(_tmpAvatarFileId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMetadata);
            }
            _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            }
            _result.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_1));
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            _result.setMemberCount(_tmpMemberCount);
            final int _tmpModeratorMemberCount;
            _tmpModeratorMemberCount = _cursor.getInt(_cursorIndexOfModeratorMemberCount);
            _result.setModeratorMemberCount(_tmpModeratorMemberCount);
            final int _tmpMessageCount;
            _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
            _result.setMessageCount(_tmpMessageCount);
            final boolean _tmpIsRateLimited;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRateLimited);
            _tmpIsRateLimited = _tmp_2 != 0;
            _result.setRateLimited(_tmpIsRateLimited);
            final boolean _tmpIsMuted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMuted);
            _tmpIsMuted = _tmp_3 != 0;
            _result.setMuted(_tmpIsMuted);
            final boolean _tmpIsDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_4 != 0;
            _result.setDeleted(_tmpIsDeleted);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastActivity);
            }
            final DateTime _tmpLastActivity;
            _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
            _result.setLastActivity(_tmpLastActivity);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _result.setPath(_tmpPath);
            final int _tmpChannelMarkerHash;
            _tmpChannelMarkerHash = _cursor.getInt(_cursorIndexOfChannelMarkerHash);
            _result.setChannelMarkerHash(_tmpChannelMarkerHash);
            final String _tmpMessagePreviewId;
            if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
              _tmpMessagePreviewId = null;
            } else {
              _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
            }
            _result.setMessagePreviewId(_tmpMessagePreviewId);
            final boolean _tmpIsPublic;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPublic);
            _tmpIsPublic = _tmp_6 != 0;
            _result.setPublic(_tmpIsPublic);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final DateTime _tmpCreatedAt;
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_7);
            _result.setCreatedAt(_tmpCreatedAt);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final DateTime _tmpUpdatedAt;
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_8);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            final DateTime _tmpExpiresAt;
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
            _result.setExpiresAt(_tmpExpiresAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<EkoChannelWithMembershipAndExtra> getChannelImpl(final String channelId) {
    // Same implicit inner join as getAllJoinedChannelsImpl, limited to one id: a channel lacking a
    // membership row or an extra row yields no result. With several membership rows for the
    // channel, LIMIT 1 keeps whichever row SQLite returns first.
    final String _sql = "SELECT channel.*, channel_membership.readToSegment as membership_readToSegment, channel_extra.localReadToSegment as extra_localReadToSegment, channel_membership.lastMentionedSegment as membership_lastMentionedSegment, channel_extra.localLastMentionedSegment as extra_localLastMentionedSegment from channel, channel_membership, channel_extra where channel.channelId = channel_membership.channelId and channel.channelId = channel_extra.channelId and channel.channelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Re-queries on changes to channel, channel_membership or channel_extra, so the emitted object
    // always reflects the current stored state.
    return RxRoom.createFlowable(__db, false, new String[]{"channel","channel_membership","channel_extra"}, new Callable<EkoChannelWithMembershipAndExtra>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public EkoChannelWithMembershipAndExtra call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfInternalChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalChannelId");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
          final int _cursorIndexOfModeratorMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorMemberCount");
          final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
          final int _cursorIndexOfIsRateLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isRateLimited");
          final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "channelMarkerHash");
          final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final int _cursorIndexOfMembershipReadToSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_readToSegment");
          final int _cursorIndexOfExtraLocalReadToSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_localReadToSegment");
          final int _cursorIndexOfMembershipLastMentionedSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_lastMentionedSegment");
          final int _cursorIndexOfExtraLocalLastMentionedSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_localLastMentionedSegment");
          final EkoChannelWithMembershipAndExtra _result;
          // No row gives null; otherwise the embedded objects follow the same all-columns-NULL
          // rule as in the list query.
          if(_cursor.moveToFirst()) {
            final ChannelMembershipEntity _tmpMembership;
            if (! (_cursor.isNull(_cursorIndexOfMembershipReadToSegment) && _cursor.isNull(_cursorIndexOfMembershipLastMentionedSegment))) {
              _tmpMembership = new ChannelMembershipEntity();
              _tmpMembership.setReadToSegment(_cursor.getInt(_cursorIndexOfMembershipReadToSegment));
              _tmpMembership.setLastMentionedSegment(_cursor.getInt(_cursorIndexOfMembershipLastMentionedSegment));
            }  else  {
              _tmpMembership = null;
            }
            final EkoChannelExtra _tmpChannelExtra;
            if (! (_cursor.isNull(_cursorIndexOfExtraLocalReadToSegment) && _cursor.isNull(_cursorIndexOfExtraLocalLastMentionedSegment))) {
              _tmpChannelExtra = new EkoChannelExtra(null);
              _tmpChannelExtra.setLocalReadToSegment(_cursor.getInt(_cursorIndexOfExtraLocalReadToSegment));
              _tmpChannelExtra.setLocalLastMentionedSegment(_cursor.getInt(_cursorIndexOfExtraLocalLastMentionedSegment));
            }  else  {
              _tmpChannelExtra = null;
            }
            _result = new EkoChannelWithMembershipAndExtra();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _result.setChannelId(_tmpId);
            final String _tmpInternalChannelId;
            if (_cursor.isNull(_cursorIndexOfInternalChannelId)) {
              _tmpInternalChannelId = null;
            } else {
              _tmpInternalChannelId = _cursor.getString(_cursorIndexOfInternalChannelId);
            }
            _result.setInternalChannelId(_tmpInternalChannelId);
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            _result.setChannelType(_tmpChannelType);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result.setDisplayName(_tmpDisplayName);
            final String _tmpAvatarFileId;
            if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
              _tmpAvatarFileId = null;
            } else {
              _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
            }
            _result.setAvatarFileId(_tmpAvatarFileId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMetadata);
            }
            _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            }
            _result.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_1));
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            _result.setMemberCount(_tmpMemberCount);
            final int _tmpModeratorMemberCount;
            _tmpModeratorMemberCount = _cursor.getInt(_cursorIndexOfModeratorMemberCount);
            _result.setModeratorMemberCount(_tmpModeratorMemberCount);
            final int _tmpMessageCount;
            _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
            _result.setMessageCount(_tmpMessageCount);
            final boolean _tmpIsRateLimited;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRateLimited);
            _tmpIsRateLimited = _tmp_2 != 0;
            _result.setRateLimited(_tmpIsRateLimited);
            final boolean _tmpIsMuted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMuted);
            _tmpIsMuted = _tmp_3 != 0;
            _result.setMuted(_tmpIsMuted);
            final boolean _tmpIsDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_4 != 0;
            _result.setDeleted(_tmpIsDeleted);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastActivity)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLastActivity);
            }
            final DateTime _tmpLastActivity;
            _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
            _result.setLastActivity(_tmpLastActivity);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _result.setPath(_tmpPath);
            final int _tmpChannelMarkerHash;
            _tmpChannelMarkerHash = _cursor.getInt(_cursorIndexOfChannelMarkerHash);
            _result.setChannelMarkerHash(_tmpChannelMarkerHash);
            final String _tmpMessagePreviewId;
            if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
              _tmpMessagePreviewId = null;
            } else {
              _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
            }
            _result.setMessagePreviewId(_tmpMessagePreviewId);
            final boolean _tmpIsPublic;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPublic);
            _tmpIsPublic = _tmp_6 != 0;
            _result.setPublic(_tmpIsPublic);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final DateTime _tmpCreatedAt;
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_7);
            _result.setCreatedAt(_tmpCreatedAt);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final DateTime _tmpUpdatedAt;
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_8);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            final DateTime _tmpExpiresAt;
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
            _result.setExpiresAt(_tmpExpiresAt);
            _result.setChannelMembership(_tmpMembership);
            _result.setChannelExtra(_tmpChannelExtra);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public EkoChannelWithMembershipAndExtra getByIdNowImpl(final String channelId) {
    // Synchronous form of getChannelImpl: it runs on the caller's thread and returns once, null
    // when the joined row does not exist.
    final String _sql = "SELECT channel.*, channel_membership.readToSegment as membership_readToSegment, channel_extra.localReadToSegment as extra_localReadToSegment, channel_membership.lastMentionedSegment as membership_lastMentionedSegment, channel_extra.localLastMentionedSegment as extra_localLastMentionedSegment from channel, channel_membership, channel_extra where channel.channelId = channel_membership.channelId and channel.channelId = channel_extra.channelId and channel.channelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Guards against running a blocking query inside a coroutine-suspending transaction, then
    // opens the cursor immediately.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfInternalChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalChannelId");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
      final int _cursorIndexOfModeratorMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorMemberCount");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfIsRateLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isRateLimited");
      final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "channelMarkerHash");
      final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final int _cursorIndexOfMembershipReadToSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_readToSegment");
      final int _cursorIndexOfExtraLocalReadToSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_localReadToSegment");
      final int _cursorIndexOfMembershipLastMentionedSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_lastMentionedSegment");
      final int _cursorIndexOfExtraLocalLastMentionedSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_localLastMentionedSegment");
      final EkoChannelWithMembershipAndExtra _result;
      if(_cursor.moveToFirst()) {
        final ChannelMembershipEntity _tmpMembership;
        if (! (_cursor.isNull(_cursorIndexOfMembershipReadToSegment) && _cursor.isNull(_cursorIndexOfMembershipLastMentionedSegment))) {
          _tmpMembership = new ChannelMembershipEntity();
          _tmpMembership.setReadToSegment(_cursor.getInt(_cursorIndexOfMembershipReadToSegment));
          _tmpMembership.setLastMentionedSegment(_cursor.getInt(_cursorIndexOfMembershipLastMentionedSegment));
        }  else  {
          _tmpMembership = null;
        }
        final EkoChannelExtra _tmpChannelExtra;
        if (! (_cursor.isNull(_cursorIndexOfExtraLocalReadToSegment) && _cursor.isNull(_cursorIndexOfExtraLocalLastMentionedSegment))) {
          _tmpChannelExtra = new EkoChannelExtra(null);
          _tmpChannelExtra.setLocalReadToSegment(_cursor.getInt(_cursorIndexOfExtraLocalReadToSegment));
          _tmpChannelExtra.setLocalLastMentionedSegment(_cursor.getInt(_cursorIndexOfExtraLocalLastMentionedSegment));
        }  else  {
          _tmpChannelExtra = null;
        }
        _result = new EkoChannelWithMembershipAndExtra();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _result.setChannelId(_tmpId);
        final String _tmpInternalChannelId;
        if (_cursor.isNull(_cursorIndexOfInternalChannelId)) {
          _tmpInternalChannelId = null;
        } else {
          _tmpInternalChannelId = _cursor.getString(_cursorIndexOfInternalChannelId);
        }
        _result.setInternalChannelId(_tmpInternalChannelId);
        final String _tmpChannelType;
        if (_cursor.isNull(_cursorIndexOfChannelType)) {
          _tmpChannelType = null;
        } else {
          _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        }
        _result.setChannelType(_tmpChannelType);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpAvatarFileId;
        if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
          _tmpAvatarFileId = null;
        } else {
          _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
        }
        _result.setAvatarFileId(_tmpAvatarFileId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMetadata);
        }
        _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        }
        _result.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_1));
        final int _tmpMemberCount;
        _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        _result.setMemberCount(_tmpMemberCount);
        final int _tmpModeratorMemberCount;
        _tmpModeratorMemberCount = _cursor.getInt(_cursorIndexOfModeratorMemberCount);
        _result.setModeratorMemberCount(_tmpModeratorMemberCount);
        final int _tmpMessageCount;
        _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        _result.setMessageCount(_tmpMessageCount);
        final boolean _tmpIsRateLimited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRateLimited);
        _tmpIsRateLimited = _tmp_2 != 0;
        _result.setRateLimited(_tmpIsRateLimited);
        final boolean _tmpIsMuted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMuted);
        _tmpIsMuted = _tmp_3 != 0;
        _result.setMuted(_tmpIsMuted);
        final boolean _tmpIsDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_4 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastActivity)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfLastActivity);
        }
        final DateTime _tmpLastActivity;
        _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
        _result.setLastActivity(_tmpLastActivity);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final int _tmpChannelMarkerHash;
        _tmpChannelMarkerHash = _cursor.getInt(_cursorIndexOfChannelMarkerHash);
        _result.setChannelMarkerHash(_tmpChannelMarkerHash);
        final String _tmpMessagePreviewId;
        if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
          _tmpMessagePreviewId = null;
        } else {
          _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
        }
        _result.setMessagePreviewId(_tmpMessagePreviewId);
        final boolean _tmpIsPublic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPublic);
        _tmpIsPublic = _tmp_6 != 0;
        _result.setPublic(_tmpIsPublic);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final DateTime _tmpCreatedAt;
        _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_7);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        final DateTime _tmpUpdatedAt;
        _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_8);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        final DateTime _tmpExpiresAt;
        _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
        _result.setExpiresAt(_tmpExpiresAt);
        _result.setChannelMembership(_tmpMembership);
        _result.setChannelExtra(_tmpChannelExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable callables, this one-shot query releases its statement as soon as the
      // cursor is closed.
      _statement.release();
    }
  }

  @Override
  public EkoChannelEntity getByInternalIdNowImpl(final String internalId) {
    // Reads only the channel table, so a channel is found by internalChannelId even when it has no
    // membership or extra row; with duplicate internal ids, LIMIT 1 returns one of them.
    final String _sql = "SELECT channel.* from channel where channel.internalChannelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (internalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, internalId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfInternalChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalChannelId");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
      final int _cursorIndexOfModeratorMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorMemberCount");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfIsRateLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isRateLimited");
      final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "channelMarkerHash");
      final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final EkoChannelEntity _result;
      // The mapping mirrors the plain-entity reader in getLatestChannelImpl; a missing row returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new EkoChannelEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _result.setChannelId(_tmpId);
        final String _tmpInternalChannelId;
        if (_cursor.isNull(_cursorIndexOfInternalChannelId)) {
          _tmpInternalChannelId = null;
        } else {
          _tmpInternalChannelId = _cursor.getString(_cursorIndexOfInternalChannelId);
        }
        _result.setInternalChannelId(_tmpInternalChannelId);
        final String _tmpChannelType;
        if (_cursor.isNull(_cursorIndexOfChannelType)) {
          _tmpChannelType = null;
        } else {
          _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        }
        _result.setChannelType(_tmpChannelType);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpAvatarFileId;
        if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
          _tmpAvatarFileId = null;
        } else {
          _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
        }
        _result.setAvatarFileId(_tmpAvatarFileId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMetadata);
        }
        _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        }
        _result.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_1));
        final int _tmpMemberCount;
        _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        _result.setMemberCount(_tmpMemberCount);
        final int _tmpModeratorMemberCount;
        _tmpModeratorMemberCount = _cursor.getInt(_cursorIndexOfModeratorMemberCount);
        _result.setModeratorMemberCount(_tmpModeratorMemberCount);
        final int _tmpMessageCount;
        _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        _result.setMessageCount(_tmpMessageCount);
        final boolean _tmpIsRateLimited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRateLimited);
        _tmpIsRateLimited = _tmp_2 != 0;
        _result.setRateLimited(_tmpIsRateLimited);
        final boolean _tmpIsMuted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMuted);
        _tmpIsMuted = _tmp_3 != 0;
        _result.setMuted(_tmpIsMuted);
        final boolean _tmpIsDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_4 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastActivity)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfLastActivity);
        }
        final DateTime _tmpLastActivity;
        _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
        _result.setLastActivity(_tmpLastActivity);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final int _tmpChannelMarkerHash;
        _tmpChannelMarkerHash = _cursor.getInt(_cursorIndexOfChannelMarkerHash);
        _result.setChannelMarkerHash(_tmpChannelMarkerHash);
        final String _tmpMessagePreviewId;
        if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
          _tmpMessagePreviewId = null;
        } else {
          _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
        }
        _result.setMessagePreviewId(_tmpMessagePreviewId);
        final boolean _tmpIsPublic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPublic);
        _tmpIsPublic = _tmp_6 != 0;
        _result.setPublic(_tmpIsPublic);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final DateTime _tmpCreatedAt;
        _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_7);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        final DateTime _tmpUpdatedAt;
        _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_8);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        final DateTime _tmpExpiresAt;
        _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
        _result.setExpiresAt(_tmpExpiresAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EkoChannelWithMembershipAndExtra> getByIdsNowImpl(final List<String> channelIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder is appended per id. An empty list produces `IN ()`, which matches nothing
    // and returns an empty list. Rows come back in SQLite's order, not the order of the ids passed
    // in, and ids that appear twice still yield one row each.
    _stringBuilder.append("SELECT channel.*, channel_membership.readToSegment as membership_readToSegment, channel_extra.localReadToSegment as extra_localReadToSegment, channel_membership.lastMentionedSegment as membership_lastMentionedSegment, channel_extra.localLastMentionedSegment as extra_localLastMentionedSegment from channel, channel_membership, channel_extra where channel.channelId = channel_membership.channelId and channel.channelId = channel_extra.channelId and channel.channelId  IN (");
    final int _inputSize = channelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the list supplies arguments, so the count equals its size; for ids [a, b, c] the SQL
    // ends with `IN (?,?,?)`.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : channelIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfInternalChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalChannelId");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
      final int _cursorIndexOfModeratorMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorMemberCount");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfIsRateLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isRateLimited");
      final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfLastActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivity");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfChannelMarkerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "channelMarkerHash");
      final int _cursorIndexOfMessagePreviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePreviewId");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final int _cursorIndexOfMembershipReadToSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_readToSegment");
      final int _cursorIndexOfExtraLocalReadToSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_localReadToSegment");
      final int _cursorIndexOfMembershipLastMentionedSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "membership_lastMentionedSegment");
      final int _cursorIndexOfExtraLocalLastMentionedSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_localLastMentionedSegment");
      // Ids without a channel row, or without a joined membership or extra row, are simply absent
      // from the result.
      final List<EkoChannelWithMembershipAndExtra> _result = new ArrayList<EkoChannelWithMembershipAndExtra>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelMembershipEntity _tmpMembership;
        if (! (_cursor.isNull(_cursorIndexOfMembershipReadToSegment) && _cursor.isNull(_cursorIndexOfMembershipLastMentionedSegment))) {
          _tmpMembership = new ChannelMembershipEntity();
          _tmpMembership.setReadToSegment(_cursor.getInt(_cursorIndexOfMembershipReadToSegment));
          _tmpMembership.setLastMentionedSegment(_cursor.getInt(_cursorIndexOfMembershipLastMentionedSegment));
        }  else  {
          _tmpMembership = null;
        }
        final EkoChannelExtra _tmpChannelExtra;
        if (! (_cursor.isNull(_cursorIndexOfExtraLocalReadToSegment) && _cursor.isNull(_cursorIndexOfExtraLocalLastMentionedSegment))) {
          _tmpChannelExtra = new EkoChannelExtra(null);
          _tmpChannelExtra.setLocalReadToSegment(_cursor.getInt(_cursorIndexOfExtraLocalReadToSegment));
          _tmpChannelExtra.setLocalLastMentionedSegment(_cursor.getInt(_cursorIndexOfExtraLocalLastMentionedSegment));
        }  else  {
          _tmpChannelExtra = null;
        }
        final EkoChannelWithMembershipAndExtra _item;
        _item = new EkoChannelWithMembershipAndExtra();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _item.setChannelId(_tmpId);
        final String _tmpInternalChannelId;
        if (_cursor.isNull(_cursorIndexOfInternalChannelId)) {
          _tmpInternalChannelId = null;
        } else {
          _tmpInternalChannelId = _cursor.getString(_cursorIndexOfInternalChannelId);
        }
        _item.setInternalChannelId(_tmpInternalChannelId);
        final String _tmpChannelType;
        if (_cursor.isNull(_cursorIndexOfChannelType)) {
          _tmpChannelType = null;
        } else {
          _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        }
        _item.setChannelType(_tmpChannelType);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpAvatarFileId;
        if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
          _tmpAvatarFileId = null;
        } else {
          _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
        }
        _item.setAvatarFileId(_tmpAvatarFileId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMetadata);
        }
        _item.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        }
        _item.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_1));
        final int _tmpMemberCount;
        _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        _item.setMemberCount(_tmpMemberCount);
        final int _tmpModeratorMemberCount;
        _tmpModeratorMemberCount = _cursor.getInt(_cursorIndexOfModeratorMemberCount);
        _item.setModeratorMemberCount(_tmpModeratorMemberCount);
        final int _tmpMessageCount;
        _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        _item.setMessageCount(_tmpMessageCount);
        final boolean _tmpIsRateLimited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRateLimited);
        _tmpIsRateLimited = _tmp_2 != 0;
        _item.setRateLimited(_tmpIsRateLimited);
        final boolean _tmpIsMuted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMuted);
        _tmpIsMuted = _tmp_3 != 0;
        _item.setMuted(_tmpIsMuted);
        final boolean _tmpIsDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_4 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastActivity)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfLastActivity);
        }
        final DateTime _tmpLastActivity;
        _tmpLastActivity = __dateTimeTypeConverter.stringToDateTime(_tmp_5);
        _item.setLastActivity(_tmpLastActivity);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final int _tmpChannelMarkerHash;
        _tmpChannelMarkerHash = _cursor.getInt(_cursorIndexOfChannelMarkerHash);
        _item.setChannelMarkerHash(_tmpChannelMarkerHash);
        final String _tmpMessagePreviewId;
        if (_cursor.isNull(_cursorIndexOfMessagePreviewId)) {
          _tmpMessagePreviewId = null;
        } else {
          _tmpMessagePreviewId = _cursor.getString(_cursorIndexOfMessagePreviewId);
        }
        _item.setMessagePreviewId(_tmpMessagePreviewId);
        final boolean _tmpIsPublic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPublic);
        _tmpIsPublic = _tmp_6 != 0;
        _item.setPublic(_tmpIsPublic);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final DateTime _tmpCreatedAt;
        _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_7);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        final DateTime _tmpUpdatedAt;
        _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_8);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        final DateTime _tmpExpiresAt;
        _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
        _item.setExpiresAt(_tmpExpiresAt);
        _item.setChannelMembership(_tmpMembership);
        _item.setChannelExtra(_tmpChannelExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<String>> getActiveIds(final String userId) {
    // Only the literal membership 'member' counts as active; the Flowable emits a new list when
    // channel or channel_membership changes.
    final String _sql = "SELECT channelId from channel where channelId in (SELECT channelId from channel_membership where membership = 'member' and userId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"channel","channel_membership"}, new Callable<List<String>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // The query selects a single column, so index 0 is read directly without a name
            // lookup.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<String> getInactiveIds(final String userId) {
    // Inactive means a membership of 'none' or 'banned' for this user; any other value, including
    // 'member', is excluded.
    final String _sql = "SELECT channelId from channel where channelId in (SELECT channelId from channel_membership where (membership = 'none' or membership = 'banned') and userId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getMessagePreviewId(final String channelId) {
    // Reads one column straight from the channel table without materialising the entity.
    final String _sql = "SELECT messagePreviewId FROM  channel WHERE channelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null is returned both when the channel does not exist and when its preview id is NULL, so
      // callers cannot tell the two apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void notifyChannelsChanges(final List<String> channelIds, final int hash) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Sets one hash on every listed channel in a single statement. For ids [a, b] and hash 7, the
    // SQL ends with `in (?,?)`, and the bindings are 1 = 7, 2 = a, 3 = b.
    _stringBuilder.append("UPDATE channel set channelMarkerHash = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where channelId in (");
    final int _inputSize = channelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list size, so a new statement is compiled for each call instead
    // of using a shared one.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, hash);
    // Ids start at position 2 because the hash takes position 1; an empty list leaves `in ()` and
    // updates no row.
    _argIndex = 2;
    for (String _item : channelIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns no classes, so the database needs no converter instances supplied for this DAO; the
  // three converters it uses are created as its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
