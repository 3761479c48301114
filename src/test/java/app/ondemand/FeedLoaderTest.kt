/*
 * Checks FeedLoader, which fills ContentViewModel's uiState with the list of picks, the selected
 * key and the items. Two playlists on one IptvPanelStub are imported and one category is hidden
 * through the view model's liveTv state. The loader then runs once in flat mode and once in genre
 * mode. until idles the main looper on each poll, so work posted to the main thread can run while
 * the test waits.
 */
package app.ondemand

import android.os.Looper
import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class FeedLoaderTest {
    private val server = IptvPanelStub()
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun tearDown() = server.stop()

    private suspend fun until(what: String, check: () -> Boolean) {
        try {
            withTimeout(10_000) { while (!check()) { shadowOf(Looper.getMainLooper()).idle(); delay(20) } }
        } catch (e: Exception) {
            throw AssertionError("timed out waiting for $what", e)
        }
    }

    @Test
    fun sections_namePlaylists_dropHidden_andGenreModeKeepsTheStrictSelection() = runBlocking {
        server.accounts["user"] = "pass"
        server.movies += IptvPanelStub.Movie(1, "Heat", "Action")
        server.movies += IptvPanelStub.Movie(2, "Alien", "Horror")
        (component.provider20.get() as app.livetv.ChannelStore).update {
            // Both playlists point at the same server and account, so each imports the same two
            // films; only their names differ.
            listOf("p1" to "Panel A", "p2" to "Panel B").map { (id, name) ->
                PlaylistSource(id = id, name = name, url = server.baseUrl, xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = "pass")
            }
        }
        (component.provider23.get() as OnDemandImporter).importSources(null, true)
        val vm = ContentViewModel(RuntimeEnvironment.getApplication())
        // Hides Panel B's Horror only; key() gives the form that vodHiddenCategories stores.
        val horrorB = vm.importer.loadCategories(VodKind.MOVIE).first { it.playlistId == "p2" && it.name == "Horror" }.key()
        vm.liveTv.update { it.copy(vodHiddenCategories = setOf(horrorB)) }
        // Waits for both playlist names, so the categories loaded below can carry them.
        until("playlist names") { vm.activeLabels.value.size == 2 }

        // Two playlists: each category carries its playlist's name; the hidden one is left out, also from "all".
        FeedLoader(vm, true).load()
        until("first page") { !vm.uiState.value.loading }
        val flat = vm.uiState.value
        // The first two picks are the all and favourites filters, and all is selected by default.
        assertEquals(listOf("__all__", "__fav__"), flat.picks.take(2).map { (it as VodFilter).key })
        // Panel B's Horror is missing from the picks, and under all its Alien is dropped too,
        // which leaves Heat, Alien, Heat.
        assertEquals(listOf("Action" to "Panel A", "Horror" to "Panel A", "Action" to "Panel B"),
            flat.picks.drop(2).map { (it as CategoryKey).let { c -> c.category.name to c.playlistName } })
        assertEquals("__all__", flat.selectedKey)
        assertEquals(listOf("Heat", "Alien", "Heat"), flat.items.map { it.name })

        // Genre mode lists the genres; strict mode keeps a selection that is still listed.
        vm.uiState.value = flat.copy(genreMode = true, selectedKey = "genre:Action")
        FeedLoader(vm, true).load()
        until("genre page") { !vm.uiState.value.loading }
        val genres = vm.uiState.value
        // Genres are merged across the playlists. Each genre counts 2, one per playlist, and
        // Horror still counts 2 although Panel B's copy is hidden in flat mode.
        assertEquals(listOf(GenreKey("Action", 2), GenreKey("Horror", 2)), genres.picks.drop(2))
        assertEquals("genre:Action", genres.selectedKey)
        // The Action genre lists Heat from both playlists, in playlist order.
        assertEquals(listOf("p1", "p2"), genres.items.map { it.sourceId })
    }
}
