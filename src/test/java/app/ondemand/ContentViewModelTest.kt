/*
 * Drives ContentViewModel against an IptvPanelStub server. Each test registers an account and
 * titles on the server and stores a PlaylistSource pointing at it through the ChannelStore from
 * provider20. Most tests then import it with the OnDemandImporter from provider23 and check the
 * view model's rows, paging, group edits, sort setting and trailer lookups. The server has to be
 * filled before the import, because the import reads what the server serves at that moment. The
 * until helper polls state that the view model changes in the background, and each test's server
 * is stopped afterwards.
 */
package app.ondemand

import android.content.Context
import app.livetv2.LiveUserState
import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub
import stubserver.tmdb.TmdbServerStub

@RunWith(RobolectricTestRunner::class)
class ContentViewModelTest {
    /**
     * A fresh server for each test instance; tearDown stops this one.
     */
    private val server = IptvPanelStub()
    /**
     * A getter, so each use reads the component from the application of the current test.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun tearDown() = server.stop()

    /**
     * Polls check every 20 ms for up to 10 s. Any exception, including the timeout, is rethrown as
     * an AssertionError that names what was awaited and keeps the original as its cause.
     */
    private suspend fun until(what: String, check: () -> Boolean) {
        try {
            withTimeout(10_000) { while (!check()) delay(20) }
        } catch (e: Exception) {
            throw AssertionError("timed out waiting for $what", e)
        }
    }

    @Test
    fun onDemandHome_rowsInPagesOf30_findsTheLocalCopy_andKeepsGroupEdits() = runBlocking {
        server.accounts["user"] = "pass"
        // Adds 40 Action films with ids 1001 to 1040, named Film 01 to Film 40 by the zero-padded
        // format. A first page of 30 therefore leaves 10 for the next page.
        for (i in 1..40) server.movies += IptvPanelStub.Movie(1000 + i, "Film %02d".format(i), "Action")
        // Dune carries a TMDB id and a year, so findVodItem can later be checked to return them.
        server.movies += IptvPanelStub.Movie(7, "Dune", "Sci-Fi", tmdb = "438631", year = 2021)
        server.series += IptvPanelStub.Series(9, "The Office", "Comedy")
        (component.provider20.get() as app.livetv.ChannelStore).update {
            listOf(PlaylistSource(id = "p1", name = "Panel", url = server.baseUrl, xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = "pass"))
        }
        (component.provider23.get() as OnDemandImporter).importSources("p1", true)

        val vm = ContentViewModel(RuntimeEnvironment.getApplication())
        vm.loadCatalogs().join()
        val rows = vm.uiState.value.rows
        // The rows come in the order asserted here: the two movie categories first, then the
        // series category.
        assertEquals(listOf("Action", "Sci-Fi", "Comedy"), rows.map { it.catalogName })
        assertEquals(listOf(ContentType.MOVIE, ContentType.MOVIE, ContentType.SERIES), rows.map { it.type })
        // Only Action has more than 30 titles, so it is the only row that is cut at 30 and reports
        // hasMore.
        assertEquals(listOf(30, 1, 1), rows.map { it.items.size })
        assertEquals(listOf(true, false, false), rows.map { it.hasMore })

        // The next page brings the other 10 and ends the row; another call adds nothing.
        val action = rows[0]
        // The first call adds the remaining 10 titles (30 + 10 = 40) and clears hasMore. The
        // second call must add nothing, which the count of 40 distinct ids confirms.
        vm.loadMore(action.catalogId, action.addonId, action.apiType).join()
        vm.loadMore(action.catalogId, action.addonId, action.apiType).join()
        val more = vm.uiState.value.rows[0]
        assertEquals(40, more.items.size)
        assertEquals(40, more.items.map { it.id }.toSet().size)
        assertFalse(more.hasMore)

        // A card opens its local copy; an id from elsewhere has none.
        val dune = vm.findVodItem(vm.uiState.value.rows[1].items.single().id)!!
        assertEquals("7", dune.id)
        assertEquals("438631", dune.tmdbId)
        // An id that never came from the import yields null.
        assertNull(vm.findVodItem("tt1160419"))

        // Group edits: Comedy first and renamed, Action hidden; the group list still has Action.
        val groups = vm.uiState.value.groups
        // Comedy is moved to the front and renamed Sitcoms. The other entries keep their order,
        // and Action gets visible set to false.
        val edited = listOf(groups.first { it.defaultName == "Comedy" }.copy(name = "Sitcoms")) +
            groups.filter { it.defaultName != "Comedy" }.map { if (it.defaultName == "Action") it.copy(visible = false) else it }
        vm.saveGroups(edited)
        // saveGroups takes effect in the background, so the test waits for the rows to show
        // Sitcoms first and Action gone.
        until("groups saved") { vm.uiState.value.rows.map { it.catalogName } == listOf("Sitcoms", "Sci-Fi") }
        // groups still lists all three entries, including the hidden Action; only the rows leave
        // it out.
        assertEquals(3, vm.uiState.value.groups.size)
        // After the reset the original names, order and visibility return.
        vm.resetGroups()
        until("groups reset") { vm.uiState.value.rows.map { it.catalogName } == listOf("Action", "Sci-Fi", "Comedy") }
    }

