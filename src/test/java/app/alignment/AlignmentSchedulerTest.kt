/*
 * Tests AlignmentScheduler and ReferenceSelector on synthetic subtitle timing. dialogue builds
 * seeded, irregular cue lists, shifted moves them in time, and srt renders them as SRT text.
 * MediaFileServer serves that text, so loadSubtitle fetches and parses real files. The tests check
 * that a known shift is recovered within 100 ms, that unrelated timing is not confident, and that
 * too few cues give null. They also check that the selector excludes the reference whose timing
 * disagrees with the others.
 */
package app.alignment

import app.player.SubtitleCue
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.MediaFileServer

@RunWith(RobolectricTestRunner::class)
class AlignmentSchedulerTest {
    private lateinit var server: MediaFileServer

    @Before
    fun setUp() {
        // start is cast back to MediaFileServer to reach put, requests and baseUrl.
        server = MediaFileServer().start() as MediaFileServer
    }

    @After
    fun tearDown() = server.stop()

    /** Irregular dialogue: gaps of 1.5-6 s, cues of 1-3.5 s, like a real subtitle. */
    private fun dialogue(count: Int, seed: Int, startMs: Long = 5_000L): List<SubtitleCue> {
        // A fixed seed makes every list repeatable, so the tolerances hold on every run.
        val random = Random(seed)
        var time = startMs
        return List(count) { index ->
            val duration = 1_000L + random.nextLong(2_500L)
            val cue = SubtitleCue(time, time + duration, "line $index")
            // The next cue starts 500 to 5999 ms after this one ends.
            time += duration + 500L + random.nextLong(5_500L)
            cue
        }
    }

    /**
     * Shifts start and end by the same amount, keeping text and duration.
     */
    private fun List<SubtitleCue>.shifted(deltaMs: Long) =
        map { it.copy(startTimeMs = it.startTimeMs + deltaMs, endTimeMs = it.endTimeMs + deltaMs) }

    private fun srt(cues: List<SubtitleCue>): String = buildString {
        // Example: 3723004 ms gives 01:02:03,004 (1 h, 62 % 60 = 2 min, 3723 % 60 = 3 s, 4 ms).
        fun time(ms: Long) = "%02d:%02d:%02d,%03d".format(ms / 3_600_000, ms / 60_000 % 60, ms / 1_000 % 60, ms % 1_000)
        cues.forEachIndexed { index, cue ->
            append(index + 1).append('\n')
            append(time(cue.startTimeMs)).append(" --> ").append(time(cue.endTimeMs)).append('\n')
            append(cue.text).append("\n\n")
        }
    }

    @Test
    fun autoSyncFindsOffsetOfShiftedSrtAgainstReference() = runBlocking {
        val reference = dialogue(80, seed = 7)
        val referenceUrl = server.put("/ref.srt", srt(reference))
        // The target runs 2.5 s early, so it must be moved 2.5 s later.
        val targetUrl = server.put("/target.srt", srt(reference.shifted(-2_500L)))

        val referenceLoaded = AlignmentScheduler.loadSubtitle(referenceUrl, emptyMap())
        val targetLoaded = AlignmentScheduler.loadSubtitle(targetUrl, emptyMap())
        assertNotNull(referenceLoaded)
        assertNotNull(targetLoaded)
        assertEquals(80, targetLoaded!!.cues.size)

        // align takes the target cues first, then the reference cues.
        val result = AlignmentScheduler.align("ref", targetLoaded.cues, referenceLoaded!!.cues)
        assertNotNull(result)
        assertTrue("rejected: ${result!!.rejectReason}", result.confident)
        // The intercept is the shift to add to the target: +2500 ms undoes the -2500 ms shift.
        assertEquals(2_500.0, result.alignmentInterceptMs, 100.0)
        assertEquals("delay-only-validated", result.alignmentSource)
        // Every retimed cue lands on its reference cue.
        result.cues.zip(reference).forEach { (retimed, expected) ->
            assertTrue(abs(retimed.startTimeMs - expected.startTimeMs) <= 100L)
        }
    }

