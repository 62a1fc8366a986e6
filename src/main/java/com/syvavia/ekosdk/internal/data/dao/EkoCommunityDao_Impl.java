/*
 * Stores, reads and watches community rows in the local SQLite database through Room. Each
 * CommunityEntity is translated to and from the 24 columns of the community table. Writes go
 * through adapters and shared statements that the constructor builds once, and each write runs
 * inside its own transaction. The insert, update and updateIsJoined overrides wrap the parent
 * class's logic in a single transaction. Reads come in two forms: the ...Now methods query
 * synchronously and return entities, while the Flowable methods return streams that rerun their
 * query whenever Room invalidates a table they name. Every bind and read path shares the four
 * converter fields, so each column is read back through the inverse of the converter that wrote
 * it.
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
import com.syvavia.ekosdk.internal.data.converter.EkoCategoriesTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.EkoTagsTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.entity.CommunityEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Concrete DAO for the community table. Every read method follows the same path. It first resolves
 * the column indexes by name. It then walks the cursor and copies each column into a new
 * CommunityEntity through its setter. Stored integers become Booleans or Integers, and stored text
 * is turned back into tags, JSON metadata, category ids and DateTime values by the converters
 * below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoCommunityDao_Impl extends EkoCommunityDao {
  // Database that every adapter, shared statement and query in this class runs against. It is held
  // for the DAO's whole lifetime and supplies every beginTransaction and endTransaction pair used
  // below.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE once and binds each entity's 24 values. Both insertImpl
  // overloads use it, so a single-row insert and a list insert write rows in exactly the same way.
  private final EntityInsertionAdapter<CommunityEntity> __insertionAdapterOfCommunityEntity;

  // Deletes by communityId alone. Only the entity's id matters for delete(), and every other field
  // of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<CommunityEntity> __deletionAdapterOfCommunityEntity;

  // Rewrites all 24 columns of the row whose communityId matches, including communityId itself.
  // The id is bound a second time as the 25th argument, for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<CommunityEntity> __updateAdapterOfCommunityEntity;

  // Reusable compiled statement. acquire() hands it out and release() returns it, so each caller
  // must release it in a finally block. While it is still marked as taken, later callers are given
  // a newly compiled copy instead.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Statement behind deleteByCommunityIdImpl. It flags the row rather than removing it, so the row
  // stays visible to any read that does not filter on isDeleted.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCommunityIdImpl;

  // Statement behind updateIsJoinedImpl. Both of its placeholders receive the same id value.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsJoinedImpl;

  // The converters are plain instances owned by this DAO and are not supplied by the database
  // builder, which is why getRequiredConverters returns an empty list. This one serves the tags
  // column, index 12, on both write and read.
  private final EkoTagsTypeConverter __ekoTagsTypeConverter = new EkoTagsTypeConverter();

  // Metadata passes through this converter as text in column 13 on write, and back through
  // stringToJsonObject on read.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // A single DateTime converter serves four columns: editedAt, createdAt, updatedAt and expiresAt.
  // It also serves the now argument of getLatestCommunityImpl, so all of these share one text form
  // in the database.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // Handles the categoryIds column, index 21, in both directions. That column is stored inside the
  // community row itself and is separate from the category table that getLatestCommunityImpl
  // queries.
  private final EkoCategoriesTypeConverter __ekoCategoriesTypeConverter = new EkoCategoriesTypeConverter();

  // Builds every adapter and shared statement up front. None of them touches the database yet,
  // because each SQL string is compiled only when its statement is first acquired.
  public EkoCommunityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies only the SQL and the binding. EntityInsertionAdapter
    // acquires the statement, executes it once per entity and releases it afterwards.
    this.__insertionAdapterOfCommunityEntity = new EntityInsertionAdapter<CommunityEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used in bind(): communityId is 1, mid is 2,
        // and so on up to expiresAt at 24. OR REPLACE means that a row clashing on a unique key is
        // removed and the new one written. Inserting an existing community therefore overwrites
        // every column instead of failing.
        return "INSERT OR REPLACE INTO `community` (`communityId`,`mid`,`path`,`channelId`,`userId`,`displayName`,`description`,`avatarFileId`,`isOfficial`,`isPublic`,`onlyAdminCanPost`,`tags`,`metadata`,`postsCount`,`membersCount`,`isJoined`,`isDeleted`,`needApprovalOnPostCreation`,`allowCommentInStory`,`editedAt`,`categoryIds`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called before each execution for each entity. It sets all 24 placeholders, NULLs included,
      // so no value left from the previous entity on the reused statement can carry into this row.
      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityEntity value) {
        // Each nullable field binds SQL NULL when its getter returns null. The column is then
        // stored as NULL, with no default filled in.
        if (value.getCommunityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommunityId());
        }
        if (value.getMid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMid());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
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
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getAvatarFileId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAvatarFileId());
        }
        // Nullable Booleans become 1, 0 or NULL. For example, isOfficial true binds 1, false binds
        // 0 and null binds NULL. Reads turn any non-zero value back into true, so all three states
        // survive a round trip.
        final Integer _tmp;
        if (value.isOfficial() == null) {
          _tmp = null;
        } else {
          _tmp = value.isOfficial() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.isPublic() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isPublic() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getOnlyAdminCanPost() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getOnlyAdminCanPost() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        // The converter flattens the tags to a single string. If it returns null, the column is
        // stored as NULL, and on read that NULL is passed on as null to stringToEkoTags.
        final String _tmp_3 = __ekoTagsTypeConverter.ekoTagsToString(value.getTags());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        // Metadata is stored as the converter's text form. The column is NULL whenever
        // jsonObjectToString returns null for the entity's metadata.
        final String _tmp_4 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        // Counts are Integers bound with bindLong, so any int value fits. A null count leaves the
        // column NULL rather than zero, and reads keep that difference.
        if (value.getPostsCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPostsCount());
        }
        if (value.getMembersCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMembersCount());
        }
        // isJoined and isDeleted use the same 1/0/NULL encoding as the other flags. This is what
        // the CASE filters in getLatestCommunityImpl compare against when they bind 1 or 0.
        final Integer _tmp_5;
        if (value.isJoined() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isJoined() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.isDeleted() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getNeedApprovalOnPostCreation() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getNeedApprovalOnPostCreation() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getAllowCommentInStory() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getAllowCommentInStory() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        // editedAt and the three later timestamps each go through dateTimeToString. Whenever the
        // converter returns null, the column is stored as NULL.
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        // Category ids are stored as one converted string in column 21. Reads pass that string, or
        // null for NULL, to stringToEkoCategories.
        final String _tmp_10 = __ekoCategoriesTypeConverter.ekoCategoriesToString(value.getCategoryIds());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_11);
        }
        final String _tmp_12 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_12 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_12);
        }
        final String _tmp_13 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_13 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_13);
        }
      }
    };
    // Built on the same adapter base as the update adapter. handle() binds and executes it once
    // per entity, and handleMultiple() does so for each entity in a list.
    this.__deletionAdapterOfCommunityEntity = new EntityDeletionOrUpdateAdapter<CommunityEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `community` WHERE `communityId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityEntity value) {
        // A null id binds NULL, and communityId = NULL never matches in SQL. Deleting an entity
        // that has no id therefore removes nothing and raises no error.
        if (value.getCommunityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommunityId());
        }
      }
    };
    // Statement used by updateImpl. It matches rows by the entity's current communityId.
    this.__updateAdapterOfCommunityEntity = new EntityDeletionOrUpdateAdapter<CommunityEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw and undo this statement. updateImpl runs it
        // inside a transaction that is then never marked successful, so nothing from that call is
        // kept.
        return "UPDATE OR ABORT `community` SET `communityId` = ?,`mid` = ?,`path` = ?,`channelId` = ?,`userId` = ?,`displayName` = ?,`description` = ?,`avatarFileId` = ?,`isOfficial` = ?,`isPublic` = ?,`onlyAdminCanPost` = ?,`tags` = ?,`metadata` = ?,`postsCount` = ?,`membersCount` = ?,`isJoined` = ?,`isDeleted` = ?,`needApprovalOnPostCreation` = ?,`allowCommentInStory` = ?,`editedAt` = ?,`categoryIds` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `communityId` = ?";
      }

      // Indexes 1 to 24 follow the same order as the insertion adapter, so the SET assignments
      // line up with the same values. Any change to the column order must be made in both
      // adapters.
      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityEntity value) {
        if (value.getCommunityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommunityId());
        }
        if (value.getMid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMid());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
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
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getAvatarFileId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAvatarFileId());
        }
        final Integer _tmp;
        if (value.isOfficial() == null) {
          _tmp = null;
        } else {
          _tmp = value.isOfficial() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.isPublic() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isPublic() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getOnlyAdminCanPost() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getOnlyAdminCanPost() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        final String _tmp_3 = __ekoTagsTypeConverter.ekoTagsToString(value.getTags());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4 = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        if (value.getPostsCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPostsCount());
        }
        if (value.getMembersCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMembersCount());
        }
        final Integer _tmp_5;
        if (value.isJoined() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isJoined() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.isDeleted() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getNeedApprovalOnPostCreation() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getNeedApprovalOnPostCreation() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getAllowCommentInStory() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getAllowCommentInStory() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        final String _tmp_10 = __ekoCategoriesTypeConverter.ekoCategoriesToString(value.getCategoryIds());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_10);
        }
        final String _tmp_11 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_11);
        }
        final String _tmp_12 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_12 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_12);
        }
        final String _tmp_13 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_13 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_13);
        }
        // The 25th placeholder is the WHERE key. Because column 1 is bound to the same
        // communityId, the row keeps its id and only the other columns change. An entity whose id
        // is not in the table updates zero rows without any error.
        if (value.getCommunityId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCommunityId());
        }
      }
    };
    // Shared statement for deleteAll. It is compiled on first use and reused by every later call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every community row is removed, including rows already
        // flagged with isDeleted.
        final String _query = "DELETE from community";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCommunityIdImpl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag to 1 and leaves every other column as it was. getByIdNowImpl still returns
        // the row afterwards, now with isDeleted true.
        final String _query = "UPDATE community set isDeleted = 1 where communityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsJoinedImpl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE community set communityId = ? where communityId = ?";
        return _query;
      }
    };
  }

  // Runs the insert in its own transaction. setTransactionSuccessful marks the work for commit,
  // and endTransaction then commits it, or rolls it back if insert threw.
  // assertNotSuspendingTransaction throws first if the caller is inside a suspending transaction,
  // where this blocking call is not allowed.
  @Override
  public void insertImpl(final CommunityEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunityEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes in under one transaction, so a failure part way through leaves none of the
  // list written. An empty list writes nothing and commits an empty transaction.
  @Override
  public void insertImpl(final List<? extends CommunityEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunityEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the one row whose communityId equals the entity's id. The entity's other fields play
  // no part.
  @Override
  public void delete(final CommunityEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommunityEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each entity in the list is deleted by its id through the same compiled statement. Ids that are
  // not in the table are skipped silently, and the remaining deletions still commit together.
  @Override
  public void delete(final List<? extends CommunityEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommunityEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the one row matched by communityId. A conflict raised by OR ABORT propagates out of
  // this method after the transaction has been rolled back.
  @Override
  public void updateImpl(final CommunityEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommunityEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the parent's insert logic in a transaction so that all the writes it issues commit
  // together or not at all. Room transactions nest, so transactional calls made inside it join
  // this one rather than committing on their own.
  @Override
  public void insert(final CommunityEntity community) {
    __db.beginTransaction();
    try {
      super.insert(community);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Transactional wrapper for a list, which makes the whole batch atomic. If the parent throws on
  // any element, the elements already written are rolled back too.
  @Override
  public void insert(final List<? extends CommunityEntity> communities) {
    __db.beginTransaction();
    try {
      super.insert(communities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // If the parent's update throws, endTransaction runs without setTransactionSuccessful, and every
  // change made during the call is undone.
  @Override
  public void update(final CommunityEntity community) {
    __db.beginTransaction();
    try {
      super.update(community);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the update wrapper. Every change the parent makes for the list commits as one
  // unit.
  @Override
  public void update(final List<? extends CommunityEntity> communities) {
    __db.beginTransaction();
    try {
      super.update(communities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the parent's updateIsJoined in one transaction, so its statements commit as one unit or
  // are all rolled back.
  @Override
  public void updateIsJoined(final String communityId) {
    __db.beginTransaction();
    try {
      super.updateIsJoined(communityId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Acquires the shared statement before opening the transaction and releases it only after the
  // transaction has ended. The compiled statement is therefore never handed to another caller
  // while it is still executing.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. That count is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns a deferred Completable, so no SQL runs until it is subscribed, and the work then runs
  // on whatever scheduler the subscriber chooses. Each subscription acquires, binds and releases
  // the statement afresh, so subscribing twice runs the update twice.
  @Override
  Completable deleteByCommunityIdImpl(final String communityId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCommunityIdImpl.acquire();
        // A null id binds NULL, which matches no row. The Completable still completes normally
        // with nothing changed.
        if (communityId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, communityId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // The callable must return Void, so null is the only value it can give. The Completable
          // treats a normal return as completion and an exception as an error.
          return null;
        } finally {
          __db.endTransaction();
          // Released in finally after endTransaction, so a failed update still returns the
          // statement for later subscriptions.
          __preparedStmtOfDeleteByCommunityIdImpl.release(_stmt);
        }
      }
    });
  }

  // Acquires the shared statement, binds communityId to both placeholders and runs it in its own
  // transaction. A null id binds NULL to both placeholders.
  @Override
  void updateIsJoinedImpl(final String communityId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsJoinedImpl.acquire();
    if (communityId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, communityId);
    }
    if (communityId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, communityId);
    }
    // Binding happens before the transaction opens. The statement is released in finally even if
    // execution throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsJoinedImpl.release(_stmt);
    }
  }

  // Returns a Flowable that runs the query when subscribed and again each time a write invalidates
  // the community table. It emits the first matching row. The false flag means the query is not
  // wrapped in a transaction and runs on the database's query executor, not on the subscriber's
  // thread.
  @Override
  Flowable<CommunityEntity> getByCommunityIdImpl(final String communityId) {
    // LIMIT 1 keeps at most one row. The id is matched by equality, so a null id finds nothing.
    final String _sql = "SELECT * from community where community.communityId = ? LIMIT 1";
    // The query object is taken from Room's shared pool and is kept for as long as the Flowable
    // lives, because every rerun uses the same bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (communityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, communityId);
    }
    // With Room's RxJava support, a null result from the callable produces no emission.
    // Subscribers therefore see nothing while the row is absent, rather than an error, and receive
    // the row once it is written.
    return RxRoom.createFlowable(__db, false, new String[] {"community"}, new Callable<CommunityEntity>() {
      @Override
      public CommunityEntity call() throws Exception {
        // Each rerun opens a new cursor on the same bound statement. The arguments are fixed when
        // the Flowable is created, so looking up another id needs a new Flowable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name on every run and throw if a column is missing. The table
          // must still carry all 24 columns that this mapping expects.
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
          final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "isOfficial");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfOnlyAdminCanPost = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyAdminCanPost");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postsCount");
          final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "membersCount");
          final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfNeedApprovalOnPostCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "needApprovalOnPostCreation");
          final int _cursorIndexOfAllowCommentInStory = CursorUtil.getColumnIndexOrThrow(_cursor, "allowCommentInStory");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIds");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final CommunityEntity _result;
          // moveToFirst returns false on an empty result, which leaves _result null.
          if(_cursor.moveToFirst()) {
            _result = new CommunityEntity();
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            _result.setCommunityId(_tmpCommunityId);
            final String _tmpMid;
            if (_cursor.isNull(_cursorIndexOfMid)) {
              _tmpMid = null;
            } else {
              _tmpMid = _cursor.getString(_cursorIndexOfMid);
            }
            _result.setMid(_tmpMid);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _result.setPath(_tmpPath);
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _result.setChannelId(_tmpChannelId);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result.setDisplayName(_tmpDisplayName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpAvatarFileId;
            if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
              _tmpAvatarFileId = null;
            } else {
              _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
            }
            _result.setAvatarFileId(_tmpAvatarFileId);
            final Boolean _tmpIsOfficial;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsOfficial)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsOfficial);
            }
            if (_tmp == null) {
              _tmpIsOfficial = null;
            } else {
              // Any non-zero stored integer reads as true. For example, 1 gives true, 0 gives
              // false, and a stored 2 would also give true.
              _tmpIsOfficial = _tmp != 0;
            }
            _result.setOfficial(_tmpIsOfficial);
            final Boolean _tmpIsPublic;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsPublic)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublic);
            }
            if (_tmp_1 == null) {
              _tmpIsPublic = null;
            } else {
              _tmpIsPublic = _tmp_1 != 0;
            }
            _result.setPublic(_tmpIsPublic);
            final Boolean _tmpOnlyAdminCanPost;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOnlyAdminCanPost)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfOnlyAdminCanPost);
            }
            if (_tmp_2 == null) {
              _tmpOnlyAdminCanPost = null;
            } else {
              _tmpOnlyAdminCanPost = _tmp_2 != 0;
            }
            _result.setOnlyAdminCanPost(_tmpOnlyAdminCanPost);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTags);
            }
            // The raw text, or null for a NULL column, is handed to stringToEkoTags. What the
            // entity holds for a missing value depends on what that converter returns for null.
            _result.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMetadata);
            }
            _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp_4));
            final Integer _tmpPostsCount;
            if (_cursor.isNull(_cursorIndexOfPostsCount)) {
              _tmpPostsCount = null;
            } else {
              _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
            }
            // getInt reads the stored integer, and NULL stays null rather than becoming 0. Callers
            // must treat a missing count separately from a count of zero.
            _result.setPostsCount(_tmpPostsCount);
            final Integer _tmpMembersCount;
            if (_cursor.isNull(_cursorIndexOfMembersCount)) {
              _tmpMembersCount = null;
            } else {
              _tmpMembersCount = _cursor.getInt(_cursorIndexOfMembersCount);
            }
            _result.setMembersCount(_tmpMembersCount);
            final Boolean _tmpIsJoined;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsJoined)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsJoined);
            }
            if (_tmp_5 == null) {
              _tmpIsJoined = null;
            } else {
              _tmpIsJoined = _tmp_5 != 0;
            }
            _result.setJoined(_tmpIsJoined);
            final Boolean _tmpIsDeleted;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            if (_tmp_6 == null) {
              _tmpIsDeleted = null;
            } else {
              _tmpIsDeleted = _tmp_6 != 0;
            }
            _result.setDeleted(_tmpIsDeleted);
            final Boolean _tmpNeedApprovalOnPostCreation;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfNeedApprovalOnPostCreation)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfNeedApprovalOnPostCreation);
            }
            if (_tmp_7 == null) {
              _tmpNeedApprovalOnPostCreation = null;
            } else {
              _tmpNeedApprovalOnPostCreation = _tmp_7 != 0;
            }
            _result.setNeedApprovalOnPostCreation(_tmpNeedApprovalOnPostCreation);
            final Boolean _tmpAllowCommentInStory;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAllowCommentInStory)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfAllowCommentInStory);
            }
            if (_tmp_8 == null) {
              _tmpAllowCommentInStory = null;
            } else {
              _tmpAllowCommentInStory = _tmp_8 != 0;
            }
            _result.setAllowCommentInStory(_tmpAllowCommentInStory);
            final DateTime _tmpEditedAt;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEditedAt);
            }
            // Timestamps are parsed back through the same converter that wrote them. Changing its
            // format would break the reading of rows that are already stored.
            _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
            _result.setEditedAt(_tmpEditedAt);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCategoryIds)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCategoryIds);
            }
            // Category ids come back from their converted string, so the entity gets whatever list
            // stringToEkoCategories rebuilds from column 21.
            _result.setCategoryIds(__ekoCategoriesTypeConverter.stringToEkoCategories(_tmp_10));
            final DateTime _tmpCreatedAt;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_11);
            _result.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_12);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final DateTime _tmpExpiresAt;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_13);
            _result.setExpiresAt(_tmpExpiresAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is kept because the Flowable
          // may run it again.
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool only when this callable is garbage-collected. Its
      // lifetime is tied to the Flowable rather than to any single query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Builds an IN (...) query with one placeholder per id, so communityIds must not be null because
  // size() is called on it. For ids ["a","b"], the SQL ends in in (?,?), _argCount is 2, and a and
  // b bind to indexes 1 and 2. An empty list gives in (), which SQLite accepts and which matches
  // no row, so the stream emits empty lists.
  @Override
  Flowable<List<CommunityEntity>> observeByCommunityIdsImpl(final List<String> communityIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from community where community.communityId in (");
    final int _inputSize = communityIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The zero stands for the query's fixed arguments, of which there are none. The total is
    // simply the number of ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order. A null entry binds NULL, which matches no
    // row. Duplicate ids still yield one row each, because IN only tests membership.
    for (String _item : communityIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Emits a fresh list on subscription and after every write to community. Unlike the single-row
    // stream, an empty result is a non-null list and is emitted.
    return RxRoom.createFlowable(__db, false, new String[] {"community"}, new Callable<List<CommunityEntity>>() {
      @Override
      public List<CommunityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
          final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "isOfficial");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfOnlyAdminCanPost = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyAdminCanPost");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postsCount");
          final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "membersCount");
          final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfNeedApprovalOnPostCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "needApprovalOnPostCreation");
          final int _cursorIndexOfAllowCommentInStory = CursorUtil.getColumnIndexOrThrow(_cursor, "allowCommentInStory");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIds");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          // Capacity is set to the cursor's row count. Rows come back in whatever order SQLite
          // returns them, not in the order of communityIds, because the query has no ORDER BY.
          final List<CommunityEntity> _result = new ArrayList<CommunityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CommunityEntity _item;
            // A separate entity is built for each cursor row. Entities are never reused between
            // rows or between emissions.
            _item = new CommunityEntity();
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            _item.setCommunityId(_tmpCommunityId);
            final String _tmpMid;
            if (_cursor.isNull(_cursorIndexOfMid)) {
              _tmpMid = null;
            } else {
              _tmpMid = _cursor.getString(_cursorIndexOfMid);
            }
            _item.setMid(_tmpMid);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _item.setChannelId(_tmpChannelId);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _item.setDisplayName(_tmpDisplayName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpAvatarFileId;
            if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
              _tmpAvatarFileId = null;
            } else {
              _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
            }
            _item.setAvatarFileId(_tmpAvatarFileId);
            final Boolean _tmpIsOfficial;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsOfficial)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsOfficial);
            }
            if (_tmp == null) {
              _tmpIsOfficial = null;
            } else {
              _tmpIsOfficial = _tmp != 0;
            }
            _item.setOfficial(_tmpIsOfficial);
            final Boolean _tmpIsPublic;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsPublic)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublic);
            }
            if (_tmp_1 == null) {
              _tmpIsPublic = null;
            } else {
              _tmpIsPublic = _tmp_1 != 0;
            }
            _item.setPublic(_tmpIsPublic);
            final Boolean _tmpOnlyAdminCanPost;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOnlyAdminCanPost)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfOnlyAdminCanPost);
            }
            if (_tmp_2 == null) {
              _tmpOnlyAdminCanPost = null;
            } else {
              _tmpOnlyAdminCanPost = _tmp_2 != 0;
            }
            _item.setOnlyAdminCanPost(_tmpOnlyAdminCanPost);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMetadata);
            }
            // Metadata text is parsed back through stringToJsonObject. A NULL column passes null
            // to that converter.
            _item.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp_4));
            final Integer _tmpPostsCount;
            if (_cursor.isNull(_cursorIndexOfPostsCount)) {
              _tmpPostsCount = null;
            } else {
              _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
            }
            _item.setPostsCount(_tmpPostsCount);
            final Integer _tmpMembersCount;
            if (_cursor.isNull(_cursorIndexOfMembersCount)) {
              _tmpMembersCount = null;
            } else {
              _tmpMembersCount = _cursor.getInt(_cursorIndexOfMembersCount);
            }
            _item.setMembersCount(_tmpMembersCount);
            final Boolean _tmpIsJoined;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsJoined)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsJoined);
            }
            if (_tmp_5 == null) {
              _tmpIsJoined = null;
            } else {
              _tmpIsJoined = _tmp_5 != 0;
            }
            _item.setJoined(_tmpIsJoined);
            final Boolean _tmpIsDeleted;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            if (_tmp_6 == null) {
              _tmpIsDeleted = null;
            } else {
              _tmpIsDeleted = _tmp_6 != 0;
            }
            _item.setDeleted(_tmpIsDeleted);
            final Boolean _tmpNeedApprovalOnPostCreation;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfNeedApprovalOnPostCreation)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfNeedApprovalOnPostCreation);
            }
            if (_tmp_7 == null) {
              _tmpNeedApprovalOnPostCreation = null;
            } else {
              _tmpNeedApprovalOnPostCreation = _tmp_7 != 0;
            }
            _item.setNeedApprovalOnPostCreation(_tmpNeedApprovalOnPostCreation);
            final Boolean _tmpAllowCommentInStory;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAllowCommentInStory)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfAllowCommentInStory);
            }
            if (_tmp_8 == null) {
              _tmpAllowCommentInStory = null;
            } else {
              _tmpAllowCommentInStory = _tmp_8 != 0;
            }
            _item.setAllowCommentInStory(_tmpAllowCommentInStory);
            final DateTime _tmpEditedAt;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEditedAt);
            }
            // editedAt is rebuilt from the stored text by the same DateTime converter that wrote
            // it.
            _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
            _item.setEditedAt(_tmpEditedAt);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCategoryIds)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCategoryIds);
            }
            _item.setCategoryIds(__ekoCategoriesTypeConverter.stringToEkoCategories(_tmp_10));
            final DateTime _tmpCreatedAt;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_11);
            _item.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_12);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final DateTime _tmpExpiresAt;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_13);
            _item.setExpiresAt(_tmpExpiresAt);
            // Each row adds its own entity, so the result holds one element per matching row.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released here, when the stream's callable is collected, and not
        // after each emission.
        _statement.release();
      }
    });
  }

  // Synchronous lookup that runs on the caller's thread and returns the first matching row or
  // null. Unlike the Flowable version, the statement is released in finally right after its single
  // run.
  @Override
  CommunityEntity getByIdNowImpl(final String communityId) {
    final String _sql = "SELECT * from community where communityId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (communityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, communityId);
    }
    // Checked after binding and before the database is touched. It throws if this is called inside
    // a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Passing false and null means the query runs without a transaction or a cancellation signal.
    // The whole result is read before returning.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
      final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "isOfficial");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfOnlyAdminCanPost = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyAdminCanPost");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postsCount");
      final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "membersCount");
      final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfNeedApprovalOnPostCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "needApprovalOnPostCreation");
      final int _cursorIndexOfAllowCommentInStory = CursorUtil.getColumnIndexOrThrow(_cursor, "allowCommentInStory");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
      final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIds");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final CommunityEntity _result;
      // With no matching row, the method returns null, so callers must handle a missing community.
      if(_cursor.moveToFirst()) {
        _result = new CommunityEntity();
        final String _tmpCommunityId;
        if (_cursor.isNull(_cursorIndexOfCommunityId)) {
          _tmpCommunityId = null;
        } else {
          _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
        }
        _result.setCommunityId(_tmpCommunityId);
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        _result.setMid(_tmpMid);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _result.setChannelId(_tmpChannelId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpAvatarFileId;
        if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
          _tmpAvatarFileId = null;
        } else {
          _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
        }
        _result.setAvatarFileId(_tmpAvatarFileId);
        final Boolean _tmpIsOfficial;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsOfficial)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsOfficial);
        }
        if (_tmp == null) {
          _tmpIsOfficial = null;
        } else {
          _tmpIsOfficial = _tmp != 0;
        }
        _result.setOfficial(_tmpIsOfficial);
        final Boolean _tmpIsPublic;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        if (_tmp_1 == null) {
          _tmpIsPublic = null;
        } else {
          _tmpIsPublic = _tmp_1 != 0;
        }
        _result.setPublic(_tmpIsPublic);
        final Boolean _tmpOnlyAdminCanPost;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOnlyAdminCanPost)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfOnlyAdminCanPost);
        }
        if (_tmp_2 == null) {
          _tmpOnlyAdminCanPost = null;
        } else {
          _tmpOnlyAdminCanPost = _tmp_2 != 0;
        }
        _result.setOnlyAdminCanPost(_tmpOnlyAdminCanPost);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTags);
        }
        // Tags are rebuilt from the stored text exactly as in the streaming reads. Both kinds of
        // read therefore return equal entities for the same row.
        _result.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMetadata);
        }
        _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp_4));
        final Integer _tmpPostsCount;
        if (_cursor.isNull(_cursorIndexOfPostsCount)) {
          _tmpPostsCount = null;
        } else {
          _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
        }
        _result.setPostsCount(_tmpPostsCount);
        final Integer _tmpMembersCount;
        if (_cursor.isNull(_cursorIndexOfMembersCount)) {
          _tmpMembersCount = null;
        } else {
          _tmpMembersCount = _cursor.getInt(_cursorIndexOfMembersCount);
        }
        _result.setMembersCount(_tmpMembersCount);
        final Boolean _tmpIsJoined;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsJoined)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsJoined);
        }
        if (_tmp_5 == null) {
          _tmpIsJoined = null;
        } else {
          _tmpIsJoined = _tmp_5 != 0;
        }
        _result.setJoined(_tmpIsJoined);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_6 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_6 != 0;
        }
        _result.setDeleted(_tmpIsDeleted);
        final Boolean _tmpNeedApprovalOnPostCreation;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNeedApprovalOnPostCreation)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfNeedApprovalOnPostCreation);
        }
        if (_tmp_7 == null) {
          _tmpNeedApprovalOnPostCreation = null;
        } else {
          _tmpNeedApprovalOnPostCreation = _tmp_7 != 0;
        }
        _result.setNeedApprovalOnPostCreation(_tmpNeedApprovalOnPostCreation);
        final Boolean _tmpAllowCommentInStory;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAllowCommentInStory)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfAllowCommentInStory);
        }
        if (_tmp_8 == null) {
          _tmpAllowCommentInStory = null;
        } else {
          _tmpAllowCommentInStory = _tmp_8 != 0;
        }
        _result.setAllowCommentInStory(_tmpAllowCommentInStory);
        final DateTime _tmpEditedAt;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfEditedAt);
        }
        _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
        _result.setEditedAt(_tmpEditedAt);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfCategoryIds)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfCategoryIds);
        }
        // Category ids are read from the row's own column, not from the category table.
        _result.setCategoryIds(__ekoCategoriesTypeConverter.stringToEkoCategories(_tmp_10));
        final DateTime _tmpCreatedAt;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_11);
        _result.setCreatedAt(_tmpCreatedAt);
        final DateTime _tmpUpdatedAt;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_12);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final DateTime _tmpExpiresAt;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_13);
        _result.setExpiresAt(_tmpExpiresAt);
      } else {
        // This is reached when moveToFirst finds no row for the id, including when the id is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing after the cursor is closed returns the query object to Room's shared pool, where
      // later queries can reuse it.
      _statement.release();
    }
  }

  // Blocking counterpart of observeByCommunityIdsImpl, with the same placeholder building. An
  // empty ids list returns an empty list. Ids with no row are simply missing from the result, so
  // the result can be shorter than ids.
  @Override
  List<CommunityEntity> getByIdsNowImpl(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from community where community.communityId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // _argCount equals the number of ids. SQLite limits how many parameters one statement may
    // bind, so a very long ids list can make this query fail.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Null ids bind NULL and match nothing, and each id takes the next index starting at 1.
    for (String _item : ids) {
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
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
      final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "isOfficial");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfOnlyAdminCanPost = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyAdminCanPost");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postsCount");
      final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "membersCount");
      final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfNeedApprovalOnPostCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "needApprovalOnPostCreation");
      final int _cursorIndexOfAllowCommentInStory = CursorUtil.getColumnIndexOrThrow(_cursor, "allowCommentInStory");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
      final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIds");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      // Sized to the number of rows found, which may be less than ids.size() and is in no
      // guaranteed order.
      final List<CommunityEntity> _result = new ArrayList<CommunityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommunityEntity _item_1;
        _item_1 = new CommunityEntity();
        final String _tmpCommunityId;
        if (_cursor.isNull(_cursorIndexOfCommunityId)) {
          _tmpCommunityId = null;
        } else {
          _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
        }
        _item_1.setCommunityId(_tmpCommunityId);
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        _item_1.setMid(_tmpMid);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item_1.setPath(_tmpPath);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _item_1.setChannelId(_tmpChannelId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item_1.setUserId(_tmpUserId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item_1.setDisplayName(_tmpDisplayName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final String _tmpAvatarFileId;
        if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
          _tmpAvatarFileId = null;
        } else {
          _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
        }
        _item_1.setAvatarFileId(_tmpAvatarFileId);
        final Boolean _tmpIsOfficial;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsOfficial)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsOfficial);
        }
        if (_tmp == null) {
          _tmpIsOfficial = null;
        } else {
          _tmpIsOfficial = _tmp != 0;
        }
        _item_1.setOfficial(_tmpIsOfficial);
        final Boolean _tmpIsPublic;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        if (_tmp_1 == null) {
          _tmpIsPublic = null;
        } else {
          _tmpIsPublic = _tmp_1 != 0;
        }
        _item_1.setPublic(_tmpIsPublic);
        final Boolean _tmpOnlyAdminCanPost;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOnlyAdminCanPost)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfOnlyAdminCanPost);
        }
        if (_tmp_2 == null) {
          _tmpOnlyAdminCanPost = null;
        } else {
          _tmpOnlyAdminCanPost = _tmp_2 != 0;
        }
        _item_1.setOnlyAdminCanPost(_tmpOnlyAdminCanPost);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTags);
        }
        // Tags for each row pass through the same converter as the single-row read.
        _item_1.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMetadata);
        }
        _item_1.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp_4));
        final Integer _tmpPostsCount;
        if (_cursor.isNull(_cursorIndexOfPostsCount)) {
          _tmpPostsCount = null;
        } else {
          _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
        }
        _item_1.setPostsCount(_tmpPostsCount);
        final Integer _tmpMembersCount;
        if (_cursor.isNull(_cursorIndexOfMembersCount)) {
          _tmpMembersCount = null;
        } else {
          _tmpMembersCount = _cursor.getInt(_cursorIndexOfMembersCount);
        }
        _item_1.setMembersCount(_tmpMembersCount);
        final Boolean _tmpIsJoined;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsJoined)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsJoined);
        }
        if (_tmp_5 == null) {
          _tmpIsJoined = null;
        } else {
          _tmpIsJoined = _tmp_5 != 0;
        }
        _item_1.setJoined(_tmpIsJoined);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_6 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_6 != 0;
        }
        _item_1.setDeleted(_tmpIsDeleted);
        final Boolean _tmpNeedApprovalOnPostCreation;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNeedApprovalOnPostCreation)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfNeedApprovalOnPostCreation);
        }
        if (_tmp_7 == null) {
          _tmpNeedApprovalOnPostCreation = null;
        } else {
          _tmpNeedApprovalOnPostCreation = _tmp_7 != 0;
        }
        _item_1.setNeedApprovalOnPostCreation(_tmpNeedApprovalOnPostCreation);
        final Boolean _tmpAllowCommentInStory;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAllowCommentInStory)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfAllowCommentInStory);
        }
        if (_tmp_8 == null) {
          _tmpAllowCommentInStory = null;
        } else {
          _tmpAllowCommentInStory = _tmp_8 != 0;
        }
        _item_1.setAllowCommentInStory(_tmpAllowCommentInStory);
        final DateTime _tmpEditedAt;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfEditedAt);
        }
        // Every timestamp read here uses the shared DateTime converter, which must match the
        // format used when the rows were written.
        _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_9);
        _item_1.setEditedAt(_tmpEditedAt);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfCategoryIds)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfCategoryIds);
        }
        _item_1.setCategoryIds(__ekoCategoriesTypeConverter.stringToEkoCategories(_tmp_10));
        final DateTime _tmpCreatedAt;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_11);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final DateTime _tmpUpdatedAt;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_12);
        _item_1.setUpdatedAt(_tmpUpdatedAt);
        final DateTime _tmpExpiresAt;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_13);
        _item_1.setExpiresAt(_tmpExpiresAt);
        _result.add(_item_1);
      }
      // The list is returned fully built. The cursor and statement are released in the finally
      // block that follows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Streams the one most recently updated community that passes the optional membership, category
  // and deletion filters, is newer than now, and is not already listed in amity_paging_id for this
  // hash and nonce. The stream reruns whenever community, category or amity_paging_id changes.
  // Once an emitted id is recorded in amity_paging_id under the same hash and nonce, the next run
  // therefore yields the next newest community.
  @Override
  Flowable<CommunityEntity> getLatestCommunityImpl(final Boolean isFilterByCategoryId,
      final String categoryId, final Boolean isFilterByMembership, final Boolean isJoined,
      final Boolean isDeleted, final int hash, final int nonce, final DateTime now) {
    // Placeholders in order are: 1 membership flag, 2 isJoined, 3 category flag, 4 categoryId, 5
    // and 6 isDeleted twice, 7 now, 8 hash and 9 nonce. A flag bound NULL or 0 makes its CASE take
    // the else branch. That branch compares the column with itself or checks that communityId is
    // not null, which switches the filter off.
    final String _sql = "SELECT * from community where community.isJoined = (case when ? then ? else isJoined end) and case when ? then community.communityId in (SELECT communityId from category where categoryId in (?)) else community.communityId is not null end and community.isDeleted = (case when ? is null then isDeleted else ? end) and community.updatedAt > ? and community.communityId not in (SELECT amity_paging_id.id from amity_paging_id where amity_paging_id.hash = (?) and amity_paging_id.nonce = (?) ) order by community.updatedAt  desc limit 1";
    // Reserves nine argument slots. The binding below must fill exactly indexes 1 to 9, in the
    // order listed in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    final Integer _tmp;
    // With membership filtering off, the check becomes isJoined = isJoined. That is NULL for rows
    // whose isJoined is NULL, so such rows are still left out. The same holds for isDeleted when
    // the isDeleted argument is null.
    if (isFilterByMembership == null) {
      _tmp = null;
    } else {
      _tmp = isFilterByMembership ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Read only when the membership flag is true. True keeps joined rows (isJoined = 1), and false
    // keeps rows that are not joined (isJoined = 0).
    _argIndex = 2;
    final Integer _tmp_1;
    if (isJoined == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = isJoined ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // With the category flag on, only communities listed in the category table under this one
    // categoryId pass. The inner IN has a single placeholder, so only one category id is matched.
    _argIndex = 3;
    final Integer _tmp_2;
    if (isFilterByCategoryId == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = isFilterByCategoryId ? 1 : 0;
    }
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    // With the category flag off, categoryId is still bound but the CASE never reads it, so a null
    // value is harmless there.
    _argIndex = 4;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // isDeleted is bound to both 5 and 6. The first decides whether to filter at all, with null
    // meaning no filter, and the second is the value to match. For example, false binds 0 to both,
    // so only rows with isDeleted 0 pass.
    _argIndex = 5;
    final Integer _tmp_3;
    if (isDeleted == null) {
      _tmp_3 = null;
    } else {
      _tmp_3 = isDeleted ? 1 : 0;
    }
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 6;
    final Integer _tmp_4;
    if (isDeleted == null) {
      _tmp_4 = null;
    } else {
      _tmp_4 = isDeleted ? 1 : 0;
    }
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 7;
    // now goes through the same converter as updatedAt, so updatedAt > ? compares the two stored
    // text forms. A null now binds NULL, and a comparison with NULL is never true, so no row is
    // returned.
    final String _tmp_5 = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_5);
    }
    _argIndex = 8;
    // hash and nonce are plain ints bound as longs. Together they select which amity_paging_id
    // rows exclude communities from the result.
    _statement.bindLong(_argIndex, hash);
    _argIndex = 9;
    _statement.bindLong(_argIndex, nonce);
    // All three tables are observed because the query reads from each of them. A write to any one
    // of them reruns the query.
    return RxRoom.createFlowable(__db, false, new String[] {"community",
        "category","amity_paging_id"}, new Callable<CommunityEntity>() {
      @Override
      public CommunityEntity call() throws Exception {
        // Each run returns at most one row, the one with the greatest updatedAt that passes every
        // filter, because of order by updatedAt desc limit 1.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileId");
          final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "isOfficial");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfOnlyAdminCanPost = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyAdminCanPost");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfPostsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postsCount");
          final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "membersCount");
          final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "isJoined");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfNeedApprovalOnPostCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "needApprovalOnPostCreation");
          final int _cursorIndexOfAllowCommentInStory = CursorUtil.getColumnIndexOrThrow(_cursor, "allowCommentInStory");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIds");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final CommunityEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new CommunityEntity();
            final String _tmpCommunityId;
            if (_cursor.isNull(_cursorIndexOfCommunityId)) {
              _tmpCommunityId = null;
            } else {
              _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
            }
            _result.setCommunityId(_tmpCommunityId);
            final String _tmpMid;
            if (_cursor.isNull(_cursorIndexOfMid)) {
              _tmpMid = null;
            } else {
              _tmpMid = _cursor.getString(_cursorIndexOfMid);
            }
            _result.setMid(_tmpMid);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _result.setPath(_tmpPath);
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _result.setChannelId(_tmpChannelId);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result.setDisplayName(_tmpDisplayName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpAvatarFileId;
            if (_cursor.isNull(_cursorIndexOfAvatarFileId)) {
              _tmpAvatarFileId = null;
            } else {
              _tmpAvatarFileId = _cursor.getString(_cursorIndexOfAvatarFileId);
            }
            _result.setAvatarFileId(_tmpAvatarFileId);
            final Boolean _tmpIsOfficial;
            // Local names here continue from the binding section above. The column-to-setter
            // mapping is the same as in the other reads.
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIsOfficial)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsOfficial);
            }
            if (_tmp_6 == null) {
              _tmpIsOfficial = null;
            } else {
              _tmpIsOfficial = _tmp_6 != 0;
            }
            _result.setOfficial(_tmpIsOfficial);
            final Boolean _tmpIsPublic;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsPublic)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsPublic);
            }
            if (_tmp_7 == null) {
              _tmpIsPublic = null;
            } else {
              _tmpIsPublic = _tmp_7 != 0;
            }
            _result.setPublic(_tmpIsPublic);
            final Boolean _tmpOnlyAdminCanPost;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfOnlyAdminCanPost)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfOnlyAdminCanPost);
            }
            if (_tmp_8 == null) {
              _tmpOnlyAdminCanPost = null;
            } else {
              _tmpOnlyAdminCanPost = _tmp_8 != 0;
            }
            _result.setOnlyAdminCanPost(_tmpOnlyAdminCanPost);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTags);
            }
            _result.setTags(__ekoTagsTypeConverter.stringToEkoTags(_tmp_9));
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfMetadata);
            }
            _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmp_10));
            final Integer _tmpPostsCount;
            if (_cursor.isNull(_cursorIndexOfPostsCount)) {
              _tmpPostsCount = null;
            } else {
              _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
            }
            _result.setPostsCount(_tmpPostsCount);
            final Integer _tmpMembersCount;
            if (_cursor.isNull(_cursorIndexOfMembersCount)) {
              _tmpMembersCount = null;
            } else {
              _tmpMembersCount = _cursor.getInt(_cursorIndexOfMembersCount);
            }
            _result.setMembersCount(_tmpMembersCount);
            final Boolean _tmpIsJoined;
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfIsJoined)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfIsJoined);
            }
            if (_tmp_11 == null) {
              _tmpIsJoined = null;
            } else {
              _tmpIsJoined = _tmp_11 != 0;
            }
            _result.setJoined(_tmpIsJoined);
            final Boolean _tmpIsDeleted;
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            if (_tmp_12 == null) {
              _tmpIsDeleted = null;
            } else {
              _tmpIsDeleted = _tmp_12 != 0;
            }
            _result.setDeleted(_tmpIsDeleted);
            final Boolean _tmpNeedApprovalOnPostCreation;
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfNeedApprovalOnPostCreation)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfNeedApprovalOnPostCreation);
            }
            if (_tmp_13 == null) {
              _tmpNeedApprovalOnPostCreation = null;
            } else {
              _tmpNeedApprovalOnPostCreation = _tmp_13 != 0;
            }
            _result.setNeedApprovalOnPostCreation(_tmpNeedApprovalOnPostCreation);
            final Boolean _tmpAllowCommentInStory;
            final Integer _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAllowCommentInStory)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getInt(_cursorIndexOfAllowCommentInStory);
            }
            if (_tmp_14 == null) {
              _tmpAllowCommentInStory = null;
            } else {
              _tmpAllowCommentInStory = _tmp_14 != 0;
            }
            _result.setAllowCommentInStory(_tmpAllowCommentInStory);
            final DateTime _tmpEditedAt;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfEditedAt);
            }
            // The timestamps read back here include updatedAt, the same value the query sorted and
            // filtered on.
            _tmpEditedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_15);
            _result.setEditedAt(_tmpEditedAt);
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfCategoryIds)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfCategoryIds);
            }
            _result.setCategoryIds(__ekoCategoriesTypeConverter.stringToEkoCategories(_tmp_16));
            final DateTime _tmpCreatedAt;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_17);
            _result.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmp_18);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final DateTime _tmpExpiresAt;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmp_19);
            _result.setExpiresAt(_tmpExpiresAt);
          } else {
            // When nothing passes the filters the result is null, and Room's RxJava support then
            // emits nothing for this run.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The nine bound arguments stay attached to the pooled query until this release, which
        // happens when the callable is collected.
        _statement.release();
      }
    });
  }

  // Returns an empty list because none of the converters used here has to be supplied to the
  // database builder. This class creates its own instances in its field initialisers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
