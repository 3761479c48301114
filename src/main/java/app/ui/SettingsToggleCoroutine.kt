/*
 * Function object that flips one playback setting: it reads the current flag from prefs, negates
 * it, and passes it to the owner setter chosen by kind.
 */
package app.ui

import com.sysalin.tv.data.local.PlaybackSettings
import kotlinx.coroutines.CoroutineScope

class SettingsToggleCoroutine(
    val owner: AddonRepositoryState,
    val prefs: PlaybackSettings,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only 0 and 1 are matched explicitly, so any other kind, including negative values,
        // toggles the source-disabled flag.
        when (kind) {
            0 -> owner.setNoSkipIntro(!prefs.skipIntroDisabled)
            1 -> owner.setNextEpisodeAutoplay(!prefs.nextEpisodeAutoplay)
            else -> owner.setSourceDisabled(!prefs.sourceSettings.disabled)
        }
    }
}
