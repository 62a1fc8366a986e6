package com.syvavia.ekosdk.internal.data;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.elvivik.socialcloud.sdk.model.core.error.AmityError;
import com.elvivik.socialcloud.sdk.model.core.error.AmityException;

/**
 * Builds the SDK's Room databases. An encryption key needs a cipher library, which this build
 * does not have, so a key is refused.
 */
final class RoomUtil {

  private RoomUtil() {
  }

  static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context,
      Class<T> databaseClass, String name, @Nullable byte[] encryptionKey) {
    if (encryptionKey != null) {
      throw AmityException.create("Database encryption is not available in this build", null,
          AmityError.UNSUPPORTED);
    }
    return Room.databaseBuilder(context, databaseClass, name);
  }
}
