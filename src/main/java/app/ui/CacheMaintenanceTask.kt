/*
 * Runs one cache trim, picked by mode: mode 0 casts target to PlaybackSettings and trims its local
 * store on that store's dispatcher, and any other mode passes target, cast to f0_2, to
 * CacheTrimmer. A target of the wrong type throws ClassCastException.
 */
package app.ui

import app.ui.detail.CacheTrimmer
import com.sysalin.tv.data.local.LocalStore
import app.lazylayout.f0_2
import kotlinx.coroutines.withContext

class CacheMaintenanceTask(
    private val mode: Int,
    private val retentionSeconds: Int,
    private val batchSize: Int,
    private val target: Any?,
) {
    /** The slider's form (IntegerSliderCallback mode 0): value and max, mode 0. */
    constructor(retentionSeconds: Int, batchSize: Int, target: Any?) : this(0, retentionSeconds, batchSize, target)

    suspend fun run() {
        when (mode) {
            0 -> {
                val settings = target as PlaybackSettings
                // The larger value, in seconds, becomes milliseconds: 30 and 60 give 60000. The
                // Int product overflows above 2147483 seconds.
                val retentionMillis = maxOf(retentionSeconds, batchSize) * 1000
                val store = settings.localStore
                withContext(store.dispatcher) {
                    store.trimCache(retentionMillis)
                }
            }
            else -> {
                val state = target as f0_2
                CacheTrimmer.trim(state, retentionSeconds, batchSize)
            }
        }
    }
}
