/*
 * Feeds an in-memory Matroska file with three subtitle cues through the extractor chosen from the
 * player session's wrapped factory, then checks what NoSubtitleTracks stored for the URL. The
 * helpers build the file bottom-up, and the test then drives sniff, init, read and seek in the
 * order an extractor needs. All checks on NoSubtitleTracks run under its shared lock. They cover
 * the captured sample times, the generation counter after nearby and distant seeks, and the
 * history of earlier generations.
 */
package app.alignment

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import app.player.playerSession
import app.player.wrapExtractors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player's extractors (auto-sync on) keep the embedded subtitle samples per stream, by seek generation. */
@RunWith(RobolectricTestRunner::class)
class PlayerSubtitleCaptureTest {
    /**
     * Builds one EBML element from its ID bytes, an eight-byte size and the concatenated payloads,
     * so elements nest by passing the result of one call into another.
     */
    private fun element(id: Long, vararg payload: ByteArray): ByteArray {
        val body = payload.fold(ByteArray(0)) { acc, b -> acc + b }
        // Writes the ID's bytes in big-endian order with leading zero bytes dropped, for example
        // 0x4282 gives 42 82. An ID of zero would give no bytes at all.
        val idBytes = generateSequence(id) { it ushr 8 }.takeWhile { it != 0L }.map { (it and 0xFF).toByte() }.toList().reversed()
        // The size is always eight bytes: a 0x01 marker byte, then the body length over seven
        // big-endian bytes. A three-byte body gives 01 00 00 00 00 00 00 03.
        val size = ByteArray(8) { i -> if (i == 0) 0x01 else ((body.size.toLong() ushr (8 * (7 - i))) and 0xFF).toByte() }
        return idBytes.toByteArray() + size + body
    }

    /**
     * Always writes four big-endian bytes, so only values that fit in 32 bits come through intact;
     * every value used here fits.
     */
    private fun uint(id: Long, value: Long) = element(id, ByteArray(4) { i -> ((value ushr (8 * (3 - i))) and 0xFF).toByte() })

    private fun text(id: Long, value: String) = element(id, value.toByteArray())

    /** A Matroska file with the subtitle track 3 and one cluster per cue (start ms to text). */
    private fun mkv(cues: List<Pair<Long, String>>): ByteArray {
        // The track entry must carry the number 3 that each block header names, or the blocks
        // would not reach the subtitle track.
        val tracks = element(0x1654AE6BL, element(0xAEL, uint(0xD7L, 3), uint(0x83L, 17), text(0x86L, "S_TEXT/UTF8")))
        // Each block begins with the byte 0x83, a one-byte variable-length track number 3,
        // followed by three zero bytes and then the cue text.
        val clusters = cues.map { (start, line) ->
            val block = byteArrayOf(0x83.toByte(), 0, 0, 0) + line.toByteArray()
            // With the segment's timecode scale of 1_000_000, a cluster timecode counts
            // milliseconds, so the start of 5_000 later comes out as 5_000_000 microseconds.
            element(0x1F43B675L, uint(0xE7L, start), element(0xA0L, element(0xA1L, block), uint(0x9BL, 1_000L)))
        }
        // The segment's children come in a fixed order: info with the timecode scale, then the
        // tracks, then one cluster per cue.
        return element(0x1A45DFA3L, text(0x4282L, "matroska")) +
            element(0x18538067L, element(0x1549A966L, uint(0x2AD7B1L, 1_000_000L)), tracks, *clusters.toTypedArray())
    }

    /**
     * Each call opens a new input at position 0 with no known length, because sniff consumes its
     * input and read then needs a fresh one.
     */
    private fun input(bytes: ByteArray) =
        DefaultExtractorInput(ByteArrayDataSource(bytes).apply { open(DataSpec(Uri.EMPTY)) }, 0, C.LENGTH_UNSET.toLong())

    /**
     * Every track's samples are discarded here, so the samples checked below can only have come
     * through the wrapped extractor's own capture.
     */
    private val output = object : ExtractorOutput {
        override fun track(id: Int, type: Int): TrackOutput = DiscardingTrackOutput()
        override fun endTracks() = Unit
        override fun seekMap(seekMap: SeekMap) = Unit
    }

    @Test
    fun theEmbeddedSubtitleSamplesAreKeptPerStreamAndSeekGeneration() {
        // Clears AutoSyncSettings left by other tests, since the class comment relies on auto-sync
        // being on when the factory wraps the extractors.
        AutoSyncSettings.reset()
        // The URL only serves as the key under which captures are stored, because the bytes are
        // fed directly.
        val url = "http://127.0.0.1:9/capture.mkv"
        val bytes = mkv(listOf(5_000L to "one", 9_000L to "two", 14_000L to "three"))
        val session = playerSession()
        try {
            val factory = session.wrapExtractors(session.extractorsFactory, url, emptyMap())
            // Picks the first extractor whose sniff accepts the bytes, and counts an extractor
            // that throws while sniffing as a rejection.
            val extractor: Extractor = factory.createExtractors().first { runCatching { it.sniff(input(bytes)) }.getOrDefault(false) }
            assertTrue(extractor is SeekCachingExtractor)
            extractor.init(output)
            val read = input(bytes)
            // A new PositionHolder is passed on every call, so the loop just reads the in-memory
            // bytes through to the end.
            while (extractor.read(read, PositionHolder()) != Extractor.RESULT_END_OF_INPUT) Unit
            // single() requires exactly one captured stream for the URL.
            val samples = synchronized(NoSubtitleTracks.lock) { NoSubtitleTracks.currentTracks[url]!!.values.single().toList() }
            // The cue starts 5_000, 9_000 and 14_000 ms become microseconds by multiplying by
            // 1_000.
            assertEquals(listOf(5_000_000L, 9_000_000L, 14_000_000L), samples.map { it.timeUs })

            // A seek starts a new generation and keeps what was read; a quick repeat nearby stays in it.
            extractor.seek(0, 10_000_000L)
            // Lands 0.5 s after the previous seek target, which counts as nearby, so no new
            // generation starts.
            extractor.seek(0, 10_500_000L)
            synchronized(NoSubtitleTracks.lock) {
                // After the two seeks the counter is 1, generation 0's three samples are in the
                // history, and the current map has been emptied.
                assertEquals(1L, NoSubtitleTracks.generations[url])
                assertEquals(listOf(0L), NoSubtitleTracks.history[url]!!.map { it.generation })
                assertTrue(NoSubtitleTracks.currentTracks[url]!!.isEmpty())
            }
            // A jump further away starts the next one (nothing read in between, so nothing archived).
            extractor.seek(0, 40_000_000L)
            synchronized(NoSubtitleTracks.lock) {
                // A jump from 10.5 s to 40 s gives generation 2, and the history stays at one
                // entry because the current map was empty when archived.
                assertEquals(2L, NoSubtitleTracks.generations[url])
                assertEquals(1, NoSubtitleTracks.history[url]!!.size)
            }
        } finally {
            // Runs even when an assertion fails, so the session's playback resources are released
            // either way.
            session.releasePlaybackResources()
        }
    }
}
