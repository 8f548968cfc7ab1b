/*
 * Holds the state for the saved-trades screen. The FUT version is read once at construction, and
 * it drives two switchMap streams from the repository, so each one queries again whenever that
 * version value changes. Single-trade lookups run on IO and then publish their result to the trade
 * LiveData on the main thread. Updates, deletes and restores are IO writes that nothing waits for.
 * Coroutines started through uiScope stop when onCleared cancels its job, and those on
 * viewModelScope are cancelled by the lifecycle library.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.db.models.TradeWithUserCreatedCard
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.internal.lazyDeferred
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SavedTradesViewModel(
    application: Application,
    futVersionProvider: FUTVersionProvider,
    private val repository: TradeRepository
) : AndroidViewModel(application) {

    private val _futVersion = MutableLiveData<Int>()
    private var viewModelJob: CompletableJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    val trade = MutableLiveData<TradeWithUserCreatedCard>()

    init {
        // The provider's value is converted with toInt, so both switchMap lambdas receive an Int
        // version.
        _futVersion.value = futVersionProvider.getFUTVersion().toInt()
    }

    val trades by lazyDeferred {
        Transformations.switchMap(_futVersion) { version ->
            repository.getTradesWithUserCreatedCardsAndFUTCards(version)
        }
    }

    fun updateTrade(trade: Trade) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateTrade(trade)
        }
    }

    val userCreatedCards by lazyDeferred {
        Transformations.switchMap(_futVersion) { version ->
            repository.getUserCreatedCardsWithFutCards(version)
        }
    }

    fun getTradeById(id: Int) {
        // This is launched on Main so the assignment below runs on the main thread, and only the
        // repository call moves to IO.
        uiScope.launch {
            val newTradeValue = getTradeForTradeId(id)
            trade.value = newTradeValue
        }
    }

    private suspend fun getTradeForTradeId(id: Int) = withContext(Dispatchers.IO) {
        repository.getTradeById(id)
    }

    fun deleteTrade(tradeId: Int) {
        uiScope.launch {
            deleteTradeFromDb(tradeId)
        }
    }

    private suspend fun deleteTradeFromDb(id: Int) {
        // This starts a separate IO coroutine and returns without waiting for it, so deleteTrade's
        // caller gets no signal that the delete finished.
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteTrade(id)
        }
    }

    fun restoreTrade(trade: Trade) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertNewTrade(trade)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This stops only the coroutines in uiScope, such as pending trade lookups.
        viewModelJob.cancel()
    }
}
