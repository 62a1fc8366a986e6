/*
 * Stores and reads channel_membership rows through Room. The constructor builds insert, delete and
 * update adapters keyed on id. Single-row reads return the first match or null, list reads collect
 * every row, and the Flowable and paging reads re-run their query when the tables they name
 * change. Targeted UPDATE statements change one field for a channel and user pair, and one update
 * rewrites userId with itself, which changes no value but still counts as a write to the table.
 * Roles, permissions and dates are stored as text through three converters, and booleans as 1 or
 * 0.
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
import com.syvavia.ekosdk.internal.data.converter.EkoPermissionsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoRolesTypeConverter;
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity;
import androidx.sqlite.db.SimpleSQLiteQuery;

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
public final class EkoChannelMembershipDao_Impl extends EkoChannelMembershipDao {
  // Every read and write goes through this database, and writes wrap it in transactions.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelMembershipEntity> __insertionAdapterOfChannelMembershipEntity;

  private final EntityDeletionOrUpdateAdapter<ChannelMembershipEntity> __deletionAdapterOfChannelMembershipEntity;

  private final EntityDeletionOrUpdateAdapter<ChannelMembershipEntity> __updateAdapterOfChannelMembershipEntity;

  // The three converters are created once per DAO and used by both the adapters and the cursor
  // reader.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final EkoPermissionsTypeConverter __ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();

  private final EkoRolesTypeConverter __ekoRolesTypeConverter = new EkoRolesTypeConverter();

  public EkoChannelMembershipDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelMembershipEntity = new EntityInsertionAdapter<ChannelMembershipEntity>(__db) {
      @Override
      public String createQuery() {
        // Insert replaces on conflict, so writing a membership whose key already exists replaces
        // the whole row, all thirteen columns.
        return "INSERT OR REPLACE INTO `channel_membership` (`id`,`channelId`,`userId`,`membership`,`roles`,`readToSegment`,`lastMentionedSegment`,`isMuted`,`isBanned`,`permissions`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMembershipEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getMembership() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMembership());
        }
        // Roles are turned into one text column, and a null result from the converter is stored as
        // NULL.
        final String _tmp_5 = __ekoRolesTypeConverter.ekoRolesToString(value.getRoles());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        // Segment counters are ints and the two flags are booleans stored as 1 for true and 0 for
        // false, so none of these four is ever NULL.
        stmt.bindLong(6, value.getReadToSegment());
        stmt.bindLong(7, value.getLastMentionedSegment());
        stmt.bindLong(8, value.isMuted() ? 1 : 0);
        stmt.bindLong(9, value.isBanned() ? 1 : 0);
        // Permissions follow the same text conversion as roles.
        final String _tmp_10 = __ekoPermissionsTypeConverter.ekoPermissionsToString(value.getPermissions());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        // Dates are stored as the converter's text, and getLatestChannelMembershipImpl compares
        // that text.
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
      }
    };
    this.__deletionAdapterOfChannelMembershipEntity = new EntityDeletionOrUpdateAdapter<ChannelMembershipEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion looks only at id, so the other fields of the passed object are ignored.
        return "DELETE FROM `channel_membership` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMembershipEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfChannelMembershipEntity = new EntityDeletionOrUpdateAdapter<ChannelMembershipEntity>(__db) {
      @Override
      public String createQuery() {
        // Update matches by id and rewrites all columns. id is also set to itself, bound from the
        // same value at the fourteenth placeholder.
        return "UPDATE OR ABORT `channel_membership` SET `id` = ?,`channelId` = ?,`userId` = ?,`membership` = ?,`roles` = ?,`readToSegment` = ?,`lastMentionedSegment` = ?,`isMuted` = ?,`isBanned` = ?,`permissions` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMembershipEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getMembership() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMembership());
        }
        final String _tmp_5 = __ekoRolesTypeConverter.ekoRolesToString(value.getRoles());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        stmt.bindLong(6, value.getReadToSegment());
        stmt.bindLong(7, value.getLastMentionedSegment());
        stmt.bindLong(8, value.isMuted() ? 1 : 0);
        stmt.bindLong(9, value.isBanned() ? 1 : 0);
        final String _tmp_10 = __ekoPermissionsTypeConverter.ekoPermissionsToString(value.getPermissions());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
  }

  @Override
  public void insertImpl(final ChannelMembershipEntity object) {
    // Each write runs in its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelMembershipEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends ChannelMembershipEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every row is stored or none is.
      __insertionAdapterOfChannelMembershipEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImpl(final ChannelMembershipEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A membership whose id has no row updates nothing and raises no error.
      __updateAdapterOfChannelMembershipEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChannelMembershipEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChannelMembershipEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ChannelMembershipEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction.
      __deletionAdapterOfChannelMembershipEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChannelMembershipEntity getByChannelIdAndUserIdNow(final String channelId, final String userId) {
    // With no ORDER BY, LIMIT 1 returns whichever row SQLite finds first when several share the
    // channel and user; no match gives null.
    final String _sql = "SELECT * FROM channel_membership WHERE channelId = ? AND userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null channelId or userId binds NULL, and NULL equals nothing in SQL, so the read then
    // finds no row.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      // The cursor and the pooled statement are both freed in finally, whether the read succeeds
      // or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // This is the observed form of the single read above, with the same query and bindings.
  @Override
  Flowable<ChannelMembershipEntity> getByChannelIdAndUserIdImpl(final String channelId, final String userId) {
    final String _sql = "SELECT * FROM channel_membership WHERE channelId = ? AND userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
    // The Flowable re-runs the query whenever channel_membership changes. When no row matches,
    // Room's Flowable emits nothing for that run rather than a null.
    return RxRoom.createFlowable(__db, false, new String[]{"channel_membership"}, new Callable<ChannelMembershipEntity>() {
      @Override
      public ChannelMembershipEntity call() throws Exception {
        // The statement is not released here because every re-run reuses it with its bindings.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable itself is collected, which ties its life
      // to the Flowable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  Flowable<ChannelMembershipEntity> getLatestChannelMembershipImpl(final String channelId, final String[] membershipIds, final Boolean filterIsMuted, final Boolean isMuted, final Boolean filterRoles, final String[] roles, final int hash, final int nonce, final DateTime now) {
    // The query text is built at call time because the two IN lists have lengths the caller
    // chooses. It picks the newest membership of the channel that meets all of these: its
    // membership value is listed, it passes the optional mute and role filters, its updatedAt is
    // at or after now, and its id is not yet recorded in amity_paging_id for this hash and nonce.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM channel_membership WHERE channelId = ? AND membership IN (");
    // A null membershipIds or roles array fails here before any query runs. An empty membershipIds
    // gives IN (), which SQLite accepts and which matches no row.
    final int _inputSize0 = membershipIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    // Each filter flag comes first in its clause. Bound to 0, the flag makes the clause true and
    // turns the filter off; bound to 1, the test behind it applies. A null flag binds NULL, and
    // the clause is then true only when the test itself is.
    _stringBuilder.append(") AND (? = 0 OR isMuted = ?) AND (? = 0 OR EXISTS (SELECT 1 FROM channel_role r WHERE r.channelId = channel_membership.channelId AND r.userId = channel_membership.userId AND r.roleName IN (");
    // With filterRoles on and an empty roles array, no membership passes; with filterRoles off,
    // the roles are ignored.
    final int _inputSize1 = roles.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    // Ordering by updatedAt descending with LIMIT 1 returns the newest qualifying row, and ties
    // fall to SQLite's choice.
    _stringBuilder.append("))) AND updatedAt >= ? AND id NOT IN (SELECT id FROM amity_paging_id WHERE hash = ? AND nonce = ?) ORDER BY updatedAt DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // The placeholder count is 7 fixed values plus both list lengths. With two membership ids and
    // one role the slots are: 1 channelId, 2 and 3 memberships, 4 filterIsMuted, 5 isMuted, 6
    // filterRoles, 7 the role, 8 now, 9 hash, 10 nonce, so the total is 10.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7 + _inputSize0 + _inputSize1);
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
    }
    // Values are bound in the order their placeholders appear in the text, so _argIndex must
    // advance after every value, NULLs included.
    int _argIndex = 2;
    for (String _item : membershipIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    if (filterIsMuted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, filterIsMuted ? 1 : 0);
    }
    _argIndex++;
    if (isMuted == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isMuted ? 1 : 0);
    }
    _argIndex++;
    if (filterRoles == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, filterRoles ? 1 : 0);
    }
    _argIndex++;
    for (String _item : roles) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // now is compared with updatedAt as the converter's text, so the filter keeps rows whose
    // stored text sorts at or after it.
    final String _tmp_now = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmp_now == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_now);
    }
    _argIndex++;
    // hash and nonce select which recorded paging ids are excluded; ids recorded under another
    // pair do not affect this query.
    _statement.bindLong(_argIndex, hash);
    _argIndex++;
    _statement.bindLong(_argIndex, nonce);
    _argIndex++;
    // The query re-runs on changes to any of the three tables it reads, so a new paging id entry
    // can change which row counts as newest.
    return RxRoom.createFlowable(__db, false, new String[]{"channel_membership", "channel_role", "amity_paging_id"}, new Callable<ChannelMembershipEntity>() {
      @Override
      public ChannelMembershipEntity call() throws Exception {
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
  public ChannelMembershipEntity getByIdNow(final String id) {
    // Looks up a row by its id key and returns null when no row has it.
    final String _sql = "SELECT * FROM channel_membership WHERE id = ? LIMIT 1";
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
  public List<ChannelMembershipEntity> getByIdsNow(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM channel_membership WHERE id IN (");
    // An empty ids list builds IN () and returns an empty list; each id gets its own placeholder.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the cursor's row count. Rows are added in cursor order, and the
      // query sets no order.
      final List<ChannelMembershipEntity> _result = new ArrayList<ChannelMembershipEntity>(_cursor.getCount());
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
  public List<ChannelMembershipEntity> getByChannelIdNow(final String channelId) {
    // Returns every membership of the channel, or an empty list when it has none.
    final String _sql = "SELECT * FROM channel_membership WHERE channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (channelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ChannelMembershipEntity> _result = new ArrayList<ChannelMembershipEntity>(_cursor.getCount());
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
  public void updateReadToSegment(final String channelId, final String userId, final int segment) {
    __db.assertNotSuspendingTransaction();
    // Numbered placeholders let ?3 appear twice with a single binding. The guard readToSegment <
    // ?3 only moves the value forward: stored 5 with segment 8 becomes 8, while segment 3 leaves
    // 5. When no row matches, nothing changes.
    final String _sql = "UPDATE channel_membership SET readToSegment = ?3 WHERE channelId = ?1 AND userId = ?2 AND readToSegment < ?3";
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
    _statement.bindLong(3, segment);
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLastMentionedSegment(final String channelId, final String userId, final int segment) {
    __db.assertNotSuspendingTransaction();
    // Unlike the read segment, this overwrites with no comparison, so a lower segment replaces a
    // higher one.
    final String _sql = "UPDATE channel_membership SET lastMentionedSegment = ?3 WHERE channelId = ?1 AND userId = ?2";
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
    _statement.bindLong(3, segment);
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMembership(final String channelId, final String userId, final String membershipValue) {
    __db.assertNotSuspendingTransaction();
    // Sets the membership text for the one channel and user pair, and passing null stores NULL.
    final String _sql = "UPDATE channel_membership SET membership = ?3 WHERE channelId = ?1 AND userId = ?2";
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
    if (membershipValue == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, membershipValue);
    }
    __db.beginTransaction();
    // Rows of other channel and user pairs are untouched, and when no row matches the call has no
    // effect.
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes the memberships of every channel.
    final String _sql = "DELETE FROM channel_membership";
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
    // Removes only the rows of this channel. A null channelId binds NULL, which equals nothing, so
    // no row is removed.
    final String _sql = "DELETE FROM channel_membership WHERE channelId = ?";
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
  void updateUserImpl(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Assigning userId to itself changes no value, but each matched row still counts as an update
    // of channel_membership. Flowables and paging sources watching that table therefore re-run
    // their queries. When no row matches, nothing is written and nothing re-runs.
    final String _sql = "UPDATE channel_membership SET userId = userId WHERE userId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Accepts any raw query from the caller. The columns it returns are mapped by name, and any
  // column the converter looks for but does not find falls back to the entity default.
  @Override
  public PagingSource<Integer, ChannelMembershipEntity> queryPagingData(final SimpleSQLiteQuery sqlQuery) {
    
    // The paging source runs the caller's query and is invalidated when channel_membership or
    // amity_paging_id changes, so a fresh load starts after either table is written.
    return new LimitOffsetPagingSource<ChannelMembershipEntity>(sqlQuery, __db, "channel_membership", "amity_paging_id") {
      @Override
      protected List<ChannelMembershipEntity> convertRows(Cursor cursor) {
        final List<ChannelMembershipEntity> _result = new ArrayList<ChannelMembershipEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(__entityCursorConverter(cursor));
        }
        return _result;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Declares no provided type converters; the three used here are created directly as fields.
    return Collections.emptyList();
  }

  private ChannelMembershipEntity __entityCursorConverter(Cursor _cursor) {
    // Starts from a no-argument entity, and each column present in the cursor overwrites one
    // field. A column the query does not return, where getColumnIndex gives -1, leaves that field
    // at its default.
    final ChannelMembershipEntity _entity = new ChannelMembershipEntity();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
    }
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfMembership = CursorUtil.getColumnIndex(_cursor, "membership");
    if (_cursorIndexOfMembership != -1) {
      _entity.setMembership(_cursor.isNull(_cursorIndexOfMembership) ? null : _cursor.getString(_cursorIndexOfMembership));
    }
    final int _cursorIndexOfRoles = CursorUtil.getColumnIndex(_cursor, "roles");
    if (_cursorIndexOfRoles != -1) {
      // A NULL roles cell is handed to the converter as null, and the converter decides what
      // entity value that becomes.
      _entity.setRoles(__ekoRolesTypeConverter.stringToEkoRoles(_cursor.isNull(_cursorIndexOfRoles) ? null : _cursor.getString(_cursorIndexOfRoles)));
    }
    final int _cursorIndexOfReadToSegment = CursorUtil.getColumnIndex(_cursor, "readToSegment");
    if (_cursorIndexOfReadToSegment != -1) {
      // Segment counters are read as ints with no null check, matching their non-null binding.
      _entity.setReadToSegment(_cursor.getInt(_cursorIndexOfReadToSegment));
    }
    final int _cursorIndexOfLastMentionedSegment = CursorUtil.getColumnIndex(_cursor, "lastMentionedSegment");
    if (_cursorIndexOfLastMentionedSegment != -1) {
      _entity.setLastMentionedSegment(_cursor.getInt(_cursorIndexOfLastMentionedSegment));
    }
    final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndex(_cursor, "isMuted");
    if (_cursorIndexOfIsMuted != -1) {
      // Flags are read back from their 1 or 0 storage, and any non-zero value reads as true.
      _entity.setMuted(_cursor.getInt(_cursorIndexOfIsMuted) != 0);
    }
    final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndex(_cursor, "isBanned");
    if (_cursorIndexOfIsBanned != -1) {
      _entity.setBanned(_cursor.getInt(_cursorIndexOfIsBanned) != 0);
    }
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndex(_cursor, "permissions");
    if (_cursorIndexOfPermissions != -1) {
      _entity.setPermissions(__ekoPermissionsTypeConverter.stringToEkoPermissions(_cursor.isNull(_cursorIndexOfPermissions) ? null : _cursor.getString(_cursorIndexOfPermissions)));
    }
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    if (_cursorIndexOfCreatedAt != -1) {
      // Dates are parsed back from text by the same converter that wrote them.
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
