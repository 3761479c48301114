/*
 * Resolves Real-Debrid streams through CatalogRowMapper against a Real-Debrid server running on a
 * local base URL. Each test starts a new server holding two torrents: a cached season torrent and
 * an uncached film torrent. Each server is stopped after its test. realDebrid() builds a mapper
 * whose settings flow turns debrid on with the given key. The type of resolve's result tells the
 * outcome. ActionMenuArgs carries the chosen file, while EpisodeSelectCallback, CatalogLookupEvent
 * and ActionMenuContent are checked by identity.
 */
package app.util

import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamClientResolve
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.debrid.RealDebridServerStub
import stubserver.debrid.RealDebridServerStub.File
import stubserver.debrid.RealDebridServerStub.Torrent

@RunWith(RobolectricTestRunner::class)
class RealDebridResolveTest {
    private lateinit var server: RealDebridServerStub
    private val season = "d".repeat(40)
    private val slow = "e".repeat(40)

    @Before
    fun setUp() {
        server = RealDebridServerStub("rd-key").start() as RealDebridServerStub
        // Episode 2 has both a video file and a subtitle file. The expected pick is the .mkv of
        // size 800, so the subtitle is passed over even though it carries the same 2x02 tag.
        server.addTorrent(
            Torrent(season, listOf(File("S2/show.2x01.mkv", 900), File("S2/show.2x02.mkv", 800), File("S2/show.2x02.srt", 1))),
        )
        server.addTorrent(Torrent(slow, listOf(File("film.mkv", 5_000)), cached = false))
    }

    @After
    fun tearDown() = server.stop()

    private fun realDebrid(key: String = "rd-key") =
        CatalogRowMapper(flowOf(DebridSettings(enabled = true, realDebridApiKey = key)), server.baseUrl, OkHttpClient())

    @Test
    fun addsSelectsAndUnrestrictsTheEpisodeFile() = runBlocking {
        // "2x02" naming is matched as season 2, episode 2.
        val stream = Stream(clientResolve = StreamClientResolve(type = "debrid", infoHash = season, season = 2, episode = 2, service = "realdebrid"))
        // Here the season and episode come from clientResolve, and resolve's own season and
        // episode arguments are null.
        val result = realDebrid().resolve(stream, null, null) as ActionMenuArgs
        assertEquals("show.2x02.mkv", result.filename)
        assertEquals(800L, result.videoSize)
        // The unrestricted link is expected to point back at the server's /dl/ path.
        assertTrue(result.url.startsWith(server.baseUrl + "/dl/"))
    }

    @Test
    fun notReadyBadKeyAndMissingKeyGiveMarkers() = runBlocking {
        // Not cached: no link after the file is selected.
        assertSame(EpisodeSelectCallback, realDebrid().resolve(Stream(infoHash = slow), null, null))
        // Here the season and episode are passed to resolve directly. A key the server rejects
        // gives the same marker as the uncached torrent.
        assertSame(EpisodeSelectCallback, realDebrid(key = "bad").resolve(Stream(infoHash = season), 2, 1))
        assertSame(CatalogLookupEvent, realDebrid(key = "").resolve(Stream(infoHash = season), 2, 1))
        // A stream that has a direct URL and no info hash is expected to give ActionMenuContent.
        assertSame(ActionMenuContent, realDebrid().resolve(Stream(url = "http://127.0.0.1/a.mkv"), null, null))
    }
}
