/*
 * Declares the in-app billing contract: it connects to the Play billing service, queries and
 * launches purchases for SKUs, receives the billing client's callbacks, and turns purchases into
 * entitlements. UI state is exposed as one LiveData per status type, plus one LiveData for the
 * augmented in-app SKU list. Implementations keep both the Play BillingClient and the
 * LocalBillingDb as mutable properties, so the callbacks and the purchase handlers share the same
 * instances.
 */
package com.evvavan.futtaxcalculator.data.repository

import android.app.Activity
import androidx.lifecycle.LiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.evvavan.futtaxcalculator.data.db.AugmentedSkuDetails
import com.evvavan.futtaxcalculator.data.db.LocalBillingDb
import com.evvavan.futtaxcalculator.data.db.models.Entitlement
import com.evvavan.futtaxcalculator.data.db.models.NoAdsStatus
import com.evvavan.futtaxcalculator.data.db.models.ProLiteStatus
import com.evvavan.futtaxcalculator.data.db.models.ProMaxStatus
import com.evvavan.futtaxcalculator.data.db.models.ProSupporterStatus
import kotlinx.coroutines.Job

interface BillingRepository {

    // Billing Servers
    fun connectToPlayBillingService(): Boolean

    fun isSubscriptionSupported(): Boolean

    fun querySkuDetailsAsync(
        @BillingClient.SkuType skuType: String,
        skuList: List<String>
    )

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails)

    /**
     * Overload that takes the augmented SKU details from the local database instead of the
     * BillingClient's own SkuDetails.
     */
    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails)

    fun startDataSourceConnections()

    fun endDataSourceConnections()

    // Local Database
    val noAdsStatusLiveData: LiveData<NoAdsStatus>

    val proLiteStatusLiveData: LiveData<ProLiteStatus>

    val proSupporterStatusLiveData: LiveData<ProSupporterStatus>

    val proMaxStatusLiveData: LiveData<ProMaxStatus>

    val inappSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>>

    fun isSignatureValid(purchase: Purchase): Boolean

    /**
     * Returns a Job, so callers can wait for or cancel the processing of the given set of
     * purchases.
     */
    fun processPurchases(purchasesResult: Set<Purchase>): Job

    /**
     * BillingClient: implementation of a BillingClient
     *
     *
     * LocalBillingDb: cache of purchase data queried from the BillingClient
     * @see LocalBillingDb
     *
     *
     */
    var playStoreBillingClient: BillingClient

    var localCacheBillingClient: LocalBillingDb

    /**
     * Data retrieval methods - PlayBillingClient
     *
     *  * Callback methods for the billing setup, Google Play purchase updates and service disconnection.
     */
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)

    fun onBillingServiceDisconnected()

    /**
     * Data modification methods - BillingRepository
     *
     */
    fun handleConsumablePurchasesAsync(consumables: List<Purchase>)

    fun acknowledgeNonConsumablePurchasesAsync(nonConsumables: List<Purchase>)

    fun queryPurchasesAsync()

    fun instantiateAndConnectToPlayBillingService()

    /**
     * Suspending, so it must be called from a coroutine or another suspend function.
     */
    suspend fun insert(entitlement: Entitlement)

    /**
     * Generic purchase methods
     */
    fun disburseNonConsumableEntitlement(purchase: Purchase): Job

    /**
     * Unlike disburseNonConsumableEntitlement, this returns no Job, so callers cannot await its
     * completion.
     */
    fun disburseConsumableEntitlements(purchase: Purchase)

}
