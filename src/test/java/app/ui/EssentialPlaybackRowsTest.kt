/*
 * Opens the settings screen in Essential mode and clicks rows by their labels. It then reads
 * PlayerSettingsDataStore.playerSettings to check what was stored, and finally checks how the
 * stream selection mode is read from raw stored keys. Each UI test first writes ESSENTIAL to the
 * experience mode store, so the settings route shows the essential page. playerSettings() blocks
 * for the first value of the flow, so each check sees what is stored at that moment.
 */
package app.ui

import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The essential settings page's first-commit cards write the player settings the player reads. */
@RunWith(RobolectricTestRunner::class)
class EssentialPlaybackRowsTest {
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val store = component.provider44.get() as PlayerSettingsDataStore
    private fun playerSettings(): PlaybackSettings = runBlocking { store.playerSettings.first() }

    @Test
    fun rowsOnTheEssentialPageAreStoredAndReadBackAsThePlayerReadsThem() {
        val modes = component.provider198.get() as ExperienceModeDataStore
        // Written before launchAt, since the page shown depends on the stored mode when the route
        // opens.
        runBlocking { modes.dataStore.edit { it[modes.experienceModeKey] = "ESSENTIAL" } }
        launchAt("settings")
        awaitMain("essential page") { "Playback basics" in texts() && "Subtitles and audio" in texts() && "Manual" in texts() }
        // Stream selection moves from Manual to Smart match, which turns the source pick on.
        click("Stream selection")
        // A single click moves the mode from Manual to Smart match and also turns
        // autoSelectEnabled on.
        awaitMain("smart match") { playerSettings().streamAutoPlayMode == StreamAutoPlayMode.SMART_MATCH }
        assertEquals(true, playerSettings().autoSelectEnabled)
        awaitMain("label") { "Smart match" in texts() }
        click("Autoplay next episode")
        awaitMain("autoplay off") { !playerSettings().nextEpisodeAutoplay }
        click("Use forced subtitles")
        awaitMain("forced off") { !playerSettings().subtitleSettings.useForcedSubtitles }
        // The decoder priority picked in its dialog is the player's extension renderer mode.
        click("Decoder priority")
        // The dialog counts as open once the PREFER_APP label is shown.
        awaitMain("dialog") { DecoderPriority.PREFER_APP.label in texts() }
        click(DecoderPriority.PREFER_APP.label)
        awaitMain("decoder stored") { playerSettings().decoderPriority == DecoderPriority.PREFER_APP }
        // PREFER_APP is read back with extension renderer mode 2.
        assertEquals(2, playerSettings().extensionRendererMode)
    }

    @Test
    // The row's click is the first-commit ScreenActionHandler (kind 7).
    fun turningPeerToPeerStreamsOnAsksFirst_offIsAtOnce() {
        val torrent = component.provider41.get() as com.sysalin.tv.core.torrent.TorrentSettings
        val modes = component.provider198.get() as ExperienceModeDataStore
        runBlocking { modes.dataStore.edit { it[modes.experienceModeKey] = "ESSENTIAL" } }
        launchAt("settings")
        awaitMain("essential page") { "Peer-to-peer streams" in texts() }
        click("Peer-to-peer streams")
        // Turning the row on first shows a dialog with OK, and p2p stays off until it is
        // confirmed.
        awaitMain("consent") { "OK" in texts() }
        assertEquals(false, torrent.settings.value.p2pEnabled)
        click("OK")
        awaitMain("p2p on") { torrent.settings.value.p2pEnabled }
        click("Peer-to-peer streams")
        // Turning it off again takes effect with no dialog.
        awaitMain("p2p off") { !torrent.settings.value.p2pEnabled }
    }

    @Test
    fun theSourcePickSwitchDecidesTheStreamSelectionMode_andUnknownNamesReadAsDefaults() {
        // Edits the raw store without the UI, so each read checks only how playerSettings decodes
        // the keys.
        fun edit(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) = runBlocking { store.dataStore.edit { block(it) } }
        // A store from before the mode existed: the source pick on reads as smart match.
        edit { it[store.autoSelectEnabledKey] = true }
        // With only autoSelectEnabled true and no mode stored, the mode reads as SMART_MATCH.
        assertEquals(StreamAutoPlayMode.SMART_MATCH, playerSettings().streamAutoPlayMode)
        // writeStreamAutoPlayMode stores the mode and leaves autoSelectEnabled true.
        edit { store.writeStreamAutoPlayMode(it, StreamAutoPlayMode.FIRST_STREAM) }
        assertEquals(StreamAutoPlayMode.FIRST_STREAM to true, playerSettings().let { it.streamAutoPlayMode to it.autoSelectEnabled })
        // The playback settings' own source pick switch turned off means manual; on again, the stored mode is back.
        edit { it[store.autoSelectEnabledKey] = false }
        // autoSelectEnabled false reads as MANUAL without erasing the stored mode: turning it back
        // on gives FIRST_STREAM again.
        assertEquals(StreamAutoPlayMode.MANUAL, playerSettings().streamAutoPlayMode)
        edit { it[store.autoSelectEnabledKey] = true }
        assertEquals(StreamAutoPlayMode.FIRST_STREAM, playerSettings().streamAutoPlayMode)
        // Names that match no enum value fall back to PREFER_DEVICE for the decoder and
        // SMART_MATCH for the mode, instead of failing.
        edit { it[store.decoderPriorityKey] = "RENAMED"; it[store.streamAutoPlayModeKey] = "RENAMED" }
        assertEquals(DecoderPriority.PREFER_DEVICE to StreamAutoPlayMode.SMART_MATCH, playerSettings().let { it.decoderPriority to it.streamAutoPlayMode })
    }
}
