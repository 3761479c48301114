/*
 * Exercises the entity browse page against a stubbed TMDB server. setUp seeds the stub with
 * company 7, network 49 and their titles, and writes the stub's base URL into the app's endpoint
 * preferences. The first test builds an EntityViewModel and pumps the Robolectric main looper
 * until uiState is set. It then checks the header and rail order, and that loadMore takes one rail
 * to its second page. The second test calls ResultLoader directly and counts the stub's recorded
 * requests to tell network loads from cache hits, then checks that an empty company ends in
 * ErrorResult.
 */
package app.tmdb

import android.content.Context
import android.os.Looper
import app.catalog.EntityViewModel
import app.catalog.ErrorResult
import app.catalog.SuccessResult
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.tmdb.TmdbServerStub
import stubserver.tmdb.TmdbServerStub.Title

@RunWith(RobolectricTestRunner::class)
class EntityBrowseTest {
    /**
     * JUnit creates a new test instance for every test method, so setUp and tearDown start and
     * stop this instance's own stub.
     */
    private val server = TmdbServerStub()
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    /**
     * A binding of the wrong type fails here with ClassCastException, before any assertion runs.
     */
    private fun repository() = component.provider102.get() as MetaRepository

    @Before
    fun setUp() {
        server.start()
        // The pair is name and logo path; the name is what the header title assertion expects.
        server.companies[7] = "Studio Seven" to "/seven.png"
        server.networks[49] = "Net49" to null
        // 25 studio films (two pages): the oldest is the most popular; one studio show on network 49.
        repeat(25) { i -> server.movies[100 + i] = Title(100 + i, "Film $i", date = "2000-01-%02d".format(i + 1), voteAverage = i / 10.0, companies = listOf(7), popularity = (25 - i).toDouble()) }
        // The only TV title lists both company 7 and network 49, so it appears in the company's TV
        // rails and is the network's single item.
        server.shows[900] = Title(900, "Series", date = "2010-01-01", companies = listOf(7), networks = listOf(49))
        // This film belongs to company 8 only, so it must stay out of company 7's rails; if it
        // leaked in, the paged rail would hold 26 items instead of 25.
        server.movies[999] = Title(999, "Other film", companies = listOf(8))
        // commit writes synchronously, so the base URL is in place before the repository makes its
        // first request.
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TmdbApi.KEY_BASE_URL, server.baseUrl).commit()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun companyPage_opensWithItsHeaderAndRails_andPagesARailFromTheViewModel() {
        // The id 7 and the string company select the entity, and movie is the type the page was
        // opened from, which the rail order assertion below depends on.
        val vm = EntityViewModel(repository(), component.provider109.get() as TmdbSettingsDataStore, 7, "company", "Studio", "movie", component.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository, component.provider197.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore)
        // One deadline is shared by both waits, so it bounds the whole test rather than each wait.
        val deadline = System.currentTimeMillis() + 5_000
        // Each round idles the main looper so posted state updates are applied, then sleeps 10 ms;
        // passing the deadline fails with the current state in the message.
        fun await(condition: () -> Boolean) {
            while (!condition()) {
                shadowOf(Looper.getMainLooper()).idle()
                check(System.currentTimeMillis() < deadline) { "not reached: ${vm.uiState.value}" }
                Thread.sleep(10)
            }
        }
        // Any non-null state, success or error, ends the wait; the cast below then fails the test
        // if the state is an error.
        await { vm.uiState.value != null }
        val data = (vm.uiState.value as SuccessResult).data
        assertEquals("Studio Seven", data.header.title)
        assertEquals(EntityKind.COMPANY, data.header.kind)
        val rails = data.rails.map { it as CatalogState }
        // Opened from a movie: the movie rails come first, then the TV rails; each source is one rail.
        assertEquals(listOf(MediaKind.MOVIE, MediaKind.MOVIE, MediaKind.MOVIE, MediaKind.TV, MediaKind.TV, MediaKind.TV), rails.map { it.mediaType })
        // Popularity is 25 minus the index, so Film 0 scores 25 and ranks first; the first page
        // holds 20 of the 25 films, which leaves hasNext true.
        val popular = rails.first { it.mediaType == MediaKind.MOVIE && it.source == ParsedState.POPULAR }
        assertEquals("Film 0", popular.items.first().name)
        assertEquals(20, popular.items.size)
        assertTrue(popular.hasNext)
        // Dates are built from i + 1, so Film 24 has the latest date and heads the recent rail.
        assertEquals("Film 24", rails.first { it.source == ParsedState.RECENT && it.mediaType == MediaKind.MOVIE }.items.first().name)

        vm.loadMore(MediaKind.MOVIE, ParsedState.POPULAR)
        await {
            ((vm.uiState.value as SuccessResult).data.rails.first { (it as CatalogState).source == ParsedState.POPULAR } as CatalogState).pageNumber == 2
        }
        // The first rail whose source is POPULAR is the movie one, because movie rails are ordered
        // first.
        val paged = (vm.uiState.value as SuccessResult).data.rails.first { (it as CatalogState).source == ParsedState.POPULAR } as CatalogState
        // Page two adds the remaining 5 films to the first 20, and no third page exists.
        assertEquals(25, paged.items.size)
        assertFalse(paged.hasNext)
        // Distinct ids show that page two was appended without repeating any film from page one.
        assertEquals(25, paged.items.map { it.id }.distinct().size)
    }

    @Test
    fun resultLoader_networksListOnlyTv_emptyRailsAreDropped_andHitsAreCached() = runBlocking {
        val repository = repository()
        // load gives null when there is nothing to show, as the unknown company below proves,
        // hence the !! here.
        val data = ResultLoader(repository, "en-US", "series", EntityKind.NETWORK, 49, "Net").load()!!
        assertEquals("Net49", data.header.title)
        val rails = data.rails.map { it as CatalogState }
        assertEquals(setOf(MediaKind.TV), rails.map { it.mediaType }.toSet())
        assertEquals(listOf("Series"), rails.first().items.map { it.name })
        // For a network, not even a movie discover request is sent.
        assertTrue(server.requests.none { it == "discover/movie" })

        // A second load is answered from the cache.
        val before = server.requests.size
        // A new loader with the same arguments returns equal data and sends no request, so the
        // cache outlives a single loader instance.
        assertEquals(data, ResultLoader(repository, "en-US", "series", EntityKind.NETWORK, 49, "Net").load())
        assertEquals(before, server.requests.size)

        // An unknown company with no titles gives nothing (and is not cached).
        assertNull(ResultLoader(repository, "en-US", "movie", EntityKind.COMPANY, 12345, null).load())
        // The view model turns the null load for this company into ErrorResult rather than leaving
        // uiState null.
        val vm = EntityViewModel(repository, component.provider109.get() as TmdbSettingsDataStore, 12345, "company", null, "movie", component.watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository, component.provider197.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore)
        val deadline = System.currentTimeMillis() + 5_000
        while (vm.uiState.value == null) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
        assertTrue(vm.uiState.value is ErrorResult)
    }
}
