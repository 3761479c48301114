package app.player

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.SubtitleStyleSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player's subtitle style changes are kept in the player settings (first-commit RepositoryUpdateAction). */
@RunWith(RobolectricTestRunner::class)
class SubtitleStyleStoreTest {
    @Test
    fun stylePanelChangesAndTheFirstCommitsStyleEventsAreStored() {
        val store = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent)
            .provider44.get() as PlayerSettingsDataStore
        fun stored(): SubtitleStyleSettings = runBlocking { store.playerSettings.first().subtitleStyle }
        val session = playerSession(playerSettingsDataStore = store)
        // Each change once stored and back on the player, as between two key presses.
        fun settle(condition: (SubtitleStyleSettings) -> Boolean) {
            runUntil({ stored() }) { condition(stored()) && session.uiState.value.subtitleStyle == stored() }
        }
        try {
            settle { true }
            // The player's own style panel event.
            session.sendEvent(SubtitleStyleEvent.IncreaseFontSize)
            settle { it.size == 130 }
            // An outline colour while the outline is off turns it on again.
            session.sendEvent(SetSubtitleOutlineEnabledEvent(false))
            settle { !it.outlineEnabled }
            session.sendEvent(SubtitleStyleEvent.SetOutlineColor(0xFF00E5FF.toInt()))
            settle { it.outlineEnabled && it.outlineColor == 0xFF00E5FF.toInt() }
            // The first commit's events carry the new value.
            session.sendEvent(WatchedFlag(true))
            settle { it.bold }
            session.sendEvent(SetSubtitleVerticalOffset(12))
            settle { it.verticalOffset == 12 }
            assertEquals(130, session.uiState.value.subtitleStyle.size)
        } finally {
            session.releasePlaybackResources()
        }
    }
}
