/*
 * Checks PrivaViaRepository.fetchRatings against PrivaViaServerStub, whose base URL is written
 * under the 'privavia' key of the ServiceEndpoints preferences before each test. Each test assigns
 * the settings flow from the ServiceComponent to choose which rating sources come back and in what
 * order. The result lists the source ids in that order and holds the parsed values.
 */
package app.playback2

import android.content.Context
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.privavia.PrivaViaServerStub

/** The PrivaVia ratings of a title, fetched from the PrivaVia stand-in and ordered by the settings. */
@RunWith(RobolectricTestRunner::class)
class PrivaViaRepositoryTest {
    /**
     * JUnit builds one test instance per method, so each test gets its own started server, which
     * stop() shuts down.
     */
    private val server = PrivaViaServerStub().start() as PrivaViaServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private val meta = Meta(id = "tt0111161", type = ContentType.MOVIE, name = "Film")

    @Suppress("UNCHECKED_CAST")
    private val settings get() = component.provider93.get() as MutableStateFlow<PrivaViaSettings>
    private val repository get() = component.provider92.get() as PrivaViaRepository

    @Before
    fun pointAtStub() {
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString("privavia", server.baseUrl).commit()
        // Ratings are keyed by type and id joined by a colon; tomatoes_status is a string that is
        // read back as RottenTomatoesStatus.CERTIFIED_FRESH.
        server.ratings["movie:tt0111161"] = JSONObject().put("imdb", 9.3).put("tmdb", 8.7).put("metacritic", 82).put("tomatoes", 89)
            .put("tomatoes_status", "certified_fresh")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun ratingsComeBackInTheConfiguredOrder() = runBlocking {
        settings.value = PrivaViaSettings(enabled = true, ratingOrder = listOf("metacritic", "tomatoes", "imdb", "tmdb", "trakt"))
        val result = repository.fetchRatings(meta, meta.id, "movie")!!
        // trakt is in the order but has no value on the server, so it is left out of ids while the
        // other four keep the configured order.
        assertEquals(listOf("metacritic", "tomatoes", "imdb", "tmdb"), result.ids)
        assertEquals(9.3, result.ratings.imdb!!, 0.0)
        // metacritic is stored as the integer 82 and read back as 82.0.
        assertEquals(82.0, result.ratings.metacritic!!, 0.0)
        assertEquals(com.sysalin.tv.domain.model.RottenTomatoesStatus.CERTIFIED_FRESH, result.ratings.tomatoesStatus)
        assertNull(result.ratings.trakt)
    }

    @Test
    fun switchedOffSourcesAndServiceAreLeftOut() = runBlocking {
        settings.value = PrivaViaSettings(enabled = true, imdbEnabled = false, tomatoEnabled = false)
        val result = repository.fetchRatings(meta, meta.id, "movie")!!
        // With IMDb and tomatoes switched off, only tmdb and metacritic remain, and the tomatoes
        // status goes with its source.
        assertEquals(listOf("tmdb", "metacritic"), result.ids)
        assertNull(result.ratings.imdb)
        assertNull(result.ratings.tomatoesStatus)
        // An unknown title and a switched-off PrivaVia give no result.
        assertNull(repository.fetchRatings(meta, "tt0000000", "movie"))
        // Turning the service off gives null even for the title the server knows.
        settings.value = PrivaViaSettings(enabled = false)
        assertNull(repository.fetchRatings(meta, meta.id, "movie"))
    }
}
