/*
 * Persists CommunityMembershipEntity objects in the community_membership table and reads them
 * back; rows are keyed by id but also looked up by community and user. Adapters built in the
 * constructor handle insert, update and delete inside transactions. Raw statements cover the
 * per-community delete, a user touch and a table wipe. Lookups bind arguments into pooled queries
 * and convert rows with __entityCursorConverter. The Flowable queries keep their statement alive
 * and re-run it when community_membership changes, and for the latest-member query also when
 * community_role or the paging-id table changes. Roles, permissions, metadata and timestamps are
 * stored as text through four converter fields.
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
import com.syvavia.ekosdk.internal.data.converter.EkoPermissionsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoRolesTypeConverter;
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity;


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
public final class EkoCommunityMembershipDao_Impl extends EkoCommunityMembershipDao {
  // Database that all statements run on; it is supplied by the caller.
  private final RoomDatabase __db;

  // Upsert adapter: a membership whose key clashes with a stored row replaces that row.
  private final EntityInsertionAdapter<CommunityMembershipEntity> __insertionAdapterOfCommunityMembershipEntity;

  // Matches on id alone.
  private final EntityDeletionOrUpdateAdapter<CommunityMembershipEntity> __deletionAdapterOfCommunityMembershipEntity;

  // Writes all twelve columns, selecting the row by the entity's own id, which is bound a second
  // time.
  private final EntityDeletionOrUpdateAdapter<CommunityMembershipEntity> __updateAdapterOfCommunityMembershipEntity;

  // The four converters are shared by binding and reading, so each value reads back through the
  // format it was written in.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final EkoPermissionsTypeConverter __ekoPermissionsTypeConverter = new EkoPermissionsTypeConverter();

  private final EkoRolesTypeConverter __ekoRolesTypeConverter = new EkoRolesTypeConverter();

  // Each adapter's bind must list parameters in the column order of its SQL; adding a column means
  // changing both the string and every bind.
  public EkoCommunityMembershipDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommunityMembershipEntity = new EntityInsertionAdapter<CommunityMembershipEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `community_membership` (`id`,`userId`,`communityId`,`channelId`,`communityMembership`,`metadata`,`isBanned`,`roles`,`permissions`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityMembershipEntity value) {
        // A null id binds NULL instead of failing; nothing here requires an id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getCommunityId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCommunityId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChannelId());
        }
        // communityMembership is stored as plain text, and it is the column the latest-member
        // query filters with its IN list.
        if (value.getCommunityMembership() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommunityMembership());
        }
        final String _tmp_6 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        // isBanned is a Boolean that may be null. Null stays NULL in column 7, while true becomes
        // 1 and false 0, so all three states survive a round trip.
        final Integer _tmp_7 = value.isBanned() == null ? null : (value.isBanned() ? 1 : 0);
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_7);
        }
        // Roles and permissions are serialized to strings; a null result from either converter
        // becomes NULL in its column.
        final String _tmp_8 = __ekoRolesTypeConverter.ekoRolesToString(value.getRoles());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __ekoPermissionsTypeConverter.ekoPermissionsToString(value.getPermissions());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        // All three timestamps use the same converter, which is also the format later compared by
        // updatedAt >= ? in the latest-member query.
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
      }
    };
    this.__deletionAdapterOfCommunityMembershipEntity = new EntityDeletionOrUpdateAdapter<CommunityMembershipEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so any other field of the entity passed to delete is ignored.
        return "DELETE FROM `community_membership` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityMembershipEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCommunityMembershipEntity = new EntityDeletionOrUpdateAdapter<CommunityMembershipEntity>(__db) {
      @Override
      public String createQuery() {
        // The trailing WHERE id is bound at position 13 from the same getter as position 1, so an
        // update never changes a row's id.
        return "UPDATE OR ABORT `community_membership` SET `id` = ?,`userId` = ?,`communityId` = ?,`channelId` = ?,`communityMembership` = ?,`metadata` = ?,`isBanned` = ?,`roles` = ?,`permissions` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityMembershipEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getCommunityId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCommunityId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChannelId());
        }
        if (value.getCommunityMembership() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommunityMembership());
        }
        final String _tmp_6 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final Integer _tmp_7 = value.isBanned() == null ? null : (value.isBanned() ? 1 : 0);
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_7);
        }
        final String _tmp_8 = __ekoRolesTypeConverter.ekoRolesToString(value.getRoles());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __ekoPermissionsTypeConverter.ekoPermissionsToString(value.getPermissions());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        // Parameter 13 selects the row. For example, an entity with id "m1" rewrites just the row
        // whose id is "m1", and changes nothing if no such row exists.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
  }

  // One insert or replace inside a transaction. A thrown exception skips setTransactionSuccessful,
  // so the write is rolled back.
  @Override
  public void insertImpl(final CommunityMembershipEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunityMembershipEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction, so it is stored entirely or not at all.
  @Override
  public void insertImpl(final List<? extends CommunityMembershipEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunityMembershipEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row with the entity's id. The changed-row count is dropped, so a missing
  // row goes unnoticed.
  @Override
  public void updateImpl(final CommunityMembershipEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommunityMembershipEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with this entity's id.
  @Override
  public void delete(final CommunityMembershipEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommunityMembershipEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every listed membership in one transaction, so the batch succeeds or fails as a whole.
  @Override
  public void delete(final List<? extends CommunityMembershipEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommunityMembershipEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes all memberships of one community, whatever their user or id.
  @Override
  void deleteByCommunityIdImpl(final String communityId) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM community_membership WHERE communityId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    // A null communityId binds NULL, and communityId = NULL is never true in SQL, so nothing is
    // deleted.
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Synchronous lookup of one user's membership in one community. Returns null if there is no row,
  // or if either argument is null. If several rows share the pair, LIMIT 1 returns just the first
  // one SQLite finds.
  @Override
  CommunityMembershipEntity getByCommunityIdAndUserIdNowImpl(final String communityId, final String userId) {
    final String _sql = "SELECT * FROM community_membership WHERE communityId = ? AND userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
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
      // The cursor and pooled statement are released in finally whether or not conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Synchronous lookup by id; returns null when no row has the id, and always when id is null.
  @Override
  CommunityMembershipEntity getByIdNowImpl(final String id) {
    final String _sql = "SELECT * FROM community_membership WHERE id = ? LIMIT 1";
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

  // Observes by community and user pair, not by id. It emits the current row and again after any
  // change to community_membership, and emits nothing while no row matches.
  @Override
  Flowable<CommunityMembershipEntity> getByIdImpl(final String communityId, final String userId) {
    final String _sql = "SELECT * FROM community_membership WHERE communityId = ? AND userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
    }
    if (userId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, userId);
    }
    // The statement stays acquired across re-runs and is released only in finalize below.
    return RxRoom.createFlowable(__db, false, new String[]{"community_membership"}, new Callable<CommunityMembershipEntity>() {
      @Override
      public CommunityMembershipEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // Releasing after a run would break the next re-query, so the pooled statement is returned
      // only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Batch lookup by id with one placeholder per id. Results come in SQLite's order rather than
  // input order, missing ids are absent, and a null list throws at size().
  @Override
  List<CommunityMembershipEntity> getByIdsNowImpl(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM community_membership WHERE id IN (");
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholders. For example, ids "a" and "b" give "IN (?,?)" and
    // a size of 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize0);
    int _argIndex = 1;
    // Positions start at 1; a null element binds NULL and matches no row.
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
      final List<CommunityMembershipEntity> _result = new ArrayList<CommunityMembershipEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Touches every membership row of one user without changing any value. Because rows are still
  // updated, the table's change tracking fires and Flowables over community_membership re-run.
  @Override
  void updateUserImpl(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Setting userId to itself rewrites nothing. For example, two rows for user "u1" are both
    // updated but keep their data, while a null userId matches no row.
    final String _sql = "UPDATE community_membership SET userId = userId WHERE userId = ?";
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

  // Empties community_membership with a single statement inside a transaction.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM community_membership";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Finds the most recently updated membership of a community that passes the membership-state and
  // role filters and was updated at or after now. It must also not already be listed in the
  // paging-id table under hash and nonce.
  @Override
  Flowable<CommunityMembershipEntity> getLatestCommunityMembershipImpl(final String communityId, final String[] membership, final Boolean hasRole, final String[] roles, final int hash, final int nonce, final DateTime now) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is assembled per call because both IN lists need one placeholder per array element;
    // a null membership or roles array throws at length.
    _stringBuilder.append("SELECT * FROM community_membership WHERE communityId = ? AND communityMembership IN (");
    final int _inputSize0 = membership.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    // With hasRole bound to 0, the role subquery is bypassed. With 1, a community_role row for
    // this user and community whose roleName is in roles is required. A null hasRole makes "? = 0"
    // NULL, so the result rests on EXISTS alone, just as with 1.
    _stringBuilder.append(") AND (? = 0 OR EXISTS (SELECT 1 FROM community_role r WHERE r.communityId = community_membership.communityId AND r.userId = community_membership.userId AND r.roleName IN (");
    final int _inputSize1 = roles.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    // updatedAt is compared as stored text against now converted by the same converter. The NOT IN
    // drops ids the paging table already holds for this hash and nonce, so the returned row is one
    // that page does not yet contain.
    _stringBuilder.append("))) AND updatedAt >= ? AND id NOT IN (SELECT id FROM amity_paging_id WHERE hash = ? AND nonce = ?) ORDER BY updatedAt DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Five fixed parameters (communityId, hasRole, now, hash, nonce) plus one per membership and
    // role entry. For example, two states and one role give 8: communityId 1, states 2 and 3,
    // hasRole 4, role 5, now 6, hash 7, nonce 8.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5 + _inputSize0 + _inputSize1);
    if (communityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, communityId);
    }
    // Binding resumes at position 2, and _argIndex advances after every value so later parameters
    // land after the variable-length lists.
    int _argIndex = 2;
    for (String _item : membership) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    if (hasRole == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, hasRole ? 1 : 0);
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
    // A null now binds NULL, and updatedAt >= NULL is never true, so no row would match.
    final String _tmp_now = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmp_now == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_now);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, hash);
    _argIndex++;
    _statement.bindLong(_argIndex, nonce);
    _argIndex++;
    // community_role is observed too, because a role change can alter the EXISTS result without
    // touching any membership row.
    return RxRoom.createFlowable(__db, false, new String[]{"community_membership", "community_role", "amity_paging_id"}, new Callable<CommunityMembershipEntity>() {
      @Override
      public CommunityMembershipEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // Same lifetime rule as the other observers: the statement is released only when the
      // callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because all four converters are created as fields here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Reads the cursor's current row into a new entity. A column absent from the result set (index
  // -1) leaves that field at its default.
  private CommunityMembershipEntity __entityCursorConverter(Cursor _cursor) {
    final CommunityMembershipEntity _entity = new CommunityMembershipEntity();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
    }
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
    }
    final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndex(_cursor, "communityId");
    if (_cursorIndexOfCommunityId != -1) {
      _entity.setCommunityId(_cursor.isNull(_cursorIndexOfCommunityId) ? null : _cursor.getString(_cursorIndexOfCommunityId));
    }
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
    }
    final int _cursorIndexOfCommunityMembership = CursorUtil.getColumnIndex(_cursor, "communityMembership");
    if (_cursorIndexOfCommunityMembership != -1) {
      _entity.setCommunityMembership(_cursor.isNull(_cursorIndexOfCommunityMembership) ? null : _cursor.getString(_cursorIndexOfCommunityMembership));
    }
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
    if (_cursorIndexOfMetadata != -1) {
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata)));
    }
    final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndex(_cursor, "isBanned");
    if (_cursorIndexOfIsBanned != -1) {
      // NULL in isBanned reads back as null rather than false, preserving the three states the
      // adapters write.
      _entity.setBanned(_cursor.isNull(_cursorIndexOfIsBanned) ? null : _cursor.getInt(_cursorIndexOfIsBanned) != 0);
    }
    final int _cursorIndexOfRoles = CursorUtil.getColumnIndex(_cursor, "roles");
    if (_cursorIndexOfRoles != -1) {
      // Role and permission text is parsed back by the same converters that wrote it.
      _entity.setRoles(__ekoRolesTypeConverter.stringToEkoRoles(_cursor.isNull(_cursorIndexOfRoles) ? null : _cursor.getString(_cursorIndexOfRoles)));
    }
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndex(_cursor, "permissions");
    if (_cursorIndexOfPermissions != -1) {
      _entity.setPermissions(__ekoPermissionsTypeConverter.stringToEkoPermissions(_cursor.isNull(_cursorIndexOfPermissions) ? null : _cursor.getString(_cursorIndexOfPermissions)));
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
