package com.evvavan.futtaxcalculator.ui

import android.app.Activity
import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evvavan.futtaxcalculator.data.db.AugmentedSkuDetails
import com.evvavan.futtaxcalculator.data.db.models.NoAdsStatus
import com.evvavan.futtaxcalculator.data.db.models.ProLiteStatus
import com.evvavan.futtaxcalculator.data.db.models.ProMaxStatus
import com.evvavan.futtaxcalculator.data.db.models.ProSupporterStatus
import com.evvavan.futtaxcalculator.data.repository.BillingRepository
import com.evvavan.futtaxcalculator.utils.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class BillingViewModel(application: Application, private val repository: BillingRepository) : AndroidViewModel(application) {

    // Emits an event whenever an interstitial ad is requested
    private val _showInterstitialAd: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * Exposed read-only so that only this ViewModel can post interstitial requests.
     */
    val showInterstitialAd: LiveData<Event<Boolean>>
        get() = _showInterstitialAd

    // Get the NoAdsStatus from the Repository
    val userPurchasedNoAdsLiveData: LiveData<NoAdsStatus>

    // Get the ProLiteStatus from the Repository
    val userPurchasedProLiteLiveData: LiveData<ProLiteStatus>

    // Get the ProMaxStatus from the Repository
    val userPurchasedProMaxLiveData: LiveData<ProMaxStatus>

    // Get the ProSupporterStatus from the Repository
    val userPurchasedProSupporterStatus: LiveData<ProSupporterStatus>

    // Get the InappSkuDetailsList from the Repository
    val inappSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>>

    private val LOG_TAG = "BillingViewModel"

    /**
     * This is the main scope for all coroutines launched by BillingViewModel.
     * Its job is cancelled in onCleared(), which cancels all coroutines launched in this scope.
     */
    private val viewModelScope = CoroutineScope(Job() + Dispatchers.Main)

    init {
        // Connections are opened before the LiveData getters are called and closed again in
        // onCleared, so their lifetime matches this ViewModel.
        repository.startDataSourceConnections()

        userPurchasedNoAdsLiveData = repository.noAdsStatusLiveData
        userPurchasedProLiteLiveData = repository.proLiteStatusLiveData
        userPurchasedProMaxLiveData = repository.proMaxStatusLiveData
        userPurchasedProSupporterStatus = repository.proSupporterStatusLiveData
        inappSkuDetailsListLiveData = repository.inappSkuDetailsListLiveData
    }

    /**
     * Called by the UI layers to signal an interstitial ad that is ready to be shown
     */
    fun requestInterstitialAd() {
       // Assigning value must happen on the main thread. Each call emits a new Event, even when an
       // earlier one is still pending.
       _showInterstitialAd.value = Event(true)
    }

    /**
     * Method to launch the billing flow using the given activity
     */
    fun makePurchase(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        // The activity is passed through per call rather than kept, so this ViewModel holds no
        // Activity reference.
        repository.launchBillingFlow(activity, augmentedSkuDetails)
    }

    /**
     * Method to query purchases from the play store
     */
    fun queryPurchases() {
        repository.queryPurchasesAsync()
    }

    /**
     * If the ViewModel is cleared we know that there is not a UI depending on the BillingClient instance
     * Therefore the data source connections are ended here.
     *
     * The coroutine scope is also cancelled to stop any coroutine jobs on the view model
     */
    override fun onCleared() {
        super.onCleared()
        Log.d(LOG_TAG, "onCleared")
        repository.endDataSourceConnections()
        // Runs after the repository connections end. Every coroutine launched in viewModelScope is
        // stopped, and the scope cannot be reused afterwards.
        viewModelScope.coroutineContext.cancel()
    }


}
