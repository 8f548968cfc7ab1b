/*
 * Stores four separate yes/no entitlement flags (tables no_ads_status, pro_lite_status,
 * pro_max_status and pro_supporter_status) in a RoomDatabase, each row holding an `entitled`
 * boolean kept as 0 or 1 plus an integer id. The constructor builds one statement adapter per
 * table and operation, and the public write methods each run a single adapter call inside a
 * transaction, so an exception rolls that write back. Reads return LiveData tied to the database's
 * invalidation tracker, which re-runs the one-row query whenever its table is written. The varargs
 * insert and update methods pass the whole array to EntitlementsDao.DefaultImpls inside one outer
 * transaction.
 */
package com.evvavan.futtaxcalculator.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evvavan.futtaxcalculator.data.db.models.Entitlement;
import com.evvavan.futtaxcalculator.data.db.models.NoAdsStatus;
import com.evvavan.futtaxcalculator.data.db.models.ProLiteStatus;
import com.evvavan.futtaxcalculator.data.db.models.ProMaxStatus;
import com.evvavan.futtaxcalculator.data.db.models.ProSupporterStatus;

import java.util.concurrent.Callable;

public final class EntitlementsDao_Impl implements EntitlementsDao {
  /**
   * Shared by every adapter and query below; adapters compile their statements against it, and
   * every transaction begins and ends on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoAdsStatus> __insertionAdapterOfNoAdsStatus;

  private final EntityInsertionAdapter<ProLiteStatus> __insertionAdapterOfProLiteStatus;

  private final EntityInsertionAdapter<ProMaxStatus> __insertionAdapterOfProMaxStatus;

  private final EntityInsertionAdapter<ProSupporterStatus> __insertionAdapterOfProSupporterStatus;

  private final EntityDeletionOrUpdateAdapter<ProLiteStatus> __deletionAdapterOfProLiteStatus;

  private final EntityDeletionOrUpdateAdapter<NoAdsStatus> __updateAdapterOfNoAdsStatus;

  private final EntityDeletionOrUpdateAdapter<ProLiteStatus> __updateAdapterOfProLiteStatus;

  private final EntityDeletionOrUpdateAdapter<ProMaxStatus> __updateAdapterOfProMaxStatus;

  private final EntityDeletionOrUpdateAdapter<ProSupporterStatus> __updateAdapterOfProSupporterStatus;

  public EntitlementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means inserting a row whose id already exists overwrites it instead of failing,
    // e.g. inserting id 1 with entitled=false and then id 1 with entitled=true leaves a single row
    // reading true.
    this.__insertionAdapterOfNoAdsStatus = new EntityInsertionAdapter<NoAdsStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `no_ads_status` (`entitled`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoAdsStatus value) {
        final int _tmp;
        // The boolean is stored as an integer (true binds 1, false binds 0); the readers below
        // turn any nonzero value back into true.
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // Bind indexes follow the column list in the query: 1 is `entitled`, 2 is `id`.
        stmt.bindLong(2, value.getId());
      }
    };
    // The other three insertion adapters repeat the no-ads one and differ only in table name and
    // entity type, so a schema change to one table must be mirrored in each.
    this.__insertionAdapterOfProLiteStatus = new EntityInsertionAdapter<ProLiteStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pro_lite_status` (`entitled`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProLiteStatus value) {
        final int _tmp;
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
      }
    };
    this.__insertionAdapterOfProMaxStatus = new EntityInsertionAdapter<ProMaxStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pro_max_status` (`entitled`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProMaxStatus value) {
        final int _tmp;
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
      }
    };
    this.__insertionAdapterOfProSupporterStatus = new EntityInsertionAdapter<ProSupporterStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pro_supporter_status` (`entitled`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProSupporterStatus value) {
        final int _tmp;
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
      }
    };
    // Only pro_lite_status has a deletion adapter; it matches on id alone, so the entitled value
    // of the passed object plays no part, and an id with no row deletes nothing.
    this.__deletionAdapterOfProLiteStatus = new EntityDeletionOrUpdateAdapter<ProLiteStatus>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pro_lite_status` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProLiteStatus value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The row is found by id (the third parameter) and both columns are rewritten; id is bound
    // twice, as the new value and in the WHERE clause, so the key stays unchanged. Unlike the
    // insert, an id with no existing row updates nothing rather than creating one.
    this.__updateAdapterOfNoAdsStatus = new EntityDeletionOrUpdateAdapter<NoAdsStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `no_ads_status` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoAdsStatus value) {
        final int _tmp;
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
        // Same id as index 2, so the row is never moved to a different key.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__updateAdapterOfProLiteStatus = new EntityDeletionOrUpdateAdapter<ProLiteStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `pro_lite_status` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProLiteStatus value) {
        final int _tmp;
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getId());
      }
    };
    this.__updateAdapterOfProMaxStatus = new EntityDeletionOrUpdateAdapter<ProMaxStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `pro_max_status` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProMaxStatus value) {
        final int _tmp;
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getId());
      }
    };
    this.__updateAdapterOfProSupporterStatus = new EntityDeletionOrUpdateAdapter<ProSupporterStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `pro_supporter_status` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProSupporterStatus value) {
        final int _tmp;
        _tmp = value.getEntitled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void insert(final NoAdsStatus noAdsStatus) {
    // Fails fast, before any transaction opens, if this blocking call is made while a suspending
    // transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoAdsStatus.insert(noAdsStatus);
      // Reached only if the insert did not throw; endTransaction in the finally block commits when
      // this flag is set and rolls back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern for pro_lite_status; REPLACE semantics apply, so this also serves as
   * an upsert by id.
   */
  @Override
  public void insert(final ProLiteStatus proLiteStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProLiteStatus.insert(proLiteStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern for pro_max_status.
   */
  @Override
  public void insert(final ProMaxStatus proMaxStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProMaxStatus.insert(proMaxStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern for pro_supporter_status.
   */
  @Override
  public void insert(final ProSupporterStatus proSupporterStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProSupporterStatus.insert(proSupporterStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the pro_lite_status row with this object's id; handle reports the affected count, but
   * it is discarded here.
   */
  @Override
  public void delete(final ProLiteStatus proLiteStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProLiteStatus.handle(proLiteStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes an existing no_ads_status row in place; if no row has this id, the transaction still
   * commits with nothing changed.
   */
  @Override
  public void update(final NoAdsStatus noAdsStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNoAdsStatus.handle(noAdsStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same update pattern for pro_lite_status.
   */
  @Override
  public void update(final ProLiteStatus proLiteStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProLiteStatus.handle(proLiteStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same update pattern for pro_max_status.
   */
  @Override
  public void update(final ProMaxStatus proMaxStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProMaxStatus.handle(proMaxStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same update pattern for pro_supporter_status.
   */
  @Override
  public void update(final ProSupporterStatus proSupporterStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProSupporterStatus.handle(proSupporterStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole array is passed to EntitlementsDao.DefaultImpls while this transaction is open, so
   * any database writes made during that call are part of it and commit or roll back together.
   */
  @Override
  public void insert(final Entitlement... entitlements) {
    __db.beginTransaction();
    try {
      EntitlementsDao.DefaultImpls.insert(this, entitlements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same outer-transaction wrapping as the varargs insert, for updates passed through
   * EntitlementsDao.DefaultImpls.
   */
  @Override
  public void update(final Entitlement... entitlements) {
    __db.beginTransaction();
    try {
      EntitlementsDao.DefaultImpls.update(this, entitlements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<NoAdsStatus> getNoAdsStatus() {
    // LIMIT 1 with no ORDER BY returns at most one arbitrary row, so the result is well defined
    // only while the table holds a single row.
    final String _sql = "SELECT * FROM no_ads_status LIMIT 1";
    // The statement takes zero bind arguments and is kept for the life of the Callable, which
    // reuses it each time the LiveData re-queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches only no_ads_status and re-runs call() after each write to it; the false
    // flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"no_ads_status"}, false, new Callable<NoAdsStatus>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public NoAdsStatus call() throws Exception {
        // Runs each time the LiveData is active and its table was invalidated, producing a fresh
        // object each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the code does not depend on the column order that
          // SELECT * returns.
          final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final NoAdsStatus _result;
          // An empty table makes moveToFirst false, and the LiveData then emits null, which
          // observers must handle.
          if(_cursor.moveToFirst()) {
            final boolean _tmpEntitled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEntitled);
            // Any nonzero value reads as entitled, e.g. stored 1 gives true and stored 0 gives
            // false.
            _tmpEntitled = _tmp != 0;
            _result = new NoAdsStatus(_tmpEntitled);
            // The id is set after construction because the constructor takes only the entitled
            // flag.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so a failure while reading columns cannot leak the cursor.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Same single-row LiveData read for pro_lite_status, emitting null while the table is empty.
   */
  @Override
  public LiveData<ProLiteStatus> getProLiteStatus() {
    final String _sql = "SELECT * FROM pro_lite_status LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"pro_lite_status"}, false, new Callable<ProLiteStatus>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public ProLiteStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ProLiteStatus _result;
          if(_cursor.moveToFirst()) {
            final boolean _tmpEntitled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEntitled);
            _tmpEntitled = _tmp != 0;
            _result = new ProLiteStatus(_tmpEntitled);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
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

  /**
   * Same single-row LiveData read for pro_max_status, emitting null while the table is empty.
   */
  @Override
  public LiveData<ProMaxStatus> getProMaxStatus() {
    final String _sql = "SELECT * FROM pro_max_status LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"pro_max_status"}, false, new Callable<ProMaxStatus>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public ProMaxStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ProMaxStatus _result;
          if(_cursor.moveToFirst()) {
            final boolean _tmpEntitled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEntitled);
            _tmpEntitled = _tmp != 0;
            // Constructed from the flag only, with the id filled in afterwards as in the other
            // readers.
            _result = new ProMaxStatus(_tmpEntitled);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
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

  /**
   * Same single-row LiveData read for pro_supporter_status, emitting null while the table is
   * empty.
   */
  @Override
  public LiveData<ProSupporterStatus> getProSupporterStatus() {
    final String _sql = "SELECT * FROM pro_supporter_status LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"pro_supporter_status"}, false, new Callable<ProSupporterStatus>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public ProSupporterStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ProSupporterStatus _result;
          if(_cursor.moveToFirst()) {
            final boolean _tmpEntitled;
            final int _tmp;
            // Read as an int and compared with zero, matching the 1/0 encoding used by the insert
            // and update adapters.
            _tmp = _cursor.getInt(_cursorIndexOfEntitled);
            _tmpEntitled = _tmp != 0;
            _result = new ProSupporterStatus(_tmpEntitled);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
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
}
