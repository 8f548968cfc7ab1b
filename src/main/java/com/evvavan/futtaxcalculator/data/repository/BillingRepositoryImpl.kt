/*
 * Connects to Google Play Billing, mirrors product details and owned purchases into
 * LocalBillingDb, and exposes that cache as LiveData. After a successful connection,
 * onBillingSetupFinished queries product details, cached through insertOrUpdate, and the current
 * purchases. New purchases arrive through onPurchasesUpdated. Both purchase paths go through
 * processPurchases, which keeps signature-checked PURCHASED items and acknowledges them when
 * needed. It then writes the matching entitlement flag and marks the product as no longer
 * purchasable. Database writes run on Dispatchers.IO in new coroutine scopes.
 */
package com.evvavan.futtaxcalculator.data.repository

import android.app.Activity
import android.app.Application
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.evvavan.futtaxcalculator.data.db.AugmentedSkuDetails
import com.evvavan.futtaxcalculator.data.db.LocalBillingDb
import com.evvavan.futtaxcalculator.data.db.models.Entitlement
import com.evvavan.futtaxcalculator.data.db.models.NoAdsStatus
import com.evvavan.futtaxcalculator.data.db.models.ProLiteStatus
import com.evvavan.futtaxcalculator.data.db.models.ProMaxStatus
import com.evvavan.futtaxcalculator.data.db.models.ProSupporterStatus
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The four products are non-consumable in-app purchases. A verified purchase is acknowledged and
 * then stored as its entitlement; screens read the entitlements from LocalBillingDb.
 */
