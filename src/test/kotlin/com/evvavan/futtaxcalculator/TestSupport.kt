package com.evvavan.futtaxcalculator

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomDatabase
import com.evvavan.futtaxcalculator.data.db.LocalBillingDb
import com.evvavan.futtaxcalculator.data.db.TradeDatabase
import com.evvavan.futtaxcalculator.ui.MainActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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

fun launchApp(): MainActivity {
    resetDatabases()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

val MainActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

/** Every shown text of the view tree, in layout order. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
