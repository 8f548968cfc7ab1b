/*
 * Runs the product-cache DAO against SQLite through Room. Each write opens its own transaction,
 * and both reads turn cursor rows into AugmentedSkuDetails through one column mapper. The list
 * query comes back as LiveData that Room's invalidation tracker runs again after the
 * AugmentedSkuDetails table changes. insertOrUpdate wraps the interface's default body, so that
 * body's getById read and insert write nest inside an outer transaction. The update statement is
 * compiled once and reused through acquire and release.
 */
package com.evvavan.futtaxcalculator.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * AugmentedSkuDetailsDao on top of Room, in the form Room's compiler gives its DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AugmentedSkuDetailsDao_Impl implements AugmentedSkuDetailsDao {
  private final RoomDatabase __db;

  // Binds an entity to the INSERT OR REPLACE statement. Because sku is the primary key, inserting
  // a sku that is already cached replaces the whole row, canPurchase included.
  private final EntityInsertionAdapter<AugmentedSkuDetails> __insertionAdapterOfAugmentedSkuDetails;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public AugmentedSkuDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAugmentedSkuDetails = new EntityInsertionAdapter<AugmentedSkuDetails>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AugmentedSkuDetails value) {
        // SQLite has no boolean type, so canPurchase is stored as 1 or 0, and __entityFromCursor
        // reads any nonzero value back as true.
        stmt.bindLong(1, value.getCanPurchase() ? 1 : 0);
        stmt.bindString(2, value.getSku());
        // The five nullable text columns take bind positions 3 to 7, in the order of the column
        // list above. For example, originalJson at array index 4 binds to position 7. A null value
        // is bound as SQL NULL rather than passed to bindString.
        final String[] _texts = {value.getType(), value.getPrice(), value.getTitle(), value.getDescription(), value.getOriginalJson()};
        for (int _i = 0; _i < _texts.length; _i++) {
          if (_texts[_i] == null) {
            stmt.bindNull(3 + _i);
          } else {
            stmt.bindString(3 + _i, _texts[_i]);
          }
        }
      }
    };
    // Compiled once and kept for every update call; each call must release it after use.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
      }
    };
  }

  @Override
  public void insert(final AugmentedSkuDetails augmentedSkuDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAugmentedSkuDetails.insert(augmentedSkuDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final String sku, final boolean canPurchase) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    _stmt.bindLong(1, canPurchase ? 1 : 0);
    _stmt.bindString(2, sku);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when the update throws, so later calls can
      // still reuse it.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void insertOrUpdate(final SkuDetails skuDetails) {
    // The read of the cached row and the write share one transaction.
    __db.beginTransaction();
    try {
      // The default body reads the cached row first, so a product already marked not purchasable
      // keeps canPurchase false when its details are refreshed.
      AugmentedSkuDetailsDao.DefaultImpls.insertOrUpdate(this, skuDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AugmentedSkuDetails getById(final String sku) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", 1);
    _statement.bindString(1, sku);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null when no row has this sku; sku is the primary key, so at most one row can
      // match.
      return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AugmentedSkuDetails>> getInappSkuDetails() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails", 0);
    // Room runs the callable on its own executor while the LiveData is active, and again whenever
    // the AugmentedSkuDetails table is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[] {"AugmentedSkuDetails"}, false, new Callable<List<AugmentedSkuDetails>>() {
      @Override
      public List<AugmentedSkuDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AugmentedSkuDetails> _result = new ArrayList<AugmentedSkuDetails>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityFromCursor(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused on every run of the callable, so it is released only when the
        // callable itself is finalized.
        _statement.release();
      }
    });
  }

  // Columns are found by name, so the mapping does not depend on the column order that SELECT *
  // returns.
  private AugmentedSkuDetails __entityFromCursor(Cursor _cursor) {
    return new AugmentedSkuDetails(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sku")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "price")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson")));
  }
}
