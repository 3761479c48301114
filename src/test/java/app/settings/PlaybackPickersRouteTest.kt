package app.settings

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import app.ui.DecoderPriority
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings route's playback page shows the first-commit playback pickers; each pick is stored where the player reads it. */
@RunWith(RobolectricTestRunner::class)
class PlaybackPickersRouteTest {
    private val store = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent)
        .provider44.get() as PlayerSettingsDataStore

    private fun stored() = runBlocking { store.playerSettings.first() }

    @Test
    fun decoderVideoModeAndAudioPicksAreStored() {
        launchAt("settings")
        awaitMain("playback entry") { "Playback" in texts() }
        click("Playback")
        awaitMain("pickers") { "DECODER" in texts() && "Prefer app decoders" in texts() && "Switch at start and stop" in texts() && "START_STOP" !in texts() }
        // Each language shows once (Java lists the old and the new ISO code of Hebrew, Indonesian and Yiddish).
        assertEquals(1, texts().count { it == "Indonesia" })
        click("Prefer app decoders")
        awaitMain("decoder stored") { stored().decoderPriority == DecoderPriority.PREFER_APP }
        click("Switch at start and stop")
        awaitMain("video mode stored") { stored().frameRateMatching == FrameRateMatchingMode.START_STOP }
        click("Deutsch")
        awaitMain("audio stored") { stored().preferredAudioLanguage == "de" }
        awaitMain("decoder kept") { stored().decoderPriority == DecoderPriority.PREFER_APP }
    }
}
