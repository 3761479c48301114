/*
 * Runs scraper plugins from a stub repository next to stub addons and a stub TMDB, checking them
 * both on the stream screen and through StreamRepository directly. setUp points the app's TMDB
 * base URL at the stub, installs addon One answering tt1, publishes two JSON source files and a
 * repository holding one scraper, then adds that repository. The scraper's JavaScript builds a
 * file key from the ids it receives and fetches the matching file, so the file it reads shows
 * which TMDB id and episode reached it. tearDown stops every server and any activity a test
 * opened.
 */
package app.stream

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.playback2.StreamRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubserver.PluginRepoServer
import stubserver.addon.AddonServerStub
import stubserver.tmdb.TmdbServerStub

/**
 * JS scrapers' streams on the stream route: with plugins on, the enabled scrapers run for the
 * title's TMDB id beside the addons, and their results join the list as their own sources.
 */
@RunWith(RobolectricTestRunner::class)
class PluginStreamsTest {
    private val addons = AddonServerStub()
    private val tmdb = TmdbServerStub()
    private val plugins = PluginRepoServer()
    /**
     * Only the test that opens the screen sets this, so tearDown skips the lifecycle calls when it
     * is null.
     */
    private var activity: ActivityController<MainActivity>? = null
    /**
     * These getters resolve through the current application on each read, not once when the class
     * is built.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private val store get() = component.provider89.get() as PluginDataStore

    /** Answers the sources the server lists for "movie-550" or "series-1399-1x2" (season and episode given). */
    private val scraperCode get() = """
        function getStreams(tmdbId, mediaType, season, episode) {
          var key = mediaType + '-' + tmdbId + (season ? '-' + season + 'x' + episode : '');
          return fetch('${plugins.fileUrl("")}' + key + '.json')
            .then(function (response) { return response.json(); })
            .then(function (data) {
              return data.sources.map(function (s) { return { name: 'Alpha', title: s.label, url: s.url, quality: s.quality }; });
            });
        }
    """.trimIndent()

    @Before
    fun setUp() {
        tmdb.start()
        plugins.start()
        // The stubs link TMDB ids to the ids the app uses: 550 to tt1 and 1399 to tt9. That link
        // is how tt1 reaches the scraper as movie 550.
        tmdb.movies[550] = TmdbServerStub.Title(550, "Film", imdbId = "tt1")
        tmdb.shows[1399] = TmdbServerStub.Title(1399, "Show", imdbId = "tt9")
        // commit() writes synchronously, so the stub's base URL is in place before any request
        // goes out.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TmdbApi.KEY_BASE_URL, tmdb.baseUrl).commit()
        addons.addAddon("one", name = "One").streams["tt1"] = mutableListOf("720p WEB" to "http://127.0.0.1:1/a.mkv")
        // The file names follow the scraper's key format: movie-550 for the film, and
        // series-1399-1x2 for season 1, episode 2 of the show.
        plugins.publishFile("movie-550.json", """{"sources":[{"label":"Main 1080p","url":"http://127.0.0.1:1/p.mkv","quality":"1080p"}]}""")
        plugins.publishFile("series-1399-1x2.json", """{"sources":[{"label":"Episode two","url":"http://127.0.0.1:1/e2.mkv","quality":"720p"}]}""")
        plugins.publish("main", "Main Repo", listOf(PluginRepoServer.Scraper("alpha", "Alpha", code = scraperCode)))
        runBlocking {
            // The addon install must succeed, and getOrThrow fails setUp if the repository cannot
            // be added.
            assertTrue((component.provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("one")) is NetworkResult.Success)
            (component.provider90.get() as PluginManager).addRepository(plugins.manifestUrl("main")).getOrThrow()
        }
    }

    @After
    fun tearDown() {
        activity?.pause()?.stop()?.destroy()
        addons.stop()
        tmdb.stop()
        plugins.stop()
    }

    /**
     * The timeout is raised to 20 s because the scraper runs JavaScript and makes HTTP calls
     * before its rows appear.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    @Test
    fun aScrapersStreamShowsOnTheStreamRouteBesideTheAddonsAndPlays() {
        runBlocking {
            val settings = component.provider44.get() as PlayerSettingsDataStore
            // Turning auto-select off keeps the screen on the list so the scraped row can be
            // clicked. INTERNAL then sends that click to the player route.
            settings.dataStore.edit {
                it[settings.autoSelectEnabledKey] = false
                it[settings.playerChoiceKey] = PlayerChoice.INTERNAL.name
            }
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller
        val main = controller.get()
        awaitMain("start") { main.navController?.currentDestination != null }
        val nav = main.navController!!
        nav.navigate(AppRoutes.stream("tt1", "movie", "Film", null, null))

        // The scraper's result: its name with the quality, the result's title, the scraper as the source.
        val scraped = "Alpha · Alpha - 1080p · Main 1080p"
        // Waiting for both the scraped row and the addon row shows that the two sources are listed
        // together.
        awaitMain("both sources") { scraped in texts() && texts().any { "720p WEB" in it } }
        click(scraped)
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        // The URL handed to the player comes from the scraper's JSON file.
        assertEquals("http://127.0.0.1:1/p.mkv", nav.currentBackStackEntry!!.arguments?.getString("streamUrl"))
    }

    /**
     * The flow from observeStreams is collected until it completes and only its last emission is
     * used. A missing last value or missing data gives an empty map.
     */
    private fun sources(type: String, id: String, season: Int? = null, episode: Int? = null) = runBlocking {
        val repository = component.provider43.get() as StreamRepository
        // An addon that answered with none is listed empty: the sources with streams are compared.
        repository.observeStreams(type, id, season, episode, false).toList().lastOrNull()?.data.orEmpty()
            .filter { it.streams.isNotEmpty() }.associate { source -> source.addonName to source.streams.map { it.url } }
    }

    @Test
    fun scraperStreamsFollowThePluginSettingsAndTheEpisode() {
        // With default settings, the scraper's results appear under the scraper's own name, Alpha,
        // beside addon One.
        assertEquals(mapOf("One" to listOf("http://127.0.0.1:1/a.mkv"), "Alpha" to listOf("http://127.0.0.1:1/p.mkv")), sources("movie", "tt1"))

        // Grouped by repository, the scraper's streams come under the repository's name.
        runBlocking { store.setGroupStreamsByRepository(true) }
        // Only the entry under the repository's name is checked here.
        assertEquals(listOf("http://127.0.0.1:1/p.mkv"), sources("movie", "tt1")["Main Repo"])

        // An episode: the show's TMDB id with its season and episode reach the scraper.
        assertEquals(mapOf("Main Repo" to listOf("http://127.0.0.1:1/e2.mkv")), sources("series", "tt9:1:2", 1, 2))

        // A title TMDB does not know, or plugins off: only the addons answer.
        addons.addAddon("two", name = "Two").streams["tt404"] = mutableListOf("480p" to "http://127.0.0.1:1/x.mkv")
        // Addon Two answers only for tt404, a title neither TMDB stub lists.
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("two")) }
        // One has no streams for tt404, and sources() leaves empty sources out of the map, so Two
        // is the only key.
        assertEquals(mapOf("Two" to listOf("http://127.0.0.1:1/x.mkv")), sources("movie", "tt404"))
        runBlocking { store.setPluginsEnabled(false) }
        // Once plugins are switched off, tt1 yields only the addon, even though the scraper and
        // its file are still published.
        assertEquals(mapOf("One" to listOf("http://127.0.0.1:1/a.mkv")), sources("movie", "tt1"))
    }
}
