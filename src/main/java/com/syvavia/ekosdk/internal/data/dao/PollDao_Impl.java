/*
 * Stores PollEntity objects in the poll table and reads them back through a RoomDatabase. Three
 * statement adapters built in the constructor insert, update and delete by pollId, and each public
 * write wraps its adapter call or compiled statement in a transaction that commits only when
 * setTransactionSuccessful is reached. Reads bind the poll id to a pooled RoomSQLiteQuery and
 * rebuild entities with __entityCursorConverter, which sets fields one by one, so absent columns
 * keep the entity's defaults. getPoll returns a Flowable that queries again on every change to
 * poll, and deletePoll defers its delete until the returned Completable is subscribed.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.entity.PollEntity;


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
public final class PollDao_Impl extends PollDao {
  // Database shared by all adapters and queries; write methods open and end their transactions on
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PollEntity> __insertionAdapterOfPollEntity;

  private final EntityDeletionOrUpdateAdapter<PollEntity> __deletionAdapterOfPollEntity;

  private final EntityDeletionOrUpdateAdapter<PollEntity> __updateAdapterOfPollEntity;

  // Converts closedAt, createdAt, updatedAt and expiresAt to stored strings and back, so writes
  // and reads share one format.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public PollDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPollEntity = new EntityInsertionAdapter<PollEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an entity whose pollId already has a row replaces it, so insertImpl
        // also works as an upsert; the column order fixes bind indexes 1 to 11.
        return "INSERT OR REPLACE INTO `poll` (`pollId`,`userId`,`question`,`answerType`,`status`,`closedAt`,`isDeleted`,`isVoted`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PollEntity value) {
        if (value.getPollId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPollId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestion());
        }
        if (value.getAnswerType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswerType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        // A null from the converter, such as for a poll with no closedAt, binds SQL NULL.
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getClosedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        // Booleans are stored as 1 or 0, and the cursor converter reads any nonzero value back as
        // true.
        stmt.bindLong(7, value.isDeleted() ? 1 : 0);
        stmt.bindLong(8, value.isVoted() ? 1 : 0);
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
      }
    };
    this.__deletionAdapterOfPollEntity = new EntityDeletionOrUpdateAdapter<PollEntity>(__db) {
      @Override
      public String createQuery() {
        // Only pollId is bound, so other fields of the passed entity do not affect which row is
        // deleted.
        return "DELETE FROM `poll` WHERE `pollId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PollEntity value) {
        if (value.getPollId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPollId());
        }
      }
    };
    this.__updateAdapterOfPollEntity = new EntityDeletionOrUpdateAdapter<PollEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 11 set the columns and placeholder 12 is the WHERE key; OR ABORT makes
        // a constraint failure throw, which rolls back updateImpl's transaction.
        return "UPDATE OR ABORT `poll` SET `pollId` = ?,`userId` = ?,`question` = ?,`answerType` = ?,`status` = ?,`closedAt` = ?,`isDeleted` = ?,`isVoted` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `pollId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PollEntity value) {
        if (value.getPollId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPollId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestion());
        }
        if (value.getAnswerType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswerType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        final String _tmp_6 = __dateTimeTypeConverter.dateTimeToString(value.getClosedAt());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        stmt.bindLong(7, value.isDeleted() ? 1 : 0);
        stmt.bindLong(8, value.isVoted() ? 1 : 0);
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        // The same id is bound again for the WHERE clause; an entity with no stored row updates
        // nothing and raises no error.
        if (value.getPollId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPollId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final PollEntity object) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPollEntity.insert(object);
      // Only reaching this line makes endTransaction commit; if insert throws, the finally block
      // rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends PollEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All polls in the list are written in one transaction, so a failure on any of them leaves
      // none written.
      __insertionAdapterOfPollEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final PollEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which this method discards.
      __updateAdapterOfPollEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PollEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPollEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends PollEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each poll is deleted by id within one transaction; ids with no row are passed over without
      // error.
      __deletionAdapterOfPollEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PollEntity getByIdNowImpl(final String id) {
    // Blocking single read by primary key; returns null when no poll has this id.
    final String _sql = "SELECT * FROM poll WHERE pollId = ? LIMIT 1";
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

  @Override
  public Flowable<PollEntity> getPoll(final String pollId) {
    final String _sql = "SELECT * FROM poll WHERE pollId = ? LIMIT 1";
    // This pooled query stays bound for the Flowable's lifetime, since every requery reuses it,
    // and is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (pollId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pollId);
    }
    // The poll table list makes the Flowable query again whenever poll is written through this
    // database.
    return RxRoom.createFlowable(__db, false, new String[]{"poll"}, new Callable<PollEntity>() {
      @Override
      public PollEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Returns null when the poll is missing.
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only once this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Empties the poll table in one statement; the row count is discarded.
    final String _sql = "DELETE FROM poll";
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
  public Completable deletePoll(final String pollId) {
    // fromCallable runs nothing when deletePoll is called; the delete runs on each subscription,
    // on the subscriber's thread or scheduler, and an exception from it reaches the subscriber as
    // onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        deletePollNow(pollId);
        return null;
      }
    });
  }

  private void deletePollNow(final String pollId) {
    // A new statement is compiled on every call, with the id bound at index 1.
    final String _sql = "DELETE FROM poll WHERE pollId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (pollId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pollId);
    }
    // The delete commits only if executeUpdateDelete returns without throwing; otherwise
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because the one converter this class needs is created as its own field.
    return Collections.emptyList();
  }

  // Starts from the no-argument constructor and sets each field only when its column is present,
  // so a SELECT that omits a column leaves that field at the entity's default instead of throwing.
  // The caller must already have moved the cursor onto a row.
  private PollEntity __entityCursorConverter(Cursor _cursor) {
    final PollEntity _entity = new PollEntity();
    final int _cursorIndexOfPollId = CursorUtil.getColumnIndex(_cursor, "pollId");
    if (_cursorIndexOfPollId != -1) {
      _entity.setPollId(_cursor.isNull(_cursorIndexOfPollId) ? null : _cursor.getString(_cursorIndexOfPollId));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfQuestion = CursorUtil.getColumnIndex(_cursor, "question");
    if (_cursorIndexOfQuestion != -1) {
      _entity.setQuestion(_cursor.isNull(_cursorIndexOfQuestion) ? null : _cursor.getString(_cursorIndexOfQuestion));
    }
    final int _cursorIndexOfAnswerType = CursorUtil.getColumnIndex(_cursor, "answerType");
    if (_cursorIndexOfAnswerType != -1) {
      _entity.setAnswerType(_cursor.isNull(_cursorIndexOfAnswerType) ? null : _cursor.getString(_cursorIndexOfAnswerType));
    }
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    if (_cursorIndexOfStatus != -1) {
      _entity.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
    }
    final int _cursorIndexOfClosedAt = CursorUtil.getColumnIndex(_cursor, "closedAt");
    if (_cursorIndexOfClosedAt != -1) {
      // isNull is checked first so a NULL closedAt reaches stringToDateTime as null.
      _entity.setClosedAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfClosedAt) ? null : _cursor.getString(_cursorIndexOfClosedAt)));
    }
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    if (_cursorIndexOfIsDeleted != -1) {
      // Read as an int and compared with 0, matching the 1 or 0 bound on write.
      _entity.setDeleted(_cursor.getInt(_cursorIndexOfIsDeleted) != 0);
    }
    final int _cursorIndexOfIsVoted = CursorUtil.getColumnIndex(_cursor, "isVoted");
    if (_cursorIndexOfIsVoted != -1) {
      _entity.setVoted(_cursor.getInt(_cursorIndexOfIsVoted) != 0);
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
