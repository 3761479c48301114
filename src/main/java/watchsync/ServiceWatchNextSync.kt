package watchsync

import kotlinx.coroutines.flow.MutableStateFlow

/** Watch Next sync: the catalogs, history and row switches it combines; latest keeps the newest set. */
class ServiceWatchNextSync(val catalogRepository: Any) {
    class HistoryStore { val entries = MutableStateFlow<List<Any?>>(emptyList()) }
    class PlayerSettings {
        val watchNextEnabled = MutableStateFlow(true)
        val continueWatchingEnabled = MutableStateFlow(true)
        val nextUpEnabled = MutableStateFlow(true)
        val upcomingEnabled = MutableStateFlow(true)
    }
    val historyStore = HistoryStore()
    val playerSettings = PlayerSettings()
    @Volatile var latest: Any? = null
}
