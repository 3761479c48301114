/*
 * Writes player settings either through the app's settings store or as a PlaybackSettings value.
 * It hands them to PlayerTuning.applySettings and reads the buffer lengths, target size and OkHttp
 * protocol list from PlayerTuning afterwards. PlayerTuning holds this as shared global state, so
 * each test sets the device memory first.
 */
package app.player

import androidx.datastore.preferences.core.edit
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player's buffer and HTTP tuning from the stored player settings. */
@RunWith(RobolectricTestRunner::class)
class PlayerTuningTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun store() = (app.b() as ServiceComponent).provider44.get() as PlayerSettingsDataStore

    /**
     * PlayerTuning's memory figure is global, so it is reset before each test and the 200 MB
     * device default stays fixed.
     */
    @Before
    fun setUp() {
        // A 2 GiB device: its default buffer is 200 MB.
        PlayerTuning.totalMemoryBytes = 2L * 1024 * 1024 * 1024
    }

    @Test
    fun storedCustomBufferReachesTheTuning() = runBlocking {
        val store = store()
        // All keys go in one edit, so the snapshot read below sees them together.
        store.dataStore.edit {
            it[store.customBufferEnabledKey] = true
            it[store.autoBufferSizeKey] = false
            it[store.minBufferMsKey] = 20000
            it[store.bufferForPlaybackAfterRebufferMsKey] = 4000
            it[store.targetBufferSizeMbKey] = 800
            it[store.http2EnabledKey] = true
        }
        // first() takes the current settings value from the store's flow.
        PlayerTuning.applySettings(store.playerSettings.first(), app)
        assertEquals(20000, PlayerTuning.minBufferMs)
        assertEquals(4000, PlayerTuning.bufferForRebufferMs)
        // A fixed size is capped at the device default.
        assertEquals(200, PlayerTuning.targetBufferMb)
        val client = PlayerTuning.configureClient(OkHttpClient.Builder()).build()
        // With HTTP/2 enabled the client offers HTTP_2 first and falls back to HTTP_1_1.
        assertEquals(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1), client.protocols)

        // Uncapped size lets the stored 800 MB through past the 200 MB default; HTTP/2 off leaves
        // HTTP_1_1 alone.
        store.dataStore.edit { it[store.uncappedBufferSizeKey] = true; it[store.http2EnabledKey] = false }
        PlayerTuning.applySettings(store.playerSettings.first(), app)
        assertEquals(800, PlayerTuning.targetBufferMb)
        assertEquals(listOf(Protocol.HTTP_1_1), PlayerTuning.configureClient(OkHttpClient.Builder()).build().protocols)
    }

    @Test
    fun withoutCustomBufferTheFixedLengthsAndDeviceSizeApply() {
        // Distinct small numbers in the positional BufferSettings make each length's source
        // visible in the results below.
        val custom = PlaybackSettings().let { d ->
            d.copy(bufferSettings = com.sysalin.tv.data.local.BufferSettings(1, 2, false, 3, 4, 900, 5))
        }
        PlayerTuning.applySettings(custom, app)
        // With the custom buffer off, the stored 1 to 5 are ignored, fixed lengths of 15 000, 45
        // 000, 3 000, 3 000 and 15 000 ms apply, and the size is 200 MB, not 900.
        assertEquals(listOf(15000, 45000, 3000, 3000, 15000, 200), with(PlayerTuning) {
            listOf(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForRebufferMs, backBufferMs, targetBufferMb)
        })
        // Automatic size under a custom buffer also takes the device default.
        PlayerTuning.applySettings(custom.copy(customBufferEnabled = true), app)
        // With the custom buffer on, the five stored lengths come through in order, while the size
        // still comes out as 200.
        assertEquals(listOf(1, 2, 3, 4, 5, 200), with(PlayerTuning) {
            listOf(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForRebufferMs, backBufferMs, targetBufferMb)
        })
    }
}