    @Test
    fun aShuffleDefaultSort_asTheSettingsStoreIt_shufflesTheRows() = runBlocking {
        server.accounts["user"] = "pass"
        for (i in 1..3) server.movies += IptvPanelStub.Movie(i, "Film $i", "Action")
        val store = component.provider20.get() as app.livetv.ChannelStore
        store.update { listOf(PlaylistSource(id = "p1", name = "Panel", url = server.baseUrl, xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = "pass")) }
        (component.provider23.get() as OnDemandImporter).importSources("p1", true)
        // The setting is stored in its encoded form through SortCodec, so loadCatalogs has to
        // decode it to shuffle.
        store.settings.value = store.settings.value.copy(vodDefaultSort = SortCodec.encodeSort(SortOrder.SHUFFLE))
        val vm = ContentViewModel(RuntimeEnvironment.getApplication())
        vm.loadCatalogs().join()
        // Ids end with the panel id after the last colon. The assertion expects the fixed order 2,
        // 1, 3, so the shuffle has to give the same result on every run for these three films.
        assertEquals(listOf("2", "1", "3"), vm.uiState.value.rows.single().items.map { it.id.substringAfterLast(':') })
    }

    @Test
    fun groupEdits_keepOnlyChangedNames_andLeaveOtherGroupsAlone() {
        // Before the edit, a p2 group is renamed and hidden and a p1 group is hidden. No group
        // order is stored yet.
        val before = LiveUserState(vodGroupNames = mapOf("movie:p2:1" to "Other"), vodHiddenCategories = setOf("movie:p2:1", "movie:p1:2"))
        val groups = listOf(
            VodGroupEntry("movie:p1:2", "Drama", "Drama", true, VodKind.MOVIE, null),
            VodGroupEntry("movie:p1:1", "Action", "  Films ", false, VodKind.MOVIE, null),
        )
        // Called on the companion: it needs no view model instance and no server.
        val after = ContentViewModel.applyGroups(before, groups)
        // The stored order follows the edited list as it was given.
        assertEquals(listOf("movie:p1:2", "movie:p1:1"), after.vodGroupOrder)
        // Drama still has its default name, so no entry is written for it. "  Films " is trimmed
        // to Films. The p2 entry, which is not in the list, is kept as it was.
        assertEquals(mapOf("movie:p2:1" to "Other", "movie:p1:1" to "Films"), after.vodGroupNames)
        // movie:p1:2 is visible in the list, so it leaves the hidden set. movie:p1:1 is not
        // visible, so it joins the set. movie:p2:1 is not in the list, so it stays.
        assertEquals(setOf("movie:p2:1", "movie:p1:1"), after.vodHiddenCategories)
        assertTrue(ContentViewModel.sortLabel(SortOrder.ADDED).isNotBlank())
    }

