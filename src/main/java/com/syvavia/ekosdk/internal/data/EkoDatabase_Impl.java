/*
 * Room database for the SDK's account-level data: account rows with their tokens, the API key, the
 * HTTP, socket and MQTT endpoints, push tokens and push configuration. createOpenHelper gives
 * Room's open helper the table definitions and lifecycle hooks. createInvalidationTracker names
 * the eight tables whose writes are observed. Each DAO getter builds its implementation once per
 * database instance. clearAllTables empties every table in one transaction and then compacts the
 * file. The schema is at version 1, and no automatic migrations are declared.
 */
package com.syvavia.ekosdk.internal.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syvavia.ekosdk.internal.data.dao.EkoAccountDao;
import com.syvavia.ekosdk.internal.data.dao.EkoAccountDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoApiKeyDao;
import com.syvavia.ekosdk.internal.data.dao.EkoApiKeyDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoBaiduTokenDao;
import com.syvavia.ekosdk.internal.data.dao.EkoBaiduTokenDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoFcmTokenDao;
import com.syvavia.ekosdk.internal.data.dao.EkoFcmTokenDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoHttpUrlDao;
import com.syvavia.ekosdk.internal.data.dao.EkoHttpUrlDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoMqttUrlDao;
import com.syvavia.ekosdk.internal.data.dao.EkoMqttUrlDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoPushConfigDao;
import com.syvavia.ekosdk.internal.data.dao.EkoPushConfigDao_Impl;
import com.syvavia.ekosdk.internal.data.dao.EkoSocketUrlDao;
import com.syvavia.ekosdk.internal.data.dao.EkoSocketUrlDao_Impl;

