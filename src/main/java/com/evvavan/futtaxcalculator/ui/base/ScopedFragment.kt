package com.evvavan.futtaxcalculator.ui.base

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A Fragment whose coroutines are dispatched on the main thread and cancelled when it is
 * destroyed.
 */
abstract class ScopedFragment : Fragment(), CoroutineScope {
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * The activity this fragment is attached to, or null when it is not attached.
     */
    val lifecycleActivity: Activity?
        get() = activity

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
