/*
 * Supplies EditCardViewModel with its application, version provider and repository, because
 * ViewModelProvider cannot pass constructor arguments itself.
 */
package com.evvavan.futtaxcalculator.ui.savedcards.editsavedcard

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider

/**
 * Factory for creating [EditCardViewModel] with a constructor that takes a [FUTVersionProvider].
 */
@Suppress("UNCHECKED_CAST")
class EditCardViewModelFactory(
    private val application: Application,
    private val futVersionProvider: FUTVersionProvider,
    private val repository: TradeRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The cast is unchecked, so this returns an EditCardViewModel whatever modelClass asks
        // for.
        return EditCardViewModel(
            application,
            futVersionProvider,
            repository
        ) as T
    }
}
