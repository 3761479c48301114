/*
 * Copies the anime ID source from the settings update stream into a process-wide static,
 * collecting on a background scope that starts when the launcher is constructed.
 */
package ixrivo

import com.sysalin.tv.data.local.ListSettingsEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SettingsSyncLauncher(
    settingsDataStore: ListSettingsEntity,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        settingsDataStore.updates
            .onEach { defaultSettings = it.animeIdSource }
            .launchIn(scope)
    }

    companion object {
        // Kept current by the settings flow collected in init
        @Volatile
        var defaultSettings: AnimeIdSource = AnimeIdSource.DEFAULT
    }
}
