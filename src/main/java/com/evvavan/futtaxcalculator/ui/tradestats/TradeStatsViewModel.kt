/*
 * Loads trade statistics from a TradeRepository into LiveData fields that a stats screen can
 * observe. Construction reads the FUT version once and then starts nine independent coroutines in
 * uiScope. Each coroutine reads one repository property on the IO dispatcher, then resumes on the
 * main thread to set its LiveData. All of them share viewModelJob, so onCleared can cancel every
 * pending load at once.
 */
package com.evvavan.futtaxcalculator.ui.tradestats

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.evvavan.futtaxcalculator.data.db.models.TradeWithUserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TradeStatsViewModel (
    application: Application,
    futVersionProvider: FUTVersionProvider,
    private val repository: TradeRepository
    ) : AndroidViewModel(application) {

    /**
     * This job is the parent of every coroutine launched in uiScope. Cancelling it stops any load
     * that has not yet delivered its value.
     */
    private var viewModelJob: CompletableJob = Job()
    /**
     * The Main dispatcher makes each `.value` assignment run on the main thread, where LiveData
     * requires setValue to be called.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * These fields hold no value until their load completes, so observers get nothing before then.
     */
    val totalProfit = MutableLiveData<Long>()
    val totalTrades = MutableLiveData<Long>()
    val totalBought = MutableLiveData<Long>()
    val totalSold = MutableLiveData<Long>()
    val mostProfitable = MutableLiveData<TradeWithUserCreatedCard>()
    val mostTraded = MutableLiveData<UserCreatedCardWithFUTCard>()
    val mostTradedCount = MutableLiveData<Int>()
    val biggestProfit = MutableLiveData<TradeWithUserCreatedCard>()
    val biggestLoss = MutableLiveData<TradeWithUserCreatedCard>()
    private val _futVersion = MutableLiveData<Int>()

    /**
     * The version is set synchronously, before any load starts. The nine loads run concurrently
     * and may finish in any order, so no field may depend on another being filled first.
     */
    init {
        _futVersion.value = futVersionProvider.getFUTVersion().toInt()
        loadTotalProfit()
        loadTotalTrades()
        loadTotalBought()
        loadTotalSold()
        loadMostProfitable()
        loadMostTraded()
        loadMostTradedCount()
        loadBiggestLoss()
        loadBiggestProfit()
    }

    private fun loadTotalTrades() {
        uiScope.launch {
            // The repository getter runs on an IO thread. Its result is assigned only after the
            // coroutine resumes on Main.
            totalTrades.value = withContext(Dispatchers.IO) {
                repository.totalTrades
            }
        }
    }

    private fun loadTotalProfit() {
        uiScope.launch {
            totalProfit.value = withContext(Dispatchers.IO) {
                repository.totalProfit
            }
        }
    }

    private fun loadTotalBought() {
        uiScope.launch {
            totalBought.value = withContext(Dispatchers.IO) {
                repository.totalBought
            }
        }
    }

    private fun loadTotalSold() {
        uiScope.launch {
            totalSold.value = withContext(Dispatchers.IO) {
                repository.totalSold
            }
        }
    }

    private fun loadMostProfitable() {
        uiScope.launch {
            mostProfitable.value = withContext(Dispatchers.IO) {
                repository.mostProfitable
            }
        }
    }

    private fun loadMostTraded() {
        uiScope.launch {
            mostTraded.value = withContext(Dispatchers.IO) {
                repository.mostTradedCard
            }
        }
    }

    private fun loadMostTradedCount() {
        uiScope.launch {
            mostTradedCount.value = withContext(Dispatchers.IO) {
                repository.mostTradedCardCount
            }
        }
    }

    private fun loadBiggestProfit() {
        uiScope.launch {
            biggestProfit.value = withContext(Dispatchers.IO) {
                repository.biggestProfit
            }
        }
    }

    private fun loadBiggestLoss() {
        uiScope.launch {
            biggestLoss.value = withContext(Dispatchers.IO) {
                repository.biggestLoss
            }
        }
    }

    /**
     * If a load is still running when the ViewModel is cleared, its assignment is skipped because
     * the coroutine is cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
