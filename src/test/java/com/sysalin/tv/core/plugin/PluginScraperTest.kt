/*
 * Runs scrapers published by a local PluginRepoServer through the graph's PluginManager. It covers
 * JavaScript scrapers whose getStreams fetches a JSON file from the same server, and extension
 * repositories whose documents list plugin files. scraperCode builds a scraper that logs its
 * request, fetches "<mediaType>-<tmdbId>.json" and turns each source into a stream named after its
 * tag. executeScrapers yields pairs of a scraper and its streams. testScraper returns the streams
 * together with step messages describing the run. ExternalRepoParser is also tested on its own,
 * for telling extension repositories apart from scraper manifests.
 */
package com.sysalin.tv.core.plugin

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser_Factory
import com.sysalin.tv.data.local.PluginDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import stubserver.PluginRepoServer

/** JS scrapers and extension repositories from a repository stand-in, run through the graph's plugin manager. */
@RunWith(RobolectricTestRunner::class)
class PluginScraperTest {
    /**
     * The server is started per test instance and stopped after each test.
     */
    private val server = PluginRepoServer().start() as PluginRepoServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val manager = component.provider90.get() as PluginManager
    private val store = component.provider89.get() as PluginDataStore

    @After
    fun stop() = server.stop()

    /** A scraper that asks the server for a title's sources and answers them as streams. */
    private fun scraperCode(tag: String) = """
        function getStreams(tmdbId, mediaType, season, episode) {
          console.log('$tag asks for', mediaType, tmdbId);
          return fetch('${server.fileUrl("")}' + mediaType + '-' + tmdbId + '.json')
            .then(function (response) { return response.json(); })
            .then(function (data) {
              return data.sources.map(function (s) { return { name: '$tag', title: s.label, url: s.url, quality: s.quality }; });
            });
        }
    """.trimIndent()

    @Test
    fun aJsScraperFromARepositoryReturnsStreams() = runBlocking {
        // The second source has no url, and only the first source is expected back as a stream.
        server.publishFile("movie-550.json", """{"sources":[{"label":"Main 1080p","url":"http://127.0.0.1/a.mkv","quality":"1080p"},{"label":"No address"}]}""")
        // shows supports only series, so the movie run below should not call it.
        server.publish("main", "Main", listOf(
            PluginRepoServer.Scraper("alpha", "Alpha", code = scraperCode("Alpha")),
            PluginRepoServer.Scraper("shows", "Shows", types = listOf("series"), code = scraperCode("Shows")),
        ))
        manager.addRepository(server.manifestUrl("main")).getOrThrow()

        val results = manager.executeScrapers("movie", "550").toList()
        // Only alpha answers for a movie, because shows is skipped for its type.
        assertEquals(listOf("alpha"), results.map { it.first.id })
        val stream = results.single().second.single()
        assertEquals("Main 1080p", stream.title)
        assertEquals("http://127.0.0.1/a.mkv", stream.url)
        assertEquals("1080p", stream.quality)
        assertEquals("Alpha", stream.name)
        // The scraper's console writes to the log.
        assertTrue(ShadowLog.getLogsForTag("PluginRuntime").any { it.msg == "Alpha asks for movie 550" })

        // A scraper switched off, or plugins switched off, runs no more.
        manager.setScraperEnabled("alpha", false)
        assertTrue(manager.executeScrapers("movie", "550").toList().isEmpty())
        manager.setScraperEnabled("alpha", true)
        // alpha is enabled again at this point, so the empty result below comes from turning
        // plugins off as a whole.
        store.setPluginsEnabled(false)
        assertTrue(manager.executeScrapers("movie", "550").toList().isEmpty())
    }

    @Test
    fun thePluginsScreensTestShowsTheScrapersResults() {
        server.publishFile("movie-550.json", """{"sources":[{"label":"Test 720p","url":"http://127.0.0.1/t.mkv","quality":"720p"}]}""")
        server.publish("main", "Main", listOf(PluginRepoServer.Scraper("alpha", "Alpha", code = scraperCode("Alpha"))))
        runBlocking { manager.addRepository(server.manifestUrl("main")).getOrThrow() }
        val viewModel = app.ui.actions.PluginViewModel(manager, store)
        // testScraper finishes asynchronously. The loop below advances the main looper in 50 ms
        // steps, for up to 10 s, until pluginDetails is set.
        viewModel.testScraper("alpha")
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value.pluginDetails == null && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        val details = viewModel.uiState.value.pluginDetails ?: throw AssertionError("no details: " + viewModel.uiState.value)
        assertEquals("alpha", details.scraperId)
        assertEquals(listOf("Test 720p"), details.results.map { it.title })
    }

    @Test
    fun aFailingScraperGivesNothingAndItsTestTellsWhy() = runBlocking {
        // broken rejects its promise. empty defines no getStreams. exported sets getStreams
        // through module.exports and returns a plain array rather than a promise.
        server.publish("bad", "Bad", listOf(
            PluginRepoServer.Scraper("broken", "Broken", code = "function getStreams() { return Promise.reject(new Error('site down')); }"),
            PluginRepoServer.Scraper("empty", "Empty", code = "var nothing = 1;"),
            PluginRepoServer.Scraper("exported", "Exported", code = "module.exports = { getStreams: function (id) { return [{ title: 'T' + id, url: 'http://127.0.0.1/' + id }]; } };"),
        ))
        manager.addRepository(server.manifestUrl("bad")).getOrThrow()

        val results = manager.executeScrapers("movie", "7").toList()
        // Scrapers that fail or define nothing are left out of the results entirely. exported
        // builds its title from the id, so "7" gives "T7".
        assertEquals(listOf("exported"), results.map { it.first.id })
        assertEquals("T7", results.single().second.single().title)

        // testScraper returns the streams paired with step messages. For broken the steps carry
        // the rejection's message, and for empty they report that getStreams is missing.
        val (broken, steps) = manager.testScraper("broken")
        assertTrue(broken.isEmpty())
        assertTrue(steps.steps.toString(), steps.steps.any { "site down" in it })
        assertTrue(manager.testScraper("empty").second.steps.any { "no getStreams" in it })
    }

