/*
 * Runs RowEntry against a local Torbox stub holding three torrents: a season pack, a movie with
 * sample and subtitle files, and one marked as uncached. The resolve tests check which file is
 * picked: the expected name first, then the base name, the episode numbers, or the largest video.
 * They also check which object comes back for a blank key, a wrong key, no info hash, an uncached
 * torrent or a missing episode. The last test wraps RowEntry in LocalDebridService and checks
 * cache lookups, where Real-Debrid and a bad key both answer null.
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.debrid.TorboxServerStub
import stubserver.debrid.TorboxServerStub.File
import stubserver.debrid.TorboxServerStub.Torrent

@RunWith(RobolectricTestRunner::class)
class DebridResolveTest {
    private lateinit var server: TorboxServerStub
    /**
     * Info hashes are 40 characters long, the length of a hex SHA-1 torrent hash, and each letter
     * marks one torrent.
     */
    private val show = "a".repeat(40)
    private val movie = "b".repeat(40)
    private val uncached = "c".repeat(40)
    /**
     * 1 shl 30 is 1,073,741,824 bytes; sizes are whole multiples, so the largest file is easy to
     * tell.
     */
    private val gb = 1L shl 30

    @Before
    fun setUp() {
        server = TorboxServerStub("tb-key").start() as TorboxServerStub
        server.addTorrent(
            Torrent(
                show,
                listOf(
                    File("Show.S01/Show.S01E01.1080p.mkv", 2 * gb),
                    File("Show.S01/Show.S01E02.1080p.mkv", gb),
                    File("Show.S01/Show.S01E03.1080p.mkv", 3 * gb),
                    File("Show.S01/Show.S01E020.Extra.mkv", gb),
                    File("Show.S01/info.nfo", 10),
                ),
            ),
        )
        server.addTorrent(Torrent(movie, listOf(File("Film/sample.mkv", 50), File("Film/Film.2019.mkv", 4 * gb), File("Film/Film.srt", 5))))
        server.addTorrent(Torrent(uncached, listOf(File("x.mkv", gb)), cached = false))
    }

    @After
    fun tearDown() = server.stop()

    private fun torbox(key: String = "tb-key") =
        RowEntry(flowOf(DebridSettings(enabled = true, torboxApiKey = key)), server.baseUrl, OkHttpClient())

    @Test
    fun resolverPicksTheEpisodeFromTheTorrentFileList() = runBlocking {
        // The hash is upper-cased while the stub holds it in lower case, so the match must not
        // depend on letter case.
        val stream = Stream(name = "Show 1080p", infoHash = show.uppercase())
        val result = torbox().resolve(stream, 1, 2) as ActionMenuArgs
        assertEquals("Show.S01E02.1080p.mkv", result.filename)
        assertEquals(gb, result.videoSize)
        assertTrue(result.url.startsWith(server.baseUrl + "/dl/"))
        // Both the torrent creation call and the download request call must appear in the stub's
        // call log.
        assertTrue(server.calls.containsAll(listOf("/v1/api/torrents/createtorrent", "/v1/api/torrents/requestdl")))
    }

    @Test
    fun fileSelectionByNameThenBaseNameThenLargest() = runBlocking {
        // An expected file name wins over the episode numbers.
        val named = Stream(clientResolve = StreamClientResolve(type = "debrid", infoHash = show, filename = "Show.S01/Show.S01E03.1080p.mkv", service = "torbox"))
        assertEquals("Show.S01E03.1080p.mkv", (torbox().resolve(named, 1, 1) as ActionMenuArgs).filename)
        // Only the base name given: it still matches inside the folder.
        val base = Stream(clientResolve = StreamClientResolve(infoHash = show, filename = "show.s01e01.1080p.mkv", service = "torbox"))
        assertEquals("Show.S01E01.1080p.mkv", (torbox().resolve(base, null, null) as ActionMenuArgs).filename)
        // A movie: no name, no episode: the largest video file, not the sample or subtitle.
        assertEquals("Film.2019.mkv", (torbox().resolve(Stream(infoHash = movie), null, null) as ActionMenuArgs).filename)
        // An episode the torrent lacks is not guessed.
        assertSame(EpisodeSelectCallback, torbox().resolve(Stream(infoHash = show), 1, 9))
    }

    @Test
    fun markersForMissingKeyBadKeyNoTorrentAndNotCached() = runBlocking {
        // A key of a single space counts as a missing key.
        assertSame(CatalogLookupEvent, torbox(key = " ").resolve(Stream(infoHash = show), 1, 2))
        // A wrong key gives the same object as a missing episode, even though the stream says it
        // is cached.
        assertSame(EpisodeSelectCallback, torbox(key = "wrong").resolve(Stream(clientResolve = StreamClientResolve(infoHash = show, cached = true)), 1, 2))
        // With no info hash and only a URL, there is nothing to resolve through the debrid
        // service.
        assertSame(ActionMenuContent, torbox().resolve(Stream(name = "no torrent", url = "http://127.0.0.1/x.mkv"), null, null))
        assertSame(AnimeIdSource, torbox().resolve(Stream(infoHash = uncached), null, null))
    }

    @Test
    fun cacheChecksThroughTheLocalDebridService() = runBlocking {
        val service = LocalDebridService(torbox())
        // With only a Torbox key set, the credential derived from the settings has torbox as its
        // provider.
        val credential = DebridSettings(enabled = true, torboxApiKey = "tb-key").activeResolverCredential!!
        assertEquals("torbox", credential.provider.id)
        assertEquals(true, service.isCached(credential, show))
        assertEquals(false, service.isCached(credential, uncached))
        // Set equality ignores the input order; the uncached hash is simply left out of the
        // result.
        assertEquals(setOf(show, movie), service.findCachedHashes(credential, listOf(show, uncached, movie)))
        // Real-Debrid cannot tell, and a bad key gives no answer either.
        val rd = DebridSettings(enabled = true, realDebridApiKey = "k").activeResolverCredential!!
        assertNull(service.isCached(rd, show))
        val bad = credential.copy(apiKey = "wrong")
        assertNull(service.isCached(bad, show))
    }
}
