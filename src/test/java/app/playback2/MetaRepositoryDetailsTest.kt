/*
 * Checks which addon MetaRepository takes a title's details from when two installed addons both
 * hold tt900 under different names. By default the first installed addon is used, and a passed
 * base URL puts that addon first. The tests also check that an unknown id and a disabled addon end
 * in NetworkResult.Error. Both addons are registered on a fresh AddonServerStub before each test
 * and installed through AddonRepositoryImpl.
 */
package app.playback2

import app.flow.ListFlowSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

@RunWith(RobolectricTestRunner::class)
class MetaRepositoryDetailsTest {
    private lateinit var server: AddonServerStub
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private fun meta() = component().listFlowSourceProvider.get() as ListFlowSource
    private fun addons() = component().provider131.get() as AddonRepositoryImpl

    @Before
    fun setUp() {
        server = AddonServerStub()
        server.addAddon("first", name = "First").metas["tt900"] =
            AddonServerStub.Item("tt900", "series", "Show From First", description = "About", videos = listOf(1 to 1, 1 to 2, 2 to 1))
        server.addAddon("second", name = "Second").metas["tt900"] =
            AddonServerStub.Item("tt900", "series", "Show From Second")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun detailsComeFromTheFirstAddonWithTheTitle() = runBlocking {
        addons().installAddon(server.manifestUrl("first"))
        addons().installAddon(server.manifestUrl("second"))
        val results = ListFlowSource.watchLists(meta(), "series", "tt900").toList()
        // The flow emits Loading before its result.
        assertEquals(NetworkResult.Loading, results.first())
        val details = (results.last() as NetworkResult.Success<*>).data as Meta
        assertEquals("Show From First", details.name)
        assertEquals(listOf(1 to 1, 1 to 2, 2 to 1), details.videos.map { it.season to it.episode })
        // The addon the title was found in is asked first.
        val preferred = (meta() as MetaRepository).watchLists("series", "tt900", server.baseUrl("second")).toList().last()
        assertEquals("Show From Second", ((preferred as NetworkResult.Success).data).name)
    }

    @Test
    fun unknownTitlesAndDisabledAddonsGiveAnError() = runBlocking {
        addons().installAddon(server.manifestUrl("first"))
        val repo = meta() as MetaRepository
        assertTrue(repo.metaFlow("series", "tt404").toList().last() is NetworkResult.Error)
        // For the same unknown id, getMeta gives null where metaFlow ends in an Error.
        assertNull(repo.getMeta("series", "tt404"))
        // The id is 'stub.' plus the key passed to addAddon; with 'first' off, no enabled addon is
        // left that holds tt900.
        addons().setAddonEnabled("stub.first", false)
        assertTrue(repo.metaFlow("series", "tt900").toList().last() is NetworkResult.Error)
    }
}
