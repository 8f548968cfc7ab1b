/*
 * Lets a ViewModelProvider build TradeStatsViewModel with the application, version provider and
 * repository given to this factory's constructor.
 */
package com.evvavan.futtaxcalculator.ui.tradestats

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider

class TradeStatsViewModelFactory(
    private val application: Application,
    private val futVersionProvider: FUTVersionProvider,
    private val repository: TradeRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is unchecked because every call returns a new TradeStatsViewModel, whatever
     * modelClass is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TradeStatsViewModel(application, futVersionProvider, repository) as T
}
