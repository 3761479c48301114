/*
 * Drives the on-demand importer from the application's service component against a stub panel
 * server, and checks what reaches the local catalogue. Each test follows the same order. First it
 * fills the stub's accounts, movies and series. Then it stores the panel as source p1 through the
 * channel store and runs importSources. Only after that does it read back through queryItems,
 * loadCategories, the database or the importer's error and status. The stub is built fresh in
 * setUp and stopped in tearDown. The component, importer and database getters are re-evaluated on
 * every access instead of being captured once.
 */
package app.ondemand

import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class OnDemandImportTest {
    /**
     * Recreated before every test, so accounts, titles and logged requests never carry over from
     * one test to the next.
     */
    private lateinit var server: IptvPanelStub
    /**
     * A custom getter, so the cast chain runs again on each access rather than once when the test
     * instance is built.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val importer get() = component.provider23.get() as OnDemandImporter
    private val database get() = component.provider24.get() as LocalDatabase

    @Before
    fun setUp() {
        server = IptvPanelStub()
        // The only account the stub accepts; addSource's default password matches it, and the
        // wrong password used later makes the import fail.
        server.accounts["user"] = "pass"
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Replaces the whole source list with a single source p1 whose playlist URL and xtream server
     * are both the stub. Calling it again with another password overwrites p1; it does not add a
     * second source.
     */
    private fun addSource(password: String = "pass") = runBlocking {
        (component.provider20.get() as app.livetv.ChannelStore).update {
            listOf(
                PlaylistSource(
                    id = "p1", name = "Panel", url = server.baseUrl,
                    xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = password,
                )
            )
        }
    }

    /**
     * One page of at most 30 films, sorted by name, starting at offset, with dedupe turned off.
     */
    private fun page(offset: Int, filter: CatalogFilter = CatalogFilter()) = runBlocking {
        importer.queryItems(VodKind.MOVIE, SortOrder.NAME, emptySet(), false, 30, offset, filter, dedupe = false)
    }

    @Test
    fun xtreamVodImport_browsesInPagesOf30_andFindsTheLocalCopy() = runBlocking {
        // 64 films with stream ids 1001 to 1064 named Film 01 to Film 64. Even numbers go to Drama
        // and odd ones to Action, which gives the 32 and 32 asserted below.
        for (i in 1..64) server.movies += IptvPanelStub.Movie(1000 + i, "Film %02d".format(i), if (i % 2 == 0) "Drama" else "Action")
        // The 65th film, with a TMDB id and a year. Its name starts with E, so it sorts ahead of
        // every Film title and heads page 0.
        server.movies += IptvPanelStub.Movie(7, "EN - Dune (2021) 4K", "Sci-Fi", tmdb = "438631", year = 2021)
        server.series += IptvPanelStub.Series(9, "The Office", "Comedy", tmdb = "2316")
        addSource()

        importer.importSources("p1", true)

        assertEquals(null, importer.lastError)
        val categories = importer.loadCategories(VodKind.MOVIE)
        // The Sci-Fi title is counted here, while the series category appears only under SERIES;
        // the three movie counts add up to 65.
        assertEquals(listOf("Action" to 32, "Drama" to 32, "Sci-Fi" to 1), categories.map { it.name to it.count })
        assertEquals(listOf("Comedy" to 1), importer.loadCategories(VodKind.SERIES).map { it.name to it.count })

        // 65 films: pages of 30, 30 and 5, together every film once.
        val pages = listOf(page(0), page(30), page(60))
        assertEquals(listOf(30, 30, 5), pages.map { it.size })
        assertEquals(65, pages.flatten().map { it.streamId }.toSet().size)
        assertEquals("EN - Dune (2021) 4K", pages[0].first().name)
        // Filtered by the Drama category's id. Taking the text after the first space turns Film 02
        // into 02, which parses to 2, so an all-even result shows that no Action film got in.
        val drama = page(0, CatalogFilter(categories.first { it.name == "Drama" }.id))
        assertTrue(drama.all { it.name.substringAfter(' ').toInt() % 2 == 0 })

        // The local copy of a title: by its TMDB id, by its normalised title, and its stream address.
        val byTmdb = database.query("SELECT * FROM items WHERE kind = ? AND tmdb = ?", arrayListOf(VodKind.MOVIE.key, "438631"))
        assertEquals(listOf("7"), byTmdb.map { it.streamId })
        // searchByNormalized narrows by the cleaned title. The filter then keeps only exact
        // normalised matches, so the panel's prefixed, dated and tagged name has to normalise to
        // the same string as the bare title.
        val byTitle = database.searchByNormalized(VodKind.MOVIE, TitleNormalizer.cleanTitle("Dune"), emptySet(), null)
            .filter { TitleNormalizer.normalizeTitle(it.name) == TitleNormalizer.normalizeTitle("Dune") }
        assertEquals(listOf("7"), byTitle.map { it.streamId })
        // Built from the panel base URL, movie, the source's username and password, and the stream
        // id; here that ends in 7.mp4.
        assertEquals(server.baseUrl + "/movie/user/pass/7.mp4", importer.streamUrl(byTitle.single()))
    }

    @Test
    fun reimport_dropsTitlesThePanelNoLongerHas_andAFailedSourceIsRetriedAnHourLater() = runBlocking {
        server.movies += IptvPanelStub.Movie(1, "Alpha", "Action")
        server.movies += IptvPanelStub.Movie(2, "Beta", "Action")
        addSource()
        importer.importSources("p1", true)
        assertEquals(listOf("Alpha", "Beta"), page(0).map { it.name })

        // Removing Beta from the panel and importing again must also delete its stored row;
        // keeping old rows would leave both names on the page.
        server.movies.removeIf { it.streamId == 2 }
        importer.importSources("p1", true)
        assertEquals(listOf("Alpha"), page(0).map { it.name })

        // A wrong password: the error is reported, the stored catalogue stays, and the sync time is
        // set 23 hours back so the hourly pass imports it again.
        addSource(password = "wrong")
        // Captured before the failing import, so the sync time written during it can be compared
        // against this moment.
        val before = System.currentTimeMillis()
        importer.importSources("p1", true)
        assertNotNull(importer.lastError)
        // A failed import must not leave the importer marked busy, and the next assertion shows
        // the stored Alpha row survives.
        assertEquals(false, importer.status.value.busy)
        assertEquals(listOf("Alpha"), page(0).map { it.name })
        val synced = (component.provider116.get() as app.livetv.LiveTvUserStore).lastSyncTimes().getValue("p1")
        // 23 hours is 82,800,000 ms. The 5,000 ms margin covers time spent inside the import, so
        // the stored time must sit at least about 23 hours before the start of the failing call.
        assertTrue(synced <= before - 82_800_000L + 5_000L)
    }

    @Test
    fun aFilmListThePanelGivesUpOn_isImportedCategoryByCategory() = runBlocking {
        for (i in 1..3) server.movies += IptvPanelStub.Movie(i, "Action $i", "Action")
        for (i in 4..5) server.movies += IptvPanelStub.Movie(i, "Drama $i", "Drama")
        // With at most 3 rows per list, the five-film list is refused. The importer has to fall
        // back to one request per category: Action is 1 and Drama is 2.
        server.maxListRows = 3
        addSource()

        importer.importSources("p1", true)

        assertEquals(null, importer.lastError)
        assertEquals(listOf("Action 1", "Action 2", "Action 3", "Drama 4", "Drama 5"), page(0).map { it.name })
        // Exactly one category request each, in category order, and no others.
        assertEquals(listOf("1", "2"), categoryCalls())
    }

    @Test
    fun aRateLimitedCategory_stopsTheCategoriesAfterIt() = runBlocking {
        server.movies += IptvPanelStub.Movie(1, "Alpha", "Action")
        server.movies += IptvPanelStub.Movie(2, "Beta", "Drama")
        // One row per list plus rate-limited category lists. After the first category request, no
        // later category is asked for.
        server.maxListRows = 1
        server.categoryListsRateLimited = true
        addSource()

        importer.importSources("p1", true)

        assertEquals(listOf("1"), categoryCalls())
        // The reported error is also passed as the assertion message, so a mismatch shows the full
        // text.
        assertTrue(importer.lastError.orEmpty(), importer.lastError.orEmpty().endsWith("but 1 categories didn't finish. It will try again in an hour."))
    }

    @Test
    fun aSeriesSearch_keepsOnePanelsEpisode_whenAnotherPanelsEpisodeListFails() = runBlocking {
        server.series += IptvPanelStub.Series(9, "The Office", "Comedy", tmdb = "2316", episodes = listOf(IptvPanelStub.Episode(91, 1, 1, "Pilot")))
        addSource()
        val store = component.provider20.get() as app.livetv.ChannelStore
        // Adds p2 as a copy of p1 with another id and name, so both sources point at the same
        // panel and account.
        store.update { it + it.single().copy(id = "p2", name = "Other") }
        // Imported with null as the source id, while p2's password is still correct.
        importer.importSources(null, true)

        // The second panel's get_series_info now fails (HTTP 401); the first panel's episode is still found.
        store.update { list -> list.map { if (it.id == "p2") it.copy(xtreamPassword = "wrong") else it } }
        // Looks up the series by TMDB id 2316 and title for season 1, episode 1, which the result
        // reports as S01E01.
        val found = StreamSearch("series", importer, "2316", "The Office", null, 1, 1).search()
        assertEquals(listOf("Panel" to "S01E01"), found.map { it.sourceName to it.episodeTag })
    }

    /**
     * Category ids of every logged get_vod_streams request that named one, in request order. Each
     * id is cut at the next &, so later parameters are dropped.
     */
    private fun categoryCalls() = server.requests
        .filter { it.contains("action=get_vod_streams") && it.contains("category_id=") }
        .map { it.substringAfter("category_id=").substringBefore('&') }
}
