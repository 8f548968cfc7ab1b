/*
 * Holds the state for editing one saved user card. getCardById loads the card on the IO dispatcher
 * and posts it to cardForID on the main thread, while updates and deletes go to the repository off
 * the main thread. futCardsList queries the repository for the FUT version read once at
 * construction. After deleteCard finishes, a navigation flag is set to true, and doneNavigating
 * must reset it afterwards.
 */
package com.evvavan.futtaxcalculator.ui.savedcards.editsavedcard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.internal.lazyDeferred
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditCardViewModel(
    application: Application,
    futVersionProvider: FUTVersionProvider,
    private val repository: TradeRepository
) : AndroidViewModel(application) {

    private val _futVersion = MutableLiveData<Int>()
    val playerPositionsList: List<String> =
        application.resources.getStringArray(R.array.player_position_array).toList()
    private var viewModelJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    val cardForID = MutableLiveData<UserCreatedCardWithFUTCard>()
    private val _navigateBackToFutCardsFragment = MutableLiveData<Boolean>()

    init {
        // This is set in init, before futCardsList can be read, so the switchMap has a version to
        // query with when it is first observed.
        _futVersion.value = futVersionProvider.getFUTVersion().toInt()
    }

    val navigateBackToFutCardsFragment: LiveData<Boolean>
        get() = _navigateBackToFutCardsFragment

    // Get and observe FUTCards for the current FUT version.
    val futCardsList by lazyDeferred {
        Transformations.switchMap(_futVersion) { version ->
            repository.getFUTCards(version)
        }
    }

    fun doneNavigating() {
        // Setting null after navigation keeps an observer that re-subscribes from seeing the true
        // value again and navigating twice.
        _navigateBackToFutCardsFragment.value = null
    }

    fun updateUserCreatedCard(card: UserCreatedCard) {
        // This runs in viewModelScope, not uiScope, so cancelling viewModelJob in onCleared does
        // not stop it.
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateUserCreatedCard(card)
        }
    }

    fun getCardById(id: Int) {
        uiScope.launch {
            // The fetch runs on IO, but this assignment resumes on Dispatchers.Main, where setting
            // value is allowed.
            cardForID.value = getCardForCardId(id)
        }
    }

    private suspend fun getCardForCardId(id: Int): UserCreatedCardWithFUTCard {
        return withContext(Dispatchers.IO) {
            repository.getCardById(id)
        }
    }

    fun deleteCard(id: Int) {
        uiScope.launch {
            deleteCardFromDb(id)
            // This is set only after deleteCardFromDb returns, so the fragment navigates back once
            // the row is deleted.
            _navigateBackToFutCardsFragment.value = true
        }
    }

    private suspend fun deleteCardFromDb(id: Int) {
        withContext(Dispatchers.IO) {
            repository.deleteCard(id)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This cancels every uiScope coroutine, so a pending load or delete may stop and the
        // navigation flag may never be set.
        viewModelJob.cancel()
    }
}
