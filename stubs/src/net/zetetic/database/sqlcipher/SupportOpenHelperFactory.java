// Stand-in for SQLCipher's Room open-helper factory (net.zetetic:sqlcipher-android: served, but its
// native engine is built for Android only and does not load under the host). A plain stand-in: the
// files are NOT encrypted. It takes the key and opens the database with the framework's SQLite.
package net.zetetic.database.sqlcipher;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

  /**
   * Ignores the key, unlike SQLCipher's factory, which uses it to encrypt the database.
   */
  public SupportOpenHelperFactory(byte[] password) {
  }

  @Override
  public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
    return new FrameworkSQLiteOpenHelperFactory().create(configuration);
  }
}
