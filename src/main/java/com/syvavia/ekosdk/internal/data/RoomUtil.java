/*
 * Creates a Room builder for a given database class and file name, and attaches a SQLCipher
 * open-helper factory when a key is supplied. The caller still adds its own options and calls
 * build on the returned builder.
 */
package com.syvavia.ekosdk.internal.data;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * Builds the SDK's Room databases. A database with an encryption key opens through the cipher's
 * open-helper factory.
 */
final class RoomUtil {

  /**
   * Private constructor: the class only holds a static method and is never instantiated.
   */
  private RoomUtil() {
  }

  static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context,
      Class<T> databaseClass, String name, @Nullable byte[] encryptionKey) {
    RoomDatabase.Builder<T> builder = Room.databaseBuilder(context, databaseClass, name);
    // A null key keeps Room's default open helper. A non-null key is handed to the cipher factory,
    // which then opens every connection of the built database.
    return encryptionKey == null ? builder
        : builder.openHelperFactory(new SupportOpenHelperFactory(encryptionKey));
  }
}
