/*
 * Tests the dispatch handler that turns the player's start and stop events into calls on a Trakt
 * server stub. Setup starts the stub, registers a client id and secret on it, and commits its base
 * URL and those credentials to the endpoint preferences. The getters resolve the handler through
 * the app component on each access. signIn runs the device-code flow until the stub approves the
 * code. movie builds a request from StreamSelector.resolve with a progress percentage. Tests
 * compare the action names dispatch returns with what the stub records per user.
 */
package app.library

import android.content.Context
import app.playback2.DelayedRequestHandler
import app.playback2.DelayedRequestHandler.DeviceTokenStatus
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TraktApi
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

/** Scrobbles from the player's coordinator to Trakt (the Trakt stand-in). */
@RunWith(RobolectricTestRunner::class)
class TraktScrobbleDispatchTest {
    private val server = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private val handler get() = component.provider144.get() as DispatchHandler

    @Before
    fun setUp() {
        server.start()
        // The stub accepts only this id and secret pair, the same one committed to the preferences
        // below.
        server.clients["client-1"] = "secret-1"
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TraktApi.KEY_BASE_URL, server.baseUrl)
            .putString(TraktApi.KEY_CLIENT_ID, "client-1")
            .putString(TraktApi.KEY_CLIENT_SECRET, "secret-1")
            .commit()
    }

    @After
    fun tearDown() = server.stop()

    private fun signIn() = runBlocking {
        val service = component.provider106.get() as DelayedRequestHandler
        // Device auth must start; the !! fails the test if it returns null.
        val device = service.startDeviceAuth()!!
        // Approves the issued user code on the stub, so the next poll can return a token.
        server.approve(device.userCode, "alice")
        // A failed poll (a call timed out under load) is polled again, as the Trakt route's loop does.
        var status = service.pollDeviceToken()
        // At most three polls in all before APPROVED is required.
        repeat(2) { if (status == DeviceTokenStatus.FAILED) status = service.pollDeviceToken() }
        assertEquals(DeviceTokenStatus.APPROVED, status)
    }

    /**
     * progress is a percentage, as the values 0.0 to 100.0 used below show.
     */
    private fun movie(progress: Double) = DispatchRequest(
        StreamSelector.resolve("movie", "tt0133093", "tt0133093", "The Matrix", null, null, null, null), progress,
    )

    @Test
    fun aStopPastEightyPercentIsWatched_anEarlierOneIsPaused() = runBlocking {
        signIn()
        // A START dispatch is sent as a Trakt "start".
        assertEquals(listOf("start"), handler.dispatch(ActionDto.START, movie(0.0)))
        // 42.0 is under the eighty percent in the test name, so the stop is sent as a "pause". It
        // also leaves one playback entry carrying the movie's imdb id.
        assertEquals(listOf("pause"), handler.dispatch(ActionDto.STOP, movie(42.0)))
        assertEquals("tt0133093", server.playback["alice"]!!.single().getJSONObject("movie").getJSONObject("ids").getString("imdb"))
        assertEquals(listOf("scrobble"), handler.dispatch(ActionDto.STOP, movie(93.5)))
        // The stop at 93.5 adds exactly one history entry.
        assertEquals(1, server.history["alice"]!!.size)
        // The stub records every call's progress in order.
        assertEquals(listOf(0.0, 42.0, 93.5), server.scrobbles["alice"]!!.map { it.getDouble("progress") })
        // The same movie again right away: Trakt answers 409, which still counts as watched.
        assertEquals(listOf("scrobble"), handler.dispatch(ActionDto.STOP, movie(95.0)))
        // The repeated scrobble still returns "scrobble" but adds no second history entry.
        assertEquals(1, server.history["alice"]!!.size)
    }

    @Test
    fun episodesGoAsShowAndEpisodeNumbers() = runBlocking {
        signIn()
        // The video id "tt0944947:3:9" gives season 3, episode 9, and the type "series" gives
        // MediaType.SHOW.
        val ids = StreamSelector.resolve("series", "tt0944947", "tt0944947:3:9", "Game of Thrones", null, null, null, null)
        assertEquals(MediaType.SHOW to (3 to 9), ids.mediaType to (ids.seasonNumber to ids.episodeNumber))
        assertEquals(listOf("scrobble"), handler.dispatch(ActionDto.STOP, DispatchRequest(ids, 100.0)))
        // The single scrobble body holds the show's imdb id apart from the episode's season and
        // number.
        val sent = server.scrobbles["alice"]!!.single()
        assertEquals("tt0944947", sent.getJSONObject("show").getJSONObject("ids").getString("imdb"))
        assertEquals(3, sent.getJSONObject("episode").getInt("season"))
        assertEquals(9, sent.getJSONObject("episode").getInt("number"))
    }

    @Test
    fun signedOutNothingIsSent_andTmdbIdsAreUnderstood() = runBlocking {
        // Without a Trakt sign-in, dispatch returns no actions and the stub records no scrobble.
        assertEquals(emptyList<Any>(), handler.dispatch(ActionDto.START, movie(0.0)))
        assertTrue(server.scrobbles.isEmpty())
        // "tmdb:603" resolves to tmdbId 603 with no imdb id, and that alone is enough to be
        // complete.
        val tmdb = StreamSelector.resolve("movie", "tmdb:603", null, null, null, null, null, null)
        assertEquals(603, tmdb.tmdbId)
        assertNull(tmdb.imdbId)
        assertTrue(tmdb.isComplete())
        // A content id the services cannot look up is not complete.
        assertTrue(!StreamSelector.resolve("movie", "local:abc", null, null, null, null, null, null).isComplete())
    }
}
