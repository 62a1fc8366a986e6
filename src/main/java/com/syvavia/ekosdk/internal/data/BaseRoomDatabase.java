/*
 * Builds Room databases for subclasses through one synchronized entry point. Any previously open
 * instance is closed, and RoomUtil makes a builder with an optional encryption key. The callback,
 * write-ahead logging and optional main-thread access are then applied before building.
 */
package com.syvavia.ekosdk.internal.data;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;

import com.google.common.base.Preconditions;

abstract class BaseRoomDatabase extends RoomDatabase {

  /**
   * Empty callback used by the callback-less overload, so that overload still passes the non-null
   * check below.
   */
  private static final RoomDatabase.Callback NO_CALLBACK = new RoomDatabase.Callback() {
  };

  static synchronized <T extends BaseRoomDatabase> T init(Context applicationContext,
      Class<T> databaseClass, String name, T database, boolean allowMainThreadQueries,
      @Nullable byte[] encryptionKeyBytes) {

    return init(applicationContext, databaseClass, name, database, allowMainThreadQueries,
        encryptionKeyBytes, NO_CALLBACK);

  }

  static synchronized <T extends BaseRoomDatabase> T init(Context applicationContext,
      Class<T> databaseClass, String name, T database, boolean allowMainThreadQueries,
      @Nullable byte[] encryptionKeyBytes,
      Callback callback) {
    // Normalises to the application context so the database does not hold an activity or other
    // short-lived context.
    applicationContext = applicationContext.getApplicationContext();

    if (database != null) {
      database.close();
    }

    Preconditions.checkNotNull(callback, "RoomDatabase.Callback is null");

    RoomDatabase.Builder<T> builder = RoomUtil.databaseBuilder(
            applicationContext,
            databaseClass,
            name,
            encryptionKeyBytes
            );

    builder.addCallback(callback);

    builder.setJournalMode(JournalMode.WRITE_AHEAD_LOGGING);
    if (allowMainThreadQueries) {
      builder.allowMainThreadQueries();
    }

    return builder.build();
  }
}
