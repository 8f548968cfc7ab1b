/*
 * Supports a screen for creating a user card. The constructor loads player position names from a
 * string-array resource and reads a version number once. The card list is a LiveData that
 * switchMap derives from that version, and callers receive it wrapped in a Deferred. New cards are
 * inserted in coroutines tied to the view model's lifetime.
 */
package com.evvavan.futtaxcalculator.ui.savedcards.createcard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.FUTCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.data.repository.TradeRepository
import com.evvavan.futtaxcalculator.internal.lazyDeferred
import com.evvavan.futtaxcalculator.provider.FUTVersionProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateCardViewModel (
        application: Application,
        futVersionProvider: FUTVersionProvider,
        private val repository: TradeRepository) : AndroidViewModel(application) {


        /**
         * Drives the switchMap below. It is given its value only in init, so the first observer
         * gets the cards for that version.
         */
        private val _futVersion = MutableLiveData<Int>()

        private val playerPositionsList: List<String>

        init {
                playerPositionsList = application.resources.getStringArray(R.array.player_position_array).toList()
                _futVersion.value = futVersionProvider.getFUTVersion().toInt()
        }

        // Reloads the card list whenever the FUT version changes
        private val futCardsListDeferred by lazyDeferred {
                // switchMap drops the previous repository LiveData when the version changes, so
                // observers only receive the list for the latest version.
                Transformations.switchMap(_futVersion) {
                        repository.getFUTCards(it)
                }
        }

        fun getPlayerPositionsList(): List<String> {
                return playerPositionsList
        }

        fun insertNewUserCreatedCard(card: UserCreatedCard) {
                // Runs in viewModelScope on the Main dispatcher, so the job is cancelled if the
                // view model is cleared before the insert finishes.
                viewModelScope.launch(Dispatchers.Main) {
                        repository.insertNewUserCreatedCard(card)
                }
        }

        fun getFutCardsList(): Deferred<LiveData<List<FUTCard>>> {
                return futCardsListDeferred
        }
}
