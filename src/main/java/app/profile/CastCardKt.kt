package app.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import app.alignment.AutoSyncSettings
import kotlinx.coroutines.flow.StateFlow

/** The view model the auto-sync collectors run on; the auto-sync switch and its cache are [AutoSyncSettings]. */
class CastCardKt(private val context: Context) : ViewModel() {
    /** Reading the stored auto-sync settings once, and forgetting them. */
    val cache = Cache()

    inner class Cache {
        fun ensureLoaded() = AutoSyncSettings.init(context)
        fun invalidateCache() = AutoSyncSettings.reset()
    }

    fun setAutoSync(enabled: Boolean) = AutoSyncSettings.setEnabled(context, enabled)

    /** The auto-sync switch (SettingsCollector kind 0 stores each value through [setAutoSync]). */
    val autoSyncEnabled: StateFlow<Boolean> get() = AutoSyncSettings.enabled

    /** Pick: the same switch, which SettingsCollector kind 1 follows to load or forget the settings ([setCastCardCache]). */
    val syncSettings: StateFlow<Boolean> get() = AutoSyncSettings.enabled
}
