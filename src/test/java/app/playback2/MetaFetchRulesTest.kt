/*
 * Covers how MetaRepository finds a title's details across installed addons served by
 * AddonServerStub. The tests check the order in which addons are asked, the caching of a found
 * result, the error when no addon serves meta, the NotFound report of MetaFetchLambda, and the
 * parsing of Cache-Control. Setup registers two addons, and only 'second' holds tt900. Tests
 * install the addons through AddonRepositoryImpl and count '/meta/' requests in the stub's log to
 * show when the network is skipped.
 */
package app.playback2

import app.flow.ListFlowSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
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
class MetaFetchRulesTest {
    private lateinit var server: AddonServerStub
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private fun repo() = component().listFlowSourceProvider.get() as MetaRepository
    private fun addons() = component().provider131.get() as AddonRepositoryImpl
    /**
     * Counts every logged path containing '/meta/', across all addons.
     */
    private fun metaRequests() = server.requests.count { "/meta/" in it }

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("first", name = "First")
        server.addAddon("second", name = "Second").metas["tt900"] = AddonServerStub.Item("tt900", "series", "Show From Second")
    }

    @After
    fun tearDown() {
        // runCatching lets teardown pass when the test has already stopped the server, as the
        // NotFound test does.
        runCatching { server.stop() }
    }

    @Test
    fun detailsAreFetchedOnceThenServedFromTheCache() = runBlocking {
        addons().installAddon(server.manifestUrl("first"))
        addons().installAddon(server.manifestUrl("second"))
        // The first addon answers 404, so the second one's details are shown.
        val first = ListFlowSource.watchLists(repo(), "series", "tt900").toList().last()
        assertEquals("Show From Second", ((first as NetworkResult.Success<*>).data as Meta).name)
        val asked = metaRequests()
        // Two requests: 'first' answers 404, then 'second' returns the title.
        assertEquals(2, asked)
        val again = repo().metaFlow("series", "tt900").toList()
        assertEquals("Show From Second", (again.last() as NetworkResult.Success).data.name)
        // The repeat through metaFlow adds no request, so the found details were cached.
        assertEquals(asked, metaRequests())
        // Opened from the first addon, which lacks it: that addon is asked, then the others.
        val fromFirst = repo().watchLists("series", "tt900", server.baseUrl("first")).toList().last()
        assertEquals("Show From Second", (fromFirst as NetworkResult.Success).data.name)
    }

    @Test
    fun theOtherLookupSaysWhenNoAddonServesMetaThenFindsIt() = runBlocking {
        val seen = mutableListOf<Any>()
        // No addon is installed yet, so the lookup ends in NetworkResult.Error with code -9998;
        // seen keeps the emissions of both runs and only its last item is checked.
        MetaLookupFlow("series", "tt900", "", repo()).invoke(FlowCollector { seen += it })
        assertEquals(-9998, (seen.last() as NetworkResult.Error).code)
        addons().installAddon(server.manifestUrl("second"))
        MetaLookupFlow("series", "tt900", "", repo()).invoke(FlowCollector { seen += it })
        assertEquals("Show From Second", ((seen.last() as NetworkResult.Success<*>).data as Meta).name)
    }

    @Test
    fun notFoundSaysWhichAddonsWereAskedAndWhetherAllLackTheTitle() = runBlocking {
        addons().installAddon(server.manifestUrl("first"))
        addons().installAddon(server.manifestUrl("second"))
        val installed = addons().installedAddons.value
        // Each installed addon is paired with the type series; LinkedHashSet keeps install order,
        // which is the order triedAddonNames reports.
        val candidates = LinkedHashSet(installed.map { it to "series" })
        val missing = MetaFetchLambda(null, repo(), candidates, "tt404", "k1").invoke() as MetaAddonResult.NotFound
        assertEquals(listOf("First", "Second"), missing.triedAddonNames)
        assertTrue(missing.failures.all { it.kind == ErrorKind.MISSING })
        // Every addon reported the title missing, so the result asks for the association to be
        // cleared.
        assertTrue(missing.shouldClearAssociation)
        // The source addon reached first means its catalog meta is enough: nothing is asked.
        val before = metaRequests()
        // The source URL is given with a trailing slash and still matches 'first', which is asked
        // first, so the result is Sufficient and the request count does not move.
        assertEquals(MetaAddonResult.Sufficient, MetaFetchLambda(server.baseUrl("first") + "/", repo(), candidates, "tt900", "k2").invoke())
        assertEquals(before, metaRequests())
        // A server that cannot be reached is a failed request, so the association stays.
        server.stop()
        val failed = MetaFetchLambda(null, repo(), candidates, "tt900", "k3").invoke() as MetaAddonResult.NotFound
        assertTrue(failed.failures.all { it.kind == ErrorKind.REQUEST_FAILED })
        assertFalse(failed.shouldClearAssociation)
        // inFlight is empty after the failed lookups, so failures leave no pending entry behind.
        assertTrue(repo().inFlight.isEmpty())
    }

    @Test
    fun cacheLifetimeFollowsTheAddonsCacheControl() {
        val repo = repo()
        // max-age is in seconds and the TTL in milliseconds, so 3600 gives 3_600_000; no-store and
        // max-age=0 both give 0, while a missing header or one without max-age gives
        // DEFAULT_META_TTL_MS.
        assertEquals(3_600_000L, repo.parseCacheTtl("public, max-age=3600"))
        assertEquals(0L, repo.parseCacheTtl("no-store"))
        assertEquals(0L, repo.parseCacheTtl("max-age=0"))
        assertEquals(MetaRepository.DEFAULT_META_TTL_MS, repo.parseCacheTtl(null))
        assertEquals(MetaRepository.DEFAULT_META_TTL_MS, repo.parseCacheTtl("public"))
        // inferType gives series when the type is 'show' or the id has season and episode parts
        // like tt1:2:3; otherwise the given type is kept.
        assertEquals("series", MetaRepository.inferType("show", "tt1"))
        assertEquals("series", MetaRepository.inferType("movie", "tt1:2:3"))
        assertEquals("movie", MetaRepository.inferType("movie", "tt1"))
    }
}
