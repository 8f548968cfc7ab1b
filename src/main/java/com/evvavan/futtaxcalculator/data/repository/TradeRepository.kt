/*
 * Defines how the user's cards and trades are read and changed. Lists filtered by version come
 * back as LiveData, while single lookups and statistics are returned as plain values. Inserts and
 * deletes are suspend functions.
 */
package com.evvavan.futtaxcalculator.data.repository

import androidx.lifecycle.LiveData
import com.evvavan.futtaxcalculator.data.db.models.FUTCard
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.db.models.TradeWithUserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard

interface TradeRepository {
    fun getFUTCards(futVersion: Int): LiveData<List<FUTCard>>

    fun getUserCreatedCardsWithFutCards(futVersion: Int): LiveData<List<UserCreatedCardWithFUTCard>>

    fun getTradesWithUserCreatedCardsAndFUTCards(futVersion: Int): LiveData<List<TradeWithUserCreatedCard>>

    /**
     * Returns a plain value rather than LiveData, so the caller gets one snapshot that does not
     * update.
     */
    fun getTradeById(id: Int): TradeWithUserCreatedCard

    fun getCardById(id: Int): UserCreatedCardWithFUTCard

    val totalProfit: Long

    val totalTrades: Long

    val totalBought: Long

    val totalSold: Long

    val mostProfitable: TradeWithUserCreatedCard

    val mostTradedCardId: Int

    val mostTradedCardCount: Int

    val mostTradedCard: UserCreatedCardWithFUTCard

    val biggestProfit: TradeWithUserCreatedCard

    val biggestLoss: TradeWithUserCreatedCard

    /**
     * updateTrade and updateUserCreatedCard are not suspend functions, unlike the inserts and
     * deletes.
     */
    fun updateTrade(trade: Trade)

    fun updateUserCreatedCard(card: UserCreatedCard)

    suspend fun insertNewTrade(trade: Trade)

    suspend fun insertNewUserCreatedCard(card: UserCreatedCard)

    suspend fun deleteTrade(id: Int)

    suspend fun deleteCard(id: Int)

    suspend fun deleteAllTrades()

}
