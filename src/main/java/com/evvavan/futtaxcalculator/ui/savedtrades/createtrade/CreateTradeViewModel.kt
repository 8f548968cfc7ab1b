/*
 * Keeps the data for creating a trade. The FUT version, read once at construction, feeds a
 * switchMap that loads the user's created cards. The trade total is read off the main thread and
 * published through LiveData, and inserting a trade reloads it.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades.createtrade

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.internal.lazyDeferred
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateTradeViewModel(application: Application, futVersionProvider: FUTVersionProvider, private val repository: TradeRepository) : AndroidViewModel(application) {

    private val _futVersion: MutableLiveData<Int> = MutableLiveData()
    val totalTrades: MutableLiveData<Long> = MutableLiveData<Long>()

    init {
        _futVersion.value = futVersionProvider.getFUTVersion().toInt()
        loadTotalTrades()
    }

    val userCreatedCards by lazyDeferred {
        Transformations.switchMap(_futVersion) {
            repository.getUserCreatedCardsWithFutCards(it)
        }
    }

    private fun loadTotalTrades() {
        viewModelScope.launch {
            // Reads the total on IO; withContext resumes on the scope's main dispatcher, so the
            // assignment below can use value.
            val total = withContext(Dispatchers.IO) {
                repository.totalTrades
            }
            totalTrades.value = total
        }
    }

    fun totalTradesCount(): Long {
        // Returns 0 until the first load has finished.
        return totalTrades.value ?: 0
    }

    fun insertNewTrade(trade: Trade) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertNewTrade(trade)
            // Starts its own coroutine in viewModelScope, so the new total is set on the main
            // dispatcher after the insert returns.
            loadTotalTrades()
        }
    }
}
