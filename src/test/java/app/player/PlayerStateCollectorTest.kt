/*
 * Builds a player session directly from the app's graph and uses the graph's own settings store,
 * so changes written to the store reach the session. Toggling the source setting off must clear
 * any add-on subtitles and hide cached streams, and toggling it back on must show them again.
 */
package app.player

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The session applies the stored player settings through the first commit's PlayerStateCollector. */
@RunWith(RobolectricTestRunner::class)
class PlayerStateCollectorTest {
    @Test
    fun sourceSettingOffClearsTheAddonSubtitlesAndHidesTheCachedStreams() {
        val store = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent)
            .provider44.get() as PlayerSettingsDataStore
        val session = playerSession(playerSettingsDataStore = store)
        try {
            // Waiting for the first settings load means the checks below see the reaction to the
            // toggle, not to the initial load.
            runUntil { session.settingsLoaded }
            val subtitle = Subtitle("s1", "http://127.0.0.1/s1.srt", "eng", "Addon")
            session.uiState.update { it.copy(addonSubtitles = listOf(subtitle), selectedAddonSubtitle = subtitle) }
            runBlocking { store.setSourceDisabled(true) }
            // On timeout the current UI state is printed after "timed out".
            runUntil({ session.uiState.value }) {
                session.uiState.value.let { it.addonSubtitles.isEmpty() && it.selectedAddonSubtitle == null && it.cachedStreamsHidden }
            }
            // Turned on again, the streams show.
            runBlocking { store.setSourceDisabled(false) }
            runUntil({ session.uiState.value }) { !session.uiState.value.cachedStreamsHidden }
        } finally {
            // Playback resources are released in finally, even when a wait times out.
            session.releasePlaybackResources()
        }
    }
}
