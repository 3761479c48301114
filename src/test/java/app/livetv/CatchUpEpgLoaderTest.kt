/*
 * Tests catch-up EPG loading for Xtream channels against a local IPTV panel stub. Each test points
 * the live TV repository at the stub, refreshes its channels, runs CatchUpEpgLoader.load over them
 * and checks the programmes kept in memory and in the EPG database. The tests cover row ordering
 * and dropping, a rate-limit pause shared by all channels, and playlists with no Xtream account.
 */
package app.livetv

import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class CatchUpEpgLoaderTest {
    private lateinit var server: IptvPanelStub
    private fun repository() =
        ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()

    @Before
    fun setUp() {
        server = IptvPanelStub()
        // The stub accepts only these credentials, which loadChannels passes to the source.
        server.accounts["joe"] = "pw"
    }

    @After
    fun tearDown() = server.stop()

    private suspend fun loadChannels(repo: LiveTvRepository) {
        // The stored sources are replaced by one Xtream source on the stub, and channels are
        // refreshed before any archive lookup.
        repo.store.update { listOf(PlaylistSource("x", "Panel", "", xtreamServer = server.baseUrl, xtreamUsername = "joe", xtreamPassword = "pw")) }
        repo.refreshChannels(true)
    }

    @Test
    fun archiveOfXtreamChannel_isDecodedSortedAndStored() = runBlocking {
        // Archive times are in whole seconds, and the loader's start times are expected to be
        // those seconds times 1000.
        val nowSec = System.currentTimeMillis() / 1000
        server.channels += IptvPanelStub.Channel(55, "Arch", "G").also {
            it.archive += IptvPanelStub.ArchiveRow(nowSec - 3600, nowSec - 1800, "Later show", "About it")
            it.archive += IptvPanelStub.ArchiveRow(nowSec - 7200, nowSec - 3600, "Earlier show")
            // This row ends before it starts, and the expected titles show it is dropped.
            it.archive += IptvPanelStub.ArchiveRow(nowSec - 100, nowSec - 200, "Broken row")
        }
        val repo = repository()
        loadChannels(repo)
        CatchUpEpgLoader.load(repo, repo.channels.value)

        val key = repo.channels.value.single().key
        val programs = repo.catchUpPrograms.value[key]!!
        // Rows come back ordered by start: "Earlier show" starts two hours ago and "Later show"
        // one hour ago, even though they were added in reverse.
        assertEquals(listOf("Earlier show", "Later show"), programs.map { it.title })
        assertEquals("About it", programs[1].description)
        assertEquals((nowSec - 7200) * 1000, programs[0].startMs)
        // earliestFetchedMs follows the earliest kept start, nowSec - 7200 seconds in
        // milliseconds.
        assertEquals((nowSec - 7200) * 1000, repo.earliestFetchedMs)
        assertEquals(listOf("Earlier show", "Later show"), repo.epgDatabase.loadCatchUp()[key]!!.map { it.title })
    }

    @Test
    fun http429_pausesAllArchiveLookupsForFiveMinutes() = runBlocking {
        server.channels += IptvPanelStub.Channel(1, "A", "G")
        server.channels += IptvPanelStub.Channel(2, "B", "G")
        val repo = repository()
        loadChannels(repo)
        server.tooManyRequests = true
        // Both keys are marked beforehand so the test can see the loader remove them after the
        // 429.
        repo.archiveFetched.addAll(repo.channels.value.map { it.key })
        val before = System.currentTimeMillis()
        CatchUpEpgLoader.load(repo, repo.channels.value)

        val pause = repo.archiveBackoffUntilMs - before
        // The pause runs about five minutes from the call, with ten seconds of slack for the time
        // the call itself takes.
        assertTrue("pause was $pause ms", pause in 300_000L..310_000L)
        // The channel that hit 429, and the one skipped during the pause, can be retried later.
        assertTrue(repo.archiveFetched.isEmpty())
        // Only one archive request is made: after the first 429 the second channel is not asked.
        assertEquals(1, server.requests.count { it.contains("get_simple_data_table") })

        // During the pause no request reaches the provider, even after it recovers.
        server.tooManyRequests = false
        // A second load within the pause sends nothing, even with the stub answering normally
        // again, and no programmes are added.
        CatchUpEpgLoader.load(repo, repo.channels.value)
        assertEquals(1, server.requests.count { it.contains("get_simple_data_table") })
        assertFalse(repo.catchUpPrograms.value.isNotEmpty())
    }

    @Test
    fun m3uSources_areNotAskedForArchives() = runBlocking {
        // The stream path has the live/user/password shape, yet the source is a plain M3U with no
        // Xtream account.
        server.files["/l.m3u"] = "#EXTM3U\n#EXTINF:-1,Plain\nhttp://127.0.0.1:9/live/u/p/5.ts\n"
        val repo = repository()
        repo.store.update { listOf(PlaylistSource("m", "M3U", server.url("/l.m3u"))) }
        repo.refreshChannels(true)
        CatchUpEpgLoader.load(repo, repo.channels.value)
        // No player_api request is made for such a source.
        assertTrue(server.requests.none { it.startsWith("/player_api.php") })
    }
}
