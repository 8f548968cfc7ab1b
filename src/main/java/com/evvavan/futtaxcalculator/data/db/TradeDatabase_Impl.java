/*
 * Builds, checks and clears the SQLite schema behind TradeDatabase, which holds three tables:
 * Trade, FUTCard and UserCreatedCard. When the database opens, Room calls createOpenHelper, whose
 * RoomOpenHelper delegate does the schema work. On a new file the delegate creates the tables. On
 * open it compares the live schema against the expected column definitions. It also passes create,
 * open and destructive-migration events to each registered callback. createInvalidationTracker
 * watches the same three table names so observers learn of changes. tradeDao lazily builds one DAO
 * that all callers share.
 */
package com.evvavan.futtaxcalculator.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TradeDatabase_Impl extends TradeDatabase {
  // Cached DAO instance; volatile so the unlocked null check in tradeDao sees a fully built object
  // published by another thread.
  private volatile TradeDao _tradeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. RoomOpenHelper compares the two hash strings passed after the
    // delegate with the hash stored in room_master_table to tell whether the file's schema matches
    // this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a newly created database file, and IF NOT EXISTS keeps it harmless when a
        // table already exists. Column names, types and NOT NULL flags here must agree exactly
        // with onValidateSchema, or the next open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Trade` (`tradeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tradeBuyPrice` INTEGER NOT NULL, `tradeSellPrice` INTEGER NOT NULL, `tradeTax` INTEGER NOT NULL, `tradeAfterTax` INTEGER NOT NULL, `tradeProfit` INTEGER NOT NULL, `tradeUserCreatedCardId` INTEGER NOT NULL, `tradeFutVersion` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FUTCard` (`futCardId` INTEGER NOT NULL, `futCardName` TEXT NOT NULL, `futCardBackground` INTEGER NOT NULL, `futCardFutVersion` INTEGER NOT NULL, `futCardTextColor` INTEGER NOT NULL, PRIMARY KEY(`futCardId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserCreatedCard` (`userCreatedCardId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userCreatedCardPlayerName` TEXT NOT NULL, `userCreatedCardPlayerRating` INTEGER NOT NULL, `userCreatedCardPlayerPosition` TEXT NOT NULL, `userCreatedCardFutVersion` INTEGER NOT NULL, `userCreatedCardFutCardTypeId` INTEGER NOT NULL)");
        // room_master_table keeps the identity hash in row id 42; a later open reads it back to
        // detect a schema change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc9af7d37a9c13d7fb1481d8262e157e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: it drops the three entity tables, leaves
        // room_master_table in place and then notifies each callback in list order.
        _db.execSQL("DROP TABLE IF EXISTS `Trade`");
        _db.execSQL("DROP TABLE IF EXISTS `FUTCard`");
        _db.execSQL("DROP TABLE IF EXISTS `UserCreatedCard`");
        // mCallbacks may be null, so every callback loop in this delegate checks it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a fresh database and forwards onCreate to each registered
        // callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker is initialised on this connection
        // before any callback runs, so queries made from an onOpen callback are already tracked.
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
        // Drops full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table in turn, builds the expected TableInfo and reads the actual one with
      // TableInfo.read. The first mismatch returns a failed result showing both, and later tables
      // are not checked. A passing result with a null message comes back only when all three
      // tables match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTrade = new HashMap<String, TableInfo.Column>(8);
        // Arguments are name, SQL type, notNull, primary-key position (1 = first key column, 0 =
        // not part of the key), default value and origin; in every table only the id column has
        // position 1.
        _columnsTrade.put("tradeId", new TableInfo.Column("tradeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrade.put("tradeBuyPrice", new TableInfo.Column("tradeBuyPrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrade.put("tradeSellPrice", new TableInfo.Column("tradeSellPrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrade.put("tradeTax", new TableInfo.Column("tradeTax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrade.put("tradeAfterTax", new TableInfo.Column("tradeAfterTax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrade.put("tradeProfit", new TableInfo.Column("tradeProfit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrade.put("tradeUserCreatedCardId", new TableInfo.Column("tradeUserCreatedCardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrade.put("tradeFutVersion", new TableInfo.Column("tradeFutVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean equals succeeds only if the live table has
        // neither.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrade = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrade = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrade = new TableInfo("Trade", _columnsTrade, _foreignKeysTrade, _indicesTrade);
        final TableInfo _existingTrade = TableInfo.read(_db, "Trade");
        if (! _infoTrade.equals(_existingTrade)) {
          // The message names the table and its model class, so a failed open shows which entity's
          // columns drifted.
          return new RoomOpenHelper.ValidationResult(false, "Trade(com.evvavan.futtaxcalculator.data.db.models.Trade).\n"
                  + " Expected:\n" + _infoTrade + "\n"
                  + " Found:\n" + _existingTrade);
        }
        final HashMap<String, TableInfo.Column> _columnsFUTCard = new HashMap<String, TableInfo.Column>(5);
        _columnsFUTCard.put("futCardId", new TableInfo.Column("futCardId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFUTCard.put("futCardName", new TableInfo.Column("futCardName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFUTCard.put("futCardBackground", new TableInfo.Column("futCardBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFUTCard.put("futCardFutVersion", new TableInfo.Column("futCardFutVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFUTCard.put("futCardTextColor", new TableInfo.Column("futCardTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFUTCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFUTCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFUTCard = new TableInfo("FUTCard", _columnsFUTCard, _foreignKeysFUTCard, _indicesFUTCard);
        final TableInfo _existingFUTCard = TableInfo.read(_db, "FUTCard");
        if (! _infoFUTCard.equals(_existingFUTCard)) {
          return new RoomOpenHelper.ValidationResult(false, "FUTCard(com.evvavan.futtaxcalculator.data.db.models.FUTCard).\n"
                  + " Expected:\n" + _infoFUTCard + "\n"
                  + " Found:\n" + _existingFUTCard);
        }
        final HashMap<String, TableInfo.Column> _columnsUserCreatedCard = new HashMap<String, TableInfo.Column>(6);
        _columnsUserCreatedCard.put("userCreatedCardId", new TableInfo.Column("userCreatedCardId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCreatedCard.put("userCreatedCardPlayerName", new TableInfo.Column("userCreatedCardPlayerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCreatedCard.put("userCreatedCardPlayerRating", new TableInfo.Column("userCreatedCardPlayerRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCreatedCard.put("userCreatedCardPlayerPosition", new TableInfo.Column("userCreatedCardPlayerPosition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCreatedCard.put("userCreatedCardFutVersion", new TableInfo.Column("userCreatedCardFutVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCreatedCard.put("userCreatedCardFutCardTypeId", new TableInfo.Column("userCreatedCardFutCardTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCreatedCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserCreatedCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserCreatedCard = new TableInfo("UserCreatedCard", _columnsUserCreatedCard, _foreignKeysUserCreatedCard, _indicesUserCreatedCard);
        final TableInfo _existingUserCreatedCard = TableInfo.read(_db, "UserCreatedCard");
        if (! _infoUserCreatedCard.equals(_existingUserCreatedCard)) {
          return new RoomOpenHelper.ValidationResult(false, "UserCreatedCard(com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard).\n"
                  + " Expected:\n" + _infoUserCreatedCard + "\n"
                  + " Found:\n" + _existingUserCreatedCard);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dc9af7d37a9c13d7fb1481d8262e157e", "8ab8bbcaca558155899da0093560b52f");
    // Wraps the callback with the context and database name from Room's configuration; the factory
    // taken from that same configuration chooses the actual SQLite helper implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // This schema has no FTS shadow tables and no views, so both maps stay empty and only the
    // three base tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Trade","FUTCard","UserCreatedCard");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls, since the deletes, checkpoint and VACUUM all do disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together; if any of them throws, endTransaction runs without
      // setTransactionSuccessful and rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Trade`");
      _db.execSQL("DELETE FROM `FUTCard`");
      _db.execSQL("DELETE FROM `UserCreatedCard`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs once the transaction has ended. A full WAL checkpoint writes the deletions into the
      // main file so that VACUUM can then shrink it. VACUUM cannot run inside a transaction, so it
      // is skipped while one is still open on this connection, for example an outer transaction
      // held by the caller.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TradeDao tradeDao() {
    // Double-checked locking: once the DAO exists, the fast path avoids the lock. The second null
    // check inside synchronized stops two threads that both saw null from building two instances.
    if (_tradeDao != null) {
      return _tradeDao;
    } else {
      synchronized(this) {
        if(_tradeDao == null) {
          _tradeDao = new TradeDao_Impl(this);
        }
        return _tradeDao;
      }
    }
  }
}
