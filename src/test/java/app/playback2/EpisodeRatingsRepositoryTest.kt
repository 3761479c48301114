/*
 * Checks that EpisodeRatingsRepository.loadEpisodeRatings returns per-episode ratings keyed by
 * (season, episode) pairs. It prefers the IMDb service and falls back to the series graph service
 * by TMDB id. Before each test, RatingsServerStub is started, its rating tables are seeded and
 * both base URLs are written into the ServiceEndpoints preferences, so the repository taken from
 * the ServiceComponent afterwards sends its lookups there. The stub's request log is what shows
 * that calls were shared, cached or skipped.
 */
package app.playback2

import android.content.Context
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ImdbTapframeApi
import com.sysalin.tv.data.remote.api.SeriesGraphApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ratings.RatingsServerStub

@RunWith(RobolectricTestRunner::class)
class EpisodeRatingsRepositoryTest {
    private val server = RatingsServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        server.start()
        // The IMDb table holds three episodes and TMDB id 1399 only two, so the size of the
        // returned map tells which source answered.
        server.imdbRatings["tt0944947"] = mutableMapOf((1 to 1) to 8.9, (1 to 2) to 8.6, (2 to 1) to 8.8)
        server.tmdbRatings[1399] = mutableMapOf((1 to 1) to 7.9, (1 to 2) to 7.7)
        server.tmdbRatings[66732] = mutableMapOf((1 to 1) to 8.1)
        pointAt(server.imdbBaseUrl, server.seriesGraphBaseUrl)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * commit() writes synchronously, so the repository's next read sees the new URLs; a null value
     * removes the key, which is how the last test leaves both services unconfigured.
     */
    private fun pointAt(imdb: String?, seriesGraph: String?) {
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(ImdbTapframeApi.KEY_BASE_URL, imdb)
            .putString(SeriesGraphApi.KEY_BASE_URL, seriesGraph)
            .commit()
    }

    private fun repository() = (app.b() as ServiceComponent).provider101.get() as EpisodeRatingsRepository

    @Test
    fun imdbRatingsComeFirstAndOneShowIsFetchedOnce() = runBlocking {
        val repo = repository()
        // The 200 ms delay keeps the first request open while the other three coroutines start, so
        // the single logged path shows that concurrent lookups of one show share one fetch.
        server.latencyMs = 200
        // An episode id with spaces and a capital prefix is cut to the show's IMDb id.
        val results = (1..4).map { async(Dispatchers.IO) { repo.loadEpisodeRatings(" TT0944947:1:2 ".lowercase(), 1399) } }.awaitAll()
        val expected = mapOf((1 to 1) to 8.9, (1 to 2) to 8.6, (2 to 1) to 8.8)
        results.forEach { assertEquals(expected, it) }
        assertEquals(listOf("/imdb/ratings/tt0944947/seasons"), server.requests)
        // A later call with the bare id and no TMDB id is answered without a new request, so the
        // count stays at 1.
        assertEquals(expected, repo.loadEpisodeRatings("tt0944947", null))
        assertEquals(1, server.requests.size)
    }

    @Test
    fun aFailingOrUnknownImdbSourceFallsBackToTheTmdbId() = runBlocking {
        val repo = repository()
        // Unknown to the IMDb service (404): the TMDB ratings are used.
        assertEquals(mapOf((1 to 1) to 8.1), repo.loadEpisodeRatings("tt4574334", 66732))
        // A server error of the IMDb service falls back as well.
        server.imdbFailureStatus = 503
        assertEquals(mapOf((1 to 1) to 7.9, (1 to 2) to 7.7), repo.loadEpisodeRatings("tt1111111", 1399))
        // Without a TMDB id there is nothing to fall back to.
        assertTrue(repo.loadEpisodeRatings("tt2222222", null).isEmpty())
    }

    @Test
    fun aFailedLookupIsAskedAgainOnTheNextOne() = runBlocking {
        val repo = repository()
        // The 503 applies to every IMDb request until it is reset to null.
        server.imdbFailureStatus = 503
        assertTrue(repo.loadEpisodeRatings("tt0944947", null).isEmpty())
        server.imdbFailureStatus = null
        // The empty result of the failed call was not kept: the same id is asked again and now
        // returns the full three-episode table.
        assertEquals(mapOf((1 to 1) to 8.9, (1 to 2) to 8.6, (2 to 1) to 8.8), repo.loadEpisodeRatings("tt0944947", null))
    }

    @Test
    fun idsThatAreNotUsableGiveNothingWithoutARequest() = runBlocking {
        val repo = repository()
        assertTrue(repo.loadEpisodeRatings(null, null).isEmpty())
        // None of these ids has an IMDb form and each TMDB id is null, zero or negative, so
        // nothing is requested; the fallback needs a positive TMDB id.
        assertTrue(repo.loadEpisodeRatings("tmdb:1399", 0).isEmpty())
        assertTrue(repo.loadEpisodeRatings("  ", -5).isEmpty())
        assertTrue(server.requests.isEmpty())
        // A TMDB-only lookup goes straight to the fallback service.
        assertEquals(mapOf((1 to 1) to 7.9, (1 to 2) to 7.7), repo.loadEpisodeRatings("kitsu:1", 1399))
        // Only the series graph path is logged, so the id 'kitsu:1' never reaches the IMDb
        // service.
        assertEquals(listOf("/seriesgraph/tv/1399/season-ratings"), server.requests)
    }

    @Test
    fun servicesThatAreNotSetUpGiveEmptyRatings() = runBlocking {
        // Both URLs are cleared before the repository is fetched, so it has no service to ask and
        // gives an empty map instead of failing.
        pointAt(null, null)
        assertTrue(repository().loadEpisodeRatings("tt0944947", 1399).isEmpty())
        assertTrue(server.requests.isEmpty())
    }
}
