/*
 * Implements the TradeDao data-access interface on a Room database, mapping Trade, UserCreatedCard
 * and FUTCard rows to and from their model objects. Writes go through insertion and update
 * adapters or shared delete statements that the constructor builds once, and each method taking a
 * Continuation runs through CoroutinesRoom inside a transaction. Reads that return a trade or a
 * user card also attach its related card. The main query's rows are scanned once to collect
 * foreign keys, the two private fetch helpers load the related rows with IN queries, and a second
 * scan builds the nested results. Trade reads nest two levels, from trade to user card to FUTCard,
 * so they issue up to three SELECTs inside one transaction. The list queries return LiveData that
 * Room re-runs whenever a watched table changes, and the aggregate methods each run one blocking
 * query.
 */
package com.evvavan.futtaxcalculator.data.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evvavan.futtaxcalculator.data.db.models.FUTCard;
import com.evvavan.futtaxcalculator.data.db.models.Trade;
import com.evvavan.futtaxcalculator.data.db.models.TradeWithUserCreatedCard;
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard;
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every public method below implements one TradeDao member. All of them share the single database
 * handle passed to the constructor, and the reusable statement objects are created against that
 * same handle.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TradeDao_Impl implements TradeDao {
  // Every query, transaction and LiveData subscription in this class goes through this database.
  // The adapters and shared statements are also created against it.
  private final RoomDatabase __db;

  // Writes a Trade with insert-or-replace semantics. Only insertNewTrade uses it.
  private final EntityInsertionAdapter<Trade> __insertionAdapterOfTrade;

  // Insert-or-replace writer for UserCreatedCard rows, used by insertNewUserCreatedCard.
  private final EntityInsertionAdapter<UserCreatedCard> __insertionAdapterOfUserCreatedCard;

  // Insert-or-replace writer for FUTCard rows. Unlike the other two inserts, it stores the id
  // exactly as supplied.
  private final EntityInsertionAdapter<FUTCard> __insertionAdapterOfFUTCard;

  // Updates the Trade row whose tradeId matches the given Trade. If no row has that id, nothing
  // changes.
  private final EntityDeletionOrUpdateAdapter<Trade> __updateAdapterOfTrade;

  // Updates the UserCreatedCard row whose userCreatedCardId matches the given card. If no row has
  // that id, nothing changes.
  private final EntityDeletionOrUpdateAdapter<UserCreatedCard> __updateAdapterOfUserCreatedCard;

  // Compiled once and reused. deleteAllTrades acquires it before each use and releases it
  // afterwards so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTrades;

  // Shared delete-by-id statement for trades. It follows the same acquire and release discipline
  // as the statement above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTrade;

  // Shared delete-by-id statement for user-created cards, acquired and released per call by
  // deleteUserCreatedCardById.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserCreatedCardById;

  // Only builds the statement wrappers. Room compiles the SQL in each createQuery when the
  // statement is first acquired, so constructing the DAO does no database work.
  public TradeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrade = new EntityInsertionAdapter<Trade>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a Trade built with id 0 gets a key
        // chosen by SQLite instead of being stored as 0. A nonzero id that conflicts with an
        // existing row replaces that row because of OR REPLACE.
        return "INSERT OR REPLACE INTO `Trade` (`tradeId`,`tradeBuyPrice`,`tradeSellPrice`,`tradeTax`,`tradeAfterTax`,`tradeProfit`,`tradeUserCreatedCardId`,`tradeFutVersion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trade value) {
        // Bind positions 1 to 8 must follow the column order of the INSERT above, so adding or
        // reordering a column means changing both together. All eight values are numeric, so none
        // need a null check.
        stmt.bindLong(1, value.getTradeId());
        stmt.bindLong(2, value.getTradeBuyPrice());
        stmt.bindLong(3, value.getTradeSellPrice());
        stmt.bindLong(4, value.getTradeTax());
        stmt.bindLong(5, value.getTradeAfterTax());
        stmt.bindLong(6, value.getTradeProfit());
        stmt.bindLong(7, value.getTradeUserCreatedCardId());
        stmt.bindLong(8, value.getTradeFutVersion());
      }
    };
    this.__insertionAdapterOfUserCreatedCard = new EntityInsertionAdapter<UserCreatedCard>(__db) {
      @Override
      public String createQuery() {
        // The same nullif rule as the Trade insert applies: a userCreatedCardId of 0 lets the
        // database choose the key.
        return "INSERT OR REPLACE INTO `UserCreatedCard` (`userCreatedCardId`,`userCreatedCardPlayerName`,`userCreatedCardPlayerRating`,`userCreatedCardPlayerPosition`,`userCreatedCardFutVersion`,`userCreatedCardFutCardTypeId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCreatedCard value) {
        stmt.bindLong(1, value.getUserCreatedCardId());
        // Player name and position are the only text columns here. A null value is bound
        // explicitly as SQL NULL instead of being handed to bindString.
        if (value.getUserCreatedCardPlayerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserCreatedCardPlayerName());
        }
        stmt.bindLong(3, value.getUserCreatedCardPlayerRating());
        if (value.getUserCreatedCardPlayerPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserCreatedCardPlayerPosition());
        }
        stmt.bindLong(5, value.getUserCreatedCardFutVersion());
        stmt.bindLong(6, value.getUserCreatedCardFutCardTypeId());
      }
    };
    this.__insertionAdapterOfFUTCard = new EntityInsertionAdapter<FUTCard>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, so futCardId is written exactly as supplied, including 0. OR
        // REPLACE then replaces any existing row that conflicts with it on a unique key.
        return "INSERT OR REPLACE INTO `FUTCard` (`futCardId`,`futCardName`,`futCardBackground`,`futCardFutVersion`,`futCardTextColor`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FUTCard value) {
        stmt.bindLong(1, value.getFutCardId());
        if (value.getFutCardName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFutCardName());
        }
        stmt.bindLong(3, value.getFutCardBackground());
        stmt.bindLong(4, value.getFutCardFutVersion());
        stmt.bindLong(5, value.getFutCardTextColor());
      }
    };
    this.__updateAdapterOfTrade = new EntityDeletionOrUpdateAdapter<Trade>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // replacing rows. The WHERE clause uses the Trade's own id, so the row must already exist
        // to be changed.
        return "UPDATE OR ABORT `Trade` SET `tradeId` = ?,`tradeBuyPrice` = ?,`tradeSellPrice` = ?,`tradeTax` = ?,`tradeAfterTax` = ?,`tradeProfit` = ?,`tradeUserCreatedCardId` = ?,`tradeFutVersion` = ? WHERE `tradeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trade value) {
        stmt.bindLong(1, value.getTradeId());
        stmt.bindLong(2, value.getTradeBuyPrice());
        stmt.bindLong(3, value.getTradeSellPrice());
        stmt.bindLong(4, value.getTradeTax());
        stmt.bindLong(5, value.getTradeAfterTax());
        stmt.bindLong(6, value.getTradeProfit());
        stmt.bindLong(7, value.getTradeUserCreatedCardId());
        stmt.bindLong(8, value.getTradeFutVersion());
        // Position 9 feeds the WHERE clause and is the same tradeId as position 1, so an update
        // never changes the key. Example: a Trade with id 12 and profit 500 sets the profit to 500
        // in row 12 only.
        stmt.bindLong(9, value.getTradeId());
      }
    };
    this.__updateAdapterOfUserCreatedCard = new EntityDeletionOrUpdateAdapter<UserCreatedCard>(__db) {
      @Override
      public String createQuery() {
        // Same pattern as the Trade update: all six columns are rewritten and the row is matched
        // by userCreatedCardId.
        return "UPDATE OR ABORT `UserCreatedCard` SET `userCreatedCardId` = ?,`userCreatedCardPlayerName` = ?,`userCreatedCardPlayerRating` = ?,`userCreatedCardPlayerPosition` = ?,`userCreatedCardFutVersion` = ?,`userCreatedCardFutCardTypeId` = ? WHERE `userCreatedCardId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCreatedCard value) {
        stmt.bindLong(1, value.getUserCreatedCardId());
        if (value.getUserCreatedCardPlayerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserCreatedCardPlayerName());
        }
        stmt.bindLong(3, value.getUserCreatedCardPlayerRating());
        if (value.getUserCreatedCardPlayerPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserCreatedCardPlayerPosition());
        }
        stmt.bindLong(5, value.getUserCreatedCardFutVersion());
        stmt.bindLong(6, value.getUserCreatedCardFutCardTypeId());
        // The seventh parameter is the WHERE key and equals the first, so this update cannot move
        // a card to a different id.
        stmt.bindLong(7, value.getUserCreatedCardId());
      }
    };
    this.__preparedStmtOfDeleteAllTrades = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every trade row of every version. This statement leaves user-created cards and
        // FUT cards untouched.
        final String _query = "DELETE FROM Trade";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTrade = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the trade id bound in deleteTrade. An id with no matching row deletes
        // nothing and raises no error.
        final String _query = "DELETE FROM Trade WHERE tradeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserCreatedCardById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement itself touches only the UserCreatedCard table. Parameter 1 is the card_id
        // bound by deleteUserCreatedCardById.
        final String _query = "DELETE FROM UserCreatedCard WHERE userCreatedCardId = ?";
        return _query;
      }
    };
  }

  // Suspend-style insert: the Continuation parameter and Object return follow Kotlin's suspend
  // convention. CoroutinesRoom.execute, with inTransaction true, runs the callable on Room's
  // transaction dispatcher and resumes the coroutine with its result or exception.
  @Override
  public Object insertNewTrade(final Trade trade,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the insert commit atomically. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
        // change back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrade.insert(trade);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same shape as insertNewTrade, for UserCreatedCard rows. A card with id 0 receives a
  // database-assigned id, which this method does not report back to the caller.
  @Override
  public Object insertNewUserCreatedCard(final UserCreatedCard userCreatedCard,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserCreatedCard.insert(userCreatedCard);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same shape again, for FUTCard rows, except that the id is written as supplied.
  @Override
  public Object insertNewFUTCard(final FUTCard futCard,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFUTCard.insert(futCard);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Unlike the inserts, this update is blocking and runs on the calling thread. Room by default
  // requires that thread to be off the main thread.
  @Override
  public void updateTrade(final Trade trade) {
    // Fails fast when called from inside a coroutine-based Room transaction, where a blocking call
    // on this thread would not join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the Trade, runs the UPDATE and returns the number of rows changed. The count
      // is discarded, so updating a trade that no longer exists silently does nothing.
      __updateAdapterOfTrade.handle(trade);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking update of one user-created card, matched by its id. The same thread and transaction
  // rules as updateTrade apply.
  @Override
  public void updateUserCreatedCard(final UserCreatedCard card) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserCreatedCard.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspend-style delete of all trades, run as one transaction through CoroutinesRoom.
  @Override
  public Object deleteAllTrades(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction starts and released in the
        // finally block after it ends. It is therefore returned for reuse on both success and
        // failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTrades.acquire();
        __db.beginTransaction();
        try {
          // The row count from executeUpdateDelete is ignored, so deleting from an already empty
          // table is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllTrades.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspend-style delete of the trade whose tradeId equals trade_id.
  @Override
  public Object deleteTrade(final int trade_id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrade.acquire();
        int _argIndex = 1;
        // The DELETE has only one parameter, so trade_id is bound at index 1 before the
        // transaction begins.
        _stmt.bindLong(_argIndex, trade_id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteTrade.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspend-style delete of one user-created card. A card_id with no matching row removes nothing.
  @Override
  public Object deleteUserCreatedCardById(final int card_id,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserCreatedCardById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, card_id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteUserCreatedCardById.release(_stmt);
        }
      }
    }, continuation);
  }

  // Loads one trade with its user-created card and that card's FUTCard, or returns null when no
  // trade has trade_id. It reads the trade row, collects its card id, fetches the card (which in
  // turn fetches its FUTCard) and then builds the result, all inside one transaction.
  @Override
  public TradeWithUserCreatedCard getTradeById(final int trade_id) {
    final String _sql = "SELECT * FROM Trade WHERE tradeId = ?";
    // Pooled query object sized for one argument. The release call in the finally block below
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trade_id);
    __db.assertNotSuspendingTransaction();
    // The transaction spans the main SELECT and the follow-up IN queries in the fetch helpers. The
    // trade and its cards are therefore read from one consistent state of the database.
    __db.beginTransaction();
    try {
      // maybeCopy is true because the cursor is walked twice, once for keys and once to build the
      // result. Room may copy a windowed cursor into memory so that rewinding it stays valid.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeId");
        final int _cursorIndexOfTradeBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeBuyPrice");
        final int _cursorIndexOfTradeSellPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeSellPrice");
        final int _cursorIndexOfTradeTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeTax");
        final int _cursorIndexOfTradeAfterTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeAfterTax");
        final int _cursorIndexOfTradeProfit = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeProfit");
        final int _cursorIndexOfTradeUserCreatedCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeUserCreatedCardId");
        final int _cursorIndexOfTradeFutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeFutVersion");
        // Keys are card ids taken from the trade rows, and values start as null placeholders. The
        // fetch helper fills them in, so any id with no matching card stays null.
        final LongSparseArray<UserCreatedCardWithFUTCard> _collectionUserCreatedCard = new LongSparseArray<UserCreatedCardWithFUTCard>();
        while(_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfTradeUserCreatedCardId);
          // Putting the same key twice keeps a single entry, so several trades that refer to one
          // card cause that card to be queried only once.
          _collectionUserCreatedCard.put(_tmpKey, null);
        }
        // Rewinds after the key scan so the result is read from the start of the cursor again.
        _cursor.moveToPosition(-1);
        // Fills _collectionUserCreatedCard in place with UserCreatedCardWithFUTCard values, each
        // already paired with its FUTCard.
        __fetchRelationshipUserCreatedCardAscomEvvavanFuttaxcalculatorDataDbModelsUserCreatedCardWithFUTCard(_collectionUserCreatedCard);
        final TradeWithUserCreatedCard _result;
        // Only the first row becomes the result, and any further rows are ignored. An empty cursor
        // leads to the null result below.
        if(_cursor.moveToFirst()) {
          final Trade _tmpTrade;
          // The trade is set to null only when all eight columns are NULL. A row with any non-null
          // column, such as a real tradeId, produces a Trade.
          if (! (_cursor.isNull(_cursorIndexOfTradeId) && _cursor.isNull(_cursorIndexOfTradeBuyPrice) && _cursor.isNull(_cursorIndexOfTradeSellPrice) && _cursor.isNull(_cursorIndexOfTradeTax) && _cursor.isNull(_cursorIndexOfTradeAfterTax) && _cursor.isNull(_cursorIndexOfTradeProfit) && _cursor.isNull(_cursorIndexOfTradeUserCreatedCardId) && _cursor.isNull(_cursorIndexOfTradeFutVersion))) {
            final int _tmpTradeId;
            _tmpTradeId = _cursor.getInt(_cursorIndexOfTradeId);
            final long _tmpTradeBuyPrice;
            _tmpTradeBuyPrice = _cursor.getLong(_cursorIndexOfTradeBuyPrice);
            final long _tmpTradeSellPrice;
            _tmpTradeSellPrice = _cursor.getLong(_cursorIndexOfTradeSellPrice);
            final long _tmpTradeTax;
            _tmpTradeTax = _cursor.getLong(_cursorIndexOfTradeTax);
            final long _tmpTradeAfterTax;
            _tmpTradeAfterTax = _cursor.getLong(_cursorIndexOfTradeAfterTax);
            final long _tmpTradeProfit;
            _tmpTradeProfit = _cursor.getLong(_cursorIndexOfTradeProfit);
            final int _tmpTradeUserCreatedCardId;
            _tmpTradeUserCreatedCardId = _cursor.getInt(_cursorIndexOfTradeUserCreatedCardId);
            final int _tmpTradeFutVersion;
            _tmpTradeFutVersion = _cursor.getInt(_cursorIndexOfTradeFutVersion);
            _tmpTrade = new Trade(_tmpTradeId,_tmpTradeBuyPrice,_tmpTradeSellPrice,_tmpTradeTax,_tmpTradeAfterTax,_tmpTradeProfit,_tmpTradeUserCreatedCardId,_tmpTradeFutVersion);
          }  else  {
            _tmpTrade = null;
          }
          UserCreatedCardWithFUTCard _tmpUserCreatedCard;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfTradeUserCreatedCardId);
          // Looks up the card fetched for this trade's card id. If that id had no UserCreatedCard
          // row, get returns null and the result pairs the trade with a null card. Example: a
          // trade with tradeUserCreatedCardId 7 and no card 7 yields
          // TradeWithUserCreatedCard(trade, null).
          _tmpUserCreatedCard = _collectionUserCreatedCard.get(_tmpKey_1);
          _result = new TradeWithUserCreatedCard(_tmpTrade,_tmpUserCreatedCard);
        } else {
          // No trade matched trade_id, so the method returns null rather than an empty wrapper.
          _result = null;
        }
        // Marked successful so that endTransaction commits. The transaction only reads, so
        // committing simply closes it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor and pooled statement are released on every exit path. That includes the exception
        // getColumnIndexOrThrow raises when a required column is missing.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the user created card with the given id, or null if there is none.
   */
  @Override
  public UserCreatedCardWithFUTCard getCardById(final int card_id) {
    // Same two-pass pattern as getTradeById, one level down. Here the key that is fetched and
    // attached is the card row's FUTCard type id.
    final String _sql = "SELECT * FROM UserCreatedCard WHERE userCreatedCardId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, card_id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUserCreatedCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardId");
        final int _cursorIndexOfUserCreatedCardPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardPlayerName");
        final int _cursorIndexOfUserCreatedCardPlayerRating = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardPlayerRating");
        final int _cursorIndexOfUserCreatedCardPlayerPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardPlayerPosition");
        final int _cursorIndexOfUserCreatedCardFutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardFutVersion");
        final int _cursorIndexOfUserCreatedCardFutCardTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardFutCardTypeId");
        // Keyed by userCreatedCardFutCardTypeId, which the fetch helper matches against futCardId.
        final LongSparseArray<FUTCard> _collectionFutCard = new LongSparseArray<FUTCard>();
        while(_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfUserCreatedCardFutCardTypeId);
          _collectionFutCard.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipFUTCardAscomEvvavanFuttaxcalculatorDataDbModelsFUTCard(_collectionFutCard);
        final UserCreatedCardWithFUTCard _result;
        if(_cursor.moveToFirst()) {
          final UserCreatedCard _tmpUserCreatedCard;
          if (! (_cursor.isNull(_cursorIndexOfUserCreatedCardId) && _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerName) && _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerRating) && _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerPosition) && _cursor.isNull(_cursorIndexOfUserCreatedCardFutVersion) && _cursor.isNull(_cursorIndexOfUserCreatedCardFutCardTypeId))) {
            final int _tmpUserCreatedCardId;
            _tmpUserCreatedCardId = _cursor.getInt(_cursorIndexOfUserCreatedCardId);
            final String _tmpUserCreatedCardPlayerName;
            _tmpUserCreatedCardPlayerName = _cursor.getString(_cursorIndexOfUserCreatedCardPlayerName);
            final int _tmpUserCreatedCardPlayerRating;
            _tmpUserCreatedCardPlayerRating = _cursor.getInt(_cursorIndexOfUserCreatedCardPlayerRating);
            final String _tmpUserCreatedCardPlayerPosition;
            _tmpUserCreatedCardPlayerPosition = _cursor.getString(_cursorIndexOfUserCreatedCardPlayerPosition);
            final int _tmpUserCreatedCardFutVersion;
            _tmpUserCreatedCardFutVersion = _cursor.getInt(_cursorIndexOfUserCreatedCardFutVersion);
            final int _tmpUserCreatedCardFutCardTypeId;
            _tmpUserCreatedCardFutCardTypeId = _cursor.getInt(_cursorIndexOfUserCreatedCardFutCardTypeId);
            _tmpUserCreatedCard = new UserCreatedCard(_tmpUserCreatedCardId,_tmpUserCreatedCardPlayerName,_tmpUserCreatedCardPlayerRating,_tmpUserCreatedCardPlayerPosition,_tmpUserCreatedCardFutVersion,_tmpUserCreatedCardFutCardTypeId);
          }  else  {
            _tmpUserCreatedCard = null;
          }
          FUTCard _tmpFutCard;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserCreatedCardFutCardTypeId);
          // Null when no FUTCard has the card's type id. The card is still returned, paired with a
          // null FUTCard.
          _tmpFutCard = _collectionFutCard.get(_tmpKey_1);
          _result = new UserCreatedCardWithFUTCard(_tmpUserCreatedCard,_tmpFutCard);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Observable list of the trades whose tradeFutVersion equals version, each with its card and
  // FUTCard. The query does not run here. Room runs the callable when the LiveData becomes active
  // and again after any change to a watched table, delivering each new list to observers.
  @Override
  public LiveData<List<TradeWithUserCreatedCard>> getTradesWithUserCreatedCardsAndFUTCardsForVersion(
      final int version) {
    final String _sql = "SELECT * FROM Trade WHERE tradeFutVersion = ?";
    // This one statement, with version bound once, is reused by every re-run of the callable. It
    // therefore cannot be released at the end of call and is released in finalize instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, version);
    // All three tables are watched because each feeds the nested result: a changed FUTCard must
    // refresh the trade list even though no Trade row changed. The true argument makes Room run
    // the callable on its transaction executor, matching the transaction opened inside call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FUTCard",
        "UserCreatedCard","Trade"}, true, new Callable<List<TradeWithUserCreatedCard>>() {
      @Override
      public List<TradeWithUserCreatedCard> call() throws Exception {
        // Each recomputation wraps the trade query and both helper queries in one transaction, so
        // the list is built from a single snapshot.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfTradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeId");
            final int _cursorIndexOfTradeBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeBuyPrice");
            final int _cursorIndexOfTradeSellPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeSellPrice");
            final int _cursorIndexOfTradeTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeTax");
            final int _cursorIndexOfTradeAfterTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeAfterTax");
            final int _cursorIndexOfTradeProfit = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeProfit");
            final int _cursorIndexOfTradeUserCreatedCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeUserCreatedCardId");
            final int _cursorIndexOfTradeFutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeFutVersion");
            final LongSparseArray<UserCreatedCardWithFUTCard> _collectionUserCreatedCard = new LongSparseArray<UserCreatedCardWithFUTCard>();
            while(_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfTradeUserCreatedCardId);
              _collectionUserCreatedCard.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipUserCreatedCardAscomEvvavanFuttaxcalculatorDataDbModelsUserCreatedCardWithFUTCard(_collectionUserCreatedCard);
            // Sized to the row count so that adding one item per row never resizes the list. An
            // empty result gives an empty list, never null.
            final List<TradeWithUserCreatedCard> _result = new ArrayList<TradeWithUserCreatedCard>(_cursor.getCount());
            // Second pass over the rewound cursor. Every row produces exactly one item, in the
            // order SQLite returns them, since the query has no ORDER BY.
            while(_cursor.moveToNext()) {
              final TradeWithUserCreatedCard _item;
              final Trade _tmpTrade;
              if (! (_cursor.isNull(_cursorIndexOfTradeId) && _cursor.isNull(_cursorIndexOfTradeBuyPrice) && _cursor.isNull(_cursorIndexOfTradeSellPrice) && _cursor.isNull(_cursorIndexOfTradeTax) && _cursor.isNull(_cursorIndexOfTradeAfterTax) && _cursor.isNull(_cursorIndexOfTradeProfit) && _cursor.isNull(_cursorIndexOfTradeUserCreatedCardId) && _cursor.isNull(_cursorIndexOfTradeFutVersion))) {
                final int _tmpTradeId;
                _tmpTradeId = _cursor.getInt(_cursorIndexOfTradeId);
                final long _tmpTradeBuyPrice;
                _tmpTradeBuyPrice = _cursor.getLong(_cursorIndexOfTradeBuyPrice);
                final long _tmpTradeSellPrice;
                _tmpTradeSellPrice = _cursor.getLong(_cursorIndexOfTradeSellPrice);
                final long _tmpTradeTax;
                _tmpTradeTax = _cursor.getLong(_cursorIndexOfTradeTax);
                final long _tmpTradeAfterTax;
                _tmpTradeAfterTax = _cursor.getLong(_cursorIndexOfTradeAfterTax);
                final long _tmpTradeProfit;
                _tmpTradeProfit = _cursor.getLong(_cursorIndexOfTradeProfit);
                final int _tmpTradeUserCreatedCardId;
                _tmpTradeUserCreatedCardId = _cursor.getInt(_cursorIndexOfTradeUserCreatedCardId);
                final int _tmpTradeFutVersion;
                _tmpTradeFutVersion = _cursor.getInt(_cursorIndexOfTradeFutVersion);
                _tmpTrade = new Trade(_tmpTradeId,_tmpTradeBuyPrice,_tmpTradeSellPrice,_tmpTradeTax,_tmpTradeAfterTax,_tmpTradeProfit,_tmpTradeUserCreatedCardId,_tmpTradeFutVersion);
              }  else  {
                _tmpTrade = null;
              }
              UserCreatedCardWithFUTCard _tmpUserCreatedCard;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfTradeUserCreatedCardId);
              _tmpUserCreatedCard = _collectionUserCreatedCard.get(_tmpKey_1);
              _item = new TradeWithUserCreatedCard(_tmpTrade,_tmpUserCreatedCard);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the shared statement to Room's pool only when this callable is garbage-collected,
      // which happens after nothing references the LiveData and its callable any longer.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list of the user-created cards for one FUT version, each paired with its FUTCard.
  // The statement lifetime and two-pass loading match the trade list above.
  @Override
  public LiveData<List<UserCreatedCardWithFUTCard>> getUserCreatedCardsWithFutCardsForVersion(
      final int version) {
    final String _sql = "SELECT * FROM UserCreatedCard WHERE userCreatedCardFutVersion = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, version);
    // Trade is not watched because the result holds no trade data. Only changes to cards or FUT
    // cards re-run this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FUTCard","UserCreatedCard"}, true, new Callable<List<UserCreatedCardWithFUTCard>>() {
      @Override
      public List<UserCreatedCardWithFUTCard> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUserCreatedCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardId");
            final int _cursorIndexOfUserCreatedCardPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardPlayerName");
            final int _cursorIndexOfUserCreatedCardPlayerRating = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardPlayerRating");
            final int _cursorIndexOfUserCreatedCardPlayerPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardPlayerPosition");
            final int _cursorIndexOfUserCreatedCardFutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardFutVersion");
            final int _cursorIndexOfUserCreatedCardFutCardTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardFutCardTypeId");
            final LongSparseArray<FUTCard> _collectionFutCard = new LongSparseArray<FUTCard>();
            while(_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfUserCreatedCardFutCardTypeId);
              _collectionFutCard.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            // Loads every FUTCard the listed cards refer to with one IN query, or with several
            // when there are more keys than the bind limit.
            __fetchRelationshipFUTCardAscomEvvavanFuttaxcalculatorDataDbModelsFUTCard(_collectionFutCard);
            final List<UserCreatedCardWithFUTCard> _result = new ArrayList<UserCreatedCardWithFUTCard>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final UserCreatedCardWithFUTCard _item;
              final UserCreatedCard _tmpUserCreatedCard;
              if (! (_cursor.isNull(_cursorIndexOfUserCreatedCardId) && _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerName) && _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerRating) && _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerPosition) && _cursor.isNull(_cursorIndexOfUserCreatedCardFutVersion) && _cursor.isNull(_cursorIndexOfUserCreatedCardFutCardTypeId))) {
                final int _tmpUserCreatedCardId;
                _tmpUserCreatedCardId = _cursor.getInt(_cursorIndexOfUserCreatedCardId);
                final String _tmpUserCreatedCardPlayerName;
                _tmpUserCreatedCardPlayerName = _cursor.getString(_cursorIndexOfUserCreatedCardPlayerName);
                final int _tmpUserCreatedCardPlayerRating;
                _tmpUserCreatedCardPlayerRating = _cursor.getInt(_cursorIndexOfUserCreatedCardPlayerRating);
                final String _tmpUserCreatedCardPlayerPosition;
                _tmpUserCreatedCardPlayerPosition = _cursor.getString(_cursorIndexOfUserCreatedCardPlayerPosition);
                final int _tmpUserCreatedCardFutVersion;
                _tmpUserCreatedCardFutVersion = _cursor.getInt(_cursorIndexOfUserCreatedCardFutVersion);
                final int _tmpUserCreatedCardFutCardTypeId;
                _tmpUserCreatedCardFutCardTypeId = _cursor.getInt(_cursorIndexOfUserCreatedCardFutCardTypeId);
                _tmpUserCreatedCard = new UserCreatedCard(_tmpUserCreatedCardId,_tmpUserCreatedCardPlayerName,_tmpUserCreatedCardPlayerRating,_tmpUserCreatedCardPlayerPosition,_tmpUserCreatedCardFutVersion,_tmpUserCreatedCardFutCardTypeId);
              }  else  {
                _tmpUserCreatedCard = null;
              }
              FUTCard _tmpFutCard;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserCreatedCardFutCardTypeId);
              _tmpFutCard = _collectionFutCard.get(_tmpKey_1);
              _item = new UserCreatedCardWithFUTCard(_tmpUserCreatedCard,_tmpFutCard);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list of the FUT cards for one version. There are no nested relations, so it uses a
  // single query and no transaction.
  @Override
  public LiveData<List<FUTCard>> getFUTCardsForVersion(final int version) {
    // Sorted by descending futCardId, so the highest id comes first: ids 3, 9 and 5 come back as
    // 9, 5, 3.
    final String _sql = "SELECT * FROM FUTCard WHERE futCardFutVersion = ? ORDER BY futCardId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, version);
    // Only FUTCard is watched, and inTransaction is false because a single SELECT needs no
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FUTCard"}, false, new Callable<List<FUTCard>>() {
      @Override
      public List<FUTCard> call() throws Exception {
        // maybeCopy is false because the cursor is read in one forward pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFutCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "futCardId");
          final int _cursorIndexOfFutCardName = CursorUtil.getColumnIndexOrThrow(_cursor, "futCardName");
          final int _cursorIndexOfFutCardBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "futCardBackground");
          final int _cursorIndexOfFutCardFutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "futCardFutVersion");
          final int _cursorIndexOfFutCardTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "futCardTextColor");
          final List<FUTCard> _result = new ArrayList<FUTCard>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FUTCard _item;
            final int _tmpFutCardId;
            _tmpFutCardId = _cursor.getInt(_cursorIndexOfFutCardId);
            final String _tmpFutCardName;
            _tmpFutCardName = _cursor.getString(_cursorIndexOfFutCardName);
            final int _tmpFutCardBackground;
            _tmpFutCardBackground = _cursor.getInt(_cursorIndexOfFutCardBackground);
            final int _tmpFutCardFutVersion;
            _tmpFutCardFutVersion = _cursor.getInt(_cursorIndexOfFutCardFutVersion);
            final int _tmpFutCardTextColor;
            _tmpFutCardTextColor = _cursor.getInt(_cursorIndexOfFutCardTextColor);
            _item = new FUTCard(_tmpFutCardId,_tmpFutCardName,_tmpFutCardBackground,_tmpFutCardFutVersion,_tmpFutCardTextColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking sum of tradeProfit across all trades of every version. Unlike the list queries, there
  // is no version filter.
  @Override
  public long getTotalProfit() {
    // SUM returns exactly one row holding NULL even for an empty table, so the moveToFirst
    // fallback of 0 is not what handles the no-trades case; the value then comes from getLong on a
    // NULL column. Profits of 300, -100 and 50 sum to 250.
    final String _sql = "SELECT SUM(tradeProfit) FROM Trade";
    // No arguments are bound, so the pooled object holds only the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking count of trades across all versions.
  @Override
  public long getTotalTrades() {
    // COUNT(tradeId) counts rows with a non-null tradeId and returns 0, not NULL, for an empty
    // table. The result is therefore 0 when no trades exist.
    final String _sql = "SELECT COUNT(tradeId) FROM Trade";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking sum of tradeBuyPrice across all trades, so buy prices of 1000 and 2500 give 3500. An
  // empty table behaves as in getTotalProfit.
  @Override
  public long getTotalBought() {
    final String _sql = "SELECT SUM(tradeBuyPrice) FROM Trade";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking sum of tradeSellPrice across all trades, with the same single NULL row when the table
  // is empty.
  @Override
  public long getTotalSold() {
    final String _sql = "SELECT SUM(tradeSellPrice) FROM Trade";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many trades share the most frequently traded card id, or 0 when Trade is empty.
  @Override
  public int getMostTradedCardCount() {
    // Groups trades by card id, sorts the groups by size and keeps the largest. Example: card ids
    // 3, 3 and 5 form group 3 with two trades and group 5 with one, so the result is 2.
    final String _sql = "SELECT COUNT(tradeUserCreatedCardId) FROM Trade GROUP BY tradeUserCreatedCardId ORDER BY COUNT(*) DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // GROUP BY over no rows yields no groups and so no row, so this branch supplies the 0 for
        // an empty table.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Gets the ID of the most traded card
   */
  @Override
  public int getMostTradedCardId() {
    // Uses the same grouping as getMostTradedCardCount but selects the card id, so ids 3, 3 and 5
    // return 3. When cards tie on count, SQL sets no order between them, so either id may be
    // returned.
    final String _sql = "SELECT tradeUserCreatedCardId FROM Trade GROUP BY tradeUserCreatedCardId ORDER BY COUNT(*) DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // An empty Trade table yields no row, so 0 is returned.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Its query and mapping match getCardById. It returns null when no card has the given id,
  // otherwise the card paired with its FUTCard.
  @Override
  public UserCreatedCardWithFUTCard getMostTradedCard(final int id) {
    final String _sql = "SELECT * FROM UserCreatedCard WHERE userCreatedCardId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUserCreatedCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardId");
        final int _cursorIndexOfUserCreatedCardPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardPlayerName");
        final int _cursorIndexOfUserCreatedCardPlayerRating = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardPlayerRating");
        final int _cursorIndexOfUserCreatedCardPlayerPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardPlayerPosition");
        final int _cursorIndexOfUserCreatedCardFutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardFutVersion");
        final int _cursorIndexOfUserCreatedCardFutCardTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreatedCardFutCardTypeId");
        final LongSparseArray<FUTCard> _collectionFutCard = new LongSparseArray<FUTCard>();
        while(_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfUserCreatedCardFutCardTypeId);
          _collectionFutCard.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipFUTCardAscomEvvavanFuttaxcalculatorDataDbModelsFUTCard(_collectionFutCard);
        final UserCreatedCardWithFUTCard _result;
        if(_cursor.moveToFirst()) {
          final UserCreatedCard _tmpUserCreatedCard;
          if (! (_cursor.isNull(_cursorIndexOfUserCreatedCardId) && _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerName) && _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerRating) && _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerPosition) && _cursor.isNull(_cursorIndexOfUserCreatedCardFutVersion) && _cursor.isNull(_cursorIndexOfUserCreatedCardFutCardTypeId))) {
            final int _tmpUserCreatedCardId;
            _tmpUserCreatedCardId = _cursor.getInt(_cursorIndexOfUserCreatedCardId);
            final String _tmpUserCreatedCardPlayerName;
            _tmpUserCreatedCardPlayerName = _cursor.getString(_cursorIndexOfUserCreatedCardPlayerName);
            final int _tmpUserCreatedCardPlayerRating;
            _tmpUserCreatedCardPlayerRating = _cursor.getInt(_cursorIndexOfUserCreatedCardPlayerRating);
            final String _tmpUserCreatedCardPlayerPosition;
            _tmpUserCreatedCardPlayerPosition = _cursor.getString(_cursorIndexOfUserCreatedCardPlayerPosition);
            final int _tmpUserCreatedCardFutVersion;
            _tmpUserCreatedCardFutVersion = _cursor.getInt(_cursorIndexOfUserCreatedCardFutVersion);
            final int _tmpUserCreatedCardFutCardTypeId;
            _tmpUserCreatedCardFutCardTypeId = _cursor.getInt(_cursorIndexOfUserCreatedCardFutCardTypeId);
            _tmpUserCreatedCard = new UserCreatedCard(_tmpUserCreatedCardId,_tmpUserCreatedCardPlayerName,_tmpUserCreatedCardPlayerRating,_tmpUserCreatedCardPlayerPosition,_tmpUserCreatedCardFutVersion,_tmpUserCreatedCardFutCardTypeId);
          }  else  {
            _tmpUserCreatedCard = null;
          }
          FUTCard _tmpFutCard;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserCreatedCardFutCardTypeId);
          _tmpFutCard = _collectionFutCard.get(_tmpKey_1);
          _result = new UserCreatedCardWithFUTCard(_tmpUserCreatedCard,_tmpFutCard);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the trade with the highest tradeProfit, with its card and FUTCard, or null when there
  // are no trades.
  @Override
  public TradeWithUserCreatedCard getMostProfitable() {
    // Descending order with LIMIT 1 keeps the top profit, so profits of 200, 900 and -50 select
    // the 900 trade. Among equal top profits SQL sets no order, so any of them may be chosen.
    final String _sql = "SELECT * FROM Trade ORDER BY tradeProfit DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeId");
        final int _cursorIndexOfTradeBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeBuyPrice");
        final int _cursorIndexOfTradeSellPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeSellPrice");
        final int _cursorIndexOfTradeTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeTax");
        final int _cursorIndexOfTradeAfterTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeAfterTax");
        final int _cursorIndexOfTradeProfit = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeProfit");
        final int _cursorIndexOfTradeUserCreatedCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeUserCreatedCardId");
        final int _cursorIndexOfTradeFutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeFutVersion");
        final LongSparseArray<UserCreatedCardWithFUTCard> _collectionUserCreatedCard = new LongSparseArray<UserCreatedCardWithFUTCard>();
        while(_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfTradeUserCreatedCardId);
          _collectionUserCreatedCard.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipUserCreatedCardAscomEvvavanFuttaxcalculatorDataDbModelsUserCreatedCardWithFUTCard(_collectionUserCreatedCard);
        final TradeWithUserCreatedCard _result;
        if(_cursor.moveToFirst()) {
          final Trade _tmpTrade;
          if (! (_cursor.isNull(_cursorIndexOfTradeId) && _cursor.isNull(_cursorIndexOfTradeBuyPrice) && _cursor.isNull(_cursorIndexOfTradeSellPrice) && _cursor.isNull(_cursorIndexOfTradeTax) && _cursor.isNull(_cursorIndexOfTradeAfterTax) && _cursor.isNull(_cursorIndexOfTradeProfit) && _cursor.isNull(_cursorIndexOfTradeUserCreatedCardId) && _cursor.isNull(_cursorIndexOfTradeFutVersion))) {
            final int _tmpTradeId;
            _tmpTradeId = _cursor.getInt(_cursorIndexOfTradeId);
            final long _tmpTradeBuyPrice;
            _tmpTradeBuyPrice = _cursor.getLong(_cursorIndexOfTradeBuyPrice);
            final long _tmpTradeSellPrice;
            _tmpTradeSellPrice = _cursor.getLong(_cursorIndexOfTradeSellPrice);
            final long _tmpTradeTax;
            _tmpTradeTax = _cursor.getLong(_cursorIndexOfTradeTax);
            final long _tmpTradeAfterTax;
            _tmpTradeAfterTax = _cursor.getLong(_cursorIndexOfTradeAfterTax);
            final long _tmpTradeProfit;
            _tmpTradeProfit = _cursor.getLong(_cursorIndexOfTradeProfit);
            final int _tmpTradeUserCreatedCardId;
            _tmpTradeUserCreatedCardId = _cursor.getInt(_cursorIndexOfTradeUserCreatedCardId);
            final int _tmpTradeFutVersion;
            _tmpTradeFutVersion = _cursor.getInt(_cursorIndexOfTradeFutVersion);
            _tmpTrade = new Trade(_tmpTradeId,_tmpTradeBuyPrice,_tmpTradeSellPrice,_tmpTradeTax,_tmpTradeAfterTax,_tmpTradeProfit,_tmpTradeUserCreatedCardId,_tmpTradeFutVersion);
          }  else  {
            _tmpTrade = null;
          }
          UserCreatedCardWithFUTCard _tmpUserCreatedCard;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfTradeUserCreatedCardId);
          _tmpUserCreatedCard = _collectionUserCreatedCard.get(_tmpKey_1);
          _result = new TradeWithUserCreatedCard(_tmpTrade,_tmpUserCreatedCard);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the same query and mapping as getMostProfitable. It returns the highest-profit trade, or
  // null for an empty table.
  @Override
  public TradeWithUserCreatedCard getBiggestProfit() {
    final String _sql = "SELECT * FROM Trade ORDER BY tradeProfit DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeId");
        final int _cursorIndexOfTradeBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeBuyPrice");
        final int _cursorIndexOfTradeSellPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeSellPrice");
        final int _cursorIndexOfTradeTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeTax");
        final int _cursorIndexOfTradeAfterTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeAfterTax");
        final int _cursorIndexOfTradeProfit = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeProfit");
        final int _cursorIndexOfTradeUserCreatedCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeUserCreatedCardId");
        final int _cursorIndexOfTradeFutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeFutVersion");
        final LongSparseArray<UserCreatedCardWithFUTCard> _collectionUserCreatedCard = new LongSparseArray<UserCreatedCardWithFUTCard>();
        while(_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfTradeUserCreatedCardId);
          _collectionUserCreatedCard.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipUserCreatedCardAscomEvvavanFuttaxcalculatorDataDbModelsUserCreatedCardWithFUTCard(_collectionUserCreatedCard);
        final TradeWithUserCreatedCard _result;
        if(_cursor.moveToFirst()) {
          final Trade _tmpTrade;
          if (! (_cursor.isNull(_cursorIndexOfTradeId) && _cursor.isNull(_cursorIndexOfTradeBuyPrice) && _cursor.isNull(_cursorIndexOfTradeSellPrice) && _cursor.isNull(_cursorIndexOfTradeTax) && _cursor.isNull(_cursorIndexOfTradeAfterTax) && _cursor.isNull(_cursorIndexOfTradeProfit) && _cursor.isNull(_cursorIndexOfTradeUserCreatedCardId) && _cursor.isNull(_cursorIndexOfTradeFutVersion))) {
            final int _tmpTradeId;
            _tmpTradeId = _cursor.getInt(_cursorIndexOfTradeId);
            final long _tmpTradeBuyPrice;
            _tmpTradeBuyPrice = _cursor.getLong(_cursorIndexOfTradeBuyPrice);
            final long _tmpTradeSellPrice;
            _tmpTradeSellPrice = _cursor.getLong(_cursorIndexOfTradeSellPrice);
            final long _tmpTradeTax;
            _tmpTradeTax = _cursor.getLong(_cursorIndexOfTradeTax);
            final long _tmpTradeAfterTax;
            _tmpTradeAfterTax = _cursor.getLong(_cursorIndexOfTradeAfterTax);
            final long _tmpTradeProfit;
            _tmpTradeProfit = _cursor.getLong(_cursorIndexOfTradeProfit);
            final int _tmpTradeUserCreatedCardId;
            _tmpTradeUserCreatedCardId = _cursor.getInt(_cursorIndexOfTradeUserCreatedCardId);
            final int _tmpTradeFutVersion;
            _tmpTradeFutVersion = _cursor.getInt(_cursorIndexOfTradeFutVersion);
            _tmpTrade = new Trade(_tmpTradeId,_tmpTradeBuyPrice,_tmpTradeSellPrice,_tmpTradeTax,_tmpTradeAfterTax,_tmpTradeProfit,_tmpTradeUserCreatedCardId,_tmpTradeFutVersion);
          }  else  {
            _tmpTrade = null;
          }
          UserCreatedCardWithFUTCard _tmpUserCreatedCard;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfTradeUserCreatedCardId);
          _tmpUserCreatedCard = _collectionUserCreatedCard.get(_tmpKey_1);
          _result = new TradeWithUserCreatedCard(_tmpTrade,_tmpUserCreatedCard);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the trade with the lowest tradeProfit, with its card and FUTCard, or null when there
  // are no trades.
  @Override
  public TradeWithUserCreatedCard getBiggestLoss() {
    // Ascending order puts the smallest profit first, so profits of 200, 900 and -50 select the
    // -50 trade. If no trade lost money, the result is the trade with the smallest positive profit
    // rather than null.
    final String _sql = "SELECT * FROM Trade ORDER BY tradeProfit ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeId");
        final int _cursorIndexOfTradeBuyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeBuyPrice");
        final int _cursorIndexOfTradeSellPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeSellPrice");
        final int _cursorIndexOfTradeTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeTax");
        final int _cursorIndexOfTradeAfterTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeAfterTax");
        final int _cursorIndexOfTradeProfit = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeProfit");
        final int _cursorIndexOfTradeUserCreatedCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeUserCreatedCardId");
        final int _cursorIndexOfTradeFutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeFutVersion");
        final LongSparseArray<UserCreatedCardWithFUTCard> _collectionUserCreatedCard = new LongSparseArray<UserCreatedCardWithFUTCard>();
        while(_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfTradeUserCreatedCardId);
          _collectionUserCreatedCard.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipUserCreatedCardAscomEvvavanFuttaxcalculatorDataDbModelsUserCreatedCardWithFUTCard(_collectionUserCreatedCard);
        final TradeWithUserCreatedCard _result;
        if(_cursor.moveToFirst()) {
          final Trade _tmpTrade;
          if (! (_cursor.isNull(_cursorIndexOfTradeId) && _cursor.isNull(_cursorIndexOfTradeBuyPrice) && _cursor.isNull(_cursorIndexOfTradeSellPrice) && _cursor.isNull(_cursorIndexOfTradeTax) && _cursor.isNull(_cursorIndexOfTradeAfterTax) && _cursor.isNull(_cursorIndexOfTradeProfit) && _cursor.isNull(_cursorIndexOfTradeUserCreatedCardId) && _cursor.isNull(_cursorIndexOfTradeFutVersion))) {
            final int _tmpTradeId;
            _tmpTradeId = _cursor.getInt(_cursorIndexOfTradeId);
            final long _tmpTradeBuyPrice;
            _tmpTradeBuyPrice = _cursor.getLong(_cursorIndexOfTradeBuyPrice);
            final long _tmpTradeSellPrice;
            _tmpTradeSellPrice = _cursor.getLong(_cursorIndexOfTradeSellPrice);
            final long _tmpTradeTax;
            _tmpTradeTax = _cursor.getLong(_cursorIndexOfTradeTax);
            final long _tmpTradeAfterTax;
            _tmpTradeAfterTax = _cursor.getLong(_cursorIndexOfTradeAfterTax);
            final long _tmpTradeProfit;
            _tmpTradeProfit = _cursor.getLong(_cursorIndexOfTradeProfit);
            final int _tmpTradeUserCreatedCardId;
            _tmpTradeUserCreatedCardId = _cursor.getInt(_cursorIndexOfTradeUserCreatedCardId);
            final int _tmpTradeFutVersion;
            _tmpTradeFutVersion = _cursor.getInt(_cursorIndexOfTradeFutVersion);
            _tmpTrade = new Trade(_tmpTradeId,_tmpTradeBuyPrice,_tmpTradeSellPrice,_tmpTradeTax,_tmpTradeAfterTax,_tmpTradeProfit,_tmpTradeUserCreatedCardId,_tmpTradeFutVersion);
          }  else  {
            _tmpTrade = null;
          }
          UserCreatedCardWithFUTCard _tmpUserCreatedCard;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfTradeUserCreatedCardId);
          _tmpUserCreatedCard = _collectionUserCreatedCard.get(_tmpKey_1);
          _result = new TradeWithUserCreatedCard(_tmpTrade,_tmpUserCreatedCard);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Fills _map in place. For each key it looks up the FUTCard whose futCardId equals the key and
  // stores it as that key's value, leaving keys with no match null. Callers pass a map whose keys
  // are the ids to load and whose values are null placeholders.
  private void __fetchRelationshipFUTCardAscomEvvavanFuttaxcalculatorDataDbModelsFUTCard(
      final LongSparseArray<FUTCard> _map) {
    // Nothing to load. Returning early saves a query when the main result had no rows.
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT)  {
      // Keys are split into batches no larger than RoomDatabase.MAX_BIND_PARAMETER_CNT so each IN
      // query stays within SQLite's bound-parameter limit. Each batch goes back through this
      // method and takes the single-query path. Example: with a limit of 999, 2000 keys become
      // batches of 999, 999 and 2.
      LongSparseArray<FUTCard> _tmpInnerMap = new LongSparseArray<FUTCard>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      // The size is captured before the loop. putAll only rewrites keys that already exist, so the
      // size of _map stays the same while iterating.
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full batch is fetched at once, its results are copied back over the null placeholders
        // in _map, and a fresh inner map is started. No key is therefore fetched twice.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipFUTCardAscomEvvavanFuttaxcalculatorDataDbModelsFUTCard(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<FUTCard>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial batch. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no extra query runs.
      if(_tmpIndex > 0) {
        __fetchRelationshipFUTCardAscomEvvavanFuttaxcalculatorDataDbModelsFUTCard(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the five FUTCard columns are selected, and the IN list gets one placeholder per key.
    _stringBuilder.append("SELECT `futCardId`,`futCardName`,`futCardBackground`,`futCardFutVersion`,`futCardTextColor` FROM `FUTCard` WHERE `futCardId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is exactly one bound argument per key and no other parameter in the query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys in ascending order, so placeholders are bound from the
    // smallest key up. The order does not affect which rows match.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // A single forward pass reads this cursor, so no copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "futCardId");
      // If the key column is absent from the cursor, nothing can be matched and every entry stays
      // null. The finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfFutCardId = CursorUtil.getColumnIndex(_cursor, "futCardId");
      final int _cursorIndexOfFutCardName = CursorUtil.getColumnIndex(_cursor, "futCardName");
      final int _cursorIndexOfFutCardBackground = CursorUtil.getColumnIndex(_cursor, "futCardBackground");
      final int _cursorIndexOfFutCardFutVersion = CursorUtil.getColumnIndex(_cursor, "futCardFutVersion");
      final int _cursorIndexOfFutCardTextColor = CursorUtil.getColumnIndex(_cursor, "futCardTextColor");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys that were asked for are stored, so a row can never add a new entry to _map.
        if (_map.containsKey(_tmpKey)) {
          final FUTCard _item_1;
          final int _tmpFutCardId;
          // Each column index is checked for -1, with a fallback to 0 or null. The SELECT above
          // lists all five columns explicitly, so this query never reaches the fallback.
          if (_cursorIndexOfFutCardId == -1) {
            _tmpFutCardId = 0;
          } else {
            _tmpFutCardId = _cursor.getInt(_cursorIndexOfFutCardId);
          }
          final String _tmpFutCardName;
          if (_cursorIndexOfFutCardName == -1) {
            _tmpFutCardName = null;
          } else {
            _tmpFutCardName = _cursor.getString(_cursorIndexOfFutCardName);
          }
          final int _tmpFutCardBackground;
          if (_cursorIndexOfFutCardBackground == -1) {
            _tmpFutCardBackground = 0;
          } else {
            _tmpFutCardBackground = _cursor.getInt(_cursorIndexOfFutCardBackground);
          }
          final int _tmpFutCardFutVersion;
          if (_cursorIndexOfFutCardFutVersion == -1) {
            _tmpFutCardFutVersion = 0;
          } else {
            _tmpFutCardFutVersion = _cursor.getInt(_cursorIndexOfFutCardFutVersion);
          }
          final int _tmpFutCardTextColor;
          if (_cursorIndexOfFutCardTextColor == -1) {
            _tmpFutCardTextColor = 0;
          } else {
            _tmpFutCardTextColor = _cursor.getInt(_cursorIndexOfFutCardTextColor);
          }
          _item_1 = new FUTCard(_tmpFutCardId,_tmpFutCardName,_tmpFutCardBackground,_tmpFutCardFutVersion,_tmpFutCardTextColor);
          // Replaces the null placeholder for this id. If several rows shared one futCardId, the
          // last row read would win.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map in place with UserCreatedCardWithFUTCard values keyed by userCreatedCardId. It
  // loads each card's FUTCard through the FUTCard helper before building the pairs. Batching, key
  // binding and the empty-map shortcut work as in the FUTCard helper above.
  private void __fetchRelationshipUserCreatedCardAscomEvvavanFuttaxcalculatorDataDbModelsUserCreatedCardWithFUTCard(
      final LongSparseArray<UserCreatedCardWithFUTCard> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT)  {
      LongSparseArray<UserCreatedCardWithFUTCard> _tmpInnerMap = new LongSparseArray<UserCreatedCardWithFUTCard>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipUserCreatedCardAscomEvvavanFuttaxcalculatorDataDbModelsUserCreatedCardWithFUTCard(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<UserCreatedCardWithFUTCard>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipUserCreatedCardAscomEvvavanFuttaxcalculatorDataDbModelsUserCreatedCardWithFUTCard(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the six card columns for all the requested ids in one IN query.
    _stringBuilder.append("SELECT `userCreatedCardId`,`userCreatedCardPlayerName`,`userCreatedCardPlayerRating`,`userCreatedCardPlayerPosition`,`userCreatedCardFutVersion`,`userCreatedCardFutCardTypeId` FROM `UserCreatedCard` WHERE `userCreatedCardId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // maybeCopy is true here because this cursor is walked twice: once to gather FUTCard type ids
    // and once to build the pairs.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // As in the FUTCard helper, a missing key column means no entries are filled and the cursor
      // is still closed.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userCreatedCardId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserCreatedCardId = CursorUtil.getColumnIndex(_cursor, "userCreatedCardId");
      final int _cursorIndexOfUserCreatedCardPlayerName = CursorUtil.getColumnIndex(_cursor, "userCreatedCardPlayerName");
      final int _cursorIndexOfUserCreatedCardPlayerRating = CursorUtil.getColumnIndex(_cursor, "userCreatedCardPlayerRating");
      final int _cursorIndexOfUserCreatedCardPlayerPosition = CursorUtil.getColumnIndex(_cursor, "userCreatedCardPlayerPosition");
      final int _cursorIndexOfUserCreatedCardFutVersion = CursorUtil.getColumnIndex(_cursor, "userCreatedCardFutVersion");
      final int _cursorIndexOfUserCreatedCardFutCardTypeId = CursorUtil.getColumnIndex(_cursor, "userCreatedCardFutCardTypeId");
      // Second-level map from FUTCard type id to FUTCard, local to this call. A FUTCard shared by
      // several cards is fetched only once.
      final LongSparseArray<FUTCard> _collectionFutCard = new LongSparseArray<FUTCard>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfUserCreatedCardFutCardTypeId);
        _collectionFutCard.put(_tmpKey, null);
      }
      // Rewinds so that the building loop below starts again at the first row.
      _cursor.moveToPosition(-1);
      // Runs the nested FUTCard lookup before any pair is built, so each card's FUTCard is ready
      // when its pair is created.
      __fetchRelationshipFUTCardAscomEvvavanFuttaxcalculatorDataDbModelsFUTCard(_collectionFutCard);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final UserCreatedCardWithFUTCard _item_1;
          final UserCreatedCard _tmpUserCreatedCard;
          // A column counts as empty if it is absent (index -1) or NULL. The card is set to null
          // only when all six columns are empty.
          if (! ((_cursorIndexOfUserCreatedCardId == -1 || _cursor.isNull(_cursorIndexOfUserCreatedCardId)) && (_cursorIndexOfUserCreatedCardPlayerName == -1 || _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerName)) && (_cursorIndexOfUserCreatedCardPlayerRating == -1 || _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerRating)) && (_cursorIndexOfUserCreatedCardPlayerPosition == -1 || _cursor.isNull(_cursorIndexOfUserCreatedCardPlayerPosition)) && (_cursorIndexOfUserCreatedCardFutVersion == -1 || _cursor.isNull(_cursorIndexOfUserCreatedCardFutVersion)) && (_cursorIndexOfUserCreatedCardFutCardTypeId == -1 || _cursor.isNull(_cursorIndexOfUserCreatedCardFutCardTypeId)))) {
            final int _tmpUserCreatedCardId;
            if (_cursorIndexOfUserCreatedCardId == -1) {
              _tmpUserCreatedCardId = 0;
            } else {
              _tmpUserCreatedCardId = _cursor.getInt(_cursorIndexOfUserCreatedCardId);
            }
            final String _tmpUserCreatedCardPlayerName;
            if (_cursorIndexOfUserCreatedCardPlayerName == -1) {
              _tmpUserCreatedCardPlayerName = null;
            } else {
              _tmpUserCreatedCardPlayerName = _cursor.getString(_cursorIndexOfUserCreatedCardPlayerName);
            }
            final int _tmpUserCreatedCardPlayerRating;
            if (_cursorIndexOfUserCreatedCardPlayerRating == -1) {
              _tmpUserCreatedCardPlayerRating = 0;
            } else {
              _tmpUserCreatedCardPlayerRating = _cursor.getInt(_cursorIndexOfUserCreatedCardPlayerRating);
            }
            final String _tmpUserCreatedCardPlayerPosition;
            if (_cursorIndexOfUserCreatedCardPlayerPosition == -1) {
              _tmpUserCreatedCardPlayerPosition = null;
            } else {
              _tmpUserCreatedCardPlayerPosition = _cursor.getString(_cursorIndexOfUserCreatedCardPlayerPosition);
            }
            final int _tmpUserCreatedCardFutVersion;
            if (_cursorIndexOfUserCreatedCardFutVersion == -1) {
              _tmpUserCreatedCardFutVersion = 0;
            } else {
              _tmpUserCreatedCardFutVersion = _cursor.getInt(_cursorIndexOfUserCreatedCardFutVersion);
            }
            final int _tmpUserCreatedCardFutCardTypeId;
            if (_cursorIndexOfUserCreatedCardFutCardTypeId == -1) {
              _tmpUserCreatedCardFutCardTypeId = 0;
            } else {
              _tmpUserCreatedCardFutCardTypeId = _cursor.getInt(_cursorIndexOfUserCreatedCardFutCardTypeId);
            }
            _tmpUserCreatedCard = new UserCreatedCard(_tmpUserCreatedCardId,_tmpUserCreatedCardPlayerName,_tmpUserCreatedCardPlayerRating,_tmpUserCreatedCardPlayerPosition,_tmpUserCreatedCardFutVersion,_tmpUserCreatedCardFutCardTypeId);
          }  else  {
            _tmpUserCreatedCard = null;
          }
          FUTCard _tmpFutCard;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserCreatedCardFutCardTypeId);
          // Null when the card's type id matched no FUTCard row. The card is still stored, paired
          // with a null FUTCard.
          _tmpFutCard = _collectionFutCard.get(_tmpKey_2);
          _item_1 = new UserCreatedCardWithFUTCard(_tmpUserCreatedCard,_tmpFutCard);
          // Stored under the card id read from the key column, replacing the null placeholder the
          // caller put there.
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
