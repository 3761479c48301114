/*
 * Two suspend helpers write playback preferences through SharedHelpers.executeSuspend, each
 * passing a store's dataStore and an update lambda carrying the chosen value.
 */
package app.ui

import app.ui4.SharedHelpers
import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.PreferenceUpdateLambda
import com.sysalin.tv.data.local.ProviderConfig
import com.sysalin.tv.data.local.SettingsUpdateLambda

suspend fun updateProviderConfig(playback: PlaybackSettings, requestFallback: Boolean) {
    // A true requestFallback selects MANUAL and a false one selects AUTO.
    val value = if (requestFallback) {
        ProviderConfig.MANUAL
    } else {
        ProviderConfig.AUTO
    }
    val localStore = playback.localStore
    SharedHelpers.executeSuspend(
        localStore.dataStore,
        PreferenceUpdateLambda(7, localStore, value, null),
    )
}

suspend fun updatePlaybackFlag(playback: PlaybackSettings, useProviderDirectly: Boolean) {
    // The stored flag is the inverse of the argument: passing true writes false.
    val value = !useProviderDirectly
    val provider = playback.settingsStore
    SharedHelpers.executeSuspend(provider.dataStore, SettingsUpdateLambda(provider, value, 2))
}
