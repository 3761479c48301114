/*
 * Checks how StreamRepository gathers a title's streams from addons on AddonServerStub.
 * observeStreams emits a growing list, one update for each addon that answers. A cached search
 * built from ResolveStreamsLambda repeats its last result without asking the addons again. Each
 * test registers addons with their streams, installs them through AddonRepositoryImpl and reads
 * the stub's request log.
 */
package app.playback2

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

@RunWith(RobolectricTestRunner::class)
class StreamRepositoryTest {
    private lateinit var server: AddonServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent
    private fun repository() = component().provider43.get() as StreamRepository
    private fun addons() = component().provider131.get() as AddonRepositoryImpl

    @Before
    fun setUp() {
        server = AddonServerStub()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Asserts that each install returns Success, so a failed install fails the test here and does
     * not show up later as a missing stream.
     */
    private fun install(key: String) = runBlocking {
        assertTrue(addons().installAddon(server.manifestUrl(key)) is NetworkResult.Success)
    }

    @Test
    fun mergesTheStreamsOfEveryEnabledAddonAsTheyArrive() = runBlocking {
        server.addAddon("one", name = "One").streams["tt1"] =
            mutableListOf("1080p" to "http://127.0.0.1:1/a.mkv", "720p" to "http://127.0.0.1:1/b.mkv")
        server.addAddon("two", name = "Two").streams["tt1"] = mutableListOf("4K" to "http://127.0.0.1:1/c.mkv")
        server.addAddon("off", name = "Off").streams["tt1"] = mutableListOf("SD" to "http://127.0.0.1:1/d.mkv")
        server.addAddon("gone", name = "Gone")
        install("one"); install("two"); install("off"); install("gone")
        // Addons are switched off by id, which is 'stub.' plus their key.
        addons().setAddonEnabled("stub.off", false)
        // An addon whose server stopped answering adds nothing and doesn't hold the search.
        server.removeAddon("gone")

        val updates = repository().observeStreams("movie", "tt1", null, null, false).toList()

        // One emission per answering addon, each holding everything found so far.
        assertEquals(listOf(1, 2), updates.map { it.data.size })
        val last = updates.last().data.associateBy { it.addonName }
        assertEquals(setOf("One", "Two"), last.keys)
        assertEquals(listOf("1080p", "720p"), last.getValue("One").streams.map { it.title })
        // Every stream is tagged with its addon's name.
        assertEquals(listOf("One", "One"), last.getValue("One").streams.map { it.addonName })
        assertEquals(listOf("http://127.0.0.1:1/c.mkv"), last.getValue("Two").streams.map { it.url })
        // The switched-off addon was never asked.
        assertTrue(server.requests.none { it.startsWith("/off/stream") })
    }

    @Test
    fun theCachedSearchAnswersARepeatWithoutAskingTheAddonsAgain() = runBlocking {
        server.addAddon("one", name = "One").streams["tt2"] = mutableListOf("1080p" to "http://127.0.0.1:1/a.mkv")
        install("one")
        val repository = repository()
        // The first commit's cached search (ResolveStreamsLambda kind 0), which no build file calls yet.
        @Suppress("UNCHECKED_CAST")
        suspend fun search() = flow(ResolveStreamsLambda(repository, "movie", "tt2", null, null, false, null) as suspend FlowCollector<Any?>.() -> Unit).toList()

        val first = search()
        // The repeat emits only the earlier search's last element, and the addon's stream path is
        // still logged once.
        assertEquals(listOf(first.last()), search())
        assertEquals(1, server.requests.count { it.startsWith("/one/stream") })
    }
}
