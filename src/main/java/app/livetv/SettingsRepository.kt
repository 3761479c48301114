package app.livetv

import app.livetv2.LiveRowConfig
import app.livetv2.LiveTvSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The Live TV settings held by [ChannelStore], and the home screen's live row as they describe it. */
class SettingsRepository(private val store: ChannelStore) {

    val settings: StateFlow<LiveTvSettings> get() = store.settings

    /** The live row's configuration, emitted again only when it changes. */
    val liveRowConfig: Flow<LiveRowConfig> = store.settings.map { LiveRowConfig.from(it) }.distinctUntilChanged()

    suspend fun update(transform: (LiveTvSettings) -> LiveTvSettings) {
        store.updateSettings(transform)
    }
}
