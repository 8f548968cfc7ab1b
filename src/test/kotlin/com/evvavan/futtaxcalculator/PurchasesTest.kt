/*
 * Robolectric tests of the purchase screen and entitlements. entitlementRows adds up the rows of
 * the four status tables in the local billing database, so zero means nothing was granted. The
 * tests launch flows through the test billing client, feed purchases straight to the repository,
 * and check that stored statuses lift the trade limit and open the guides.
 */
package com.evvavan.futtaxcalculator

import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.evvavan.futtaxcalculator.data.db.LocalBillingDb
import com.evvavan.futtaxcalculator.data.db.models.ProLiteStatus
import com.evvavan.futtaxcalculator.data.db.models.ProSupporterStatus
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The purchase screen, the purchase check and what entitlements unlock. */
@RunWith(RobolectricTestRunner::class)
class PurchasesTest {
    /**
     * A Pro Max purchase whose signature the repository's check rejects, as the second test
     * asserts.
     */
    private val proMax = Purchase("""{"productId":"pro_max","purchaseToken":"token","purchaseState":0,"acknowledged":true}""", "c2lnbmF0dXJl")

    private fun MainActivity.entitlementRows() = LocalBillingDb.getInstance(this).openHelper.readableDatabase.let { db ->
        listOf("no_ads_status", "pro_lite_status", "pro_max_status", "pro_supporter_status")
            .sumOf { table -> db.query("SELECT * FROM $table").use { it.count } }
    }

    private fun MainActivity.cachedProducts() = billingViewModel.inappSkuDetailsListLiveData.value.orEmpty()

    @Test
    fun purchaseScreenListsTheProductsAndAFlowEndsWithoutAPurchase() = with(launchApp()) {
        click(R.id.tradingGuidesCardView)
        assertEquals(R.id.makePurchaseFragment, destination())
        val list = findViewById<RecyclerView>(R.id.skuRecyclerView)
        // Titles come back in no fixed order, so they are compared as a set and the tap uses
        // whatever sits at index 2.
        val titles = list.rows(4).map { it.first() }
        assertEquals(setOf("no_ads", "pro_lite", "pro_max", "pro_supporter"), titles.toSet())

        list.tap(2)
        // The test billing client records each launched product; launching alone stores no
        // entitlement.
        assertEquals(listOf(titles[2]), billingRepository.playStoreBillingClient.launchedSkus)
        assertEquals(0, entitlementRows())
    }

    @Test
    fun aPurchaseWithoutAValidSignatureGrantsNothing() = with(launchApp()) {
        assertFalse(billingRepository.isSignatureValid(proMax))
        // join waits for processing to finish, and idle lets any database writes settle before the
        // count.
        runBlocking { billingRepository.processPurchases(setOf(proMax)).join() }
        idle()
        assertEquals(0, entitlementRows())
    }

    @Test
    fun aDisbursedPurchaseShowsAsEntitledAndNoLongerForSale() = with(launchApp()) {
        // An empty observer keeps the LiveData active so the cached products are loaded.
        billingViewModel.inappSkuDetailsListLiveData.observe(this) {}
        idleUntil { cachedProducts().size == 4 }
        runBlocking { billingRepository.disburseNonConsumableEntitlement(proMax).join() }
        idleUntil { billingViewModel.userPurchasedProMaxLiveData.value?.entitled == true }
        idleUntil { cachedProducts().single { it.sku == "pro_max" }.canPurchase == false }
        // Only Pro Max becomes unbuyable; the other three stay for sale.
        assertEquals(3, cachedProducts().count { it.canPurchase })
    }

    @Test
    fun proLiteLiftsTheTradeLimit() = with(launchApp(ProLiteStatus(true))) {
        store(UserCreatedCard(0, "Kane", 85, "ST", 22, 86))
        // Ten trades are stored first, so the save below is the eleventh, which the test expects
        // to go through with Pro Lite.
        store(*Array(10) { trade(100, 200) })
        click(R.id.advancedCalcCardView)
        type(R.id.etBuyPrice, "1000")
        type(R.id.etSellPrice, "2000")
        click(R.id.btnAddToTrades)
        idleUntil { billingViewModel.userPurchasedProLiteLiveData.value?.entitled == true }
        pick(R.id.playerCardTypeLayout, 0)
        click(R.id.btnSave)
        idleUntil { io { tradeDao.getTotalTrades() } == 11L }
    }

    @Test
    fun proSupporterOpensTheTradingGuides() = with(launchApp(ProSupporterStatus(true))) {
        // Both statuses are read at start, in either order.
        idleUntil { billingViewModel.userPurchasedProSupporterStatus.emitted() && billingViewModel.userPurchasedProMaxLiveData.emitted() }
        // With Pro Supporter the guides card goes to the guides screen instead of the purchase
        // screen.
        click(R.id.tradingGuidesCardView)
        assertEquals(R.id.tradingGuidesFragment, destination())
    }
}
