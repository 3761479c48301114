/*
 * Tests TmdbIdService, which maps TMDB ids to IMDb ids and back, against a stubbed TMDB server in
 * which a movie and a show share id 603. The tests read the service's cache and its inFlight map
 * of pending lookups directly. They check that concurrent calls share one request, that a result
 * is cached in both directions, and that misses, 404s and unreachable servers leave nothing cached
 * or in flight. The last test resolves episode titles from IMDb-style and tmdb-prefixed ids
 * through the find endpoint.
 */
package app.tmdb

import android.content.Context
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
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
import stubserver.tmdb.TmdbServerStub

@RunWith(RobolectricTestRunner::class)
class TmdbIdServiceTest {
    private val server = TmdbServerStub()

    @Before
    fun setUp() {
        server.start()
        server.movies[603] = TmdbServerStub.Title(603, "The Matrix", "tt0133093")
        // This show has the same number as the movie but a different IMDb id, so a lookup that
        // ignored the media type would return the wrong one.
        server.shows[603] = TmdbServerStub.Title(603, "Show 603", "tt9000603")
        // The map gives season 1, episode 2 a title for the episode-title test.
        server.shows[1399] = TmdbServerStub.Title(1399, "Game of Thrones", "tt0944947", mapOf((1 to 2) to "The Kingsroad"))
        // This response succeeds but carries no IMDb id.
        server.shows[77] = TmdbServerStub.Title(77, "No IMDb", null)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(TmdbApi.KEY_BASE_URL, server.baseUrl).commit()
    }

    @After
    fun tearDown() = server.stop()

    private fun repository(): TmdbIdService {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        // The MetaRepository provider's result is cast to TmdbIdService, which exposes the cache
        // and inFlight that the tests inspect.
        return (app.b() as ServiceComponent).metaRepositoryProvider.get() as TmdbIdService
    }

    @Test
    fun concurrentLookupsOfOneTitleShareOneRequestAndThenTheCache() = runBlocking {
        val repo = repository()
        // 300 ms of latency keeps the first request open long enough for the other five lookups to
        // find it in flight.
        server.latencyMs = 300
        val ids = (1..6).map { async(Dispatchers.IO) { repo.getImdbId(603, "movie") } }.awaitAll()
        assertEquals(List(6) { "tt0133093" }, ids)
        assertEquals(1, server.requests.count { it == "movie/603/external_ids" })
        // The shared pending entry is removed once its request finishes.
        assertTrue(repo.inFlight.isEmpty())

        server.latencyMs = 0
        // With zero latency and the request count still at one, this answer came from the cache.
        assertEquals("tt0133093", repo.getImdbId(603, "movie"))
        assertEquals(1, server.requests.count { it == "movie/603/external_ids" })
        // The reverse direction was cached with the result.
        assertEquals(603, repo.lookupTmdbId("tt0133093", "movie", null))
        assertEquals(0, server.requests.count { it.startsWith("find/") })
    }

    @Test
    fun aMovieAndAShowWithTheSameNumberStayApart() = runBlocking {
        val repo = repository()
        assertEquals("tt0133093", repo.getImdbId(603, "movie"))
        // series and tv both reach the tv endpoint, and the tv call is answered from the cache, as
        // the count of one shows.
        assertEquals("tt9000603", repo.getImdbId(603, "series"))
        assertEquals("tt9000603", repo.getImdbId(603, "tv"))
        assertEquals(1, server.requests.count { it == "tv/603/external_ids" })
    }

    @Test
    fun missesAndErrorsGiveNullAndAreAskedAgain() = runBlocking {
        val repo = repository()
        // The show exists but has no IMDb id, so the result is null and not cached, and the repeat
        // call asks again.
        assertNull(repo.getImdbId(77, "series"))
        assertNull(repo.getImdbId(77, "series"))
        assertEquals(2, server.requests.count { it == "tv/77/external_ids" })
        // An unknown id answers 404: null, nothing cached, nothing left in flight.
        assertNull(repo.getImdbId(4242, "movie"))
        assertTrue(repo.cache.isEmpty())
        assertTrue(repo.inFlight.isEmpty())
        // A server that cannot be reached gives null as well.
        server.stop()
        // With the stub stopped, the connection fails; the call still returns null and clears its
        // in-flight entry.
        assertNull(repo.getImdbId(1399, "series"))
        assertTrue(repo.inFlight.isEmpty())
    }

    @Test
    fun episodeTitlesResolveImdbIdsThroughFind() = runBlocking {
        val repo = repository()
        // The id form is IMDb id, season and episode; the IMDb id is turned into TMDB id 1399
        // through find.
        assertEquals("The Kingsroad", repo.fetchEpisodeTitle("tt0944947:1:2", "series", null))
        // The tmdb: prefix supplies the TMDB id directly, with no find call.
        assertEquals("The Kingsroad", repo.fetchEpisodeTitle("tmdb:1399:1:2", "series", null))
        // The stub has no title for episode 9.
        assertNull(repo.fetchEpisodeTitle("tt0944947:1:9", "series", null))
        // A movie id with no season and episode gives no episode title.
        assertNull(repo.fetchEpisodeTitle("tt0133093", "movie", null))
        // Both lookups of the same IMDb id issue a single find request, so the find result is
        // reused.
        assertEquals(1, server.requests.count { it == "find/tt0944947" })
        assertEquals("tt0944947", repo.getImdbId(1399, "series"))
        // The find result also fills the TMDB-to-IMDb direction, so no external_ids request is
        // made.
        assertEquals(0, server.requests.count { it == "tv/1399/external_ids" })
    }
}