    @Test
    fun negativeOffsetAndDroppedCuesStillAlign() {
        val reference = dialogue(90, seed = 11)
        // The target runs 4 s late and lacks every seventh line.
        val target = reference.filterIndexed { index, _ -> index % 7 != 3 }.shifted(4_000L)
        // alignCues takes the reference before the target, the reverse of align.
        val result = AlignmentScheduler.alignCues("ref", reference, target, EmptyCoroutineContext)
        assertNotNull(result)
        assertTrue("rejected: ${result!!.rejectReason}", result.confident)
        // -4000 ms undoes the +4000 ms shift despite the 13 missing cues.
        assertEquals(-4_000.0, result.alignmentInterceptMs, 100.0)
    }

    @Test
    fun unrelatedTimingIsNotConfidentAndTooFewCuesGiveNull() {
        val reference = dialogue(80, seed = 3)
        // A different seed and start give timing with no shared pattern.
        val unrelated = dialogue(80, seed = 99, startMs = 1_000L)
        val result = AlignmentScheduler.alignCues("ref", reference, unrelated, EmptyCoroutineContext)
        // Passes whether no result comes back or one marked not confident.
        assertTrue(result == null || !result.confident)

        // Fewer than 4 cues on either side build no activity.
        assertNull(AlignmentScheduler.alignCues("ref", reference, reference.take(3), EmptyCoroutineContext))
        // An empty target with a null reference also gives null.
        assertNull(AlignmentScheduler.align("ref", emptyList(), null))
    }

    @Test
    fun loadSubtitleFailsOnMissingFileAndDetectsWebVttByBody() = runBlocking {
        // The server's 404 makes loadSubtitle return null.
        assertNull(AlignmentScheduler.loadSubtitle(server.baseUrl + "/missing.srt", emptyMap()))
        val vtt = "WEBVTT\n\n00:00:01.000 --> 00:00:02.500\nHello\n\n00:00:04.000 --> 00:00:05.000\nWorld\n"
        // The path has no extension, so the format can only come from the WEBVTT header.
        val url = server.put("/sub", vtt)
        val loaded = AlignmentScheduler.loadSubtitle(url, emptyMap())
        assertNotNull(loaded)
        val cues = AlignmentScheduler.toSubtitleCues(loaded!!.cues)
        assertEquals(listOf(1_000L, 4_000L), cues.map { it.startTimeMs })
        assertEquals("Hello", cues.first().text)
        // A second load is served from the cache, not the server.
        AlignmentScheduler.loadSubtitle(url, emptyMap())
        // The server counts requests per path; a count of one shows the second load made no
        // request.
        assertEquals(1, server.requests["/sub"])
    }

    @Test
    fun referenceSelectorExcludesTheReferenceOthersDisagreeWith() = runBlocking {
        val base = dialogue(80, seed = 21)
        val tracks = listOf(
            ReferenceTrack("a", base),
            // The same timing with every fourth line missing: a second, agreeing group.
            ReferenceTrack("b", base.filterIndexed { index, _ -> index % 4 != 0 }.shifted(300L)),
            // The same dialogue 12 s later: it agrees with neither.
            ReferenceTrack("c", base.shifted(12_000L)),
        )
        // The track list goes in wrapped in an ObjectRef, with an empty map and an empty coroutine
        // context.
        val selector = ReferenceSelector(
            kotlin.jvm.internal.Ref.ObjectRef<Iterable<ReferenceTrack>>().apply { element = tracks },
            LinkedHashMap(),
            EmptyCoroutineContext,
        )
        // select returns the excluded ids: only c, which is 12 s off from both a and b.
        assertEquals(setOf<Any>("c"), selector.select())
        // With only two distinct timings nothing is excluded.
        val two = ReferenceSelector(
            kotlin.jvm.internal.Ref.ObjectRef<Iterable<ReferenceTrack>>().apply { element = tracks.take(2) + tracks[0].copy(id = "a2") },
            LinkedHashMap(),
            EmptyCoroutineContext,
        )
        assertFalse(two.select().isNotEmpty())
    }
}