    @Test
    fun theOnDemandViewModelStartsTheImport_andMarksVodAvailable() = runBlocking {
        server.accounts["user"] = "pass"
        server.movies += IptvPanelStub.Movie(5, "Alone Film", "Drama")
        (component.provider20.get() as app.livetv.ChannelStore).update {
            listOf(PlaylistSource(id = "p1", name = "Panel", url = server.baseUrl, xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = "pass"))
        }
        // Nothing imports by hand: the view model sets the importer going.
        val vm = ContentViewModel(RuntimeEnvironment.getApplication())
        // completedImports above 0 means at least one import has finished.
        until("import") { vm.importer.completedImports.value > 0 }
        // Awaited on its own after the import count, then the catalogue is loaded.
        until("VOD available") { ContinueWatchingRowItems.isEnabled }
        vm.loadCatalogs().join()
        assertEquals(listOf("Drama"), vm.uiState.value.rows.map { it.catalogName })
    }

    @Test
    fun aTrailerRequestRunsTheLookupThroughTmdb_cancelsTheOneBefore_andAsksNoCardTwice() = runBlocking {
        // Lookups reach this server because its base URL is stored under TmdbApi.KEY_BASE_URL in
        // the ServiceEndpoints preferences. commit writes the value before the view model is
        // created.
        val tmdb = TmdbServerStub().start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TmdbApi.KEY_BASE_URL, tmdb.baseUrl).commit()
        tmdb.movies[329865] = TmdbServerStub.Title(329865, "Arrival", videos = listOf(TmdbServerStub.Video("notAvideo01", "Trailer")))
        server.accounts["user"] = "pass"
        for ((id, name) in listOf(7 to "Dune", 8 to "Arrival", 9 to "Heat")) server.movies += IptvPanelStub.Movie(id, name, "Sci-Fi")
        (component.provider20.get() as app.livetv.ChannelStore).update {
            listOf(PlaylistSource(id = "p1", name = "Panel", url = server.baseUrl, xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = "pass"))
        }
        (component.provider23.get() as OnDemandImporter).importSources("p1", true)
        val vm = ContentViewModel(RuntimeEnvironment.getApplication())
        vm.loadCatalogs().join()
        val ids = vm.uiState.value.rows.single().items.associate { it.name to it.id }
        // Arrival's fetched metadata carries its TMDB id; Heat's trailer is known already.
        vm.metaCache[ids.getValue("Arrival").removePrefix(ContentViewModel.PREVIEW_PREFIX)] =
            MetaPreview(id = "tmdb:329865", type = ContentType.MOVIE, name = "Arrival")
        // Heat already has a known URL, so no lookup should be made for it.
        vm.trailerUrls[ids.getValue("Heat")] = "http://127.0.0.1/heat.mp4"

        // The focus moves from Dune to Arrival: Dune's lookup is cancelled; Arrival's asks TMDB for its videos and,
        // with no YouTube to extract from, ends as a miss. Heat and Arrival are not asked again.
        vm.requestTrailer(ids.getValue("Dune"), "movie", "Dune", 0)
        // Sent straight after Dune's request, so Dune's lookup is cancelled before it reaches
        // TMDB.
        vm.requestTrailer(ids.getValue("Arrival"), "movie", "Arrival", 0)
        until("Arrival's miss") { ids.getValue("Arrival") in vm.trailerMisses }
        vm.requestTrailer(ids.getValue("Heat"), "movie", "Heat", 0)
        // Arrival is already recorded as a miss, so this request should not ask TMDB again.
        vm.requestTrailer(ids.getValue("Arrival"), "movie", "Arrival", 0)
        // Gives any lookup that was wrongly started time to reach the server before the request
        // log is checked.
        delay(400)
        // Exactly one request: Dune's lookup was cancelled, Heat already had a URL, and Arrival's
        // second request was skipped as a known miss.
        assertEquals(listOf("movie/329865/videos"), tmdb.requests.toList())
        assertEquals(setOf(ids.getValue("Arrival")), vm.trailerMisses.toSet())
        // The miss adds no URL, and Heat's entry is unchanged.
        assertEquals(mapOf(ids.getValue("Heat") to "http://127.0.0.1/heat.mp4"), vm.trailerUrls.toMap())
        tmdb.stop()
    }
}
