package app.player

import android.os.Looper
import androidx.media3.common.C
import app.sidebar.ServiceComponent
import app.ui.EssentialSettingsViewModel
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The essential page's audio language reaches the player's track pick at the next stream's start. */
@RunWith(RobolectricTestRunner::class)
class PreferredAudioLanguageTest : PlayerServerSetup() {
    private fun element(id: Long, vararg payload: ByteArray): ByteArray {
        val body = payload.fold(ByteArray(0)) { acc, b -> acc + b }
        val idBytes = generateSequence(id) { it ushr 8 }.takeWhile { it != 0L }.map { (it and 0xFF).toByte() }.toList().reversed()
        val size = ByteArray(8) { i -> if (i == 0) 0x01 else ((body.size.toLong() ushr (8 * (7 - i))) and 0xFF).toByte() }
        return idBytes.toByteArray() + size + body
    }
    private fun uint(id: Long, value: Long) = element(id, ByteArray(4) { i -> ((value ushr (8 * (3 - i))) and 0xFF).toByte() })
    private fun text(id: Long, value: String) = element(id, value.toByteArray())
    private fun audio(n: Long, lang: String) = element(0xAEL, uint(0xD7L, n), uint(0x73C5L, n), uint(0x83L, 2), text(0x86L, "A_PCM/INT/LIT"),
        text(0x22B59CL, lang), element(0xE1L, element(0xB5L, java.nio.ByteBuffer.allocate(4).putFloat(8000f).array()), uint(0x9FL, 1), uint(0x6264L, 16)))

    /** A Matroska file with a silent English (track 1) and German (track 2) PCM track. */
    private fun mkv(): ByteArray {
        val block = { n: Int -> element(0xA3L, byteArrayOf((0x80 or n).toByte(), 0, 0, 0x80.toByte()) + ByteArray(16_000)) }
        return element(0x1A45DFA3L, text(0x4282L, "matroska")) + element(0x18538067L, element(0x1549A966L, uint(0x2AD7B1L, 1_000_000L)),
            element(0x1654AE6BL, audio(1, "eng"), audio(2, "ger")), element(0x1F43B675L, uint(0xE7L, 0), block(1), block(2)))
    }

    @Test
    fun deviceLanguageChosenOnTheEssentialPagePlaysTheDeviceLanguageTrack() {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        val component = app.b() as ServiceComponent
        val store = component.provider44.get() as PlayerSettingsDataStore
        // The essential page's "Device language" choice, as its dialog stores it.
        runBlocking { EssentialSettingsViewModel(store).setAudioLanguage("device") }

        // The device speaks English: the English track plays ("device" was matched to "de" by its prefix before).
        val session = playerSession()
        session.startPlayback(server.put("/two.mkv", mkv()), emptyMap(), 0L)
        runUntil({ session.uiState.value.audioTracks }) { session.uiState.value.audioTracks.any { it.isSelected } }
        assertEquals("en", session.uiState.value.audioTracks.single { it.isSelected }.language)
    }

    @Test
    fun aTrackPickedInTheAudioPanelStaysOverThePreferredLanguage() {
        val store = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).provider44.get() as PlayerSettingsDataStore
        runBlocking { EssentialSettingsViewModel(store).setAudioLanguage("en") }
        val session = playerSession()
        session.startPlayback(server.put("/two.mkv", mkv()), emptyMap(), 0L)
        // What the player itself plays, and a message through its playback thread (all it was asked before has reached this thread).
        val playing = { session.player.currentTracks.groups.singleOrNull { it.type == C.TRACK_TYPE_AUDIO && it.isSelected }?.getTrackFormat(0)?.language }
        val settle = { var passed = false; session.player.createMessage { _, _ -> passed = true }.setLooper(Looper.getMainLooper()).send(); runUntil { passed } }
        runUntil({ playing() }) { playing() == "en" }
        // The German pick: its tracks change (German selected) reaches the app's track handler, which kept forcing English back.
        session.sendEvent(OnSelectAudioTrack(1))
        runUntil({ playing() }) { playing() == "de" }
        settle()
        assertEquals("de", playing())
        assertEquals("de", session.uiState.value.audioTracks.single { it.isSelected }.language)
    }
}
