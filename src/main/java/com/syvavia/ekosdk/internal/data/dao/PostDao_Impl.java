/*
 * Stores and loads PostEntity objects in the SQLite table post through Room, as blocking calls,
 * RxJava Completables that run on subscription, and Flowables that re-query whenever watched
 * tables change. Writes bind each entity field to a fixed placeholder position, turning JSON
 * objects, reaction maps, string lists, mentionees and DateTime values into text with converter
 * instances held as fields. Reads turn that text back with the same converters and find columns by
 * name. Every write runs in a transaction that is marked successful only after its statement
 * executes, so an exception rolls it back. Compiled statements are reused through acquire and
 * release.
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
import com.syvavia.ekosdk.internal.PostEntity;
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter;
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter;
import com.syvavia.ekosdk.internal.data.converter.StringListConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Concrete PostDao bound to one RoomDatabase. Every field is final and set once, so the adapters,
 * shared statements and converters below are reused by every call made on this instance instead of
 * being rebuilt per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDao_Impl extends PostDao {
  // The database that every statement, query and transaction in this class goes through. Its
  // change tracking is also what wakes the Flowable queries below after any write to the tables
  // they name, including writes made through this class.
  private final RoomDatabase __db;

  // Holds one compiled INSERT OR REPLACE statement that insertImpl reuses for single entities and
  // for lists; its bind method is the only place an entity's fields are written in full for an
  // insert.
  private final EntityInsertionAdapter<PostEntity> __insertionAdapterOfPostEntity;

  // Delete adapter keyed on postId alone; the two delete overloads hand it one entity or a list,
  // and it binds nothing but the key.
  private final EntityDeletionOrUpdateAdapter<PostEntity> __deletionAdapterOfPostEntity;

  // Update adapter that rewrites all 26 columns of the row whose postId matches the entity's own
  // postId; updateImpl is its only user.
  private final EntityDeletionOrUpdateAdapter<PostEntity> __updateAdapterOfPostEntity;

  // Each SharedSQLiteStatement below compiles its SQL once and hands the same statement back from
  // acquire while no other caller holds it. Callers bind fresh arguments after acquire and must
  // call release in a finally block, otherwise later calls keep compiling new statements instead
  // of reusing this one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Backs deleteById, whose SQL removes a post together with the rows that name it as their
  // parent.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Backs incrementCommentCount; the arithmetic happens inside SQLite, so no entity has to be read
  // and written back to change the count.
  private final SharedSQLiteStatement __preparedStmtOfIncrementCommentCount;

  // Backs decrementCommentCount, the mirror of the increment statement, subtracting one from the
  // stored value in SQL.
  private final SharedSQLiteStatement __preparedStmtOfDecrementCommentCount;

  // Backs updatePost, whose SQL assigns a row's key to itself so that the row counts as updated
  // without any value changing.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePost;

  // Backs updateDeletedImpl, which flips the stored deletion flag of one post without touching its
  // other columns.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeletedImpl;

  // Backs updateFeedTypeImpl, which replaces only the feedType column of one post.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFeedTypeImpl;

  // Converter instances live as long as this DAO and are shared by the write adapters and all
  // readers. The same instance turns a value into text on write and back on read, so a change to
  // one direction must be mirrored in the other or rows already stored stop converting back. This
  // one handles both the metadata and the data columns.
  private final JsonObjectTypeConverter __jsonObjectTypeConverter = new JsonObjectTypeConverter();

  // Converts the reactions map to and from the text kept in the reactions column.
  private final EkoReactionMapConverter __ekoReactionMapConverter = new EkoReactionMapConverter();

  // Converts editedAt, createdAt, updatedAt and expiresAt, and also the now argument of the two
  // latest-post queries, so the time filter compares text produced by this same converter.
  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  // Converts the childPostIds list to and from a single text column.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Converts the mentionees value to JSON text on write and back on read.
  private final MentioneesConverter __mentioneesConverter = new MentioneesConverter();

  // Builds every adapter and shared statement up front; each anonymous subclass only supplies its
  // SQL text, and the statement itself is compiled when it is first acquired or used, not here.
  public PostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostEntity = new EntityInsertionAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // Column list and placeholders line up one to one: 26 names, 26 question marks, and bind
        // below uses positions 1 to 26 in this same order. Adding a column means adding its name,
        // one more placeholder and a bind at the matching position, or every later value shifts
        // into the wrong column. A row that clashes with a unique constraint is replaced rather
        // than rejected.
        return "INSERT OR REPLACE INTO `post` (`postId`,`mid`,`path`,`parentPostId`,`postedUserId`,`sharedUserId`,`metadata`,`sharedCount`,`reactions`,`reactionCount`,`commentCount`,`flagCount`,`editedAt`,`isDeleted`,`targetType`,`targetId`,`postDataType`,`data`,`childPostIds`,`feedType`,`mentionees`,`impression`,`reach`,`createdAt`,`updatedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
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
        if (value.getParentPostId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentPostId());
        }
        if (value.getPostedUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostedUserId());
        }
        if (value.getSharedUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSharedUserId());
        }
        // Metadata is stored as the converter's text form; when the converter returns null the
        // column is set to NULL instead of an empty string.
        final String _tmp = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        // sharedCount is a primitive and is always written as an integer, so an unset count is
        // stored as 0 rather than NULL.
        stmt.bindLong(8, value.getSharedCount());
        // The reactions map becomes text through the reaction converter; the separate
        // reactionCount column that follows is written independently and is not derived from this
        // map here.
        final String _tmp_1 = __ekoReactionMapConverter.stringIntMapToString(value.getReactions());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        stmt.bindLong(10, value.getReactionCount());
        stmt.bindLong(11, value.getCommentCount());
        stmt.bindLong(12, value.getFlagCount());
        // editedAt goes through the DateTime converter; a null result leaves the column NULL,
        // which the readers map back through the same converter.
        final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; every
        // reader treats any non-zero value as true.
        final int _tmp_3 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.getTargetType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTargetType());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTargetId());
        }
        if (value.getPostDataType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPostDataType());
        }
        // The data payload uses the same JSON converter instance as metadata, so both columns
        // share one text format.
        final String _tmp_4 = __jsonObjectTypeConverter.jsonObjectToString(value.getData());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        // childPostIds is flattened into one text value by the list converter; nothing here keeps
        // the child rows themselves in step with this list.
        final String _tmp_5 = __stringListConverter.stringListToString(value.getChildPostIds());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_5);
        }
        if (value.getFeedType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFeedType());
        }
        // Mentionees are serialized to JSON text; NULL is stored when the converter yields null.
        final String _tmp_6 = __mentioneesConverter.mentioneesToJson(value.getMentionees());
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_6);
        }
        // impression and reach are primitives, written as integers without a null branch.
        stmt.bindLong(22, value.getImpression());
        stmt.bindLong(23, value.getReach());
        // The three timestamps at positions 24 to 26 use the same DateTime converter; updatedAt at
        // position 25 is the value the latest-post queries filter and sort on.
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
      }
    };
    this.__deletionAdapterOfPostEntity = new EntityDeletionOrUpdateAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on the key only; all other fields of the passed entity are ignored, so
        // a stale copy still deletes the current row.
        return "DELETE FROM `post` WHERE `postId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        // A null key binds NULL, and postId = NULL is never true in SQL, so such an entity deletes
        // no row and raises no error.
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
      }
    };
    this.__updateAdapterOfPostEntity = new EntityDeletionOrUpdateAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw, and updateImpl's surrounding
        // transaction then rolls back. The statement has 27 placeholders: 26 for the SET list in
        // insert order and one for the WHERE key. If no row has the key, zero rows change and
        // nothing is inserted.
        return "UPDATE OR ABORT `post` SET `postId` = ?,`mid` = ?,`path` = ?,`parentPostId` = ?,`postedUserId` = ?,`sharedUserId` = ?,`metadata` = ?,`sharedCount` = ?,`reactions` = ?,`reactionCount` = ?,`commentCount` = ?,`flagCount` = ?,`editedAt` = ?,`isDeleted` = ?,`targetType` = ?,`targetId` = ?,`postDataType` = ?,`data` = ?,`childPostIds` = ?,`feedType` = ?,`mentionees` = ?,`impression` = ?,`reach` = ?,`createdAt` = ?,`updatedAt` = ?,`expiresAt` = ? WHERE `postId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        // Positions 1 to 26 repeat the insert adapter's binding exactly, so the two bind methods
        // must be changed together when a column is added or reordered.
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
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
        if (value.getParentPostId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentPostId());
        }
        if (value.getPostedUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostedUserId());
        }
        if (value.getSharedUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSharedUserId());
        }
        final String _tmp = __jsonObjectTypeConverter.jsonObjectToString(value.getMetadata());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        stmt.bindLong(8, value.getSharedCount());
        final String _tmp_1 = __ekoReactionMapConverter.stringIntMapToString(value.getReactions());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        stmt.bindLong(10, value.getReactionCount());
        stmt.bindLong(11, value.getCommentCount());
        stmt.bindLong(12, value.getFlagCount());
        final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getEditedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        final int _tmp_3 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.getTargetType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTargetType());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTargetId());
        }
        if (value.getPostDataType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPostDataType());
        }
        final String _tmp_4 = __jsonObjectTypeConverter.jsonObjectToString(value.getData());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        final String _tmp_5 = __stringListConverter.stringListToString(value.getChildPostIds());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_5);
        }
        if (value.getFeedType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFeedType());
        }
        final String _tmp_6 = __mentioneesConverter.mentioneesToJson(value.getMentionees());
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_6);
        }
        stmt.bindLong(22, value.getImpression());
        stmt.bindLong(23, value.getReach());
        final String _tmp_7 = __dateTimeTypeConverter.dateTimeToString(value.getCreatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_7);
        }
        final String _tmp_8 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final String _tmp_9 = __dateTimeTypeConverter.dateTimeToString(value.getExpiresAt());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
        // Position 27 is the WHERE key and is taken from the same getter as position 1, so an
        // update can never change a row's key. For an entity with postId p1 the statement becomes
        // SET postId = p1, ... WHERE postId = p1.
        if (value.getPostId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPostId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of post with no filter; deleteAll is its only user.
        final String _query = "DELETE from post";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One id is compared with both columns, so the post and its direct children go together.
        // With rows a, b whose parent is a, and c whose parent is b, deleting a removes a and b
        // but leaves c, because only one level of parentage is matched.
        final String _query = "DELETE from post where parentPostId = ? or postId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementCommentCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The increment happens in SQLite in one statement, so no read-modify-write of the entity
        // can lose a concurrent change made through this DAO.
        final String _query = "UPDATE post set commentCount = commentCount + 1 where postId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDecrementCommentCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Subtracts one from the stored commentCount of the matching row; the SQL applies no bound
        // of its own.
        final String _query = "UPDATE post set commentCount = commentCount - 1 where postId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Assigns the key to itself, so no data changes, but SQLite still counts the row as
        // updated; that update is what lets the database's change tracking notify Flowables
        // watching post, which then re-run and emit again.
        final String _query = "UPDATE post set postId = postId where postId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeletedImpl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag at the first placeholder is bound as 1 or 0 to match how the insert adapter
        // stores booleans.
        final String _query = "UPDATE post SET isDeleted = ? WHERE postId = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFeedTypeImpl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SET comes before WHERE, so the new feedType is bound at position 1 and the key at
        // position 2.
        final String _query = "UPDATE post SET feedType = ? WHERE postId = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertImpl(final PostEntity object) {
    // Blocking insert: the assertion rejects a call made from inside a suspending transaction,
    // then the single row is written in its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful runs only if this insert returns, so an exception skips it and
      // endTransaction in finally rolls the write back.
      __insertionAdapterOfPostEntity.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImpl(final List<? extends PostEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends PostEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the delete once per entity inside this one transaction,
      // so either all listed posts are removed or, on an exception, none are.
      __deletionAdapterOfPostEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PostEntity ekoPost) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPostEntity.handle(ekoPost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the full-row update in its own transaction; an abort from UPDATE OR ABORT propagates
  // after endTransaction has rolled back.
  @Override
  public void updateImpl(final PostEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 27 positions from the one entity and executes the update once.
      __updateAdapterOfPostEntity.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the base class's insert in a transaction without the suspending-transaction check, so
  // every database write that base method makes commits or rolls back as one unit.
  @Override
  public void insert(final PostEntity object) {
    __db.beginTransaction();
    try {
      // If the base method calls insertImpl, that method's own beginTransaction nests inside this
      // one, and the outer endTransaction decides whether anything is kept.
      super.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the transactional wrapper: all writes the base method performs for the list share
  // one transaction.
  @Override
  public void insert(final List<? extends PostEntity> objects) {
    __db.beginTransaction();
    try {
      super.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Gives the base class's update one transaction, so any reads and writes it makes see a
  // consistent table and commit together.
  @Override
  public void update(final PostEntity object) {
    __db.beginTransaction();
    try {
      super.update(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking removal of every post in one transaction; observers of post are woken once the delete
  // commits.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally only after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Completable deleteById(final String postId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // The same id is bound twice, position 1 for parentPostId and position 2 for postId,
        // because the SQL names the value in two comparisons.
        if (postId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, postId);
        }
        if (postId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, postId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // The callable's type is Void, so null is returned; Completable ignores it and completes
          // once the finally block has ended the transaction and released the statement.
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  @Override
  public void incrementCommentCount(final String postId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementCommentCount.acquire();
    if (postId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, postId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementCommentCount.release(_stmt);
    }
  }

  @Override
  public void decrementCommentCount(final String postId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementCommentCount.acquire();
    if (postId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, postId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecrementCommentCount.release(_stmt);
    }
  }

  @Override
  public void updatePost(final String postId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePost.acquire();
    if (postId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, postId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePost.release(_stmt);
    }
  }

  @Override
  public Completable updateDeletedImpl(final String postId, final boolean isDeleted) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeletedImpl.acquire();
        // Converts the boolean to 1 or 0 before binding, matching the storage used by the insert
        // adapter and the readers.
        final int _tmp = isDeleted ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        if (postId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, postId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDeletedImpl.release(_stmt);
        }
      }
    });
  }

  @Override
  public void updateFeedTypeImpl(final String postId, final String feedType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFeedTypeImpl.acquire();
    if (feedType == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, feedType);
    }
    if (postId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, postId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFeedTypeImpl.release(_stmt);
    }
  }

  @Override
  public List<PostEntity> getByIdsNowImpl(final List<String> postIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from post where post.postId IN (");
    final int _inputSize = postIds.size();
    // An empty list appends no placeholders, producing IN (), which SQLite accepts and which
    // matches nothing, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The zero term is the count of fixed placeholders; here every argument comes from the list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : postIds) {
      // A null element binds NULL, which no postId equals, so it contributes no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Checked here, after the statement is built, because the query runs synchronously on the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the order of SELECT *
      // does not matter; a missing column throws at this point before any row is mapped.
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParentPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPostId");
      final int _cursorIndexOfPostedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "postedUserId");
      final int _cursorIndexOfSharedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedUserId");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfSharedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedCount");
      final int _cursorIndexOfReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "reactions");
      final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionCount");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
      final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "flagCount");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
      final int _cursorIndexOfPostDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "postDataType");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfChildPostIds = CursorUtil.getColumnIndexOrThrow(_cursor, "childPostIds");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
      final int _cursorIndexOfMentionees = CursorUtil.getColumnIndexOrThrow(_cursor, "mentionees");
      final int _cursorIndexOfImpression = CursorUtil.getColumnIndexOrThrow(_cursor, "impression");
      final int _cursorIndexOfReach = CursorUtil.getColumnIndexOrThrow(_cursor, "reach");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      // Pre-sizes the list to the cursor's row count; duplicate ids in the input still produce one
      // row each, since IN matches each stored row once.
      final List<PostEntity> _result = new ArrayList<PostEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PostEntity _item_1;
        _item_1 = new PostEntity();
        final String _tmpPostId;
        // String columns keep SQL NULL as Java null instead of turning it into an empty string.
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _item_1.setPostId(_tmpPostId);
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
        final String _tmpParentPostId;
        if (_cursor.isNull(_cursorIndexOfParentPostId)) {
          _tmpParentPostId = null;
        } else {
          _tmpParentPostId = _cursor.getString(_cursorIndexOfParentPostId);
        }
        _item_1.setParentPostId(_tmpParentPostId);
        final String _tmpPostedUserId;
        if (_cursor.isNull(_cursorIndexOfPostedUserId)) {
          _tmpPostedUserId = null;
        } else {
          _tmpPostedUserId = _cursor.getString(_cursorIndexOfPostedUserId);
        }
        _item_1.setPostedUserId(_tmpPostedUserId);
        final String _tmpSharedUserId;
        if (_cursor.isNull(_cursorIndexOfSharedUserId)) {
          _tmpSharedUserId = null;
        } else {
          _tmpSharedUserId = _cursor.getString(_cursorIndexOfSharedUserId);
        }
        _item_1.setSharedUserId(_tmpSharedUserId);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        // The converter receives null whenever the column was NULL, so its null handling decides
        // what the entity gets.
        _item_1.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmpMetadata));
        // Integer columns are read without a null check, so the cursor's value for NULL is used as
        // is.
        _item_1.setSharedCount(_cursor.getInt(_cursorIndexOfSharedCount));
        final String _tmpReactions;
        if (_cursor.isNull(_cursorIndexOfReactions)) {
          _tmpReactions = null;
        } else {
          _tmpReactions = _cursor.getString(_cursorIndexOfReactions);
        }
        _item_1.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_tmpReactions));
        _item_1.setReactionCount(_cursor.getInt(_cursorIndexOfReactionCount));
        _item_1.setCommentCount(_cursor.getInt(_cursorIndexOfCommentCount));
        _item_1.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
        final String _tmpEditedAt;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmpEditedAt = null;
        } else {
          _tmpEditedAt = _cursor.getString(_cursorIndexOfEditedAt);
        }
        _item_1.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmpEditedAt));
        final boolean _tmpIsDeleted;
        final int _tmp;
        // The stored 1 or 0 is read as an int; any non-zero value becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        _item_1.setDeleted(_tmpIsDeleted);
        final String _tmpTargetType;
        if (_cursor.isNull(_cursorIndexOfTargetType)) {
          _tmpTargetType = null;
        } else {
          _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
        }
        _item_1.setTargetType(_tmpTargetType);
        final String _tmpTargetId;
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _tmpTargetId = null;
        } else {
          _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        }
        _item_1.setTargetId(_tmpTargetId);
        final String _tmpPostDataType;
        if (_cursor.isNull(_cursorIndexOfPostDataType)) {
          _tmpPostDataType = null;
        } else {
          _tmpPostDataType = _cursor.getString(_cursorIndexOfPostDataType);
        }
        _item_1.setPostDataType(_tmpPostDataType);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item_1.setData(__jsonObjectTypeConverter.stringToJsonObject(_tmpData));
        final String _tmpChildPostIds;
        if (_cursor.isNull(_cursorIndexOfChildPostIds)) {
          _tmpChildPostIds = null;
        } else {
          _tmpChildPostIds = _cursor.getString(_cursorIndexOfChildPostIds);
        }
        // childPostIds is rebuilt from its text form by the same list converter that wrote it.
        _item_1.setChildPostIds(__stringListConverter.stringToStringList(_tmpChildPostIds));
        final String _tmpFeedType;
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _tmpFeedType = null;
        } else {
          _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
        }
        _item_1.setFeedType(_tmpFeedType);
        final String _tmpMentionees;
        if (_cursor.isNull(_cursorIndexOfMentionees)) {
          _tmpMentionees = null;
        } else {
          _tmpMentionees = _cursor.getString(_cursorIndexOfMentionees);
        }
        _item_1.setMentionees(__mentioneesConverter.jsonToMentionees(_tmpMentionees));
        _item_1.setImpression(_cursor.getInt(_cursorIndexOfImpression));
        _item_1.setReach(_cursor.getInt(_cursorIndexOfReach));
        final DateTime _tmpCreatedAt;
        final String _tmpCreatedAt_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt_1 = null;
        } else {
          _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        // Each timestamp is read as text first and then converted, mirroring the write path.
        _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpCreatedAt_1);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final DateTime _tmpUpdatedAt;
        final String _tmpUpdatedAt_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt_1 = null;
        } else {
          _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpUpdatedAt_1);
        _item_1.setUpdatedAt(_tmpUpdatedAt);
        final DateTime _tmpExpiresAt;
        final String _tmpExpiresAt_1;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmpExpiresAt_1 = null;
        } else {
          _tmpExpiresAt_1 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmpExpiresAt_1);
        _item_1.setExpiresAt(_tmpExpiresAt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so a converter exception
      // during mapping still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PostEntity getByIdNowImpl(final String postIds) {
    final String _sql = "SELECT * from post where post.postId IN (?) LIMIT 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (postIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postIds);
    }
    // Blocking read on the calling thread, refused from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfParentPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPostId");
      final int _cursorIndexOfPostedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "postedUserId");
      final int _cursorIndexOfSharedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedUserId");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfSharedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedCount");
      final int _cursorIndexOfReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "reactions");
      final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionCount");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
      final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "flagCount");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
      final int _cursorIndexOfPostDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "postDataType");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfChildPostIds = CursorUtil.getColumnIndexOrThrow(_cursor, "childPostIds");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
      final int _cursorIndexOfMentionees = CursorUtil.getColumnIndexOrThrow(_cursor, "mentionees");
      final int _cursorIndexOfImpression = CursorUtil.getColumnIndexOrThrow(_cursor, "impression");
      final int _cursorIndexOfReach = CursorUtil.getColumnIndexOrThrow(_cursor, "reach");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final PostEntity _result;
      // With no matching row moveToFirst is false and the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new PostEntity();
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        _result.setPostId(_tmpPostId);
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
        final String _tmpParentPostId;
        if (_cursor.isNull(_cursorIndexOfParentPostId)) {
          _tmpParentPostId = null;
        } else {
          _tmpParentPostId = _cursor.getString(_cursorIndexOfParentPostId);
        }
        _result.setParentPostId(_tmpParentPostId);
        final String _tmpPostedUserId;
        if (_cursor.isNull(_cursorIndexOfPostedUserId)) {
          _tmpPostedUserId = null;
        } else {
          _tmpPostedUserId = _cursor.getString(_cursorIndexOfPostedUserId);
        }
        _result.setPostedUserId(_tmpPostedUserId);
        final String _tmpSharedUserId;
        if (_cursor.isNull(_cursorIndexOfSharedUserId)) {
          _tmpSharedUserId = null;
        } else {
          _tmpSharedUserId = _cursor.getString(_cursorIndexOfSharedUserId);
        }
        _result.setSharedUserId(_tmpSharedUserId);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmpMetadata));
        _result.setSharedCount(_cursor.getInt(_cursorIndexOfSharedCount));
        final String _tmpReactions;
        if (_cursor.isNull(_cursorIndexOfReactions)) {
          _tmpReactions = null;
        } else {
          _tmpReactions = _cursor.getString(_cursorIndexOfReactions);
        }
        _result.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_tmpReactions));
        _result.setReactionCount(_cursor.getInt(_cursorIndexOfReactionCount));
        _result.setCommentCount(_cursor.getInt(_cursorIndexOfCommentCount));
        _result.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
        final String _tmpEditedAt;
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _tmpEditedAt = null;
        } else {
          _tmpEditedAt = _cursor.getString(_cursorIndexOfEditedAt);
        }
        _result.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmpEditedAt));
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        _result.setDeleted(_tmpIsDeleted);
        final String _tmpTargetType;
        if (_cursor.isNull(_cursorIndexOfTargetType)) {
          _tmpTargetType = null;
        } else {
          _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
        }
        _result.setTargetType(_tmpTargetType);
        final String _tmpTargetId;
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _tmpTargetId = null;
        } else {
          _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        }
        _result.setTargetId(_tmpTargetId);
        final String _tmpPostDataType;
        if (_cursor.isNull(_cursorIndexOfPostDataType)) {
          _tmpPostDataType = null;
        } else {
          _tmpPostDataType = _cursor.getString(_cursorIndexOfPostDataType);
        }
        _result.setPostDataType(_tmpPostDataType);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result.setData(__jsonObjectTypeConverter.stringToJsonObject(_tmpData));
        final String _tmpChildPostIds;
        if (_cursor.isNull(_cursorIndexOfChildPostIds)) {
          _tmpChildPostIds = null;
        } else {
          _tmpChildPostIds = _cursor.getString(_cursorIndexOfChildPostIds);
        }
        _result.setChildPostIds(__stringListConverter.stringToStringList(_tmpChildPostIds));
        final String _tmpFeedType;
        if (_cursor.isNull(_cursorIndexOfFeedType)) {
          _tmpFeedType = null;
        } else {
          _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
        }
        _result.setFeedType(_tmpFeedType);
        final String _tmpMentionees;
        if (_cursor.isNull(_cursorIndexOfMentionees)) {
          _tmpMentionees = null;
        } else {
          _tmpMentionees = _cursor.getString(_cursorIndexOfMentionees);
        }
        _result.setMentionees(__mentioneesConverter.jsonToMentionees(_tmpMentionees));
        _result.setImpression(_cursor.getInt(_cursorIndexOfImpression));
        _result.setReach(_cursor.getInt(_cursorIndexOfReach));
        final DateTime _tmpCreatedAt;
        final String _tmpCreatedAt_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt_1 = null;
        } else {
          _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpCreatedAt_1);
        _result.setCreatedAt(_tmpCreatedAt);
        final DateTime _tmpUpdatedAt;
        final String _tmpUpdatedAt_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt_1 = null;
        } else {
          _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpUpdatedAt_1);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final DateTime _tmpExpiresAt;
        final String _tmpExpiresAt_1;
        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
          _tmpExpiresAt_1 = null;
        } else {
          _tmpExpiresAt_1 = _cursor.getString(_cursorIndexOfExpiresAt);
        }
        _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmpExpiresAt_1);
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

  // Builds a Flowable of the most recently updated post for one target that passes the deletion,
  // feed-type and data-type filters, has updatedAt after now, and is not already listed in
  // amity_paging_id under the given hash and nonce. Arguments are bound once here and reused on
  // every re-run, so now stays fixed at the time of this call.
  @Override
  public Flowable<PostEntity> getLatestChildrenPostImpl(final String targetId,
      final String targetType, final List<String> postTypes, final int hash, final int nonce,
      final DateTime now, final Boolean includeDeleted, final String feedType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is assembled piece by piece because the postDataType list needs a variable number of
    // placeholders; every other argument gets exactly one fixed ?.
    _stringBuilder.append("SELECT * from post where post.targetType = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and post.targetId = ");
    _stringBuilder.append("?");
    // Each optional filter uses two placeholders: when the argument is null the CASE yields the
    // column itself, which matches any row whose column is not NULL; otherwise the column must
    // equal the argument.
    _stringBuilder.append("  and post.isDeleted = (case when ");
    _stringBuilder.append("?");
    _stringBuilder.append(" is null then post.isDeleted else ");
    _stringBuilder.append("?");
    _stringBuilder.append(" end) and post.feedType = (case when ");
    _stringBuilder.append("?");
    _stringBuilder.append(" is null then post.feedType else ");
    _stringBuilder.append("?");
    // postDataType must be one of the given types; an empty postTypes list yields IN (), so the
    // Flowable finds no row.
    _stringBuilder.append(" end) and post.postDataType in (");
    final int _inputSize = postTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  and post.updatedAt > ");
    _stringBuilder.append("?");
    // Excludes posts whose ids are already stored in amity_paging_id for this exact hash and nonce
    // pair; both values must match.
    _stringBuilder.append(" and post.postId not in (SELECT amity_paging_id.id from amity_paging_id where amity_paging_id.hash = (");
    _stringBuilder.append("?");
    _stringBuilder.append(") and amity_paging_id.nonce = (");
    _stringBuilder.append("?");
    // Newest updatedAt first, one row only; the ordering compares the stored text form produced by
    // the DateTime converter.
    _stringBuilder.append(") ) order by post.updatedAt  desc limit 1");
    final String _sql = _stringBuilder.toString();
    // Counts placeholders in SQL order: 2 for target, 2 for includeDeleted, 2 for feedType, one
    // per post type, 1 for now, 2 for hash and nonce. With three post types this is 2 + 2 + 2 + 3
    // + 1 + 2 = 12.
    final int _argCount = 2 + 2 + 2 + _inputSize + 1 + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // targetType is bound first although the parameter list has targetId first, because positions
    // follow the SQL text, not the method signature.
    if (targetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetType);
    }
    _argIndex = 2;
    if (targetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetId);
    }
    _argIndex = 3;
    final Integer _tmp;
    // A null includeDeleted is bound as NULL at both positions 3 and 4, turning that filter off;
    // true or false binds 1 or 0 twice.
    if (includeDeleted == null) {
      _tmp = null;
    } else {
      _tmp = includeDeleted ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 4;
    final Integer _tmp_1;
    if (includeDeleted == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = includeDeleted ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // feedType also fills two positions, 5 and 6, for its CASE test and its comparison value.
    _argIndex = 5;
    if (feedType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedType);
    }
    _argIndex = 6;
    if (feedType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedType);
    }
    _argIndex = 7;
    // Post types start at position 7; with three types they take 7, 8 and 9.
    for (String _item : postTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The index is set outright rather than trusting the loop counter: with three types this is
    // 10, then 11 for hash and 12 for nonce.
    _argIndex = 7 + _inputSize;
    // now is converted with the same converter that wrote updatedAt, so the greater-than test
    // compares two strings of the same format; if the converter returns null, NULL is bound and no
    // row passes.
    final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 7 + _inputSize + 1;
    // hash and nonce are ints widened to long for binding.
    _statement.bindLong(_argIndex, hash);
    _argIndex = 7 + _inputSize + 2;
    _statement.bindLong(_argIndex, nonce);
    // Watches both post and amity_paging_id, so adding the current latest id to amity_paging_id
    // also re-runs the query and the next qualifying post surfaces.
    return RxRoom.createFlowable(__db, false, new String[]{"post","amity_paging_id"}, new Callable<PostEntity>() {
      @Override
      public PostEntity call() throws Exception {
        // Each re-run reuses the same bound statement; only the table contents differ between
        // runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfParentPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPostId");
          final int _cursorIndexOfPostedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "postedUserId");
          final int _cursorIndexOfSharedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedUserId");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfSharedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedCount");
          final int _cursorIndexOfReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "reactions");
          final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionCount");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
          final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "flagCount");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
          final int _cursorIndexOfPostDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "postDataType");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfChildPostIds = CursorUtil.getColumnIndexOrThrow(_cursor, "childPostIds");
          final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
          final int _cursorIndexOfMentionees = CursorUtil.getColumnIndexOrThrow(_cursor, "mentionees");
          final int _cursorIndexOfImpression = CursorUtil.getColumnIndexOrThrow(_cursor, "impression");
          final int _cursorIndexOfReach = CursorUtil.getColumnIndexOrThrow(_cursor, "reach");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final PostEntity _result;
          // When no row qualifies the callable returns null; a Flowable cannot carry null, so that
          // re-run emits nothing rather than an empty value.
          if (_cursor.moveToFirst()) {
            _result = new PostEntity();
            final String _tmpPostId;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPostId = null;
            } else {
              _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            }
            _result.setPostId(_tmpPostId);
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
            final String _tmpParentPostId;
            if (_cursor.isNull(_cursorIndexOfParentPostId)) {
              _tmpParentPostId = null;
            } else {
              _tmpParentPostId = _cursor.getString(_cursorIndexOfParentPostId);
            }
            _result.setParentPostId(_tmpParentPostId);
            final String _tmpPostedUserId;
            if (_cursor.isNull(_cursorIndexOfPostedUserId)) {
              _tmpPostedUserId = null;
            } else {
              _tmpPostedUserId = _cursor.getString(_cursorIndexOfPostedUserId);
            }
            _result.setPostedUserId(_tmpPostedUserId);
            final String _tmpSharedUserId;
            if (_cursor.isNull(_cursorIndexOfSharedUserId)) {
              _tmpSharedUserId = null;
            } else {
              _tmpSharedUserId = _cursor.getString(_cursorIndexOfSharedUserId);
            }
            _result.setSharedUserId(_tmpSharedUserId);
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmpMetadata));
            _result.setSharedCount(_cursor.getInt(_cursorIndexOfSharedCount));
            final String _tmpReactions;
            if (_cursor.isNull(_cursorIndexOfReactions)) {
              _tmpReactions = null;
            } else {
              _tmpReactions = _cursor.getString(_cursorIndexOfReactions);
            }
            _result.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_tmpReactions));
            _result.setReactionCount(_cursor.getInt(_cursorIndexOfReactionCount));
            _result.setCommentCount(_cursor.getInt(_cursorIndexOfCommentCount));
            _result.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
            final String _tmpEditedAt;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmpEditedAt = null;
            } else {
              _tmpEditedAt = _cursor.getString(_cursorIndexOfEditedAt);
            }
            _result.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmpEditedAt));
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            _result.setDeleted(_tmpIsDeleted);
            final String _tmpTargetType;
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmpTargetType = null;
            } else {
              _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            }
            _result.setTargetType(_tmpTargetType);
            final String _tmpTargetId;
            if (_cursor.isNull(_cursorIndexOfTargetId)) {
              _tmpTargetId = null;
            } else {
              _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
            }
            _result.setTargetId(_tmpTargetId);
            final String _tmpPostDataType;
            if (_cursor.isNull(_cursorIndexOfPostDataType)) {
              _tmpPostDataType = null;
            } else {
              _tmpPostDataType = _cursor.getString(_cursorIndexOfPostDataType);
            }
            _result.setPostDataType(_tmpPostDataType);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            _result.setData(__jsonObjectTypeConverter.stringToJsonObject(_tmpData));
            final String _tmpChildPostIds;
            if (_cursor.isNull(_cursorIndexOfChildPostIds)) {
              _tmpChildPostIds = null;
            } else {
              _tmpChildPostIds = _cursor.getString(_cursorIndexOfChildPostIds);
            }
            _result.setChildPostIds(__stringListConverter.stringToStringList(_tmpChildPostIds));
            final String _tmpFeedType;
            if (_cursor.isNull(_cursorIndexOfFeedType)) {
              _tmpFeedType = null;
            } else {
              _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
            }
            _result.setFeedType(_tmpFeedType);
            final String _tmpMentionees;
            if (_cursor.isNull(_cursorIndexOfMentionees)) {
              _tmpMentionees = null;
            } else {
              _tmpMentionees = _cursor.getString(_cursorIndexOfMentionees);
            }
            _result.setMentionees(__mentioneesConverter.jsonToMentionees(_tmpMentionees));
            _result.setImpression(_cursor.getInt(_cursorIndexOfImpression));
            _result.setReach(_cursor.getInt(_cursorIndexOfReach));
            final DateTime _tmpCreatedAt;
            final String _tmpCreatedAt_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt_1 = null;
            } else {
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpCreatedAt_1);
            _result.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmpUpdatedAt_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt_1 = null;
            } else {
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpUpdatedAt_1);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final DateTime _tmpExpiresAt;
            final String _tmpExpiresAt_1;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmpExpiresAt_1 = null;
            } else {
              _tmpExpiresAt_1 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmpExpiresAt_1);
            _result.setExpiresAt(_tmpExpiresAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays bound because the next re-run
          // needs the same arguments.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this callable is garbage-collected, after the
      // Flowable no longer references it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same latest-post search as getLatestChildrenPostImpl, but restricted to rows with no
  // parentPostId and with no postDataType filter, so the SQL is a fixed string and needs no
  // builder.
  @Override
  public Flowable<PostEntity> getLatestParentPostImpl(final String targetId,
      final String targetType, final int hash, final int nonce, final DateTime now,
      final Boolean includeDeleted, final String feedType) {
    // Placeholders in order: targetType, targetId, includeDeleted twice, feedType twice, now,
    // hash, nonce.
    final String _sql = "SELECT * from post where post.targetType = ? and post.targetId = ?  and post.parentPostId is null and post.isDeleted = (case when ? is null then post.isDeleted else ? end) and post.feedType = (case when ? is null then post.feedType else ? end) and post.updatedAt > ? and post.postId not in (SELECT amity_paging_id.id from amity_paging_id where amity_paging_id.hash = (?) and amity_paging_id.nonce = (?) ) order by post.updatedAt  desc limit 1";
    // 2 + 2 + 2 + 1 + 2 = 9 placeholders; with no list in this query every position is a constant.
    final int _argCount = 2 + 2 + 2 + 1 + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (targetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetType);
    }
    _argIndex = 2;
    if (targetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetId);
    }
    // includeDeleted is three-valued here: null disables the filter, true requires 1, false
    // requires 0.
    _argIndex = 3;
    final Integer _tmp;
    if (includeDeleted == null) {
      _tmp = null;
    } else {
      _tmp = includeDeleted ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 4;
    final Integer _tmp_1;
    if (includeDeleted == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = includeDeleted ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 5;
    if (feedType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedType);
    }
    _argIndex = 6;
    if (feedType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedType);
    }
    _argIndex = 7;
    // As in the children query, now is fixed when this method is called and is not re-evaluated
    // when the Flowable re-runs.
    final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(now);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    // Positions 8 and 9 are constants here, unlike the children query where they shift with the
    // number of post types.
    _argIndex = 8;
    _statement.bindLong(_argIndex, hash);
    _argIndex = 9;
    _statement.bindLong(_argIndex, nonce);
    // Re-runs on changes to either table, exactly as in the children query.
    return RxRoom.createFlowable(__db, false, new String[]{"post","amity_paging_id"}, new Callable<PostEntity>() {
      @Override
      public PostEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfParentPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPostId");
          final int _cursorIndexOfPostedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "postedUserId");
          final int _cursorIndexOfSharedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedUserId");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfSharedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedCount");
          final int _cursorIndexOfReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "reactions");
          final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionCount");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
          final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "flagCount");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
          final int _cursorIndexOfPostDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "postDataType");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfChildPostIds = CursorUtil.getColumnIndexOrThrow(_cursor, "childPostIds");
          final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
          final int _cursorIndexOfMentionees = CursorUtil.getColumnIndexOrThrow(_cursor, "mentionees");
          final int _cursorIndexOfImpression = CursorUtil.getColumnIndexOrThrow(_cursor, "impression");
          final int _cursorIndexOfReach = CursorUtil.getColumnIndexOrThrow(_cursor, "reach");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final PostEntity _result;
          // Missing match returns null, which yields no emission for that run.
          if (_cursor.moveToFirst()) {
            _result = new PostEntity();
            final String _tmpPostId;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPostId = null;
            } else {
              _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            }
            _result.setPostId(_tmpPostId);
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
            final String _tmpParentPostId;
            if (_cursor.isNull(_cursorIndexOfParentPostId)) {
              _tmpParentPostId = null;
            } else {
              _tmpParentPostId = _cursor.getString(_cursorIndexOfParentPostId);
            }
            _result.setParentPostId(_tmpParentPostId);
            final String _tmpPostedUserId;
            if (_cursor.isNull(_cursorIndexOfPostedUserId)) {
              _tmpPostedUserId = null;
            } else {
              _tmpPostedUserId = _cursor.getString(_cursorIndexOfPostedUserId);
            }
            _result.setPostedUserId(_tmpPostedUserId);
            final String _tmpSharedUserId;
            if (_cursor.isNull(_cursorIndexOfSharedUserId)) {
              _tmpSharedUserId = null;
            } else {
              _tmpSharedUserId = _cursor.getString(_cursorIndexOfSharedUserId);
            }
            _result.setSharedUserId(_tmpSharedUserId);
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmpMetadata));
            _result.setSharedCount(_cursor.getInt(_cursorIndexOfSharedCount));
            final String _tmpReactions;
            if (_cursor.isNull(_cursorIndexOfReactions)) {
              _tmpReactions = null;
            } else {
              _tmpReactions = _cursor.getString(_cursorIndexOfReactions);
            }
            _result.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_tmpReactions));
            _result.setReactionCount(_cursor.getInt(_cursorIndexOfReactionCount));
            _result.setCommentCount(_cursor.getInt(_cursorIndexOfCommentCount));
            _result.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
            final String _tmpEditedAt;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmpEditedAt = null;
            } else {
              _tmpEditedAt = _cursor.getString(_cursorIndexOfEditedAt);
            }
            _result.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmpEditedAt));
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            _result.setDeleted(_tmpIsDeleted);
            final String _tmpTargetType;
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmpTargetType = null;
            } else {
              _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            }
            _result.setTargetType(_tmpTargetType);
            final String _tmpTargetId;
            if (_cursor.isNull(_cursorIndexOfTargetId)) {
              _tmpTargetId = null;
            } else {
              _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
            }
            _result.setTargetId(_tmpTargetId);
            final String _tmpPostDataType;
            if (_cursor.isNull(_cursorIndexOfPostDataType)) {
              _tmpPostDataType = null;
            } else {
              _tmpPostDataType = _cursor.getString(_cursorIndexOfPostDataType);
            }
            _result.setPostDataType(_tmpPostDataType);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            _result.setData(__jsonObjectTypeConverter.stringToJsonObject(_tmpData));
            final String _tmpChildPostIds;
            if (_cursor.isNull(_cursorIndexOfChildPostIds)) {
              _tmpChildPostIds = null;
            } else {
              _tmpChildPostIds = _cursor.getString(_cursorIndexOfChildPostIds);
            }
            _result.setChildPostIds(__stringListConverter.stringToStringList(_tmpChildPostIds));
            final String _tmpFeedType;
            if (_cursor.isNull(_cursorIndexOfFeedType)) {
              _tmpFeedType = null;
            } else {
              _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
            }
            _result.setFeedType(_tmpFeedType);
            final String _tmpMentionees;
            if (_cursor.isNull(_cursorIndexOfMentionees)) {
              _tmpMentionees = null;
            } else {
              _tmpMentionees = _cursor.getString(_cursorIndexOfMentionees);
            }
            _result.setMentionees(__mentioneesConverter.jsonToMentionees(_tmpMentionees));
            _result.setImpression(_cursor.getInt(_cursorIndexOfImpression));
            _result.setReach(_cursor.getInt(_cursorIndexOfReach));
            final DateTime _tmpCreatedAt;
            final String _tmpCreatedAt_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt_1 = null;
            } else {
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpCreatedAt_1);
            _result.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmpUpdatedAt_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt_1 = null;
            } else {
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpUpdatedAt_1);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final DateTime _tmpExpiresAt;
            final String _tmpExpiresAt_1;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmpExpiresAt_1 = null;
            } else {
              _tmpExpiresAt_1 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmpExpiresAt_1);
            _result.setExpiresAt(_tmpExpiresAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor per run and leaves the statement for later runs.
          _cursor.close();
        }
      }

      // Releases the pooled statement only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<PostEntity> getPostImpl(final String postIds) {
    final String _sql = "SELECT * from post where post.postId IN (?) LIMIT 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (postIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postIds);
    }
    // Only post is watched, since this query reads no other table.
    return RxRoom.createFlowable(__db, false, new String[]{"post"}, new Callable<PostEntity>() {
      @Override
      public PostEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfParentPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPostId");
          final int _cursorIndexOfPostedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "postedUserId");
          final int _cursorIndexOfSharedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedUserId");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfSharedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedCount");
          final int _cursorIndexOfReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "reactions");
          final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionCount");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
          final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "flagCount");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
          final int _cursorIndexOfPostDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "postDataType");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfChildPostIds = CursorUtil.getColumnIndexOrThrow(_cursor, "childPostIds");
          final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
          final int _cursorIndexOfMentionees = CursorUtil.getColumnIndexOrThrow(_cursor, "mentionees");
          final int _cursorIndexOfImpression = CursorUtil.getColumnIndexOrThrow(_cursor, "impression");
          final int _cursorIndexOfReach = CursorUtil.getColumnIndexOrThrow(_cursor, "reach");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final PostEntity _result;
          // A found row is mapped the same way as in every other reader, column by column through
          // the shared converters.
          if (_cursor.moveToFirst()) {
            _result = new PostEntity();
            final String _tmpPostId;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPostId = null;
            } else {
              _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            }
            _result.setPostId(_tmpPostId);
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
            final String _tmpParentPostId;
            if (_cursor.isNull(_cursorIndexOfParentPostId)) {
              _tmpParentPostId = null;
            } else {
              _tmpParentPostId = _cursor.getString(_cursorIndexOfParentPostId);
            }
            _result.setParentPostId(_tmpParentPostId);
            final String _tmpPostedUserId;
            if (_cursor.isNull(_cursorIndexOfPostedUserId)) {
              _tmpPostedUserId = null;
            } else {
              _tmpPostedUserId = _cursor.getString(_cursorIndexOfPostedUserId);
            }
            _result.setPostedUserId(_tmpPostedUserId);
            final String _tmpSharedUserId;
            if (_cursor.isNull(_cursorIndexOfSharedUserId)) {
              _tmpSharedUserId = null;
            } else {
              _tmpSharedUserId = _cursor.getString(_cursorIndexOfSharedUserId);
            }
            _result.setSharedUserId(_tmpSharedUserId);
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            _result.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmpMetadata));
            _result.setSharedCount(_cursor.getInt(_cursorIndexOfSharedCount));
            final String _tmpReactions;
            if (_cursor.isNull(_cursorIndexOfReactions)) {
              _tmpReactions = null;
            } else {
              _tmpReactions = _cursor.getString(_cursorIndexOfReactions);
            }
            _result.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_tmpReactions));
            _result.setReactionCount(_cursor.getInt(_cursorIndexOfReactionCount));
            _result.setCommentCount(_cursor.getInt(_cursorIndexOfCommentCount));
            _result.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
            final String _tmpEditedAt;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmpEditedAt = null;
            } else {
              _tmpEditedAt = _cursor.getString(_cursorIndexOfEditedAt);
            }
            _result.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmpEditedAt));
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            _result.setDeleted(_tmpIsDeleted);
            final String _tmpTargetType;
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmpTargetType = null;
            } else {
              _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            }
            _result.setTargetType(_tmpTargetType);
            final String _tmpTargetId;
            if (_cursor.isNull(_cursorIndexOfTargetId)) {
              _tmpTargetId = null;
            } else {
              _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
            }
            _result.setTargetId(_tmpTargetId);
            final String _tmpPostDataType;
            if (_cursor.isNull(_cursorIndexOfPostDataType)) {
              _tmpPostDataType = null;
            } else {
              _tmpPostDataType = _cursor.getString(_cursorIndexOfPostDataType);
            }
            _result.setPostDataType(_tmpPostDataType);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            _result.setData(__jsonObjectTypeConverter.stringToJsonObject(_tmpData));
            final String _tmpChildPostIds;
            if (_cursor.isNull(_cursorIndexOfChildPostIds)) {
              _tmpChildPostIds = null;
            } else {
              _tmpChildPostIds = _cursor.getString(_cursorIndexOfChildPostIds);
            }
            _result.setChildPostIds(__stringListConverter.stringToStringList(_tmpChildPostIds));
            final String _tmpFeedType;
            if (_cursor.isNull(_cursorIndexOfFeedType)) {
              _tmpFeedType = null;
            } else {
              _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
            }
            _result.setFeedType(_tmpFeedType);
            final String _tmpMentionees;
            if (_cursor.isNull(_cursorIndexOfMentionees)) {
              _tmpMentionees = null;
            } else {
              _tmpMentionees = _cursor.getString(_cursorIndexOfMentionees);
            }
            _result.setMentionees(__mentioneesConverter.jsonToMentionees(_tmpMentionees));
            _result.setImpression(_cursor.getInt(_cursorIndexOfImpression));
            _result.setReach(_cursor.getInt(_cursorIndexOfReach));
            final DateTime _tmpCreatedAt;
            final String _tmpCreatedAt_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt_1 = null;
            } else {
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpCreatedAt_1);
            _result.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmpUpdatedAt_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt_1 = null;
            } else {
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpUpdatedAt_1);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final DateTime _tmpExpiresAt;
            final String _tmpExpiresAt_1;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmpExpiresAt_1 = null;
            } else {
              _tmpExpiresAt_1 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmpExpiresAt_1);
            _result.setExpiresAt(_tmpExpiresAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement outlives each run and is released here at finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<PostEntity>> observePostImpl(final String postId) {
    final String _sql = "SELECT * from post where post.postId IN (?)";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    // Re-runs after any change to post, like getPostImpl.
    return RxRoom.createFlowable(__db, false, new String[]{"post"}, new Callable<List<PostEntity>>() {
      @Override
      public List<PostEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfParentPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPostId");
          final int _cursorIndexOfPostedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "postedUserId");
          final int _cursorIndexOfSharedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedUserId");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfSharedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedCount");
          final int _cursorIndexOfReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "reactions");
          final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionCount");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
          final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "flagCount");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
          final int _cursorIndexOfPostDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "postDataType");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfChildPostIds = CursorUtil.getColumnIndexOrThrow(_cursor, "childPostIds");
          final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
          final int _cursorIndexOfMentionees = CursorUtil.getColumnIndexOrThrow(_cursor, "mentionees");
          final int _cursorIndexOfImpression = CursorUtil.getColumnIndexOrThrow(_cursor, "impression");
          final int _cursorIndexOfReach = CursorUtil.getColumnIndexOrThrow(_cursor, "reach");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          // An empty cursor gives an empty list of capacity zero, which is emitted as is.
          final List<PostEntity> _result = new ArrayList<PostEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PostEntity _item;
            _item = new PostEntity();
            final String _tmpPostId;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPostId = null;
            } else {
              _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            }
            _item.setPostId(_tmpPostId);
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
            final String _tmpParentPostId;
            if (_cursor.isNull(_cursorIndexOfParentPostId)) {
              _tmpParentPostId = null;
            } else {
              _tmpParentPostId = _cursor.getString(_cursorIndexOfParentPostId);
            }
            _item.setParentPostId(_tmpParentPostId);
            final String _tmpPostedUserId;
            if (_cursor.isNull(_cursorIndexOfPostedUserId)) {
              _tmpPostedUserId = null;
            } else {
              _tmpPostedUserId = _cursor.getString(_cursorIndexOfPostedUserId);
            }
            _item.setPostedUserId(_tmpPostedUserId);
            final String _tmpSharedUserId;
            if (_cursor.isNull(_cursorIndexOfSharedUserId)) {
              _tmpSharedUserId = null;
            } else {
              _tmpSharedUserId = _cursor.getString(_cursorIndexOfSharedUserId);
            }
            _item.setSharedUserId(_tmpSharedUserId);
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            _item.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmpMetadata));
            _item.setSharedCount(_cursor.getInt(_cursorIndexOfSharedCount));
            final String _tmpReactions;
            if (_cursor.isNull(_cursorIndexOfReactions)) {
              _tmpReactions = null;
            } else {
              _tmpReactions = _cursor.getString(_cursorIndexOfReactions);
            }
            _item.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_tmpReactions));
            _item.setReactionCount(_cursor.getInt(_cursorIndexOfReactionCount));
            _item.setCommentCount(_cursor.getInt(_cursorIndexOfCommentCount));
            _item.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
            final String _tmpEditedAt;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmpEditedAt = null;
            } else {
              _tmpEditedAt = _cursor.getString(_cursorIndexOfEditedAt);
            }
            _item.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmpEditedAt));
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            _item.setDeleted(_tmpIsDeleted);
            final String _tmpTargetType;
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmpTargetType = null;
            } else {
              _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            }
            _item.setTargetType(_tmpTargetType);
            final String _tmpTargetId;
            if (_cursor.isNull(_cursorIndexOfTargetId)) {
              _tmpTargetId = null;
            } else {
              _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
            }
            _item.setTargetId(_tmpTargetId);
            final String _tmpPostDataType;
            if (_cursor.isNull(_cursorIndexOfPostDataType)) {
              _tmpPostDataType = null;
            } else {
              _tmpPostDataType = _cursor.getString(_cursorIndexOfPostDataType);
            }
            _item.setPostDataType(_tmpPostDataType);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            _item.setData(__jsonObjectTypeConverter.stringToJsonObject(_tmpData));
            final String _tmpChildPostIds;
            if (_cursor.isNull(_cursorIndexOfChildPostIds)) {
              _tmpChildPostIds = null;
            } else {
              _tmpChildPostIds = _cursor.getString(_cursorIndexOfChildPostIds);
            }
            _item.setChildPostIds(__stringListConverter.stringToStringList(_tmpChildPostIds));
            final String _tmpFeedType;
            if (_cursor.isNull(_cursorIndexOfFeedType)) {
              _tmpFeedType = null;
            } else {
              _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
            }
            _item.setFeedType(_tmpFeedType);
            final String _tmpMentionees;
            if (_cursor.isNull(_cursorIndexOfMentionees)) {
              _tmpMentionees = null;
            } else {
              _tmpMentionees = _cursor.getString(_cursorIndexOfMentionees);
            }
            _item.setMentionees(__mentioneesConverter.jsonToMentionees(_tmpMentionees));
            _item.setImpression(_cursor.getInt(_cursorIndexOfImpression));
            _item.setReach(_cursor.getInt(_cursorIndexOfReach));
            final DateTime _tmpCreatedAt;
            final String _tmpCreatedAt_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt_1 = null;
            } else {
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpCreatedAt_1);
            _item.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmpUpdatedAt_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt_1 = null;
            } else {
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpUpdatedAt_1);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final DateTime _tmpExpiresAt;
            final String _tmpExpiresAt_1;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmpExpiresAt_1 = null;
            } else {
              _tmpExpiresAt_1 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmpExpiresAt_1);
            _item.setExpiresAt(_tmpExpiresAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor each run leaves the statement bound for the next invalidation.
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
  public Flowable<List<PostEntity>> getByPostIdsImpl(final List<String> postIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from post where post.postId IN (");
    final int _inputSize = postIds.size();
    // With an empty list the SQL becomes IN (), and every emission is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : postIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The list is re-queried after any write to post and emitted in whatever order SQLite returns
    // the rows.
    return RxRoom.createFlowable(__db, false, new String[]{"post"}, new Callable<List<PostEntity>>() {
      @Override
      public List<PostEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfParentPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPostId");
          final int _cursorIndexOfPostedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "postedUserId");
          final int _cursorIndexOfSharedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedUserId");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfSharedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedCount");
          final int _cursorIndexOfReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "reactions");
          final int _cursorIndexOfReactionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionCount");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
          final int _cursorIndexOfFlagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "flagCount");
          final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
          final int _cursorIndexOfPostDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "postDataType");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfChildPostIds = CursorUtil.getColumnIndexOrThrow(_cursor, "childPostIds");
          final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
          final int _cursorIndexOfMentionees = CursorUtil.getColumnIndexOrThrow(_cursor, "mentionees");
          final int _cursorIndexOfImpression = CursorUtil.getColumnIndexOrThrow(_cursor, "impression");
          final int _cursorIndexOfReach = CursorUtil.getColumnIndexOrThrow(_cursor, "reach");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final List<PostEntity> _result = new ArrayList<PostEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PostEntity _item;
            _item = new PostEntity();
            final String _tmpPostId;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPostId = null;
            } else {
              _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            }
            _item.setPostId(_tmpPostId);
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
            final String _tmpParentPostId;
            if (_cursor.isNull(_cursorIndexOfParentPostId)) {
              _tmpParentPostId = null;
            } else {
              _tmpParentPostId = _cursor.getString(_cursorIndexOfParentPostId);
            }
            _item.setParentPostId(_tmpParentPostId);
            final String _tmpPostedUserId;
            if (_cursor.isNull(_cursorIndexOfPostedUserId)) {
              _tmpPostedUserId = null;
            } else {
              _tmpPostedUserId = _cursor.getString(_cursorIndexOfPostedUserId);
            }
            _item.setPostedUserId(_tmpPostedUserId);
            final String _tmpSharedUserId;
            if (_cursor.isNull(_cursorIndexOfSharedUserId)) {
              _tmpSharedUserId = null;
            } else {
              _tmpSharedUserId = _cursor.getString(_cursorIndexOfSharedUserId);
            }
            _item.setSharedUserId(_tmpSharedUserId);
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            _item.setMetadata(__jsonObjectTypeConverter.stringToJsonObject(_tmpMetadata));
            _item.setSharedCount(_cursor.getInt(_cursorIndexOfSharedCount));
            final String _tmpReactions;
            if (_cursor.isNull(_cursorIndexOfReactions)) {
              _tmpReactions = null;
            } else {
              _tmpReactions = _cursor.getString(_cursorIndexOfReactions);
            }
            _item.setReactions(__ekoReactionMapConverter.stringToStringIntMap(_tmpReactions));
            _item.setReactionCount(_cursor.getInt(_cursorIndexOfReactionCount));
            _item.setCommentCount(_cursor.getInt(_cursorIndexOfCommentCount));
            _item.setFlagCount(_cursor.getInt(_cursorIndexOfFlagCount));
            final String _tmpEditedAt;
            if (_cursor.isNull(_cursorIndexOfEditedAt)) {
              _tmpEditedAt = null;
            } else {
              _tmpEditedAt = _cursor.getString(_cursorIndexOfEditedAt);
            }
            _item.setEditedAt(__dateTimeTypeConverter.stringToDateTime(_tmpEditedAt));
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            _item.setDeleted(_tmpIsDeleted);
            final String _tmpTargetType;
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmpTargetType = null;
            } else {
              _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            }
            _item.setTargetType(_tmpTargetType);
            final String _tmpTargetId;
            if (_cursor.isNull(_cursorIndexOfTargetId)) {
              _tmpTargetId = null;
            } else {
              _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
            }
            _item.setTargetId(_tmpTargetId);
            final String _tmpPostDataType;
            if (_cursor.isNull(_cursorIndexOfPostDataType)) {
              _tmpPostDataType = null;
            } else {
              _tmpPostDataType = _cursor.getString(_cursorIndexOfPostDataType);
            }
            _item.setPostDataType(_tmpPostDataType);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            _item.setData(__jsonObjectTypeConverter.stringToJsonObject(_tmpData));
            final String _tmpChildPostIds;
            if (_cursor.isNull(_cursorIndexOfChildPostIds)) {
              _tmpChildPostIds = null;
            } else {
              _tmpChildPostIds = _cursor.getString(_cursorIndexOfChildPostIds);
            }
            _item.setChildPostIds(__stringListConverter.stringToStringList(_tmpChildPostIds));
            final String _tmpFeedType;
            if (_cursor.isNull(_cursorIndexOfFeedType)) {
              _tmpFeedType = null;
            } else {
              _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
            }
            _item.setFeedType(_tmpFeedType);
            final String _tmpMentionees;
            if (_cursor.isNull(_cursorIndexOfMentionees)) {
              _tmpMentionees = null;
            } else {
              _tmpMentionees = _cursor.getString(_cursorIndexOfMentionees);
            }
            _item.setMentionees(__mentioneesConverter.jsonToMentionees(_tmpMentionees));
            _item.setImpression(_cursor.getInt(_cursorIndexOfImpression));
            _item.setReach(_cursor.getInt(_cursorIndexOfReach));
            final DateTime _tmpCreatedAt;
            final String _tmpCreatedAt_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt_1 = null;
            } else {
              _tmpCreatedAt_1 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpCreatedAt_1);
            _item.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmpUpdatedAt_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt_1 = null;
            } else {
              _tmpUpdatedAt_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeTypeConverter.stringToDateTime(_tmpUpdatedAt_1);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final DateTime _tmpExpiresAt;
            final String _tmpExpiresAt_1;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmpExpiresAt_1 = null;
            } else {
              _tmpExpiresAt_1 = _cursor.getString(_cursorIndexOfExpiresAt);
            }
            _tmpExpiresAt = __dateTimeTypeConverter.stringToDateTime(_tmpExpiresAt_1);
            _item.setExpiresAt(_tmpExpiresAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement once the callable is finalized; until then every re-run
        // reuses the same bound ids.
        _statement.release();
      }
    });
  }

  // Declares no converters that the database must supply; every converter this class uses is
  // created as a field of its own.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
