/*
 * Creates, validates and clears the billing database's tables: the product cache, keyed by sku,
 * and the entitlement tables named in STATUS_TABLES, which all have the same shape. On first open
 * RoomOpenHelper calls createAllTables. When an existing file is opened it calls onValidateSchema
 * to compare that file with the expected columns. onOpen hands the database to the invalidation
 * tracker. The two DAOs are created lazily, one per database instance, and share that tracker, so
 * their LiveData queries refresh after writes.
 */
package com.evvavan.futtaxcalculator.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written in the form Room's compiler gives TradeDatabase_Impl. Schema version 1: the product
 * cache and one table per entitlement, each holding at most the row with id 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalBillingDb_Impl extends LocalBillingDb {
  // This one list drives table creation, dropping, validation and clearing, so a table added here
  // gets all four. The invalidation tracker below names the tables separately.
  private static final String[] STATUS_TABLES = {"no_ads_status", "pro_lite_status", "pro_max_status", "pro_supporter_status"};

  // Volatile, so the double-checked creation in skuDetailsDao and entitlementsDao publishes a
  // fully built DAO to other threads.
  private volatile AugmentedSkuDetailsDao _augmentedSkuDetailsDao;

  private volatile EntitlementsDao _entitlementsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version. A file with another version is migrated by Room or, when
    // destructive migration is allowed, rebuilt through dropAllTables and createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
        for (String _table : STATUS_TABLES) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `" + _table + "` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper compares this stored identity hash on later opens with the hash passed to
        // its constructor below, and rejects a file whose schema does not match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c0b6ab5a4d1c9e1ae3bbf56c93a37cd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
        for (String _table : STATUS_TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database for RoomDatabase and starts the invalidation tracker on it
        // before any registered callback sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, type, whether it is NOT NULL, and its primary-key position.
        // sku has position 1 and every other column 0.
        final HashMap<String, TableInfo.Column> _columnsSku = new HashMap<String, TableInfo.Column>(7);
        _columnsSku.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        for (String _name : new String[] {"type", "price", "title", "description", "originalJson"}) {
          _columnsSku.put(_name, new TableInfo.Column(_name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoSku = new TableInfo("AugmentedSkuDetails", _columnsSku, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSku = TableInfo.read(_db, "AugmentedSkuDetails");
        // A mismatch returns a failed result whose message shows the expected and the found table.
        // Room then refuses to open the database.
        if (! _infoSku.equals(_existingSku)) {
          return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails.\n Expected:\n" + _infoSku + "\n Found:\n" + _existingSku);
        }
        for (String _table : STATUS_TABLES) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(2);
          _columns.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          final TableInfo _info = new TableInfo(_table, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
          final TableInfo _existing = TableInfo.read(_db, _table);
          if (! _info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, _table + ".\n Expected:\n" + _info + "\n Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5c0b6ab5a4d1c9e1ae3bbf56c93a37cd", "5c0b6ab5a4d1c9e1ae3bbf56c93a37cd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the SQL table names. A DAO's LiveData runs again only when a listed
    // table that it reads is written.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AugmentedSkuDetails", "no_ads_status", "pro_lite_status", "pro_max_status", "pro_supporter_status");
  }

  @Override
  public void clearAllTables() {
    // Clearing every table must run off the main thread; this call throws on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
      for (String _table : STATUS_TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and VACUUM shrink the file. VACUUM
      // cannot run inside a transaction, which is why inTransaction is checked.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AugmentedSkuDetailsDao skuDetailsDao() {
    // Double-checked locking: the unlocked null test avoids locking after the first call, and the
    // second test inside the lock stops two threads from each creating a DAO.
    if (_augmentedSkuDetailsDao == null) {
      synchronized (this) {
        if (_augmentedSkuDetailsDao == null) {
          _augmentedSkuDetailsDao = new AugmentedSkuDetailsDao_Impl(this);
        }
      }
    }
    return _augmentedSkuDetailsDao;
  }

  @Override
  public EntitlementsDao entitlementsDao() {
    if (_entitlementsDao == null) {
      synchronized (this) {
        if (_entitlementsDao == null) {
          _entitlementsDao = new EntitlementsDao_Impl(this);
        }
      }
    }
    return _entitlementsDao;
  }
}
