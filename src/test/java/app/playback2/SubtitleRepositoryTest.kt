/*
 * Checks SubtitleRepository.fetchAddonSubtitles against addons served from MediaFileServer, where
 * each test writes manifests and subtitle answers at the requested paths. Only addons whose
 * manifest lists the subtitles resource are asked, whether it is listed as a plain string or as an
 * object with types and idPrefixes. Their results are merged in install order and duplicates are
 * dropped. The update callback gets the list after each addon answers. The first test then loads
 * the chosen file through AlignmentScheduler.loadSubtitle to check its cues.
 */
package app.playback2

import app.alignment.AlignmentScheduler
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.Subtitle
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
import stubserver.MediaFileServer

@RunWith(RobolectricTestRunner::class)
class SubtitleRepositoryTest {
    private lateinit var server: MediaFileServer
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent
    private fun repository() = component().provider40.get() as SubtitleRepository
    private fun addons() = component().provider131.get() as AddonRepositoryImpl

    /**
     * The manifest name is the upper-cased id, which becomes the results' addonName: 'subs' gives
     * 'SUBS'.
     */
    private fun manifest(id: String, resources: String) =
        """{"id":"$id","name":"${id.uppercase()}","version":"1.0.0","types":["movie","series"],"catalogs":[],"resources":$resources}"""

    /**
     * Joins (id, url, lang) triples into one {"subtitles":[...]} body.
     */
    private fun subtitles(vararg entries: Triple<String, String, String>) =
        entries.joinToString(",", """{"subtitles":[""", "]}") { (id, url, lang) -> """{"id":"$id","url":"$url","lang":"$lang"}""" }

    @Before
    fun setUp() {
        server = MediaFileServer().start() as MediaFileServer
    }

    @After
    fun tearDown() = server.stop()

    private fun install(path: String) = runBlocking {
        assertTrue(addons().installAddon(server.baseUrl + path + "/manifest.json") is NetworkResult.Success)
    }

    @Test
    fun fetchesFromEverySubtitleAddonAndDecodesTheFile() = runBlocking {
        val srt = "1\n00:00:01,000 --> 00:00:02,000\nHello\n\n2\n00:00:03,500 --> 00:00:04,000\nAgain\n"
        val fileUrl = server.put("/files/en.srt", srt)
        server.put("/subs/manifest.json", manifest("subs", """["subtitles"]"""))
        // The path puts the video hash, size and filename after the video id, in that order,
        // matching the 'abc', 1234L and 'show.mkv' passed to the call.
        server.put(
            "/subs/subtitles/series/tt1:1:2/videoHash=abc&videoSize=1234&filename=show.mkv.json",
            subtitles(Triple("1", fileUrl, "eng"), Triple("2", server.baseUrl + "/files/fr.srt", "fre")),
        )
        server.put("/more/manifest.json", manifest("more", """[{"name":"subtitles","types":["series"],"idPrefixes":["tt"]}]"""))
        // The 'dup' entry points at the same file as SUBS entry 1 and is absent from the result,
        // so a repeated URL is dropped.
        server.put("/more/subtitles/series/tt1:1:2/videoHash=abc&videoSize=1234&filename=show.mkv.json",
            subtitles(Triple("x", server.baseUrl + "/files/es.srt", "spa"), Triple("dup", fileUrl, "eng")))
        // Serves streams only: never asked for subtitles.
        server.put("/streams/manifest.json", manifest("streams", """["stream"]"""))
        install("/subs"); install("/more"); install("/streams")

        val updates = mutableListOf<List<Subtitle>>()
        val result = repository().fetchAddonSubtitles("series", "tt1", "tt1:1:2", { updates += it }, "show.mkv", 1234L, "abc")

        assertEquals(listOf("eng", "fre", "spa"), result.map { it.lang })
        assertEquals(listOf("SUBS", "SUBS", "MORE"), result.map { it.addonName })
        // Two updates, one for each subtitle addon, and the last one equals the final list.
        assertEquals(2, updates.size)
        assertEquals(result, updates.last())
        assertEquals(null, server.requests.keys.firstOrNull { it.startsWith("/streams/subtitles") })

        // The picked subtitle decodes into cues.
        val loaded = AlignmentScheduler.loadSubtitle(result.first().url, emptyMap())!!
        // SRT times become microseconds: 00:00:01,000 is 1_000_000 and 00:00:03,500 is 3_500_000.
        assertEquals(listOf(1_000_000L, 3_500_000L), loaded.cues.map { it.startTimeUs })
    }

    @Test
    fun failingOrDisabledAddonsAddNothing() = runBlocking {
        server.put("/ok/manifest.json", manifest("ok", """["subtitles"]"""))
        server.put("/ok/subtitles/movie/tt9.json", subtitles(Triple("1", server.baseUrl + "/a.srt", "eng")))
        server.put("/broken/manifest.json", manifest("broken", """["subtitles"]"""))
        // 'broken' answers with text that is not JSON, and the call still returns the other
        // addon's results.
        server.put("/broken/subtitles/movie/tt9.json", "not json")
        server.put("/off/manifest.json", manifest("off", """["subtitles"]"""))
        server.put("/off/subtitles/movie/tt9.json", subtitles(Triple("2", server.baseUrl + "/b.srt", "eng")))
        install("/ok"); install("/broken"); install("/off")
        // This addon is switched off by its baseUrl, found among the installed addons by manifest
        // id 'off'.
        addons().setAddonEnabled(addons().installedAddons.value.first { it.id == "off" }.baseUrl, false)

        // Without a video id or file details, the plain '/subtitles/movie/tt9.json' path is asked.
        val result = repository().fetchAddonSubtitles("movie", "tt9", null, {}, null, null, null)
        assertEquals(listOf(server.baseUrl + "/a.srt"), result.map { it.url })
        assertEquals(null, server.requests["/off/subtitles/movie/tt9.json"])
        // A missing answer (404) is no subtitles either.
        assertTrue(repository().fetchAddonSubtitles("movie", "tt0", null, {}, null, null, null).isEmpty())
    }
}
