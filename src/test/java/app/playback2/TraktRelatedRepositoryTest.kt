/*
 * Tests the related-titles repository against a local Trakt server. setUp starts the server,
 * registers a client, and writes the server's base URL and client id into the endpoint preferences
 * before any test uses the repository; tearDown stops the server. The repository is read from the
 * application's component on every access. The tests cover deduplicated and cached results, a show
 * known only by a tmdb id being looked up before its related titles are fetched, empty or null
 * results for unknown items, and a call that passes the continuation by hand.
 */
package app.playback2

import android.content.Context
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.trakt.TraktServerStub

/** The player details panel's related titles from Trakt (graph id 48) against the Trakt stub. */
@RunWith(RobolectricTestRunner::class)
class TraktRelatedRepositoryTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, and entries
     * added with addRelated do not carry over.
     */
    private val server = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val repo get() = (app.b() as ServiceComponent).provider48.get() as TraktRelatedRepository

    @Before
    fun setUp() {
        server.start()
        // Registers the client pair whose id the preferences below name.
        server.clients["client-1"] = "secret-1"
        // commit writes synchronously, so the base URL and client id are stored before setUp
        // returns and the first repository call reads them.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TraktApi.KEY_BASE_URL, server.baseUrl)
            .putString(TraktApi.KEY_CLIENT_ID, "client-1")
            .commit()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aMoviesRelatedTitlesAreFetchedOnceThenCached() = runBlocking {
        // The same related entry is added twice so the assertion below can show that duplicates
        // are dropped.
        server.addRelated("movies", "tt1", "Second", 2001, "tt2")
        server.addRelated("movies", "tt1", "Second", 2001, "tt2")
        server.addRelated("movies", "tt1", "Third", 2003, "tt3")
        val film = Meta(id = "tt1", type = ContentType.MOVIE, name = "First")
        val related = repo.fetchRelated(film, "", "movie")
        // Duplicates are dropped, order kept.
        assertEquals(listOf("tt2", "tt3"), related.map { it.id })
        assertEquals(listOf("Second", "Third"), related.map { it.name })
        assertTrue(related.all { it.type == ContentType.MOVIE })
        // Counts the related requests after the first fetch; the second fetch must leave this
        // count unchanged, which shows that its result came from the cache.
        val asked = server.requests.count { it == "GET /movies/tt1/related" }
        assertEquals(related, repo.fetchRelated(film, "", "movie"))
        assertEquals(asked, server.requests.count { it == "GET /movies/tt1/related" })
    }

    @Test
    fun aShowKnownOnlyByItsTmdbIdIsLookedUpFirst() = runBlocking {
        server.addIdLookup("tmdb", "77", "show", "Show", "tt70")
        server.addRelated("shows", "tt70", "Other show", 2010, "tt71")
        val show = Meta(id = "tmdb:77", type = ContentType.SERIES, name = "Show")
        // The tmdb-prefixed id is resolved through the server's id lookup, giving the show kind
        // and the tt id that lookup returned, and the related titles are then fetched under that
        // id.
        assertEquals(TraktRelatedTarget(MediaKind.SHOW, "tt70"), repo.resolveTraktId(show, "", "series"))
        assertEquals(listOf("tt71"), repo.fetchRelated(show, "", "series").map { it.id })
    }

    @Test
    fun unknownTitlesGiveNothing() = runBlocking {
        // Trakt has no such movie (404): an empty list, not an error.
        assertEquals(emptyList<Any>(), repo.fetchRelated(Meta(id = "tt404", type = ContentType.MOVIE, name = "X"), "", "movie"))
        // An item of no known kind, or with no id Trakt could know, has no target.
        assertNull(repo.resolveTraktId(Meta(id = "x", type = ContentType.OTHER, name = "X"), "", "channel"))
        assertNull(repo.resolveTraktId(Meta(id = "local-1", type = ContentType.MOVIE, name = "X"), "", "movie"))
    }

    @Test
    fun relatedTitlesComeBackThroughTheCompiledForm() = runBlocking {
        server.addRelated("movies", "tt8", "Sequel", 2009, "tt9")
        val film = Meta(id = "tt8", type = ContentType.MOVIE, name = "Film")
        // suspendCoroutineUninterceptedOrReturn hands its continuation straight to fetchRelated,
        // so the list is either returned at once or delivered by resuming, and in both cases it
        // arrives as Any?.
        val related = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { repo.fetchRelated(film, "", "movie", it) }
        // The untyped result is cast to a list and each element to MetaPreview before the ids are
        // compared.
        assertEquals(listOf("tt9"), (related as List<*>).map { (it as com.sysalin.tv.domain.model.MetaPreview).id })
    }
}
