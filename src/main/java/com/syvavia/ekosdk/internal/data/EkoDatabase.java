/*
 * Keeps the single auth database and reconciles its on-disk encryption with the requested mode
 * before opening it. init inspects the file's state and then deletes, encrypts or keeps the file.
 * It finally reopens the database through the base class, closing and replacing any earlier
 * instance. get returns whatever init last stored, which is null before the first call.
 */
package com.syvavia.ekosdk.internal.data;

import android.content.Context;

import com.elvivik.socialcloud.sdk.api.core.encryption.AmityDBEncryption;
import com.elvivik.socialcloud.sdk.infra.db.DBEncryptionUtils;
import com.elvivik.socialcloud.sdk.log.AmityLog;
import com.syvavia.ekosdk.internal.data.dao.EkoAccountDao;
import com.syvavia.ekosdk.internal.data.dao.EkoApiKeyDao;
import com.syvavia.ekosdk.internal.data.dao.EkoBaiduTokenDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFcmTokenDao;
import com.syvavia.ekosdk.internal.data.dao.EkoHttpUrlDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMqttUrlDao;
import com.syvavia.ekosdk.internal.data.dao.EkoPushConfigDao;
import com.syvavia.ekosdk.internal.data.dao.EkoSocketUrlDao;

import java.io.File;

public abstract class EkoDatabase extends BaseRoomDatabase {

  private static final String AUTH_DB_NAME = "eko";

  private static EkoDatabase ekoDatabase;

  public static synchronized void init(Context applicationContext,
                                       AmityDBEncryption encryptionType) {
    File dbPath = applicationContext.getDatabasePath(AUTH_DB_NAME);
    DBEncryptionUtils.State state = DBEncryptionUtils.INSTANCE.getDatabaseState(applicationContext, dbPath);

    // AUTH and ALL both cover the auth database; every other mode treats it as unencrypted.
    if (encryptionType instanceof AmityDBEncryption.AUTH || encryptionType instanceof AmityDBEncryption.ALL) {
      if (state == DBEncryptionUtils.State.ENCRYPTED) {
        // An encrypted file whose key no longer matches is deleted, so the reopen below creates a
        // fresh file with the current key and the old data is lost.
        if (!DBEncryptionUtils.INSTANCE.isPassPhraseCorrect(applicationContext, dbPath, encryptionType.getAuthDBKey())) {
          AmityLog.INSTANCE.tag("amityEncryption").d("re-creating auth file with new key");
          applicationContext.deleteDatabase(AUTH_DB_NAME);
        }
      } else if (state == DBEncryptionUtils.State.UNENCRYPTED) {
        AmityLog.INSTANCE.tag("amityEncryption").d("re-creating auth file with encryption");
        // An existing plain file is converted in place instead of being deleted, which keeps its
        // data.
        DBEncryptionUtils.INSTANCE.encrypt(applicationContext, dbPath, encryptionType.getAuthDBKey());
      }
    } else {
      if (state == DBEncryptionUtils.State.ENCRYPTED) {
        AmityLog.INSTANCE.tag("amityEncryption").d("re-creating auth file without encryption");
        applicationContext.deleteDatabase(AUTH_DB_NAME);
      } else if (state == DBEncryptionUtils.State.UNENCRYPTED && ekoDatabase != null) {
        // The file is plain, no encryption is wanted and a database is already open, so nothing
        // changes and the current instance is kept.
        return;
      }
    }

    // allowMainThreadQueries is always passed as true for this database.
    ekoDatabase = init(applicationContext, EkoDatabase.class, AUTH_DB_NAME, ekoDatabase, true, encryptionType.getAuthDBKey());
  }

  public static EkoDatabase get() {
    return ekoDatabase;
  }

  public abstract EkoAccountDao accountDao();

  public abstract EkoApiKeyDao apiKeyDao();

  public abstract EkoHttpUrlDao httpUrlDao();

  public abstract EkoSocketUrlDao socketUrlDao();

  public abstract EkoFcmTokenDao fcmTokenDao();

  public abstract EkoBaiduTokenDao baiduTokenDao();

  public abstract EkoMqttUrlDao mqttUrlDao();

  public abstract EkoPushConfigDao pushConfigDao();
}
