/*
 * Drives the Live TV repository from the application's service graph against a local IPTV panel
 * stub. Each test serves M3U files or panel accounts from the stub, stores playlist sources with
 * store.update, and calls refreshChannels(true). It then checks the resulting channels, the
 * per-source bookkeeping in the store and the requests the stub recorded. A new stub is started
 * before each test and stopped after it, so served files, accounts and request logs never carry
 * over between tests. The repository is fetched again through repository() in each test, straight
 * from the component's provider.
 */
package app.livetv

import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class LiveTvChannelsTest {
    /**
     * Set up in setUp and stopped in tearDown. Tests fill its files, accounts, channels and movies
     * before refreshing, and read its requests log afterwards.
     */
    private lateinit var server: IptvPanelStub
    /**
     * Reaches the repository through the Robolectric application's component. The casts throw
     * ClassCastException if the application or the component is of another type.
     */
    private fun repository() =
        ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()

    @Before
    fun setUp() {
        server = IptvPanelStub()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun m3uWithDuplicateEntry_givesNumberedDeduplicatedChannels() = runBlocking {
        // Three entries, where the first and third share tvg-id and name, so their keys collide.
        // The header line carries url-tvg. The second entry has an empty group-title and its own
        // EXTVLCOPT user agent, which exercise the fallbacks checked below.
        server.files["/lists/a.m3u"] = """
            #EXTM3U url-tvg="${server.url("/epg/a.xml")}"
            #EXTINF:-1 tvg-id="one.uk" tvg-chno="5" group-title="News",One
            http://127.0.0.1:9/one.ts
            #EXTINF:-1 tvg-id="two.uk" group-title="",Two
            #EXTVLCOPT:http-user-agent=TwoAgent/1.0
            http://127.0.0.1:9/two.ts
            #EXTINF:-1 tvg-id="one.uk" tvg-chno="3" group-title="News",One
            http://127.0.0.1:9/one-b.ts
        """.trimIndent()
        val repo = repository()
        repo.store.update { listOf(PlaylistSource("a", "List A", server.url("/lists/a.m3u"), userAgent = "SourceAgent")) }
        // The refresh runs to completion inside runBlocking before channels.value is read, so the
        // assertions see its final result.
        repo.refreshChannels(true)

        val channels = repo.channels.value
        // The duplicate keeps its source|tvg-id|name key but gains a 2# prefix. The keys stay
        // unique, and file order is kept.
        assertEquals(listOf("a|one.uk|One", "a|two.uk|Two", "2#a|one.uk|One"), channels.map { it.key })
        // 5, none, 3: the unnumbered channel continues above the highest number seen.
        assertEquals(listOf(5, 6, 3), channels.map { it.number })
        // An empty group-title puts the channel in Uncategorized instead of an empty-named group.
        assertEquals(listOf("News", "Uncategorized", "News"), channels.map { it.group })
        // The source's agent only where the channel sets none of its own.
        assertEquals("SourceAgent", channels[0].headers["User-Agent"])
        assertEquals("TwoAgent/1.0", channels[1].headers["User-Agent"])
        // The #EXTM3U header attributes are kept per source id, here the EPG address under
        // url-tvg.
        assertEquals(server.url("/epg/a.xml"), repo.playlistHeaders["a"]?.get("url-tvg"))
        val stored = repo.store.sources.first().single()
        // channelCount counts all three entries, the renamed duplicate included.
        assertEquals(3, stored.channelCount)
        assertNull(stored.lastError)
        // lastUpdatedMs only has to be positive, so the test does not depend on the clock.
        assertTrue(stored.lastUpdatedMs > 0)
    }

    /** A bad % escape in one stream line's piped headers keeps that value raw; the rest of the playlist still loads. */
    @Test
    fun badPercentEscapeInPipedHeader_keepsTheRawValueAndThePlaylist() = runBlocking {
        server.files["/lists/a.m3u"] = """
            #EXTM3U
            #EXTINF:-1 tvg-id="one.uk",One
            http://127.0.0.1:9/one.ts
            #EXTINF:-1 tvg-id="p.uk",P
            http://127.0.0.1:9/p.ts|User-Agent=Agent%zz&Referer=http%3A%2F%2Fr
        """.trimIndent()
        val repo = repository()
        repo.store.update { listOf(PlaylistSource("a", "List A", server.url("/lists/a.m3u"))) }
        repo.refreshChannels(true)

        assertEquals(listOf("One", "P"), repo.channels.value.map { it.name })
        assertEquals(2, repo.store.sources.first().single().channelCount)
        // Everything after the pipe is header data, so the stream URL ends at .ts.
        assertEquals("http://127.0.0.1:9/p.ts", repo.channels.value[1].url)
        assertEquals("Agent%zz", repo.channels.value[1].headers["User-Agent"])
        assertEquals("http://r", repo.channels.value[1].headers["Referer"])
    }

    @Test
    fun xtreamAccount_loadsLiveChannelsOnly_andRevalidatesWithEtag() = runBlocking {
        // The password holds an ampersand. It must be percent-encoded as %26 in the get.php query
        // but appears raw in the live stream path.
        server.accounts["joe"] = "p&ss"
        server.channels += IptvPanelStub.Channel(101, "News 24", "News", epgId = "news24")
        server.channels += IptvPanelStub.Channel(102, "Sport", "Sport", number = 7)
        // A movie is served as well. Only the two live channels may come out of the refresh.
        server.movies += IptvPanelStub.Movie(900, "A Film", "Films")
        val repo = repository()
        repo.store.update {
            // The server has a trailing slash and the username has spaces around it. The asserted
            // request and URL show both trimmed: the path starts with /get.php and the username
            // has no spaces.
            listOf(PlaylistSource("x", "Panel", "", xtreamServer = server.baseUrl + "/", xtreamUsername = " joe ", xtreamPassword = "p&ss"))
        }
        repo.refreshChannels(true)
        assertEquals(listOf("News 24", "Sport"), repo.channels.value.map { it.name })
        assertTrue(repo.channels.value[0].url.endsWith("/live/joe/p&ss/101.ts"))
        assertTrue(server.requests.any { it.startsWith("/get.php?username=joe&password=p%26ss&type=m3u_plus") })
        // The panel's time zone is asked once and kept on the source.
        assertEquals("Europe/London", repo.store.sources.first().single().serverTimezone)

        // Unchanged playlist: the second download sends the saved ETag and gets 304.
        repo.refreshChannels(true)
        // Both channels survive the 304 answer, because the playlist is read back from the file
        // downloaded the first time.
        assertEquals(2, repo.channels.value.size)
        val file = repo.playlistFile("x")
        // The downloaded playlist has a .meta file beside it, and its first line must hold the
        // saved ETag.
        assertTrue(java.io.File(file.parentFile, file.name + ".meta").readLines()[0].isNotBlank())
        // Only one player_api.php request is made across both refreshes, which shows the stored
        // time zone is reused.
        assertEquals(1, server.requests.count { it.startsWith("/player_api.php") })
    }

    @Test
    fun failingSources_keepTheirErrorAndDoNotStopTheOthers() = runBlocking {
        // The panel accepts only the password right, so source bad gets a 401.
        server.accounts["joe"] = "right"
        server.channels += IptvPanelStub.Channel(1, "Kept", "G")
        // An HTML page is served with success status. It ends up as zero channels with no stored
        // error.
        server.files["/lists/html.m3u"] = "<html><body>Service unavailable</body></html>"
        val repo = repository()
        repo.store.update {
            listOf(
                PlaylistSource("bad", "Wrong login", "", xtreamServer = server.baseUrl, xtreamUsername = "joe", xtreamPassword = "wrong"),
                PlaylistSource("html", "Not a playlist", server.url("/lists/html.m3u")),
                PlaylistSource("missing", "Gone", server.url("/lists/none.m3u")),
                PlaylistSource("ok", "Good", "", xtreamServer = server.baseUrl, xtreamUsername = "joe", xtreamPassword = "right"),
                PlaylistSource("off", "Disabled", server.url("/lists/none.m3u"), enabled = false),
            )
        }
        repo.refreshChannels(true)
        // With several sources, groups are kept apart by source id.
        assertEquals(listOf("ok::G"), repo.channels.value.map { it.groupId })
        // Errors are stored per source, so one failure leaves the other sources' counts and errors
        // untouched.
        val byId = repo.store.sources.first().associateBy { it.id }
        assertTrue(byId["bad"]!!.lastError!!.contains("401"))
        assertTrue(byId["missing"]!!.lastError!!.contains("404"))
        assertNull(byId["html"]!!.lastError)
        assertEquals(0, byId["html"]!!.channelCount)
        assertNull(byId["off"]!!.lastError)
        // The repository's overall status still reports an error even though source ok loaded.
        assertNotNull(repo.status.value.error)
        // The disabled source is not downloaded.
        assertEquals(1, server.requests.count { it == "/lists/none.m3u" })
    }

    @Test
    fun warmUp_readsDownloadedPlaylistsWithoutNetwork() = runBlocking {
        // A single unnamed-attribute entry. After the refresh this playlist is on disk for warmUp
        // to read.
        server.files["/lists/a.m3u"] = "#EXTM3U\n#EXTINF:-1,Only\nhttp://127.0.0.1:9/only.ts\n"
        val repo = repository()
        repo.store.update { listOf(PlaylistSource("a", "A", server.url("/lists/a.m3u"))) }
        repo.refreshChannels(true)
        // Clearing the flow makes the assertion prove that warmUp rebuilt the list, not that the
        // old list stayed.
        repo.channels.value = emptyList()
        val before = server.requests.size
        // An unchanged request count after warmUp proves the channels came from the stored file
        // alone.
        repo.warmUp(20000L)
        assertEquals(listOf("Only"), repo.channels.value.map { it.name })
        assertEquals(before, server.requests.size)
    }
}
