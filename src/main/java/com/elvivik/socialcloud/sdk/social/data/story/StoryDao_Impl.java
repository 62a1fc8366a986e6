/*
 * Runs the story DAO's queries on a Room database. Writes of whole entities go through three
 * adapters that bind every column in a fixed order. The named queries compile their SQL, bind
 * their arguments and run inside a transaction; reads instead fill entities from a cursor through
 * one shared row converter. The two observing queries return Flowables that run the query again
 * whenever the tables they name change. Converters for dates, JSON objects, JSON arrays and
 * reaction maps turn column strings into field values and back.
 */
package com.elvivik.socialcloud.sdk.social.data.story;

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
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity;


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

/**
 * All queries run on the caller's thread except the two Flowables, which RxRoom runs on the
 * database's query executor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StoryDao_Impl extends StoryDao {
  // The database that every statement and transaction goes through; the constructor builds the
  // adapters against it.
  private final RoomDatabase __db;

  // Insert adapter whose INSERT OR REPLACE overwrites an existing row with the same key instead of
  // failing.
  private final EntityInsertionAdapter<StoryEntity> __insertionAdapterOfStoryEntity;

  // Delete adapter that removes rows by uniqueId only.
  private final EntityDeletionOrUpdateAdapter<StoryEntity> __deletionAdapterOfStoryEntity;

  // Update adapter that rewrites every column of the row with the entity's uniqueId.
  private final EntityDeletionOrUpdateAdapter<StoryEntity> __updateAdapterOfStoryEntity;

  // One converter of each kind is shared by all binds and reads in this DAO.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  private final JsonArrayTypeConverter __jsonArrayTypeConverter = new JsonArrayTypeConverter();

  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  // Builds the adapters once, so their shared statements are reused by every later insert, update
  // and delete.
  public StoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Values are bound by 1-based position, matching the column list in createQuery.
    this.__insertionAdapterOfStoryEntity = new EntityInsertionAdapter<StoryEntity>(__db) {
      @Override
      public String createQuery() {
        // bind below fills the 22 placeholders in exactly this column order, so adding or moving a
        // column means changing both the list and every index.
        return "INSERT OR REPLACE INTO `story` (`storyId`,`path`,`dataType`,`metadata`,`reactions`,`reactionCount`,`commentCount`,`flagCount`,`items`,`storyExpiresAt`,`isDeleted`,`targetType`,`targetId`,`data`,`uniqueId`,`impression`,`reach`,`creatorId`,`syncState`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryEntity value) {
        // Each nullable string column is checked first and bound as SQL NULL when it is absent.
        if (value.getStoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStoryId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataType());
        }
        // Metadata is stored as its JSON string, and a null string from the converter becomes
        // NULL.
        final String _tmp_4 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        // Reactions are stored as the string form of the reaction map that the reaction converter
        // produces.
        final String _tmp_5 = __ekoReactionMapConverter.stringIntMapToString(value.getReactions());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        // Counts are plain integers and are always bound, so these columns are never written as
        // NULL.
        stmt.bindLong(6, value.getReactionCount());
        stmt.bindLong(7, value.getCommentCount());
        stmt.bindLong(8, value.getFlagCount());
        final String _tmp_9 = __jsonArrayTypeConverter.jsonObjectToString(value.getItems());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        // Dates are stored as the string form the date converter produces, not as numbers.
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getStoryExpiresAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        // The deleted flag is stored as 1 or 0, which the isDeleted = 0 filters in the count and
        // expiry queries rely on.
        stmt.bindLong(11, value.isDeleted() ? 1 : 0);
        if (value.getTargetType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTargetType());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTargetId());
        }
        final String _tmp_14 = __jsonObjectTypeConverter.jsonObjectToString(value.getData());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUniqueId());
        }
        stmt.bindLong(16, value.getImpression());
        stmt.bindLong(17, value.getReach());
        if (value.getCreatorId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreatorId());
        }
        if (value.getSyncState() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSyncState());
        }
        final String _tmp_20 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_20);
        }
        final String _tmp_21 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_21 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_21);
        }
        final String _tmp_22 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
      }
    };
    // Deletes by uniqueId only, so an entity whose uniqueId is null matches no row, since = NULL
    // is never true in SQL.
    this.__deletionAdapterOfStoryEntity = new EntityDeletionOrUpdateAdapter<StoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The row is found by this one column; no other field of the entity plays a part.
        return "DELETE FROM `story` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryEntity value) {
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
      }
    };
    this.__updateAdapterOfStoryEntity = new EntityDeletionOrUpdateAdapter<StoryEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT fails the statement on a constraint conflict. The WHERE clause uses the
        // entity's own uniqueId, so an entity with no cached row changes nothing.
        return "UPDATE OR ABORT `story` SET `storyId` = ?,`path` = ?,`dataType` = ?,`metadata` = ?,`reactions` = ?,`reactionCount` = ?,`commentCount` = ?,`flagCount` = ?,`items` = ?,`storyExpiresAt` = ?,`isDeleted` = ?,`targetType` = ?,`targetId` = ?,`data` = ?,`uniqueId` = ?,`impression` = ?,`reach` = ?,`creatorId` = ?,`syncState` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryEntity value) {
        // The SET values use the same positions and converters as the insert binds, so the two
        // adapters must change together.
        if (value.getStoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStoryId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataType());
        }
        final String _tmp_4 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = __ekoReactionMapConverter.stringIntMapToString(value.getReactions());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        stmt.bindLong(6, value.getReactionCount());
        stmt.bindLong(7, value.getCommentCount());
        stmt.bindLong(8, value.getFlagCount());
        final String _tmp_9 = __jsonArrayTypeConverter.jsonObjectToString(value.getItems());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = __dateTimeTypeConverter.dateTimeToString(value.getStoryExpiresAt());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        stmt.bindLong(11, value.isDeleted() ? 1 : 0);
        if (value.getTargetType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTargetType());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTargetId());
        }
        final String _tmp_14 = __jsonObjectTypeConverter.jsonObjectToString(value.getData());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUniqueId());
        }
        stmt.bindLong(16, value.getImpression());
        stmt.bindLong(17, value.getReach());
        if (value.getCreatorId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreatorId());
        }
        if (value.getSyncState() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSyncState());
        }
        final String _tmp_20 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_20);
        }
        final String _tmp_21 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_21 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_21);
        }
        final String _tmp_22 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
        // The 23rd argument repeats the uniqueId for the WHERE clause, after the 22 SET values.
        if (value.getUniqueId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUniqueId());
        }
      }
    };
  }

  // Each write first checks that no suspending transaction is open. It then wraps the adapter call
  // in a transaction that commits only if setTransactionSuccessful is reached. An exception skips
  // that call, so endTransaction rolls the change back.
  @Override
  public void insertImpl(final StoryEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoryEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list form inserts every entity in one transaction, so either all rows are written or none
  // are.
  @Override
  public void insertImpl(final List<? extends StoryEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoryEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The count of changed rows that handle returns is not passed on to the caller.
  @Override
  public void updateImpl(final StoryEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStoryEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with this entity's uniqueId.
  @Override
  public void delete(final StoryEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStoryEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the delete once per entity inside the same transaction.
  @Override
  public void delete(final List<? extends StoryEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStoryEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Compiles a new statement on every call instead of using a shared one, and runs it inside a
  // transaction.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM story";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);

    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the fixed UPDATE with no arguments inside a transaction; rows in any other sync state are
  // left as they are.
  @Override
  public void initSyncStateOnStartup() {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE story SET syncState = 'failed' WHERE syncState = 'syncing'";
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
  public StoryEntity getStoryNow(final String storyId) {
    // The same id is bound to both placeholders, so one value is checked against storyId and
    // uniqueId alike. A null id binds NULL twice and, since = NULL is never true, finds nothing.
    final String _sql = "SELECT * FROM story WHERE storyId = ? OR uniqueId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    if (storyId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, storyId);
    }
    // Reads on the calling thread and returns null when no row matches. The cursor and the pooled
    // query are released even if conversion throws.
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal, so the
    // cursor is read directly.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The query is bound once, before the Flowable is built, and every later run reuses it.
  @Override
  public Flowable<StoryEntity> observeStory(final String storyId) {
    final String _sql = "SELECT * FROM story WHERE storyId = ? OR uniqueId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    if (storyId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, storyId);
    }
    // RxRoom runs the callable again whenever any write invalidates the story table, not only
    // writes to this row. Because it wraps the callable in a Maybe, a null result (the story is
    // gone) produces no emission rather than a null item.
    return RxRoom.createFlowable(__db, false, new String[]{"story"}, new Callable<StoryEntity>() {
      @Override
      public StoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Unlike the one-shot read, only the cursor is closed here; the query must stay bound
          // for the next run.
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Binds the new state first and the uniqueId second, matching the placeholder order; a null
  // referenceId matches no row.
  @Override
  public void updateSyncState(final String referenceId, final String syncState) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE story SET syncState = ? WHERE uniqueId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (syncState == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, syncState);
    }
    if (referenceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, referenceId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose storyId or uniqueId equals the argument, which can be more than one
  // row.
  @Override
  public void deleteStory(final String storyId) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM story WHERE storyId = ? OR uniqueId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    if (storyId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, storyId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Builds the IN list at call time with one placeholder per state. For example, states [a, b]
  // give IN (?,?) and a query with 4 arguments, with a bound at index 3 and b at index 4.
  @Override
  public int getStoryCount(final String targetType, final String targetId, final List<String> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM story WHERE targetType = ? AND targetId = ? AND syncState IN (");
    // An empty states list gives IN (), which SQLite accepts and which matches no row, so the
    // count comes out as 0.
    final int _inputSize0 = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(") AND isDeleted = 0");
    final String _sql = _stringBuilder.toString();
    // The argument count is 2 plus the number of states, and it must match the placeholders built
    // above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2 + _inputSize0);
    if (targetType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, targetType);
    }
    if (targetId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, targetId);
    }
    // Arguments 1 and 2 are the target, so states start at index 3. A null state binds NULL and
    // never matches.
    int _argIndex = 3;
    for (String _item : states) {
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
      // COUNT(*) returns one row even when nothing matches, and that row holds 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds the IN list the same way as getStoryCount, but reads the latest expiry instead of the
  // count.
  @Override
  public DateTime getHighestStoryExpiresAt(final String targetType, final String targetId, final List<String> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT MAX(storyExpiresAt) FROM story WHERE targetType = ? AND targetId = ? AND syncState IN (");
    final int _inputSize0 = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(") AND isDeleted = 0");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2 + _inputSize0);
    if (targetType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, targetType);
    }
    if (targetId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, targetId);
    }
    int _argIndex = 3;
    for (String _item : states) {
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
      // MAX returns a single NULL row when nothing matches, so the isNull check turns that into a
      // null DateTime instead of converting a null string.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? __dateTimeTypeConverter.stringToDateTime(_cursor.getString(0)) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rewrites only updatedAt. Because the story table changes, every Flowable watching it runs its
  // query again and observers receive a new copy.
  @Override
  public void triggerStoryReload(final String storyId, final DateTime now) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE story SET updatedAt = ? WHERE storyId = ? OR uniqueId = ?";
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    // now goes through the same date converter as the entity columns, so it is stored in the same
    // string form.
    final String _tmp_now = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmp_now == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_now);
    }
    if (storyId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, storyId);
    }
    if (storyId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, storyId);
    }
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list when the target has no stories. A row with a null uniqueId adds a null
  // entry.
  @Override
  public List<String> findCache(final String targetType, final String targetId) {
    // Unlike the count and expiry queries, this one applies no deleted or sync-state filter.
    final String _sql = "SELECT uniqueId FROM story WHERE targetType = ? AND targetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (targetType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, targetType);
    }
    if (targetId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, targetId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count first and then filled in cursor order.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Watches both the story table and the paging id table, so the result is computed again when
  // either one changes. Like observeStory, it emits nothing while no row matches.
  @Override
  public Flowable<StoryEntity> getLatestStory(final String targetType, final String targetId, final int hash, final int nonce) {
    // The paging table decides which stories belong to the page, and updatedAt DESC picks the
    // newest of them. Calling triggerStoryReload on one of those stories therefore makes it the
    // latest.
    final String _sql = "SELECT story.* FROM story, amity_paging_id WHERE story.targetType = ? AND story.targetId = ? AND amity_paging_id.hash = ? AND amity_paging_id.nonce = ? AND amity_paging_id.id = story.uniqueId ORDER BY story.updatedAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (targetType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, targetType);
    }
    if (targetId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, targetId);
    }
    // hash and nonce are ints bound as longs; SQLite stores both as integers.
    _statement.bindLong(3, hash);
    _statement.bindLong(4, nonce);
    return RxRoom.createFlowable(__db, false, new String[]{"story", "amity_paging_id"}, new Callable<StoryEntity>() {
      @Override
      public StoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in observeStory, the bound query lives as long as the callable.
        _statement.release();
      }
    });
  }

  // No converters come from outside; this DAO creates its own converters as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one entity from the cursor's current row. Columns are found by name, and a column the
  // cursor lacks leaves that field at the entity's default value.
  private StoryEntity __entityCursorConverter(Cursor _cursor) {
    final StoryEntity _entity = new StoryEntity();
    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndex(_cursor, "storyId");
    if (_cursorIndexOfStoryId != -1) {
      // A NULL column becomes a null field rather than an empty string.
      _entity.setStoryId(_cursor.isNull(_cursorIndexOfStoryId) ? null : _cursor.getString(_cursorIndexOfStoryId));
    }
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
    if (_cursorIndexOfPath != -1) {
      _entity.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
    }
    final int _cursorIndexOfDataType = CursorUtil.getColumnIndex(_cursor, "dataType");
    if (_cursorIndexOfDataType != -1) {
      _entity.setDataType(_cursor.isNull(_cursorIndexOfDataType) ? null : _cursor.getString(_cursorIndexOfDataType));
    }
    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndex(_cursor, "metadata");
    if (_cursorIndexOfMetadata != -1) {
      // JSON columns go through the converter even when NULL, so the converter decides what a
      // missing value becomes.
      _entity.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata)));
    }
    final int _cursorIndexOfReactions = CursorUtil.getColumnIndex(_cursor, "reactions");
    if (_cursorIndexOfReactions != -1) {
      _entity.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_cursor.isNull(_cursorIndexOfReactions) ? null : _cursor.getString(_cursorIndexOfReactions)));
    }
    final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndex(_cursor, "reactionCount");
    if (_cursorIndexOfReactionCount != -1) {
      // Integer columns are read with no null check, since the binds always store a number there.
      _entity.setReactionCount(_cursor.getInt(_cursorIndexOfReactionCount));
    }
    final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndex(_cursor, "commentCount");
    if (_cursorIndexOfCommentCount != -1) {
      _entity.setCommentCount(_cursor.getInt(_cursorIndexOfCommentCount));
    }
    final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndex(_cursor, "flagCount");
    if (_cursorIndexOfFlagCount != -1) {
      _entity.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
    }
    final int _cursorIndexOfItems = CursorUtil.getColumnIndex(_cursor, "items");
    if (_cursorIndexOfItems != -1) {
      _entity.setItems(__jsonArrayTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfItems) ? null : _cursor.getString(_cursorIndexOfItems)));
    }
    final int _cursorIndexOfStoryExpiresAt = CursorUtil.getColumnIndex(_cursor, "storyExpiresAt");
    if (_cursorIndexOfStoryExpiresAt != -1) {
      _entity.setStoryExpiresAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfStoryExpiresAt) ? null : _cursor.getString(_cursorIndexOfStoryExpiresAt)));
    }
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    if (_cursorIndexOfIsDeleted != -1) {
      // Any non-zero value reads as deleted.
      _entity.setDeleted(_cursor.getInt(_cursorIndexOfIsDeleted) != 0);
    }
    final int _cursorIndexOfTargetType = CursorUtil.getColumnIndex(_cursor, "targetType");
    if (_cursorIndexOfTargetType != -1) {
      _entity.setTargetType(_cursor.isNull(_cursorIndexOfTargetType) ? null : _cursor.getString(_cursorIndexOfTargetType));
    }
    final int _cursorIndexOfTargetId = CursorUtil.getColumnIndex(_cursor, "targetId");
    if (_cursorIndexOfTargetId != -1) {
      _entity.setTargetId(_cursor.isNull(_cursorIndexOfTargetId) ? null : _cursor.getString(_cursorIndexOfTargetId));
    }
    final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
    if (_cursorIndexOfData != -1) {
      _entity.setData(__jsonObjectTypeConverter.stringToJsonObject(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData)));
    }
    // uniqueId is read like any other string column, yet it is the key that the update and delete
    // adapters match on.
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(_cursor, "uniqueId");
    if (_cursorIndexOfUniqueId != -1) {
      _entity.setUniqueId(_cursor.isNull(_cursorIndexOfUniqueId) ? null : _cursor.getString(_cursorIndexOfUniqueId));
    }
    final int _cursorIndexOfImpression = CursorUtil.getColumnIndex(_cursor, "impression");
    if (_cursorIndexOfImpression != -1) {
      _entity.setImpression(_cursor.getInt(_cursorIndexOfImpression));
    }
    final int _cursorIndexOfReach = CursorUtil.getColumnIndex(_cursor, "reach");
    if (_cursorIndexOfReach != -1) {
      _entity.setReach(_cursor.getInt(_cursorIndexOfReach));
    }
    final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndex(_cursor, "creatorId");
    if (_cursorIndexOfCreatorId != -1) {
      _entity.setCreatorId(_cursor.isNull(_cursorIndexOfCreatorId) ? null : _cursor.getString(_cursorIndexOfCreatorId));
    }
    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndex(_cursor, "syncState");
    if (_cursorIndexOfSyncState != -1) {
      _entity.setSyncState(_cursor.isNull(_cursorIndexOfSyncState) ? null : _cursor.getString(_cursorIndexOfSyncState));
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
      // All three date columns are parsed by the same converter used when binding.
      _entity.setExpiresAt(__dateTimeTypeConverter.stringToDateTime(_cursor.isNull(_cursorIndexOfExpiresAt) ? null : _cursor.getString(_cursorIndexOfExpiresAt)));
    }
    return _entity;
  }
}
