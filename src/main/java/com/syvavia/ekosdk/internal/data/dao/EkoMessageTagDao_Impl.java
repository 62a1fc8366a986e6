/*
 * Maps EkoMessageTag objects to rows of the ekomessagetag table, one row per message-and-tag pair.
 * The object column holds the message id and the tag column holds the tag name. insert adds rows,
 * and retainAll removes a message's stored tags that are absent from a given array; each runs in
 * its own transaction. The delete and update adapters find a row by both columns together.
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
import com.syvavia.ekosdk.internal.data.model.EkoMessageTag;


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
public final class EkoMessageTagDao_Impl extends EkoMessageTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EkoMessageTag> __insertionAdapterOfEkoMessageTag;

  private final EntityDeletionOrUpdateAdapter<EkoMessageTag> __deletionAdapterOfEkoMessageTag;

  private final EntityDeletionOrUpdateAdapter<EkoMessageTag> __updateAdapterOfEkoMessageTag;

  private final DateTimeTypeConverter __dateTimeTypeConverter = new DateTimeTypeConverter();

  public EkoMessageTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A write that clashes with a unique key replaces the existing row, so repeating an insert
    // does not raise a conflict.
    this.__insertionAdapterOfEkoMessageTag = new EntityInsertionAdapter<EkoMessageTag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ekomessagetag` (`object`,`tag`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoMessageTag value) {
        // Placeholder 1 takes the message id for the object column and placeholder 2 takes the tag
        // name for the tag column; nulls are bound as SQL NULL.
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getTagName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagName());
        }
      }
    };
    // A row is matched by message id and tag name together, so deleting one tag leaves the
    // message's other tags alone.
    this.__deletionAdapterOfEkoMessageTag = new EntityDeletionOrUpdateAdapter<EkoMessageTag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ekomessagetag` WHERE `object` = ? AND `tag` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoMessageTag value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getTagName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagName());
        }
      }
    };
    this.__updateAdapterOfEkoMessageTag = new EntityDeletionOrUpdateAdapter<EkoMessageTag>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ekomessagetag` SET `object` = ?,`tag` = ? WHERE `object` = ? AND `tag` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EkoMessageTag value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getTagName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagName());
        }
        // Placeholders 3 and 4 repeat the same pair for the WHERE clause, so the row is found by
        // its current values.
        if (value.getMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageId());
        }
        if (value.getTagName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTagName());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends EkoMessageTag> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEkoMessageTag.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void retainAll(final String messageId, final String[] tags) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The object column is compared with IS, so a null messageId targets rows whose object is NULL
    // rather than matching nothing as = would.
    _stringBuilder.append("DELETE FROM ekomessagetag WHERE `object` IS ? AND tag NOT IN (");
    // With an empty array no placeholders are added and the SQL ends in NOT IN (), which SQLite
    // accepts as an empty list, so every tag of the message is removed.
    final int _inputSize0 = tags.length;
    // One placeholder is added per tag; for example, tags {"a","b"} gives NOT IN (?,?), with the
    // message id at 1, "a" at 2 and "b" at 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _statement = __db.compileStatement(_sql);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    // Tag arguments start at 2 because index 1 already holds the message id.
    int _argIndex = 2;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction opens; only its execution sits
    // inside it.
    __db.beginTransaction();
    try {
      _statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private EkoMessageTag __entityCursorConverter(Cursor _cursor) {
    // Both columns are required; getColumnIndexOrThrow throws if the cursor lacks object or tag.
    final EkoMessageTag _entity = new EkoMessageTag(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "object")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tag")));

    return _entity;
  }
}
