@file:JvmName("Coroutines_androidKt")

package com.elvarex.cloudstream3.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs [work] on the main thread: at once when called there, else posted to the main looper
 * ([CoroutineRunnable] kind 0).
 */
fun a(work: () -> Any?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        work()
    } else {
        Handler(Looper.getMainLooper()).post { work() }
    }
}
