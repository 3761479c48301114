/*
 * Writes the inverse of one flag from a captured SubtitleStyleSettings snapshot. Mode 0 and any
 * mode above 3 call store setters, mode 1 goes through PlaybackSettings, and modes 2 and 3 go
 * through a LocalStoreFlagUpdateLambda run on the store's dispatcher.
 */
package app.ui

import com.sysalin.tv.data.local.SubtitleStyleSettings
import com.sysalin.tv.data.local.LocalStoreFlagUpdateLambda
import app.ui4.SharedHelpers

internal class SettingsSyncLambda(
    private val mode: Int,
    private val settings: SubtitleStyleSettings
) : suspend (PlaybackSettings) -> Unit {
    // Each mode flips one subtitle setting and stores the new value.
    override suspend fun invoke(playbackSettings: PlaybackSettings) {
        when (mode) {
            // The new value comes from the snapshot, not from the store. An instance that is
            // invoked again after the store changes writes the same value again.
            0 -> playbackSettings.store.setSubtitleOutlineEnabled(!settings.outlineEnabled)
            1 -> playbackSettings.setForcedSubtitles(!settings.useForcedSubtitles)
            2 -> {
                val enabled = !settings.showOnlyPreferredLanguages
                val store = playbackSettings.store
                SharedHelpers.executeSuspend(
                    store.dispatcher,
                    LocalStoreFlagUpdateLambda(store, enabled, null, 7)
                )
            }
            // Mode 3 differs from mode 2 only in the flag it reads and the last argument it passes
            // to LocalStoreFlagUpdateLambda.
            3 -> {
                val enabled = !settings.stripSdh
                val store = playbackSettings.store
                SharedHelpers.executeSuspend(
                    store.dispatcher,
                    LocalStoreFlagUpdateLambda(store, enabled, null, 8)
                )
            }
            else -> playbackSettings.store.setSubtitleBold(!settings.bold)
        }
    }
}
