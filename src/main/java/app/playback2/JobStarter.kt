/*
 * Starts the current SyncState's job, returning null when no state or job exists.
 */
package app.playback2

import java.util.concurrent.atomic.AtomicReference

class JobStarter(private val ref: AtomicReference<SyncState?>) {
    fun start(): Boolean? {
        val state = ref.get() ?: return null
        return state.job?.start()
    }
}