    @Test
    fun anExtensionRepositoryListsItsWorkingExtensionsWhichCantLoadHere() = runBlocking {
        // The pluginLists paths are resolved under ext/, next to repo.json. In the second list,
        // "../Up.cs3" points at the same ext/Up.cs3 as the entry in the first list.
        server.publishFile("ext/repo.json", """{"name":"Extensions","pluginLists":["plugins.json","more/plugins.json"]}""")
        // An extension in two plugin lists is kept once.
        server.publishFile("ext/more/plugins.json", """[{"url":"../Up.cs3","status":1,"version":3,"name":"Up","internalName":"Up","tvTypes":["Movie"]}]""")
        // Down has status 0 and is left out, while Live, with status 2, is kept. Each scraper's id
        // is "ext:" followed by its internalName.
        server.publishFile("ext/plugins.json", """[
            {"url":"Up.cs3","status":1,"version":3,"name":"Up","internalName":"Up","tvTypes":["Movie","TvSeries","Anime"]},
            {"url":"Down.cs3","status":0,"version":1,"name":"Down","internalName":"Down","tvTypes":["Movie"]},
            {"url":"Live.cs3","status":2,"version":1,"name":"","internalName":"Live","tvTypes":["Live","Other"]}
        ]""")
        server.publishFile("ext/Up.cs3", "dex")
        val repository = manager.addRepository(server.fileUrl("ext/repo.json")).getOrThrow()
        assertEquals("Extensions", repository.name)
        val scrapers = store.scrapers.first()
        assertEquals(listOf("ext:Up", "ext:Live"), scrapers.map { it.id })
        // Movie maps to movie, and both TvSeries and Anime map to series, which is listed once.
        // Live and Other give tv.
        assertEquals(listOf("movie", "series"), scrapers[0].supportedTypes)
        assertEquals(listOf("tv"), scrapers[1].supportedTypes)
        assertEquals("Live", scrapers[1].name)
        assertTrue(scrapers.all { ExternalRepoParser.isExtension(it) })

        // Loading extension code needs Android's dex loader: the run says so and gives nothing.
        assertTrue(manager.executeScrapers("movie", "550").toList().isEmpty())
        // testScraper's steps name the missing dex loader as the reason nothing ran.
        assertTrue(manager.testScraper("ext:Up").second.steps.any { "dex loader" in it })
    }

    @Test
    fun aRefreshListingANewerExtensionVersionDownloadsItsFileAgain() = runBlocking {
        server.publishFile("ext/repo.json", """{"name":"Extensions","pluginLists":["plugins.json"]}""")
        server.publishFile("ext/plugins.json", """[{"url":"Up.cs3","status":1,"version":3,"name":"Up","internalName":"Up","tvTypes":["Movie"]}]""")
        server.publishFile("ext/Up.cs3", "dex 3")
        val repository = manager.addRepository(server.fileUrl("ext/repo.json")).getOrThrow()
        // testScraper runs before the file is read, so the extension's file has been fetched by
        // then.
        manager.testScraper("ext:Up")
        // The graph's ExternalExtensionLoader gives the local file that holds the extension's
        // code, looked up by its internalName.
        val file = (component.provider129.get() as com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader).extensionFile("Up")
        assertEquals("dex 3", file.readText())

        server.publishFile("ext/plugins.json", """[{"url":"Up.cs3","status":1,"version":4,"name":"Up","internalName":"Up","tvTypes":["Movie"]}]""")
        server.publishFile("ext/Up.cs3", "dex 4")
        // After the refresh lists version 4 in place of 3, the next testScraper leaves the file
        // holding "dex 4".
        manager.refreshRepository(repository.id).getOrThrow()
        manager.testScraper("ext:Up")
        assertEquals("dex 4", file.readText())
    }

    @Test
    fun extensionDocumentsAreToldFromScraperManifests() {
        // The parser is built directly through ExternalRepoParser_Factory.newInstance, outside the
        // graph, with a Moshi that has KotlinJsonAdapterFactory.
        val parser = ExternalRepoParser_Factory.newInstance(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
        // A pluginLists key marks an extension repository and a scrapers key does not. Text that
        // is not JSON gives false rather than throwing.
        assertTrue(parser.isExtensionRepository("""{"name":"R","pluginLists":["a.json"]}"""))
        assertTrue(!parser.isExtensionRepository("""{"name":"R","scrapers":[]}"""))
        assertTrue(!parser.isExtensionRepository("not json"))
        // parseRepository throws when pluginLists is empty, and runCatching turns that into a
        // failure.
        assertTrue(runCatching { parser.parseRepository("""{"name":"R","pluginLists":[]}""") }.isFailure)
    }
}
