package app.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import app.alignment.AutoSyncSettings

/** The view model the auto-sync collectors run on; the auto-sync switch and its cache are [AutoSyncSettings]. */
class CastCardKt(private val context: Context) : ViewModel() {
    /** Reading the stored auto-sync settings once, and forgetting them. */
    val cache = Cache()

    inner class Cache {
        fun ensureLoaded() = AutoSyncSettings.init(context)
        fun invalidateCache() = AutoSyncSettings.reset()
    }

    fun setAutoSync(enabled: Boolean) = AutoSyncSettings.setEnabled(context, enabled)
}
