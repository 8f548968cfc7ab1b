package com.evvavan.futtaxcalculator.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/*
* Starts a coroutine lazily.
* Pass a suspend lambda as a parameter and when the lazy object is first called, the coroutine will start.
* Subsequent calls thereafter will return the result of the first call, similar to the behaviour of lazy.
* The coroutine runs in GlobalScope, so it is not bound to any shorter lifecycle.
* */
fun <T> lazyDeferred(block: suspend CoroutineScope.() -> T): Lazy<Deferred<T>> {
    return lazy {
        // CoroutineStart.LAZY keeps block from running until the Deferred is awaited or started,
        // and lazy ensures only one Deferred is ever created.
        GlobalScope.async(start = CoroutineStart.LAZY) {
            block.invoke(this)
        }
    }
}
