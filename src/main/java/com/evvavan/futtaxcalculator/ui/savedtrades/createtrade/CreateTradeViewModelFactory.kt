/*
 * Gives a ViewModelProvider CreateTradeViewModel instances, whose constructor needs the
 * application, version provider and repository that this factory holds.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades.createtrade

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider

class CreateTradeViewModelFactory(
    private val application: Application,
    private val futVersionProvider: FUTVersionProvider,
    private val repository: TradeRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Every instance it creates gets these same three dependencies.
        return CreateTradeViewModel(application, futVersionProvider, repository) as T
    }
}
