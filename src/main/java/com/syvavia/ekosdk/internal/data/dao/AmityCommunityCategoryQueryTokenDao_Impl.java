/*
 * Stores and reads back paging tokens for community category queries in the
 * community_category_query_token table, exposing both directions as RxJava types. insertToken
 * wraps a transactional INSERT OR REPLACE in a Completable, writing seven columns through the bind
 * step. queryToken runs a caller-supplied query and turns its first row into a token through
 * cursorToToken. The same StringListConverter and DateTimeTypeConverter instances encode ids and
 * updatedAt on write and decode them on read, so both directions share one text form.
 */
package com.syvavia.ekosdk.internal.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter;
import com.syvavia.ekosdk.internal.data.converter.StringListConverter;
import com.syvavia.ekosdk.internal.data.model.EkoCommunityCategoryQueryToken;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AmityCommunityCategoryQueryTokenDao_Impl extends AmityCommunityCategoryQueryTokenDao {
  private final RoomDatabase __db;

  private final StringListConverter __stringListConverter = new StringListConverter();

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  private final EntityInsertionAdapter<EkoCommunityCategoryQueryToken> __insertionAdapterOfEkoCommunityCategoryQueryToken;

  public AmityCommunityCategoryQueryTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a new token whose key collides with a stored row replace that row
    // instead of failing.
    this.__insertionAdapterOfEkoCommunityCategoryQueryToken = new EntityInsertionAdapter<EkoCommunityCategoryQueryToken>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `community_category_query_token` (`sortBy`,`isDeleted`,`previous`,`next`,`pageNumber`,`ids`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoCommunityCategoryQueryToken value) {
        // Placeholders are numbered from 1 in the order of the column list above: sortBy 1,
        // isDeleted 2 (stored as 1 or 0), previous 3, next 4, pageNumber 5, ids 6, updatedAt 7.
        // Null values are bound as SQL NULL.
        if (value.sortBy == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sortBy);
        }
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getPrevious() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPrevious());
        }
        if (value.getNext() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNext());
        }
        stmt.bindLong(5, value.getPageNumber());
        final String _tmp_1 = __stringListConverter.stringListToString(value.getIds());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = __dateTimeTypeConverter.dateTimeToString(value.getUpdatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
      }
    };
  }

  @Override
  public Completable insertToken(final EkoCommunityCategoryQueryToken token) {
    // Nothing is written when this method is called; each subscription runs the insert once. A
    // thrown exception skips setTransactionSuccessful, so endTransaction rolls the insert back and
    // the Completable fails with that error.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEkoCommunityCategoryQueryToken.insert(token);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<EkoCommunityCategoryQueryToken> queryToken(final SimpleSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    // Only the first row is mapped, even if the query matches more. With no row the callable
    // returns null, which makes the Maybe complete empty instead of emitting. The cursor is closed
    // in finally, including when mapping throws.
    return Maybe.fromCallable(new Callable<EkoCommunityCategoryQueryToken>() {
      @Override
      public EkoCommunityCategoryQueryToken call() throws Exception {
        // The false argument asks for the cursor as returned rather than a copy, and null passes
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final EkoCommunityCategoryQueryToken _result;
          if(_cursor.moveToFirst()) {
            _result = cursorToToken(_cursor);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Starts from an empty token and sets only the columns the query selected, so a field whose
   * column is missing keeps the token's default. For example, selecting only next and pageNumber
   * sets those two and leaves sortBy untouched.
   */
  private EkoCommunityCategoryQueryToken cursorToToken(final Cursor cursor) {
    final int _cursorIndexOfSortBy = CursorUtil.getColumnIndex(cursor, "sortBy");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final int _cursorIndexOfPrevious = CursorUtil.getColumnIndex(cursor, "previous");
    final int _cursorIndexOfNext = CursorUtil.getColumnIndex(cursor, "next");
    final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndex(cursor, "pageNumber");
    final int _cursorIndexOfIds = CursorUtil.getColumnIndex(cursor, "ids");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updatedAt");
    final EkoCommunityCategoryQueryToken _result = new EkoCommunityCategoryQueryToken();
    if (_cursorIndexOfSortBy != -1) {
      if (cursor.isNull(_cursorIndexOfSortBy)) {
        _result.sortBy = null;
      } else {
        _result.sortBy = cursor.getString(_cursorIndexOfSortBy);
      }
    }
    // Any nonzero stored value reads as deleted. pageNumber below is likewise read with getInt and
    // has no NULL check.
    if (_cursorIndexOfIsDeleted != -1) {
      final boolean _tmp;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmp = _tmp_1 != 0;
      _result.setDeleted(_tmp);
    }
    if (_cursorIndexOfPrevious != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfPrevious)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfPrevious);
      }
      _result.setPrevious(_tmp_2);
    }
    if (_cursorIndexOfNext != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfNext)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfNext);
      }
      _result.setNext(_tmp_3);
    }
    if (_cursorIndexOfPageNumber != -1) {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfPageNumber);
      _result.setPageNumber(_tmp_4);
    }
    if (_cursorIndexOfIds != -1) {
      final List<String> _tmp_5;
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfIds)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfIds);
      }
      // The converter is called with null when the column holds NULL, so StringListConverter
      // decides what an absent id list becomes.
      _tmp_5 = __stringListConverter.stringToStringList(_tmp_6);
      _result.setIds(_tmp_5);
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      final String _tmp_7;
      if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfUpdatedAt);
      }
      _result.setUpdatedAt(__dateTimeTypeConverter.stringToDateTime(_tmp_7));
    }
    return _result;
  }
}
