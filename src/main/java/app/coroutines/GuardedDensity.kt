package app.coroutines

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

class GuardedDensity(val delegate: Density) : CatalogState, Density by delegate {


    val mutex = Mutex()


    var cancelled = false


    var pending = false


    // Marks the guard as cancelled and releases a held lock.
    fun cancel() {
        cancelled = true
        if (mutex.isLocked) mutex.unlock()
    }


    /**
     * Suspends until the lock is free, then clears both flags for the new holder.
     */
    suspend fun acquireMutex() {
        mutex.lock()
        cancelled = false
        pending = false
    }


    // Waits for the current lock holder to release before reporting the cancelled flag.
    suspend fun checkCancelled(): Boolean {
        // When cancelled or pending, this returns at once without touching the lock.
        if (!cancelled && !pending) {
            mutex.lock()
            mutex.unlock()
        }
        return cancelled
    }
}
