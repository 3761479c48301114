/*
 * Installs two stub addons through the real addon repository and fetches their streams for movie
 * tt1 once. It then runs pickBestStream again after each change to the player settings. Only the
 * settings change between picks: each pick reads the current settings with first(), so every edit
 * made in the data store before a pick is what that pick sees.
 */
package app.playback

import androidx.datastore.preferences.core.edit
import app.playback2.AddonRepositoryImpl
import app.playback2.StreamRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.domain.model.DebridStreamSortMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import network.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** Autoplay's pick over what two stub addons answer, with the player settings from the graph. */
@RunWith(RobolectricTestRunner::class)
class AutoplayPickTest {
    private lateinit var server: AddonServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun picksFromTwoAddonsAndTheSortSettingChangesThePick() = runBlocking {
        val addons = component().provider131.get() as AddonRepositoryImpl
        val streams = component().provider43.get() as StreamRepository
        val store = component().provider44.get() as PlayerSettingsDataStore
        // Addon One answers with a 720p stream and a 1080p HDR10 stream, and Two with one 2160p DV
        // stream.
        server.addAddon("one", name = "One").streams["tt1"] =
            mutableListOf("720p WEB" to "http://127.0.0.1:1/a.mkv", "1080p HDR10" to "http://127.0.0.1:1/b.mkv")
        server.addAddon("two", name = "Two").streams["tt1"] = mutableListOf("2160p DV" to "http://127.0.0.1:1/c.mkv")
        for (key in listOf("one", "two")) {
            assertTrue(addons.installAddon(server.manifestUrl(key)) is NetworkResult.Success)
        }
        // last() waits for the flow to finish and keeps its final emission, which holds both
        // addons' answers.
        val answered = streams.observeStreams("movie", "tt1", null, null, false).last().data
        // Addon order by name, used both to filter the answers and as the installed names.
        val order = listOf<Any>("One", "Two")

        suspend fun pick() = store.playerSettings.first().let { settings ->
            pickBestStream(
                streams = filterByAddons(answered, order).flatMap { it.streams },
                preferHdr = settings.preferHdr, preferDolbyVision = settings.preferDolbyVision,
                sortMode = settings.sortMode, installedAddonNames = order.toSet(), avoidDv = settings.avoidDv,
                preferKinoCheckTrailer = settings.preferKinoCheckTrailer, autoplayPriority = "",
                preferDirectUrl = true, requireCachedTorrentAutoplay = true,
            )?.url
        }

        // Defaults: the first addon's first stream.
        assertEquals("http://127.0.0.1:1/a.mkv", pick())
        store.dataStore.edit { it[store.preferHdrKey] = true }
        // Preferring HDR moves the pick to One's 1080p HDR10 stream.
        assertEquals("http://127.0.0.1:1/b.mkv", pick())
        store.dataStore.edit { it[store.sortModeKey] = DebridStreamSortMode.QUALITY_DESC.name }
        // Sorting by descending quality moves it to Two's 2160p stream.
        assertEquals("http://127.0.0.1:1/c.mkv", pick())
        store.dataStore.edit { it[store.avoidDvKey] = true; it[store.sortModeKey] = "no such mode" }
        // With avoidDv on and a sort mode name that matches no mode, the DV stream is passed over
        // and the HDR10 stream is picked again.
        assertEquals("http://127.0.0.1:1/b.mkv", pick())
    }
}
