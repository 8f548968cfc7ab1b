/*
 * Reads and writes the trade log and its cards, and computes statistics over all trades. Relation
 * queries such as getTradeById are marked @Transaction, so parent rows and their related cards are
 * read as one consistent snapshot. List queries are filtered by game version and return LiveData
 * that refreshes after writes. The statistics are one-time aggregate queries over the whole Trade
 * table, whatever the version.
 */
package com.evvavan.futtaxcalculator.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.evvavan.futtaxcalculator.data.db.models.FUTCard
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.db.models.TradeWithUserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard

/**
 * Implemented by TradeDao_Impl. Inserts and deletes suspend; updates and the statistics block.
 */
@Dao
interface TradeDao {
    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewTrade(trade: Trade)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewUserCreatedCard(userCreatedCard: UserCreatedCard)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewFUTCard(futCard: FUTCard)

    @Update
    fun updateTrade(trade: Trade)

    @Update
    fun updateUserCreatedCard(card: UserCreatedCard)

    @Query("DELETE FROM Trade")
    suspend fun deleteAllTrades()

    /**
     * Deletes nothing when no trade has this id.
     */
    @Query("DELETE FROM Trade WHERE tradeId = :trade_id")
    suspend fun deleteTrade(trade_id: Int)

    @Query("DELETE FROM UserCreatedCard WHERE userCreatedCardId = :card_id")
    suspend fun deleteUserCreatedCardById(card_id: Int)

    @Transaction
    @Query("SELECT * FROM Trade WHERE tradeId = :trade_id")
    fun getTradeById(trade_id: Int): TradeWithUserCreatedCard

    @Transaction
    @Query("SELECT * FROM UserCreatedCard WHERE userCreatedCardId = :card_id")
    fun getCardById(card_id: Int): UserCreatedCardWithFUTCard

    @Transaction
    @Query("SELECT * FROM Trade WHERE tradeFutVersion = :version")
    fun getTradesWithUserCreatedCardsAndFUTCardsForVersion(version: Int): LiveData<List<TradeWithUserCreatedCard>>

    @Transaction
    @Query("SELECT * FROM UserCreatedCard WHERE userCreatedCardFutVersion = :version")
    fun getUserCreatedCardsWithFutCardsForVersion(version: Int): LiveData<List<UserCreatedCardWithFUTCard>>

    @Query("SELECT * FROM FUTCard WHERE futCardFutVersion = :version ORDER BY futCardId DESC")
    fun getFUTCardsForVersion(version: Int): LiveData<List<FUTCard>>

    @Query("SELECT SUM(tradeProfit) FROM Trade")
    fun getTotalProfit(): Long

    @Query("SELECT COUNT(tradeId) FROM Trade")
    fun getTotalTrades(): Long

    @Query("SELECT SUM(tradeBuyPrice) FROM Trade")
    fun getTotalBought(): Long

    @Query("SELECT SUM(tradeSellPrice) FROM Trade")
    fun getTotalSold(): Long

    /**
     * Groups trades by card and keeps the largest group. For card ids 3, 3 and 5 the groups are
     * card 3 with two trades and card 5 with one, so this returns 2 and getMostTradedCardId
     * returns 3.
     */
    @Query("SELECT COUNT(tradeUserCreatedCardId) FROM Trade GROUP BY tradeUserCreatedCardId ORDER BY COUNT(*) DESC LIMIT 1")
    fun getMostTradedCardCount(): Int

    @Query("SELECT tradeUserCreatedCardId FROM Trade GROUP BY tradeUserCreatedCardId ORDER BY COUNT(*) DESC LIMIT 1")
    fun getMostTradedCardId(): Int

    /**
     * Takes its id from getMostTradedCardId; the query itself is the same lookup as getCardById.
     */
    @Transaction
    @Query("SELECT * FROM UserCreatedCard WHERE userCreatedCardId = :id")
    fun getMostTradedCard(id: Int): UserCreatedCardWithFUTCard

    @Transaction
    @Query("SELECT * FROM Trade ORDER BY tradeProfit DESC LIMIT 1")
    fun getMostProfitable(): TradeWithUserCreatedCard

    @Transaction
    @Query("SELECT * FROM Trade ORDER BY tradeProfit DESC LIMIT 1")
    fun getBiggestProfit(): TradeWithUserCreatedCard

    /**
     * Ascending order puts the lowest tradeProfit first. This returns the largest loss when any
     * profit is negative, and otherwise the smallest profit.
     */
    @Transaction
    @Query("SELECT * FROM Trade ORDER BY tradeProfit ASC LIMIT 1")
    fun getBiggestLoss(): TradeWithUserCreatedCard
}
