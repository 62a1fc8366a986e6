/*
 * Stores and queries paging state in SQLite through Room, in two tables: amity_query_token, one
 * row per page of a query, and amity_paging_id, one row per positioned id. Every read and delete
 * is limited to rows whose hash and nonce match the caller's, so separate queries never touch each
 * other's rows. Writes and deletes come back as Completables that do their work, inside a database
 * transaction, only when subscribed, and again on each new subscription. Reads come back as Single
 * or Maybe. The overloads that take a query-parameter map pass this object and their arguments on
 * to AmityQueryTokenDao.DefaultImpls.
 */
package co.elvivik.rxremotemediator;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AmityQueryTokenDao_Impl implements AmityQueryTokenDao {
  /**
   * The one database that every adapter, shared statement and query below runs against;
   * transactions are opened and closed on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole AmityQueryToken row with INSERT OR REPLACE, so a row that conflicts with an
   * existing one on a key or unique constraint overwrites it.
   */
  private final EntityInsertionAdapter<AmityQueryToken> __insertionAdapterOfAmityQueryToken;

  /**
   * Used by insertPagingIds; on a conflict the new AmityPagingId row replaces the stored one.
   */
  private final EntityInsertionAdapter<AmityPagingId> __insertionAdapterOfAmityPagingId;

  /**
   * Same columns and binding as the adapter above, but with INSERT OR IGNORE: a conflicting row is
   * skipped and the stored row is kept. Used only by insertPagingIdsIgnoreStrategy.
   */
  private final EntityInsertionAdapter<AmityPagingId> __insertionAdapterOfAmityPagingId_1;

  /**
   * The four shared delete statements are reused across calls; each call must acquire one and hand
   * it back with release, which the methods below do in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAfterPosition;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAfterPageNumber;

  private final SharedSQLiteStatement __preparedStmtOfClearPagingIds;

  private final SharedSQLiteStatement __preparedStmtOfClearQueryToken;

  public AmityQueryTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAmityQueryToken = new EntityInsertionAdapter<AmityQueryToken>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `amity_query_token` (`next`,`previous`,`pageNumber`,`hash`,`nonce`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AmityQueryToken value) {
        // next and previous may be null and are then stored as SQL NULL; pageNumber, hash and
        // nonce are primitives and are always bound as integers. The bind indexes 1 to 5 follow
        // the column order in the INSERT text.
        if (value.getNext() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNext());
        }
        if (value.getPrevious() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrevious());
        }
        stmt.bindLong(3, value.getPageNumber());
        stmt.bindLong(4, value.getHash());
        stmt.bindLong(5, value.getNonce());
      }
    };
    this.__insertionAdapterOfAmityPagingId = new EntityInsertionAdapter<AmityPagingId>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `amity_paging_id` (`id`,`hash`,`nonce`,`position`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AmityPagingId value) {
        // The bind indexes 1 to 4 must follow the order id, hash, nonce, position in the INSERT
        // text; a null id is stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getHash());
        stmt.bindLong(3, value.getNonce());
        stmt.bindLong(4, value.getPosition());
      }
    };
    this.__insertionAdapterOfAmityPagingId_1 = new EntityInsertionAdapter<AmityPagingId>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `amity_paging_id` (`id`,`hash`,`nonce`,`position`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AmityPagingId value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getHash());
        stmt.bindLong(3, value.getNonce());
        stmt.bindLong(4, value.getPosition());
      }
    };
    // Deletes paging ids strictly after a position. With position 5, rows at 6, 7 and so on go,
    // and the row at 5 stays.
    this.__preparedStmtOfDeleteAfterPosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from amity_paging_id where position > ? and hash = ? and nonce = ?";
        return _query;
      }
    };
    // Deletes tokens with a pageNumber strictly greater than the one given, for one hash and
    // nonce.
    this.__preparedStmtOfDeleteAfterPageNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from amity_query_token where pageNumber > ? and hash = ? and nonce = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearPagingIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from amity_paging_id where hash = ? and nonce = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearQueryToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from amity_query_token where hash = ? and nonce = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insertToken(final AmityQueryToken token) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // setTransactionSuccessful is reached only if insert returns normally; if it throws,
        // endTransaction in the finally block rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAmityQueryToken.insert(token);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertPagingIds(final List<AmityPagingId> pagingIds) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in inside one transaction, so either every row is written or, on a
          // failure, none is.
          __insertionAdapterOfAmityPagingId.insert(pagingIds);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertPagingIdsIgnoreStrategy(final List<AmityPagingId> pagingIds) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Ignored conflicts do not count as failures, so the transaction still commits the rows
          // that did not conflict.
          __insertionAdapterOfAmityPagingId_1.insert(pagingIds);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAfterPosition(final int position, final int hash, final int nonce) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound inside call(), so every subscription binds its own
        // values. Argument order is position, hash, nonce, matching the placeholders.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAfterPosition.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, position);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, hash);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, nonce);
        // A delete that matches no rows is not an error; the Completable still completes.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // release comes after endTransaction and inside finally, so the shared statement is
          // handed back even when the delete throws.
          __preparedStmtOfDeleteAfterPosition.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAfterPageNumber(final int pageNumber, final int hash, final int nonce) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAfterPageNumber.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, pageNumber);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, hash);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, nonce);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAfterPageNumber.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable clearPagingIds(final int hash, final int nonce) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Removes every paging id for this hash and nonce, whatever its position.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPagingIds.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, hash);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, nonce);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearPagingIds.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable clearQueryToken(final int hash, final int nonce) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Removes every token row for this hash and nonce, whatever its page number.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearQueryToken.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, hash);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, nonce);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearQueryToken.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Boolean> pagingIdExists(final int hash, final int nonce, final String id) {
    // SQL EXISTS always yields one row holding 0 or 1. The Single therefore emits false or true.
    final String _sql = "select exists (SELECT 1 FROM amity_paging_id where hash = ? and nonce = ? and id = ?)";
    // The query is acquired and bound once, when this method is called, not when the Single is
    // subscribed. Every subscription reuses the same bound values, and the query is released only
    // in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hash);
    _argIndex = 2;
    _statement.bindLong(_argIndex, nonce);
    _argIndex = 3;
    // A null id is bound as SQL NULL. Since id = NULL never matches in SQL, the Single then emits
    // false.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // If no row comes back, or column 0 is NULL, _result stays null and the code throws
          // EmptyResultSetException instead of emitting a value.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Any nonzero integer counts as true; 0 counts as false.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including the throw of EmptyResultSetException.
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is garbage collected. This ties the
      // query's lifetime to the Single that holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<AmityQueryToken> getFirstQueryToken(final int hash, final int nonce) {
    // Ascending order with limit 1 returns the token with the lowest pageNumber. With pages 1, 2
    // and 3 stored, page 1 is returned. If two rows share that page number, which one comes back
    // is not fixed.
    final String _sql = "select * from amity_query_token where hash = ? and nonce = ? order by pageNumber asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hash);
    _argIndex = 2;
    _statement.bindLong(_argIndex, nonce);
    // Maybe.fromCallable completes without a value when call() returns null, so no matching row
    // gives an empty Maybe rather than an error.
    return Maybe.fromCallable(new Callable<AmityQueryToken>() {
      @Override
      public AmityQueryToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a column is missing, so a table schema without one of
          // these five columns fails here.
          final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
          final int _cursorIndexOfPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "previous");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNumber");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
          final AmityQueryToken _result;
          // Only the first row is read; limit 1 in the SQL means there is at most one.
          if(_cursor.moveToFirst()) {
            _result = new AmityQueryToken();
            final String _tmpNext;
            if (_cursor.isNull(_cursorIndexOfNext)) {
              _tmpNext = null;
            } else {
              _tmpNext = _cursor.getString(_cursorIndexOfNext);
            }
            _result.setNext(_tmpNext);
            final String _tmpPrevious;
            if (_cursor.isNull(_cursorIndexOfPrevious)) {
              _tmpPrevious = null;
            } else {
              _tmpPrevious = _cursor.getString(_cursorIndexOfPrevious);
            }
            _result.setPrevious(_tmpPrevious);
            final int _tmpPageNumber;
            // pageNumber, hash and nonce are read as plain ints with no null check, unlike next
            // and previous.
            _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
            _result.setPageNumber(_tmpPageNumber);
            final int _tmpHash;
            _tmpHash = _cursor.getInt(_cursorIndexOfHash);
            _result.setHash(_tmpHash);
            final int _tmpNonce;
            _tmpNonce = _cursor.getInt(_cursorIndexOfNonce);
            _result.setNonce(_tmpNonce);
          } else {
            _result = null;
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
  public Maybe<AmityQueryToken> getLastQueryToken(final int hash, final int nonce) {
    // Descending order with limit 1 picks the highest pageNumber. With pages 1, 2 and 3 stored,
    // page 3 is returned.
    final String _sql = "select * from amity_query_token where hash = ? and nonce = ? order by pageNumber desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hash);
    _argIndex = 2;
    _statement.bindLong(_argIndex, nonce);
    return Maybe.fromCallable(new Callable<AmityQueryToken>() {
      @Override
      public AmityQueryToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
          final int _cursorIndexOfPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "previous");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNumber");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
          final AmityQueryToken _result;
          if(_cursor.moveToFirst()) {
            _result = new AmityQueryToken();
            final String _tmpNext;
            if (_cursor.isNull(_cursorIndexOfNext)) {
              _tmpNext = null;
            } else {
              _tmpNext = _cursor.getString(_cursorIndexOfNext);
            }
            _result.setNext(_tmpNext);
            final String _tmpPrevious;
            if (_cursor.isNull(_cursorIndexOfPrevious)) {
              _tmpPrevious = null;
            } else {
              _tmpPrevious = _cursor.getString(_cursorIndexOfPrevious);
            }
            _result.setPrevious(_tmpPrevious);
            final int _tmpPageNumber;
            _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
            _result.setPageNumber(_tmpPageNumber);
            final int _tmpHash;
            _tmpHash = _cursor.getInt(_cursorIndexOfHash);
            _result.setHash(_tmpHash);
            final int _tmpNonce;
            _tmpNonce = _cursor.getInt(_cursorIndexOfNonce);
            _result.setNonce(_tmpNonce);
          } else {
            _result = null;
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
  public Maybe<AmityQueryToken> getTokenByPageNumber(final int pageNumber, final int hash,
      final int nonce) {
    // Looks up one exact page. If that page is missing for this hash and nonce, the Maybe
    // completes empty.
    final String _sql = "select * from amity_query_token where pageNumber = ? and hash = ? and nonce = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, hash);
    _argIndex = 3;
    _statement.bindLong(_argIndex, nonce);
    return Maybe.fromCallable(new Callable<AmityQueryToken>() {
      @Override
      public AmityQueryToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
          final int _cursorIndexOfPrevious = CursorUtil.getColumnIndexOrThrow(_cursor, "previous");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNumber");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
          final AmityQueryToken _result;
          if(_cursor.moveToFirst()) {
            _result = new AmityQueryToken();
            final String _tmpNext;
            if (_cursor.isNull(_cursorIndexOfNext)) {
              _tmpNext = null;
            } else {
              _tmpNext = _cursor.getString(_cursorIndexOfNext);
            }
            _result.setNext(_tmpNext);
            final String _tmpPrevious;
            if (_cursor.isNull(_cursorIndexOfPrevious)) {
              _tmpPrevious = null;
            } else {
              _tmpPrevious = _cursor.getString(_cursorIndexOfPrevious);
            }
            _result.setPrevious(_tmpPrevious);
            final int _tmpPageNumber;
            _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
            _result.setPageNumber(_tmpPageNumber);
            final int _tmpHash;
            _tmpHash = _cursor.getInt(_cursorIndexOfHash);
            _result.setHash(_tmpHash);
            final int _tmpNonce;
            _tmpNonce = _cursor.getInt(_cursorIndexOfNonce);
            _result.setNonce(_tmpNonce);
          } else {
            _result = null;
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

  /**
   * Has no SQL of its own; the single pagingId is handed, with this object, to the interface's
   * DefaultImpls.
   */
  @Override
  public Completable insertPagingIdsIfNeeded(final AmityPagingId pagingId) {
    return AmityQueryTokenDao.DefaultImpls.insertPagingIdsIfNeeded(this, pagingId);
  }

  /**
   * The map overloads hand this object and all their arguments to DefaultImpls. The nonce is
   * passed along unchanged with the map.
   */
  @Override
  public Completable deleteAfterPosition(final int position, final Map<String, ?> queryParameters,
      final int nonce) {
    return AmityQueryTokenDao.DefaultImpls.deleteAfterPosition(this, position, queryParameters, nonce);
  }

  @Override
  public Completable deleteAfterPageNumber(final int pageNumber,
      final Map<String, ?> queryParameters, final int nonce) {
    return AmityQueryTokenDao.DefaultImpls.deleteAfterPageNumber(this, pageNumber, queryParameters, nonce);
  }

  @Override
  public Completable clearPagingIds(final Map<String, ?> queryParameters, final int nonce) {
    return AmityQueryTokenDao.DefaultImpls.clearPagingIds(this, queryParameters, nonce);
  }

  @Override
  public Completable clearQueryToken(final Map<String, ?> queryParameters, final int nonce) {
    return AmityQueryTokenDao.DefaultImpls.clearQueryToken(this, queryParameters, nonce);
  }

  @Override
  public Maybe<AmityQueryToken> getFirstQueryToken(final Map<String, ?> queryParameters,
      final int nonce) {
    return AmityQueryTokenDao.DefaultImpls.getFirstQueryToken(this, queryParameters, nonce);
  }

  @Override
  public Maybe<AmityQueryToken> getLastQueryToken(final Map<String, ?> queryParameters,
      final int nonce) {
    return AmityQueryTokenDao.DefaultImpls.getLastQueryToken(this, queryParameters, nonce);
  }

  /**
   * Unlike the int overload above, this one returns Maybe<String>, not a whole AmityQueryToken.
   * The result comes from DefaultImpls.
   */
  @Override
  public Maybe<String> getTokenByPageNumber(final int pageNumber,
      final Map<String, ?> queryParameters, final int nonce) {
    return AmityQueryTokenDao.DefaultImpls.getTokenByPageNumber(this, pageNumber, queryParameters, nonce);
  }

  /**
   * The list is empty: every column here is read and written directly as a string or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
