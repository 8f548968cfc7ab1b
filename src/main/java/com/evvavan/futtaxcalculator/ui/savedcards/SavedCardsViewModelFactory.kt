/*
 * Builds SavedCardsViewModel with its application, version provider and repository, because
 * NewInstanceFactory on its own can only call a constructor with no arguments.
 */
package com.evvavan.futtaxcalculator.ui.savedcards

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider

class SavedCardsViewModelFactory(
    private val application: Application,
    private val futVersionProvider: FUTVersionProvider,
    private val repository: TradeRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is unchecked: whatever modelClass is asked for, a SavedCardsViewModel is returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return SavedCardsViewModel(application,
            futVersionProvider,
            repository) as T
    }
}
