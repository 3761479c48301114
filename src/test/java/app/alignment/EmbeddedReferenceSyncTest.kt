package app.alignment

import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import androidx.lifecycle.ViewModelProvider
import android.net.Uri
import app.navigation.click
import app.navigation.texts
import app.navigation.textsOf
import app.player.PlayerViewModel
import app.playback2.AddonRepositoryImpl
import com.sysalin.tv.MainActivity
import network.NetworkResult
import org.robolectric.Robolectric
import app.player.PlayerViewModel2
import app.player.SubtitleCue
import app.player.playerSession
import app.player.runUntil
import app.player.startSelectedSync
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.Subtitle
import java.io.ByteArrayOutputStream
import kotlin.random.Random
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubserver.MediaFileServer

/** Auto-sync against the subtitle track embedded in the video, read over byte ranges. */
@RunWith(RobolectricTestRunner::class)
class EmbeddedReferenceSyncTest {
    private lateinit var server: MediaFileServer
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        server = MediaFileServer().start() as MediaFileServer
        ReferenceFetcher.clear()
        AutoSyncSettings.reset()
    }

    @After
    fun tearDown() = server.stop()

    // EBML: the id's own bytes, an 8-byte size, the payload.
    private fun element(id: Long, vararg payload: ByteArray): ByteArray {
        val body = payload.fold(ByteArray(0)) { acc, b -> acc + b }
        val idBytes = generateSequence(id) { it ushr 8 }.takeWhile { it != 0L }.map { (it and 0xFF).toByte() }.toList().reversed()
        val size = ByteArray(8) { i -> if (i == 0) 0x01 else ((body.size.toLong() ushr (8 * (7 - i))) and 0xFF).toByte() }
        return idBytes.toByteArray() + size + body
    }

    private fun uint(id: Long, value: Long) = element(id, ByteArray(4) { i -> ((value ushr (8 * (3 - i))) and 0xFF).toByte() })

    private fun text(id: Long, value: String) = element(id, value.toByteArray())

    /** A Matroska file: one video track, the subtitle track 3 ("eng") and one cluster per cue. */
    private fun mkv(cues: List<SubtitleCue>): ByteArray {
        val header = element(0x1A45DFA3L, text(0x4282L, "matroska"))
        val info = element(0x1549A966L, uint(0x2AD7B1L, 1_000_000L))
        val tracks = element(
            0x1654AE6BL,
            element(0xAEL, uint(0xD7L, 1), uint(0x83L, 1), text(0x86L, "V_MPEG4/ISO/AVC")),
            element(0xAEL, uint(0xD7L, 3), uint(0x83L, 17), text(0x86L, "S_TEXT/UTF8"), text(0x22B59CL, "eng")),
        )
        val clusters = cues.map { cue ->
            // Block: track 3 as a 1-byte vint, relative time 0, flags, the text.
            val block = byteArrayOf(0x83.toByte(), 0, 0, 0) + cue.text.toByteArray()
            element(0x1F43B675L, uint(0xE7L, cue.startTimeMs), element(0xA0L, element(0xA1L, block), uint(0x9BL, cue.endTimeMs - cue.startTimeMs)))
        }
        return header + element(0x18538067L, info, tracks, *clusters.toTypedArray())
    }

    private fun dialogue(count: Int, seed: Int): List<SubtitleCue> {
        val random = Random(seed)
        var time = 5_000L
        return List(count) { index ->
            val duration = 1_000L + random.nextLong(2_500L)
            val cue = SubtitleCue(time, time + duration, "line $index")
            time += duration + 500L + random.nextLong(5_500L)
            cue
        }
    }

    private fun srt(cues: List<SubtitleCue>): String = buildString {
        fun time(ms: Long) = "%02d:%02d:%02d,%03d".format(ms / 3_600_000, ms / 60_000 % 60, ms / 1_000 % 60, ms % 1_000)
        cues.forEachIndexed { index, cue ->
            append(index + 1).append('\n').append(time(cue.startTimeMs)).append(" --> ").append(time(cue.endTimeMs)).append('\n')
            append(cue.text).append("\n\n")
        }
    }

    @Test
    fun theEmbeddedTrackIsReadOverRangesAndKeptPerStream() = runBlocking {
        val reference = dialogue(60, seed = 3)
        val bytes = mkv(reference)
        val url = server.put("/movie.mkv", bytes)
        val timeline = ReferenceLoader(2, url, hashMapOf<Any?, Any?>("User-Agent" to "test")).load() as IndexedEmbeddedTimeline
        val track = timeline.tracks.single() as ReferenceTrack
        assertEquals("embedded:3:eng", track.id)
        assertEquals(reference, track.cues)
        assertEquals(bytes.size.toLong(), timeline.bytesDownloaded)
        assertEquals(1, timeline.rangeRequests)
        assertFalse(timeline.noSubtitleTracks)
        // The second load of the same stream is the kept timeline: no new request.
        ReferenceLoader(0, url, hashMapOf()).load()
        assertEquals(1, server.requests["/movie.mkv"])

        // A stream that is no Matroska file, and one that is missing, give no reference.
        val notMkv = ReferenceFetcher.fetchReference(server.put("/clip.mp4", ByteArray(64) { 7 }), emptyMap())
        assertEquals(ReferenceFetcher.UNAVAILABLE, notMkv.source)
        assertTrue(ReferenceFetcher.fetchReference(server.baseUrl + "/gone.mkv", emptyMap()).tracks.isEmpty())
    }

    private fun session(): PlayerViewModel2 = playerSession()

    @Test
    fun thePickedSubtitleIsRetimedOntoTheEmbeddedTrackByTheAutoSyncJob() {
        val reference = dialogue(80, seed = 11)
        val session = session()
        try {
            session.startPlayback(server.put("/episode.mkv", playableMkv(reference)), emptyMap(), 0L)
            runUntil({ session.uiState.value }) { session.uiState.value.durationMs > 0L }
            // The addon subtitle runs 2.5 s early.
            val late = reference.map { it.copy(startTimeMs = it.startTimeMs - 2_500L, endTimeMs = it.endTimeMs - 2_500L) }
            val subtitle = Subtitle("s1", server.put("/episode.en.srt", srt(late)), "eng", "Addon")
            session.selectAddonSubtitle(subtitle)
            runUntil({ session.boundCues?.firstOrNull() }) { session.subtitleTimingValidated && session.boundCues != null }
            // Each cue now sits on its reference cue; the delay stays at 0.
            session.boundCues!!.zip(reference).forEach { (bound, expected) ->
                assertEquals(expected.startTimeMs.toDouble(), bound.startTimeMs.toDouble(), 100.0)
            }
            assertEquals(0L, session.uiState.value.subtitleDelayMs)
            assertEquals(subtitle.url, CueSyncState.state.value)

            // An offset within the tolerance is left as it is: nothing bound, no delay.
            AutoSyncSettings.setTolerance(app, 1000)
            val near = reference.map { it.copy(startTimeMs = it.startTimeMs + 400L, endTimeMs = it.endTimeMs + 400L) }
            val nearSubtitle = Subtitle("s2", server.put("/episode.fr.srt", srt(near)), "fre")
            session.selectAddonSubtitle(nearSubtitle)
            runUntil({ CueSyncState.state.value }) { session.subtitleTimingValidated && CueSyncState.state.value == nearSubtitle.url }
            assertEquals(null, session.boundCues)
            assertEquals(0L, session.uiState.value.subtitleDelayMs)
        } finally {
            AutoSyncSettings.setTolerance(app, 0)
            session.releasePlaybackResources()
        }
    }

    @Test
    fun aUtf16SubtitleIsReadByItsByteOrderMark() {
        val reference = dialogue(80, seed = 13)
        val session = session()
        try {
            session.startPlayback(server.put("/bom.mkv", playableMkv(reference)), emptyMap(), 0L)
            runUntil({ session.uiState.value }) { session.uiState.value.durationMs > 0L }
            val late = reference.map { it.copy(startTimeMs = it.startTimeMs - 2_500L, endTimeMs = it.endTimeMs - 2_500L) }
            val body = byteArrayOf(0xFF.toByte(), 0xFE.toByte()) + srt(late).toByteArray(Charsets.UTF_16LE)
            session.selectAddonSubtitle(Subtitle("s3", server.put("/bom.en.srt", body), "eng", "Addon"))
            runUntil({ session.boundCues?.firstOrNull() }) { session.subtitleTimingValidated && session.boundCues != null }
            assertEquals(reference.first().text, session.boundCues!!.first().text)
            assertEquals(reference.first().startTimeMs.toDouble(), session.boundCues!!.first().startTimeMs.toDouble(), 100.0)
        } finally {
            session.releasePlaybackResources()
        }
    }

    @Test
    fun anotherAddonsCandidateIsFetchedWithoutThePickedSubtitlesHeaders() {
        val reference = dialogue(80, seed = 29)
        val session = session()
        try {
            session.startPlayback(server.put("/h.mkv", playableMkv(reference)), emptyMap(), 0L)
            runUntil({ session.uiState.value }) { session.uiState.value.durationMs > 0L }
            val other = Subtitle("o", server.put("/h.other.srt", srt(reference.map { it.copy(startTimeMs = it.startTimeMs - 2_500L, endTimeMs = it.endTimeMs - 2_500L) })), "eng", "Two")
            session.uiState.value = session.uiState.value.copy(addonSubtitles = listOf(other))
            // The pick (of another cut) carries its addon's token; the startup search then finds the other addon's file.
            session.selectAddonSubtitle(Subtitle("p", server.put("/h.picked.srt", srt(dialogue(80, seed = 98))), "eng", "One", mapOf("X-Token" to "one")))
            runUntil({ session.uiState.value.selectedAddonSubtitle }) { session.uiState.value.selectedAddonSubtitle?.url == other.url }
            // The player's own fetches of the file shown carry no subtitle headers.
            fun tokens(path: String) = server.headers[path].orEmpty().toList().map { h -> h.entries.firstOrNull { it.key.equals("X-Token", true) }?.value }
            assertTrue(listOf("one") in tokens("/h.picked.srt"))
            assertTrue(tokens("/h.other.srt").isNotEmpty() && tokens("/h.other.srt").all { it == null })
        } finally {
            session.releasePlaybackResources()
        }
    }

    @Test
    fun onTheRouteTheFirstPickAlsoTriesTheOtherAddonsSubtitlesInItsLanguage() {
        val reference = dialogue(80, seed = 23)
        // The picked subtitle is of another cut (its lines fit nothing); a second addon's English
        // file, 2.5 s early, and a French one in time are offered too.
        val picked = server.put("/startup.picked.srt", srt(dialogue(80, seed = 99)))
        val other = server.put("/startup.other.srt", srt(reference.map {
            it.copy(startTimeMs = it.startTimeMs - 2_500L, endTimeMs = it.endTimeMs - 2_500L)
        }))
        val french = server.put("/startup.fr.srt", srt(reference))
        subtitleAddon("one", "One", "tt78", """{"id":"p","url":"$picked","lang":"eng"},{"id":"f","url":"$french","lang":"fre"}""")
        subtitleAddon("two", "Two", "tt78", """{"id":"o","url":"$other","lang":"eng"}""")
        val vm = openPlayerRoute(server.put("/startup.mkv", playableMkv(reference)), "tt78") { "English (Two)" in texts() }

        click("English (One)")
        val session = vm.playbackSession
        runUntil({ session.uiState.value.selectedAddonSubtitle }) {
            session.uiState.value.selectedAddonSubtitle?.url == other && session.subtitleTimingValidated
        }
        // The other English file is shown, retimed onto the embedded track.
        session.boundCues!!.zip(reference).forEach { (bound, expected) ->
            assertEquals(expected.startTimeMs.toDouble(), bound.startTimeMs.toDouble(), 100.0)
        }
        assertEquals(other, CueSyncState.state.value)
        // The candidate rules (MatchComparator kinds 3 and 4) pass over the French file before any download.
        assertEquals(null, server.requests["/startup.fr.srt"])

        // A later pick on the same playback searches the pick alone: it finds nothing and says so.
        ShadowToast.reset()
        click("English (One)")
        runUntil({ ShadowToast.getTextOfLatestToast() }) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.autosync_toast_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(picked, session.uiState.value.selectedAddonSubtitle?.url)
    }

    @Test
    fun withoutAnEmbeddedTrackTheUserIsToldThereIsNoReference() {
        val session = session()
        try {
            // A Matroska file with only a video track.
            val bytes = element(0x1A45DFA3L, text(0x4282L, "matroska")) + element(
                0x18538067L,
                element(0x1654AE6BL, element(0xAEL, uint(0xD7L, 1), uint(0x83L, 1), text(0x86L, "V_MPEG4/ISO/AVC"))),
            )
            session.streamUrl = server.put("/silent.mkv", bytes)
            val subtitle = Subtitle("s1", server.put("/silent.srt", srt(dialogue(20, 5))), "eng")
            session.selectAddonSubtitle(subtitle)
            runUntil({ ShadowToast.getTextOfLatestToast() }) { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(app.getString(R.string.autosync_toast_failed_no_reference), ShadowToast.getTextOfLatestToast())
            assertFalse(session.subtitleTimingValidated)
            // Image subtitles are not tried at all.
            session.startSelectedSync(Subtitle("s2", server.baseUrl + "/movie.sup", "eng"))
            runUntil({ ShadowToast.getTextOfLatestToast() }) {
                ShadowToast.getTextOfLatestToast() == app.getString(R.string.autosync_toast_failed_unsupported)
            }
        } finally {
            session.releasePlaybackResources()
        }
    }

    private fun float(id: Long, value: Float) = element(id, java.nio.ByteBuffer.allocate(4).putFloat(value).array())

    /** [mkv] with a second of 8 kHz 16-bit PCM silence first, so the player has audio to play. */
    private fun playableMkv(cues: List<SubtitleCue>): ByteArray {
        val header = element(0x1A45DFA3L, text(0x4282L, "matroska"))
        val info = element(0x1549A966L, uint(0x2AD7B1L, 1_000_000L))
        val tracks = element(
            0x1654AE6BL,
            element(
                0xAEL, uint(0xD7L, 1), uint(0x73C5L, 1), uint(0x83L, 2), text(0x86L, "A_PCM/INT/LIT"),
                element(0xE1L, float(0xB5L, 8000f), uint(0x9FL, 1), uint(0x6264L, 16)),
            ),
            element(0xAEL, uint(0xD7L, 3), uint(0x73C5L, 3), uint(0x83L, 17), text(0x86L, "S_TEXT/UTF8"), text(0x22B59CL, "eng")),
        )
        val audio = element(0x1F43B675L, uint(0xE7L, 0), element(0xA3L, byteArrayOf(0x81.toByte(), 0, 0, 0x80.toByte()) + ByteArray(16_000)))
        val clusters = cues.map { cue ->
            val block = byteArrayOf(0x83.toByte(), 0, 0, 0) + cue.text.toByteArray()
            element(0x1F43B675L, uint(0xE7L, cue.startTimeMs), element(0xA0L, element(0xA1L, block), uint(0x9BL, cue.endTimeMs - cue.startTimeMs)))
        }
        return header + element(0x18538067L, info, tracks, audio, *clusters.toTypedArray())
    }

    /** A subtitle addon [key] named [name] that offers [subtitles] (JSON objects) for the movie [id]. */
    private fun subtitleAddon(key: String, name: String, id: String, subtitles: String) {
        server.put(
            "/$key/manifest.json",
            """{"id":"$key","name":"$name","version":"1.0.0","types":["movie"],"catalogs":[],"resources":["subtitles"]}""",
        )
        server.put("/$key/subtitles/movie/$id.json", """{"subtitles":[$subtitles]}""")
        val addons = (app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl
        assertTrue(runBlocking { addons.installAddon(server.baseUrl + "/$key/manifest.json") } is NetworkResult.Success)
    }

    /** The player route playing [streamUrl] for the movie [id], once [listed] and the stream's duration is known. */
    private fun openPlayerRoute(streamUrl: String, id: String, listed: () -> Boolean): PlayerViewModel {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil({ "no start route" }) { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        nav.navigate("player/${Uri.encode(streamUrl)}/${Uri.encode("Film")}?contentId=$id&contentType=movie")
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        // The addon subtitles are listed in the subtitles panel, which the controls' Subtitles button opens.
        runUntil({ vm.playbackState.value.addonSubtitles }) { vm.playbackState.value.addonSubtitles.isNotEmpty() }
        UiNodes.allNodes().first { n -> n.modifier.elements.any { it is ClickableElement } && n.walk().any { c ->
            c.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "icon" && "Subtitles" in it.args } } }
            .modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
        runUntil({ texts() }, listed)
        assertEquals(null, vm.playbackState.value.errorMessage)
        // The pick is made once the stream's duration is known: auto-sync binds its cues only against an unchanged duration.
        runUntil({ vm.playbackSession.uiState.value.durationMs }) { vm.playbackSession.uiState.value.durationMs > 0 }
        return vm
    }

    @Test
    fun thePlayerRouteListsTheAddonSubtitles_andPickingOneLinesItUpWithTheStream() {
        val reference = dialogue(80, seed = 17)
        val late = reference.map { it.copy(startTimeMs = it.startTimeMs - 2_500L, endTimeMs = it.endTimeMs - 2_500L) }
        val srtUrl = server.put("/files/en.srt", srt(late))
        subtitleAddon("subs", "SUBS", "tt77", """{"id":"1","url":"$srtUrl","lang":"eng"}""")
        val vm = openPlayerRoute(server.put("/movie77.mkv", playableMkv(reference)), "tt77") { "English (SUBS)" in texts() }

        click("English (SUBS)")
        runUntil({ vm.playbackSession.boundCues?.firstOrNull() }) {
            vm.playbackSession.subtitleTimingValidated && vm.playbackSession.boundCues != null
        }
        assertEquals(0L, vm.playbackSession.uiState.value.subtitleDelayMs)
        assertEquals(srtUrl, vm.playbackSession.uiState.value.selectedAddonSubtitle?.url)
        assertTrue("✓ English (SUBS)" in texts())
        // What the player shows is the subtitle retimed by the auto-sync job: a written SRT copy
        // whose first cue now starts with the embedded track's.
        fun shownFirstStart(): Long? {
            val uri = vm.player.currentMediaItem?.localConfiguration?.subtitleConfigurations?.firstOrNull()?.uri
            if (uri?.scheme != "file") return null
            return Regex("""(\d\d):(\d\d):(\d\d),(\d\d\d) -->""").find(java.io.File(uri.path!!).readText())?.destructured
                ?.let { (h, m, sec, ms) -> ((h.toLong() * 60 + m.toLong()) * 60 + sec.toLong()) * 1000 + ms.toLong() }
        }
        runUntil({ shownFirstStart() }) { shownFirstStart()?.let { kotlin.math.abs(it - reference.first().startTimeMs) <= 100 } == true }

        // Manual sync on top (the first commit's delay row): a quarter second later, then back to the retimed cues.
        click("+")
        assertEquals(250L, vm.playbackSession.uiState.value.subtitleDelayMs)
        runUntil({ shownFirstStart() }) { shownFirstStart()?.let { kotlin.math.abs(it - reference.first().startTimeMs - 250) <= 100 } == true }
        // One delay label, the row's (waited for: the label recomposes after the click).
        runUntil({ texts() }) { texts().filter { it.startsWith("Subtitle delay") } == listOf("Subtitle delay 1") }
        // The delay row's Reset, below the subtitles panel (whose style has its own Reset).
        UiNodes.allNodes().last { n -> n.modifier.elements.any { it is ClickableElement } && textsOf(n) == listOf("Reset") }
            .modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
        assertEquals(0L, vm.playbackSession.uiState.value.subtitleDelayMs)
        runUntil({ shownFirstStart() }) { shownFirstStart()?.let { kotlin.math.abs(it - reference.first().startTimeMs) <= 100 } == true }
    }

    private fun box(type: String, vararg payload: ByteArray): ByteArray {
        val body = payload.fold(ByteArray(0)) { acc, b -> acc + b }
        return java.nio.ByteBuffer.allocate(8).putInt(8 + body.size).put(type.toByteArray()).array() + body
    }

    private fun ints(vararg values: Int): ByteArray = java.nio.ByteBuffer.allocate(4 * values.size).apply { values.forEach { putInt(it) } }.array()

    /**
     * An MP4 file with its movie box at the end, after 6 MB of media data: one tx3g text track
     * (timescale 1000, "eng") whose samples are the cues and the 2-byte empty gaps between them.
     */
    private fun mp4(cues: List<SubtitleCue>): ByteArray {
        val durations = ArrayList<Int>()
        val sizes = ArrayList<Int>()
        var time = 0L
        cues.forEach { cue ->
            if (cue.startTimeMs > time) { durations += (cue.startTimeMs - time).toInt(); sizes += 2 }
            durations += (cue.endTimeMs - cue.startTimeMs).toInt(); sizes += 2 + cue.text.length
            time = cue.endTimeMs
        }
        val stts = box("stts", ints(0, durations.size), *durations.map { ints(1, it) }.toTypedArray())
        val stsz = box("stsz", ints(0, 0, sizes.size), *sizes.map { ints(it) }.toTypedArray())
        // "eng" packed: (e-0x60)<<10 | (n-0x60)<<5 | (g-0x60) = 0x15C7.
        val mdhd = box("mdhd", ints(0, 0, 0, 1000, time.toInt()), byteArrayOf(0x15, 0xC7.toByte(), 0, 0))
        val hdlr = box("hdlr", ints(0, 0), "sbtl".toByteArray(), ints(0, 0, 0), byteArrayOf(0))
        val tkhd = box("tkhd", ints(0, 0, 0, 2, 0, time.toInt()))
        val trak = box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", box("stbl", stts, stsz))))
        val sound = box("trak", box("tkhd", ints(0, 0, 0, 1, 0, 0)), box("mdia", box("hdlr", ints(0, 0), "soun".toByteArray(), ints(0, 0, 0), byteArrayOf(0))))
        return box("ftyp", "isom".toByteArray(), ints(0)) + box("mdat", ByteArray(6 * 1024 * 1024)) + box("moov", box("mvhd", ints(0, 0, 0, 1000, time.toInt())), sound, trak)
    }

    @Test
    fun anMp4TextTrackIsReadFromItsSampleTableWithoutTheMediaData() = runBlocking {
        val reference = dialogue(70, seed = 23)
        val bytes = mp4(reference)
        val url = server.put("/movie.mp4", bytes)
        val timeline = ReferenceFetcher.fetch(url, hashMapOf())
        assertEquals("mp4", timeline.source)
        val track = timeline.tracks.single() as ReferenceTrack
        assertEquals("embedded:2:eng", track.id)
        assertEquals(reference.map { it.startTimeMs to it.endTimeMs }, track.cues.map { it.startTimeMs to it.endTimeMs })
        // The head, the movie box's header past it, the movie box: the rest of the 6 MB is skipped.
        assertEquals(3, timeline.rangeRequests)
        assertTrue(timeline.bytesDownloaded < ReferenceFetcher.CHUNK_BYTES + 64 * 1024)

        // A subtitle 2.5 s early lines up with it.
        val target = AlignmentScheduler.loadSubtitle(
            server.put("/movie.en.srt", srt(reference.map { it.copy(startTimeMs = it.startTimeMs - 2_500L, endTimeMs = it.endTimeMs - 2_500L) })),
            emptyMap(),
        )!!
        val result = AlignmentScheduler.align(track.id, target.cues, track.cues)!!
        assertTrue(result.confident)
        assertEquals(2_500.0, result.alignmentInterceptMs, 100.0)
    }

    @Test
    fun aConfidentResultRetimesTheShownSidecarCueByCue() {
        val reference = dialogue(80, seed = 29)
        val session = session()
        try {
            session.streamUrl = server.put("/retime.mkv", playableMkv(reference))
            val srtUrl = server.put("/retime.en.srt", srt(reference.map { it.copy(startTimeMs = it.startTimeMs - 2_500L, endTimeMs = it.endTimeMs - 2_500L) }))
            session.uiState.value = session.uiState.value.copy(selectedAddonSubtitle = Subtitle("s1", srtUrl, "eng"))
            val target = runBlocking { AlignmentScheduler.loadSubtitle(srtUrl, emptyMap()) }!!
            val result = AlignmentScheduler.align("embedded:3:eng", target.cues, reference)!!

            assertTrue(runBlocking { SidecarRetimer.resolveAutoSync(session, srtUrl, result) })
            // Each cue now sits on its reference cue; the delay stays untouched.
            session.boundCues!!.zip(reference).forEach { (bound, expected) ->
                assertEquals(expected.startTimeMs.toDouble(), bound.startTimeMs.toDouble(), 100.0)
            }
            assertEquals(0L, session.uiState.value.subtitleDelayMs)
            runUntil({ session.player.currentMediaItem?.localConfiguration?.subtitleConfigurations }) {
                session.player.currentMediaItem?.localConfiguration?.subtitleConfigurations?.firstOrNull()?.uri?.scheme == "file"
            }
            // Another subtitle shown by now: nothing is bound.
            session.uiState.value = session.uiState.value.copy(selectedAddonSubtitle = Subtitle("s2", server.baseUrl + "/other.srt", "fre"))
            assertFalse(runBlocking { SidecarRetimer.resolveAutoSync(session, srtUrl, result) })
        } finally {
            session.releasePlaybackResources()
        }
    }

    /**
     * A fragmented MP4 file: the movie box (text track 2, "eng", empty sample table, an mvex box)
     * first, then per 5 cues a movie fragment (tfdt time, trun durations and sizes), its text
     * samples and 512 kB of other media data.
     */
    private fun fragmentedMp4(cues: List<SubtitleCue>): ByteArray {
        val mdhd = box("mdhd", ints(0, 0, 0, 1000, 0), byteArrayOf(0x15, 0xC7.toByte(), 0, 0))
        val hdlr = box("hdlr", ints(0, 0), "sbtl".toByteArray(), ints(0, 0, 0), byteArrayOf(0))
        val trak = box("trak", box("tkhd", ints(0, 0, 0, 2, 0, 0)), box("mdia", mdhd, hdlr, box("minf", box("stbl", box("stts", ints(0, 0)), box("stsz", ints(0, 0, 0))))))
        val moov = box("moov", box("mvhd", ints(0, 0, 0, 1000, 0)), trak, box("mvex", box("trex", ints(0, 2, 1, 0, 0, 0))))
        val out = ByteArrayOutputStream()
        out.write(box("ftyp", "iso6".toByteArray(), ints(0)) + moov)
        var time = 0L
        cues.chunked(5).forEachIndexed { index, group ->
            val samples = ArrayList<Pair<Int, Int>>()
            val start = time
            group.forEach { cue ->
                if (cue.startTimeMs > time) samples += (cue.startTimeMs - time).toInt() to 2
                samples += (cue.endTimeMs - cue.startTimeMs).toInt() to 2 + cue.text.length
                time = cue.endTimeMs
            }
            // trun flags: sample duration and size present.
            val trun = box("trun", ints(0x300, samples.size), *samples.map { ints(it.first, it.second) }.toTypedArray())
            val tfdt = box("tfdt", ints(0x01000000), java.nio.ByteBuffer.allocate(8).putLong(start).array())
            out.write(box("moof", box("mfhd", ints(0, index + 1)), box("traf", box("tfhd", ints(0, 2)), tfdt, trun)))
            out.write(box("mdat", ByteArray(samples.sumOf { it.second })))
            out.write(box("mdat", ByteArray(512 * 1024)))
        }
        return out.toByteArray()
    }

    @Test
    fun aFragmentedMp4TextTrackIsReadFromItsMovieFragments() = runBlocking {
        val reference = dialogue(60, seed = 31)
        val url = server.put("/fragmented.mp4", fragmentedMp4(reference))
        val timeline = ReferenceFetcher.fetch(url, hashMapOf())
        val track = timeline.tracks.single() as ReferenceTrack
        assertEquals("embedded:2:eng", track.id)
        assertEquals(reference.map { it.startTimeMs to it.endTimeMs }, track.cues.map { it.startTimeMs to it.endTimeMs })
        // The 6 MB of media data past the head is skipped: one small window per fragment.
        assertTrue(timeline.rangeRequests <= ReferenceFetcher.MAX_REQUESTS)
        assertTrue(timeline.bytesDownloaded < ReferenceFetcher.CHUNK_BYTES + 8 * ReferenceFetcher.FRAGMENT_WINDOW)
    }

    @Test
    fun playbackStartLoadsTheReferenceThatTheSyncThenUses() {
        val url = server.put("/prefetch.mkv", mkv(dialogue(40, seed = 5)))
        fun fetches() = ShadowLog.getLogsForTag("SysalinAutoSync").count { it.msg.startsWith("reference url=$url ") }
        val session = session()
        try {
            session.startPlayback(url, emptyMap(), 0L)
            runUntil({ fetches() }) { fetches() == 1 }
            // The sync's load finds it kept: no second download.
            val timeline = runBlocking { ReferenceLoader(0, url, hashMapOf()).load() } as IndexedEmbeddedTimeline
            assertEquals(40, (timeline.tracks.single() as ReferenceTrack).cues.size)
            assertEquals(1, fetches())
        } finally {
            session.releasePlaybackResources()
        }
    }
}
