/*
 * Runs AddonRepositoryImpl and AddonApi, both taken from the app's component, against
 * AddonServerStub. The stub serves a movie addon with a 130-item catalog that supports search,
 * genre and skip extras, plus one stream for tt1. It also serves a series addon with a two-episode
 * show. The tests cover installing by manifest URL or base URL, the persisted installed list and
 * its order, and reinstalling in place with the enabled flag kept. They also cover removal, errors
 * returned as NetworkResult.Error, and decoding catalog pages, filtered catalogs, meta and streams
 * into domain types.
 */
package app.playback2

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.supportsExtra
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

@RunWith(RobolectricTestRunner::class)
class AddonRepositoryTest {
    private lateinit var server: AddonServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent
    private fun repository() = component().provider131.get() as AddonRepositoryImpl
    private fun api() = component().provider132.get() as AddonApi

    @Before
    fun setUp() {
        server = AddonServerStub()
        val movies = server.addAddon("movies", name = "Movie Addon")
        movies.catalogs += AddonServerStub.Catalog(
            "movie", "top", "Top", extras = listOf("search", "genre", "skip"), genres = listOf("Drama", "Comedy")
        ).also { c ->
            repeat(130) { i -> c.items += AddonServerStub.Item("tt$i", "movie", "Film $i", genres = listOf(if (i % 2 == 0) "Drama" else "Comedy")) }
        }
        movies.streams["tt1"] = mutableListOf("1080p" to "http://127.0.0.1:1/v.mp4")
        // Videos are given as season-to-episode pairs: season 1, episodes 1 and 2.
        server.addAddon("series", name = "Series Addon").catalogs +=
            AddonServerStub.Catalog("series", "new", "New").also { it.items += AddonServerStub.Item("tt900", "series", "Show", videos = listOf(1 to 1, 1 to 2)) }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun installByManifestUrl_fetchesManifestAndKeepsInstalledOrder() = runBlocking {
        val repo = repository()
        val result = repo.installAddon(server.manifestUrl("movies"))
        assertTrue(result is NetworkResult.Success)
        // A base URL with a trailing slash installs too, and the stored baseUrl matches the stub's
        // base URL.
        repo.installAddon(server.baseUrl("series") + "/")
        val installed = repo.installedAddons.first()
        assertEquals(listOf("stub.movies", "stub.series"), installed.map { it.id })
        assertEquals(server.baseUrl("movies"), installed[0].baseUrl)
        val catalog = installed[0].catalogs.single()
        assertTrue(catalog.supportsExtra("search") && catalog.supportsExtra("skip"))
        assertEquals(listOf("Drama", "Comedy"), catalog.extra.first { it.name == "genre" }.options)
        // A fresh repository (as after a restart) reads the same list back.
        val reread = AddonRepositoryImpl(app, api()).installedAddons.first()
        assertEquals(installed, reread)
    }

    @Test
    fun reinstall_replacesInPlaceAndKeepsTheOffSwitch() = runBlocking {
        val repo = repository()
        repo.installAddon(server.manifestUrl("movies"))
        repo.installAddon(server.manifestUrl("series"))
        repo.setAddonEnabled("stub.movies", false)
        // Serving the same path again changes only the name that the manifest reports.
        server.addAddon("movies", name = "Renamed")
        repo.installAddon(server.manifestUrl("movies"))
        val installed = repo.installedAddons.first()
        // The reinstalled addon keeps its first place instead of moving to the end, and its
        // disabled flag survives.
        assertEquals(listOf("Renamed", "Series Addon"), installed.map { it.name })
        assertFalse(installed[0].enabled)
        // Removal takes the manifest URL, not the addon id.
        repo.removeAddon(server.manifestUrl("movies"))
        assertEquals(listOf("stub.series"), repo.installedAddons.first().map { it.id })
    }

    @Test
    fun fetchErrors_areResultsNotExceptions() = runBlocking {
        val repo = repository()
        assertTrue(repo.fetchAddon(server.manifestUrl("missing")) is NetworkResult.Error)
        assertTrue(repo.fetchAddon("") is NetworkResult.Error)
        assertTrue(repo.installAddon(server.manifestUrl("missing")) is NetworkResult.Error)
        // The failed install leaves the installed list empty.
        assertTrue(repo.installedAddons.first().isEmpty())
    }

    @Test
    fun catalogMetaAndStreams_decodeIntoTheDomainModel() = runBlocking {
        val api = api()
        val base = server.baseUrl("movies")
        // skip=100 on a 130-item catalog leaves items 100 to 129, which is 30 metas starting at
        // tt100.
        val page2 = api.getCatalogShared(SeeAll(URL = base, catalogId = "top", mediatype = "movie", skip = 100)).awaitResponse()
        val metas = page2.resultState.getOrThrow()!!.metas.map(SeeAll::toMetaPreview)
        assertEquals(30, metas.size)
        assertEquals("tt100", metas.first().id)
        assertEquals(ContentType.MOVIE, metas.first().type)
        // The skip extra is sent as part of the path, ending in skip=100.json.
        assertTrue(server.requests.last().endsWith("/catalog/movie/top/skip=100.json"))
        val drama = api.getCatalog(base, "movie", "top", mapOf("genre" to "Drama", "search" to "Film 1"))
        // Both extras apply at once: every result is Drama and contains Film 1 in its name.
        assertTrue(drama.metas.isNotEmpty() && drama.metas.all { it.genres == listOf("Drama") && it.name.contains("Film 1") })
        val meta = api.getMeta(server.baseUrl("series"), "series", "tt900").meta!!
        assertEquals(listOf(1, 2), meta.videos!!.map { it.episode })
        val streams = api.getStreams(base, "movie", "tt1").streams
        // streamUrl is the URL the stub holds for tt1's 1080p entry.
        assertEquals("http://127.0.0.1:1/v.mp4", streams.single().streamUrl)
        val missing = api.getCatalogShared(SeeAll(URL = base, catalogId = "nope", mediatype = "movie")).awaitResponse()
        // An unknown catalog id gives a failed resultState rather than an exception.
        assertTrue(missing.resultState.isFailure)
    }
}
