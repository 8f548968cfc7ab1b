/*
 * Builds SavedTradesViewModel with its application, version provider and repository, because the
 * default factory can only call constructors that take no arguments.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider

@Suppress("UNCHECKED_CAST")
class SavedTradesViewModelFactory(
    private val application: Application,
    private val futVersionProvider: FUTVersionProvider,
    private val repository: TradeRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The modelClass argument is ignored and this view model is always returned; the unchecked
        // cast warning is suppressed at class level.
        return SavedTradesViewModel(application, futVersionProvider, repository) as T
    }
}
