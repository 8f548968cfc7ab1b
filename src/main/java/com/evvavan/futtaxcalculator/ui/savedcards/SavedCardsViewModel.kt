/*
 * Exposes the user's saved cards for the FUT version read at construction, and deletes or restores
 * cards through the repository on the IO dispatcher. The version goes into a LiveData, and
 * switchMap turns it into the repository's query for that version. Deletion starts in uiScope,
 * which viewModelJob controls, then launches the IO work in viewModelScope. Restoring goes
 * straight to viewModelScope.
 */
package com.evvavan.futtaxcalculator.ui.savedcards

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.internal.lazyDeferred
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SavedCardsViewModel(
    application: Application,
    futVersionProvider: FUTVersionProvider,
    private val repository: TradeRepository
) : AndroidViewModel(application) {

    /**
     * Source for the switchMap below: each new value reruns the repository query for that version.
     */
    private val _futVersion = MutableLiveData<Int>()

    init {
        // Setting value directly, not with postValue, means the constructor must run on the main
        // thread.
        _futVersion.value = futVersionProvider.getFUTVersion().toInt()
    }

    /**
     * The list is built through lazyDeferred, and switchMap emits only while the result has an
     * active observer.
     */
    val userCreatedCards: Deferred<LiveData<List<UserCreatedCardWithFUTCard>>> by lazyDeferred {
        Transformations.switchMap(_futVersion) { version ->
            repository.getUserCreatedCardsWithFutCards(version)
        }
    }

    private var viewModelJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * Returns at once and the row is removed asynchronously, so the screen learns of it only
     * through userCreatedCards.
     */
    fun deleteCard(id: Int) {
        uiScope.launch {
            deleteCardFromDb(id)
        }
    }

    private suspend fun deleteCardFromDb(id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteCard(id)
        }
    }

    /**
     * Inserts the given card again off the main thread, and the list observer picks it up through
     * the same query.
     */
    fun restoreCard(card: UserCreatedCard) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertNewUserCreatedCard(card)
        }
    }

    /**
     * Cancelling viewModelJob stops coroutines in uiScope; the framework cancels viewModelScope
     * when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
