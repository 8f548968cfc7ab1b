package com.evvavan.futtaxcalculator

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomDatabase
import com.evvavan.futtaxcalculator.data.db.LocalBillingDb
import com.evvavan.futtaxcalculator.data.db.TradeDao
import com.evvavan.futtaxcalculator.data.db.TradeDatabase
import com.evvavan.futtaxcalculator.data.db.models.Entitlement
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard
import com.evvavan.futtaxcalculator.data.db.models.calculateAfterTax
import com.evvavan.futtaxcalculator.data.db.models.calculateProfit
import com.evvavan.futtaxcalculator.data.db.models.calculateTax
import com.evvavan.futtaxcalculator.data.repository.BillingRepository
import com.evvavan.futtaxcalculator.ui.BillingViewModel
import com.evvavan.futtaxcalculator.ui.MainActivity
import com.evvavan.futtaxcalculator.utils.cards
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper, waiting for background work (Room, coroutines) until [done] holds. */
fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("condition not reached in $timeoutMs ms")
        Thread.sleep(10)
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The databases are process-wide singletons; each test starts with fresh ones. */
fun resetDatabases() {
    for (type in listOf(TradeDatabase::class.java, LocalBillingDb::class.java)) {
        val field = type.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as RoomDatabase?)?.close()
        field.set(null, null)
    }
}

/**
 * Snackbars queue behind the one still showing, which may be an earlier test's, never timed out on
 * the paused clock; a queued one is held weakly and can be collected before its turn.
 */
fun resetSnackbars() =
    Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
        .apply { isAccessible = true }.set(null, null)

/** Starts the app with [entitlements] already bought. */
fun launchApp(vararg entitlements: Entitlement): MainActivity {
    resetDatabases()
    resetSnackbars()
    io { LocalBillingDb.getInstance(RuntimeEnvironment.getApplication()).entitlementsDao().insert(*entitlements) }
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        // Start-up is over once the card types are seeded and the ad-deciding statuses are read.
        idleUntil { it.seededCardTypes() == cards.size && it.billingViewModel.userPurchasedNoAdsLiveData.emitted() && it.billingViewModel.userPurchasedProSupporterStatus.emitted() }
    }
}

fun MainActivity.seededCardTypes() =
    TradeDatabase(this).openHelper.readableDatabase.query("SELECT COUNT(*) FROM FUTCard").use { it.moveToFirst(); it.getInt(0) }

val MainActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

/** Every shown text of the view tree, in layout order. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun MainActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
fun MainActivity.field(id: Int): TextInputLayout = findViewById(id)
fun MainActivity.type(id: Int, text: String) = field(id).editText!!.setText(text).also { idle() }
fun MainActivity.shown(id: Int) = findViewById<TextView>(id).text.toString()
fun MainActivity.destination() = navController.currentDestination!!.id
fun MainActivity.argument(key: String) = navController.currentBackStackEntry!!.arguments!!.getInt(key)
val MainActivity.currentFragment: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** Picks dropdown row [index] of the text field inside [layoutId], once its adapter has rows. */
fun MainActivity.pick(layoutId: Int, index: Int) {
    val dropdown = field(layoutId).editText as AutoCompleteTextView
    idleUntil { dropdown.adapter != null && dropdown.adapter.count > index }
    dropdown.onItemClickListener.onItemClick(null, null, index, 0)
    idle()
}

/** The shown alert dialog, after checking its title. */
fun showing(title: String): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull {
    it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == title
}

fun dialog(title: String): AlertDialog = showing(title) ?: throw AssertionError("no dialog \"$title\" shown")

fun AlertDialog.press(which: Int) = getButton(which).performClick().also { idle() }

fun RecyclerView.rows(count: Int): List<List<String>> {
    idleUntil { adapter!!.itemCount == count }
    measure(0, 0); layout(0, 0, 1080, 5000); idle()
    return (0 until count).map { findViewHolderForAdapterPosition(it)!!.itemView.texts() }
}

fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick().also { idle() }

/** Swipes row [position] away, as ItemTouchHelper reports it. */
fun RecyclerView.swipe(position: Int) {
    val helper = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
    val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
    callback.onSwiped(findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    idle()
}

fun MainActivity.pressSnackbarAction() =
    window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick().also { idle() }

/** Room refuses blocking queries on the main thread, which is the test's. */
fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

val MainActivity.tradeDao: TradeDao
    get() = TradeDatabase(this).tradeDao()

/** A private property of a screen, such as its view model. */
@Suppress("UNCHECKED_CAST")
fun <T> Any.property(name: String): T =
    generateSequence<Class<*>>(javaClass) { it.superclass }.first { c -> c.declaredFields.any { it.name == name } }
        .getDeclaredField(name).apply { isAccessible = true }.get(this) as T

fun MainActivity.store(vararg trades: Trade) = io { runBlocking { trades.forEach { tradeDao.insertNewTrade(it) } } }

fun MainActivity.store(vararg userCards: UserCreatedCard) = io { runBlocking { userCards.forEach { tradeDao.insertNewUserCreatedCard(it) } } }

/** A trade of FUT 22 on card [cardId], its tax and profit worked out as the app does. */
fun trade(buy: Long, sell: Long, cardId: Int = 1, version: Int = 22) =
    Trade(0, buy, sell, calculateTax(sell), calculateAfterTax(sell), calculateProfit(buy, calculateAfterTax(sell)), cardId, version)

val MainActivity.billingRepository: BillingRepository
    get() = (application as KodeinAware).kodein.direct.instance()

/** The activity's BillingViewModel, the one MainActivity made. */
val MainActivity.billingViewModel: BillingViewModel
    get() = property("billingViewModel")

/** Whether the LiveData has had a value set, null included. */
fun LiveData<*>.emitted() = property<Int>("mVersion") >= 0

/** The stored card, or null when there is none. */
fun MainActivity.storedCard(id: Int): UserCreatedCardWithFUTCard? = io { tradeDao.getCardById(id) }