class BillingRepositoryImpl(private val application: Application) : BillingRepository,
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Set by instantiateAndConnectToPlayBillingService. Any use before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var playStoreBillingClient: BillingClient

    override var localCacheBillingClient: LocalBillingDb = LocalBillingDb.getInstance(application)

    /**
     * Lazy, so the DAO query is built on first access; afterwards each property returns the same
     * LiveData instance.
     */
    override val noAdsStatusLiveData: LiveData<NoAdsStatus> by lazy {
        localCacheBillingClient.entitlementsDao().getNoAdsStatus()
    }

    override val proLiteStatusLiveData: LiveData<ProLiteStatus> by lazy {
        localCacheBillingClient.entitlementsDao().getProLiteStatus()
    }

    override val proSupporterStatusLiveData: LiveData<ProSupporterStatus> by lazy {
        localCacheBillingClient.entitlementsDao().getProSupporterStatus()
    }

    override val proMaxStatusLiveData: LiveData<ProMaxStatus> by lazy {
        localCacheBillingClient.entitlementsDao().getProMaxStatus()
    }

    override val inappSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> by lazy {
        localCacheBillingClient.skuDetailsDao().getInappSkuDetails()
    }

    /**
     * Each BillingViewModel opens and closes the connection it uses; the client ends when the last
     * one closes.
     */
    private var openConnections = 0

    override fun startDataSourceConnections() {
        // Post-increment tests the old count, so only the first opener builds and connects the
        // client: going from 0 to 1 connects, going from 1 to 2 does nothing.
        if (openConnections++ == 0) instantiateAndConnectToPlayBillingService()
    }

    override fun endDataSourceConnections() {
        // Pre-decrement tests the new count, so the connection ends only when the count drops from
        // 1 to 0.
        if (--openConnections == 0) playStoreBillingClient.endConnection()
    }

    /**
     * enablePendingPurchases is required before build. setListener routes purchase results to
     * onPurchasesUpdated on this object.
     */
    override fun instantiateAndConnectToPlayBillingService() {
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        connectToPlayBillingService()
    }

    /**
     * Returns true when a connection was started, false when the client was already connected.
     */
    override fun connectToPlayBillingService(): Boolean {
        if (!playStoreBillingClient.isReady) {
            // The outcome arrives later, in onBillingSetupFinished or onBillingServiceDisconnected
            // on this object.
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetailsAsync(BillingClient.SkuType.INAPP, INAPP_SKUS)
            // Both queries wait for a successful setup. On failure only the debug message is
            // logged, and no reconnect is started here.
            queryPurchasesAsync()
        } else {
            Log.d(LOG_TAG, billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        // Reconnects immediately after every disconnect, with no delay between attempts.
        connectToPlayBillingService()
    }

    override fun isSubscriptionSupported(): Boolean {
        val billingResult = playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        // A disconnected client also triggers a reconnect, but this call still returns false.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            connectToPlayBillingService()
        }
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun queryPurchasesAsync() {
        // queryPurchases returns the in-app purchases the client knows of. A null list is skipped.
        val result = playStoreBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        result.purchasesList?.let { processPurchases(it.toSet()) }
    }

    override fun querySkuDetailsAsync(@BillingClient.SkuType skuType: String, skuList: List<String>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build()
        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                skuDetailsList?.forEach {
                    // Room rejects queries on the main thread, where this billing callback runs,
                    // so each product is written in its own IO coroutine.
                    CoroutineScope(Job() + Dispatchers.IO).launch {
                        localCacheBillingClient.skuDetailsDao().insertOrUpdate(it)
                    }
                }
            } else {
                Log.d(LOG_TAG, billingResult.debugMessage)
            }
        }
    }

    /**
     * Rebuilds SkuDetails from the cached originalJson, which is the only cached field the billing
     * flow uses.
     */
    override fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) =
        launchBillingFlow(activity, SkuDetails(augmentedSkuDetails.originalJson))

    override fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        playStoreBillingClient.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases?.let { processPurchases(it.toSet()) }
            // Reads the owned purchases again, so the entitlement is written if the local cache
            // lacks it.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryPurchasesAsync()
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingService()
            else -> Log.d(LOG_TAG, billingResult.debugMessage)
        }
    }

    override fun processPurchases(purchasesResult: Set<Purchase>): Job =
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val validPurchases = purchasesResult.filter {
                // Pending or unspecified purchases, and any purchase whose signature check fails,
                // are dropped before acknowledgment.
                it.purchaseState == Purchase.PurchaseState.PURCHASED && isSignatureValid(it)
            }
            // partition splits the purchases by whether their sku is in CONSUMABLE_SKUS. That list
            // is empty, so every valid purchase takes the non-consumable path.
            val (consumables, nonConsumables) = validPurchases.partition { CONSUMABLE_SKUS.contains(it.sku) }
            handleConsumablePurchasesAsync(consumables)
            acknowledgeNonConsumablePurchasesAsync(nonConsumables)
        }

    /**
     * Verifies the signature over the original JSON with the app's Play public key. This build
     * holds no key, so no purchase passes.
     */
    override fun isSignatureValid(purchase: Purchase): Boolean {
        if (BASE_64_ENCODED_PUBLIC_KEY.isEmpty()) return false
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(BASE_64_ENCODED_PUBLIC_KEY, Base64.DEFAULT)))
            // Verifies SHA1withRSA over the bytes of the purchase's originalJson against the
            // base64-decoded signature. Any parsing or crypto exception counts as invalid.
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(purchase.originalJson.toByteArray())
                verify(Base64.decode(purchase.signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            Log.d(LOG_TAG, "Signature check failed", e)
            false
        }
    }

    override fun handleConsumablePurchasesAsync(consumables: List<Purchase>) {
        consumables.forEach { purchase ->
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            playStoreBillingClient.consumeAsync(params) { billingResult, _ ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    disburseConsumableEntitlements(purchase)
                }
            }
        }
    }

    override fun acknowledgeNonConsumablePurchasesAsync(nonConsumables: List<Purchase>) {
        nonConsumables.forEach { purchase ->
            if (purchase.isAcknowledged) {
                disburseNonConsumableEntitlement(purchase)
            } else {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                playStoreBillingClient.acknowledgePurchase(params) { billingResult ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        disburseNonConsumableEntitlement(purchase)
                    } else {
                        Log.d(LOG_TAG, billingResult.debugMessage)
                    }
                }
            }
        }
    }

    /**
     * Runs the vararg DAO insert, and so its transaction, with a single entitlement off the main
     * thread.
     */
    override suspend fun insert(entitlement: Entitlement) = withContext(Dispatchers.IO) {
        localCacheBillingClient.entitlementsDao().insert(entitlement)
    }

    override fun disburseNonConsumableEntitlement(purchase: Purchase): Job =
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // A sku outside the four constants writes no entitlement, but the product is still
            // marked not purchasable.
            when (purchase.sku) {
                NO_ADS -> insert(NoAdsStatus(true))
                PRO_LITE -> insert(ProLiteStatus(true))
                PRO_MAX -> insert(ProMaxStatus(true))
                PRO_SUPPORTER -> insert(ProSupporterStatus(true))
            }
            // insertOrUpdate keeps canPurchase false on later refreshes, so the product stays
            // unbuyable once owned. A sku that is not yet cached changes no row.
            localCacheBillingClient.skuDetailsDao().update(purchase.sku, false)
        }

    /**
     * The app sells no consumable product, so there is nothing to hand out.
     */
    override fun disburseConsumableEntitlements(purchase: Purchase) {
        Log.d(LOG_TAG, "No consumable entitlement for ${purchase.sku}")
    }

    companion object {
        private const val LOG_TAG = "BillingRepository"

        /**
         * The app's Play public key (base64, X.509). None is held in this build.
         */
        private const val BASE_64_ENCODED_PUBLIC_KEY = ""

        const val NO_ADS = "no_ads"
        const val PRO_LITE = "pro_lite"
        const val PRO_MAX = "pro_max"
        const val PRO_SUPPORTER = "pro_supporter"

        /**
         * The products queried after setup, and the skus that disburseNonConsumableEntitlement
         * maps to entitlements.
         */
        val INAPP_SKUS = listOf(NO_ADS, PRO_LITE, PRO_MAX, PRO_SUPPORTER)
        val CONSUMABLE_SKUS = emptyList<String>()
    }
}
