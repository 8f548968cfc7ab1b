/*
 * Creates CreateCardViewModel for ViewModelProvider, passing it the application, version provider
 * and repository held here, because the default factory can't supply constructor arguments.
 */
package com.evvavan.futtaxcalculator.ui.savedcards.createcard

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider

class CreateCardViewModelFactory (
    private val application: Application,
    private val futVersionProvider: FUTVersionProvider,
    private val repository: TradeRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Any requested modelClass yields a CreateCardViewModel behind an unchecked cast, so pass only
     * that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CreateCardViewModel(
            application,
            futVersionProvider,
            repository
        ) as T
    }
}
