/*
 * Implements TradeRepository by forwarding every call to a single TradeDao and adds no caching or
 * threading of its own. LiveData lists come straight from the DAO's version queries. The statistic
 * properties have custom getters, so each read runs a fresh DAO query. mostTradedCard is the one
 * member that chains two DAO calls.
 */
package com.evvavan.futtaxcalculator.data.repository

import androidx.lifecycle.LiveData
import com.evvavan.futtaxcalculator.data.db.TradeDao
import com.evvavan.futtaxcalculator.data.db.models.FUTCard
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.db.models.TradeWithUserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard

class TradeRepositoryImpl(
    private val tradeDao: TradeDao
) : TradeRepository {
    override fun getFUTCards(futVersion: Int): LiveData<List<FUTCard>> {
        return tradeDao.getFUTCardsForVersion(futVersion)
    }

    override fun getUserCreatedCardsWithFutCards(futVersion: Int): LiveData<List<UserCreatedCardWithFUTCard>> {
        return tradeDao.getUserCreatedCardsWithFutCardsForVersion(futVersion)
    }

    override fun getTradesWithUserCreatedCardsAndFUTCards(futVersion: Int): LiveData<List<TradeWithUserCreatedCard>> {
        return tradeDao.getTradesWithUserCreatedCardsAndFUTCardsForVersion(futVersion)
    }

    override fun getTradeById(id: Int): TradeWithUserCreatedCard {
        return tradeDao.getTradeById(id)
    }

    override fun getCardById(id: Int): UserCreatedCardWithFUTCard {
        return tradeDao.getCardById(id)
    }

    /**
     * A getter, not a stored value: reading totalProfit twice queries the DAO twice, and the two
     * results may differ if trades changed between the reads.
     */
    override val totalProfit: Long
        get() = tradeDao.getTotalProfit()

    override val totalTrades: Long
        get() = tradeDao.getTotalTrades()

    override val totalBought: Long
        get() = tradeDao.getTotalBought()

    override val totalSold: Long
        get() = tradeDao.getTotalSold()

    override val mostProfitable: TradeWithUserCreatedCard
        get() = tradeDao.getMostProfitable()

    override val mostTradedCardId: Int
        get() = tradeDao.getMostTradedCardId()

    override val mostTradedCardCount: Int
        get() = tradeDao.getMostTradedCardCount()

    /**
     * Reads mostTradedCardId with one DAO query and passes it to getMostTradedCard in a second
     * query; if trades change between the two, the id and the card may come from different states.
     */
    override val mostTradedCard: UserCreatedCardWithFUTCard
        get() = tradeDao.getMostTradedCard(mostTradedCardId)

    override val biggestProfit: TradeWithUserCreatedCard
        get() = tradeDao.getBiggestProfit()

    override val biggestLoss: TradeWithUserCreatedCard
        get() = tradeDao.getBiggestLoss()

    /**
     * Not suspend, so the DAO update runs synchronously on whichever thread calls this.
     */
    override fun updateTrade(trade: Trade) {
        tradeDao.updateTrade(trade)
    }

    override fun updateUserCreatedCard(card: UserCreatedCard) {
        tradeDao.updateUserCreatedCard(card)
    }

    override suspend fun insertNewTrade(trade: Trade) {
        tradeDao.insertNewTrade(trade)
    }

    override suspend fun insertNewUserCreatedCard(card: UserCreatedCard) {
        tradeDao.insertNewUserCreatedCard(card)
    }

    override suspend fun deleteTrade(id: Int) {
        tradeDao.deleteTrade(id)
    }

    /**
     * The repository's deleteCard maps onto the DAO's delete by user-created card id, not onto a
     * FUTCard.
     */
    override suspend fun deleteCard(id: Int) {
        tradeDao.deleteUserCreatedCardById(id)
    }

    override suspend fun deleteAllTrades() {
        tradeDao.deleteAllTrades()
    }
}