import java.lang.Class;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EkoDatabase_Impl extends EkoDatabase {
  // Each DAO field starts null and is filled once by its getter. volatile guarantees that the
  // unlocked read in the getter sees a fully constructed instance written by another thread under
  // the lock.
  private volatile EkoAccountDao _accountDao;

  private volatile EkoApiKeyDao _apiKeyDao;

  private volatile EkoHttpUrlDao _httpUrlDao;

  private volatile EkoSocketUrlDao _socketUrlDao;

  private volatile EkoFcmTokenDao _fcmTokenDao;

  private volatile EkoBaiduTokenDao _baiduTokenDao;

  private volatile EkoMqttUrlDao _mqttUrlDao;

  private volatile EkoPushConfigDao _pushConfigDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The first string passed after the delegate is the
    // identity hash, the same value createAllTables writes into room_master_table, and
    // RoomOpenHelper compares the two when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // One account row per userId. The token and time columns are nullable TEXT, so any date is
        // kept in text form.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EkoAccount` (`userId` TEXT NOT NULL, `deviceId` TEXT, `accessToken` TEXT, `refreshToken` TEXT, `issuedAt` TEXT, `expiresAt` TEXT, `aboutToExpireAt` TEXT, PRIMARY KEY(`userId`))");
        // The API key, HTTP, socket and MQTT tables share one shape: a text id key, a nullable
        // value and a required INTEGER updateAt.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EkoApiKey` (`id` TEXT NOT NULL, `apiKey` TEXT, `updateAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EkoHttpUrl` (`id` TEXT NOT NULL, `httpUrl` TEXT, `updateAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EkoSocketUrl` (`id` TEXT NOT NULL, `socketUrl` TEXT, `updateAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EkoMqttUrl` (`id` TEXT NOT NULL, `mqttUrl` TEXT, `updateAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // fcm_token and baidu_token are keyed by id. push_config is keyed by userId, with deviceId
        // and state both required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fcm_token` (`token` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `baidu_token` (`id` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `token` TEXT, `userId` TEXT, `channelId` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `push_config` (`userId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // The master table holds a single row with the identity hash. INSERT OR REPLACE keeps it
        // at one row if creation runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'edca23cf92967c224ece30ffb7ec1029')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops every entity table created above, then tells each registered callback through
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `EkoAccount`");
        db.execSQL("DROP TABLE IF EXISTS `EkoApiKey`");
        db.execSQL("DROP TABLE IF EXISTS `EkoHttpUrl`");
        db.execSQL("DROP TABLE IF EXISTS `EkoSocketUrl`");
        db.execSQL("DROP TABLE IF EXISTS `EkoMqttUrl`");
        db.execSQL("DROP TABLE IF EXISTS `fcm_token`");
        db.execSQL("DROP TABLE IF EXISTS `baidu_token`");
        db.execSQL("DROP TABLE IF EXISTS `push_config`");
        // mCallbacks is read into a local and may be null when the builder registered no
        // callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a newly created file, after the tables exist. It just forwards to the
        // callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored for the base class, and the invalidation tracker is set up on
        // it, before any user callback sees the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before a migration. This schema declares no FTS
        // tables of its own.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Validation always reports success, so no table's columns are compared with the expected
        // layout when an existing file is opened.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "edca23cf92967c224ece30ffb7ec1029", "9201ce7bff03ece422c76929fc32acde");
    // The helper comes from the factory held in the configuration. When RoomUtil installs the
    // cipher factory, that factory is the one that opens this file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views. Only the eight named
    // tables are watched, and a write to one notifies that table's observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EkoAccount", "EkoApiKey", "EkoHttpUrl", "EkoSocketUrl", "EkoMqttUrl", "fcm_token", "baidu_token", "push_config");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction: either every table is emptied or, if one fails,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `EkoAccount`");
      _db.execSQL("DELETE FROM `EkoApiKey`");
      _db.execSQL("DELETE FROM `EkoHttpUrl`");
      _db.execSQL("DELETE FROM `EkoSocketUrl`");
      _db.execSQL("DELETE FROM `EkoMqttUrl`");
      _db.execSQL("DELETE FROM `fcm_token`");
      _db.execSQL("DELETE FROM `baidu_token`");
      _db.execSQL("DELETE FROM `push_config`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back. A full WAL checkpoint then moves pending pages into
      // the main file. VACUUM, which SQLite refuses inside a transaction, runs only when no outer
      // transaction is still open, and it shrinks the file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // at build time that the builder supplied them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EkoAccountDao.class, EkoAccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoApiKeyDao.class, EkoApiKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoHttpUrlDao.class, EkoHttpUrlDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoSocketUrlDao.class, EkoSocketUrlDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoFcmTokenDao.class, EkoFcmTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoBaiduTokenDao.class, EkoBaiduTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoMqttUrlDao.class, EkoMqttUrlDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EkoPushConfigDao.class, EkoPushConfigDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set: no auto-migration specs are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // An empty list, so Room applies no automatic migrations to this database.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public EkoAccountDao accountDao() {
    // Double-checked creation. After the first call the volatile read returns at once without
    // locking. Inside the lock the field is checked again, so two threads racing here build only
    // one EkoAccountDao_Impl, and every later call gets that same object.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new EkoAccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public EkoApiKeyDao apiKeyDao() {
    // Same once-only creation as the account DAO; the API key DAO is shared by all callers of this
    // instance.
    if (_apiKeyDao != null) {
      return _apiKeyDao;
    } else {
      synchronized(this) {
        if(_apiKeyDao == null) {
          _apiKeyDao = new EkoApiKeyDao_Impl(this);
        }
        return _apiKeyDao;
      }
    }
  }

  @Override
  public EkoHttpUrlDao httpUrlDao() {
    // Built on first use under the database lock, then returned without locking.
    if (_httpUrlDao != null) {
      return _httpUrlDao;
    } else {
      synchronized(this) {
        if(_httpUrlDao == null) {
          _httpUrlDao = new EkoHttpUrlDao_Impl(this);
        }
        return _httpUrlDao;
      }
    }
  }

  @Override
  public EkoSocketUrlDao socketUrlDao() {
    // The socket URL DAO follows the same lazy, single-instance rule.
    if (_socketUrlDao != null) {
      return _socketUrlDao;
    } else {
      synchronized(this) {
        if(_socketUrlDao == null) {
          _socketUrlDao = new EkoSocketUrlDao_Impl(this);
        }
        return _socketUrlDao;
      }
    }
  }

  @Override
  public EkoFcmTokenDao fcmTokenDao() {
    // The first caller creates the FCM token DAO; concurrent first callers wait on the lock and
    // receive the same instance.
    if (_fcmTokenDao != null) {
      return _fcmTokenDao;
    } else {
      synchronized(this) {
        if(_fcmTokenDao == null) {
          _fcmTokenDao = new EkoFcmTokenDao_Impl(this);
        }
        return _fcmTokenDao;
      }
    }
  }

  @Override
  public EkoBaiduTokenDao baiduTokenDao() {
    // Lazily created Baidu token DAO, held for the life of this database object.
    if (_baiduTokenDao != null) {
      return _baiduTokenDao;
    } else {
      synchronized(this) {
        if(_baiduTokenDao == null) {
          _baiduTokenDao = new EkoBaiduTokenDao_Impl(this);
        }
        return _baiduTokenDao;
      }
    }
  }

  @Override
  public EkoMqttUrlDao mqttUrlDao() {
    // Same pattern for the MQTT URL DAO: at most one implementation per database.
    if (_mqttUrlDao != null) {
      return _mqttUrlDao;
    } else {
      synchronized(this) {
        if(_mqttUrlDao == null) {
          _mqttUrlDao = new EkoMqttUrlDao_Impl(this);
        }
        return _mqttUrlDao;
      }
    }
  }

  @Override
  public EkoPushConfigDao pushConfigDao() {
    // Push configuration DAO, created once and shared. It is the last of the eight getters, all of
    // which lock on this database object.
    if (_pushConfigDao != null) {
      return _pushConfigDao;
    } else {
      synchronized(this) {
        if(_pushConfigDao == null) {
          _pushConfigDao = new EkoPushConfigDao_Impl(this);
        }
        return _pushConfigDao;
      }
    }
  }
}
