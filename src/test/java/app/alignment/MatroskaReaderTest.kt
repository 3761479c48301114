/*
 * Checks the Matroska subtitle reader and two reference-fetcher helpers against hand-built EBML
 * byte arrays. The local helpers write each element as its id bytes, an 8-byte size and the
 * payload, or an unknown size when asked. One test feeds a live-stream layout with ASS blocks, a
 * 10 µs tick and a negative block time; the other feeds a truncated file, non-Matroska bytes and
 * Content-Range strings.
 */
package app.alignment

import app.player.SubtitleCue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules of the Matroska subtitle reader the auto-sync reference rests on. */
class MatroskaReaderTest {
    private fun element(id: Long, vararg payload: ByteArray, unknownSize: Boolean = false): ByteArray {
        val body = payload.fold(ByteArray(0)) { acc, b -> acc + b }
        // Shifts the id right a byte at a time until it is zero, keeps each low byte and reverses
        // them, so 0x4282 becomes 0x42 0x82 and leading zero bytes never appear.
        val idBytes = generateSequence(id) { it ushr 8 }.takeWhile { it != 0L }.map { (it and 0xFF).toByte() }.toList().reversed()
        // Unknown size: the 8-byte vint of all ones.
        val size = if (unknownSize) byteArrayOf(0x01) + ByteArray(7) { 0xFF.toByte() }
        else ByteArray(8) { i -> if (i == 0) 0x01 else ((body.size.toLong() ushr (8 * (7 - i))) and 0xFF).toByte() }
        return idBytes.toByteArray() + size + body
    }

    /**
     * Always a 4-byte big-endian payload, so only the low 32 bits of value are written.
     */
    private fun uint(id: Long, value: Long) = element(id, ByteArray(4) { i -> ((value ushr (8 * (3 - i))) and 0xFF).toByte() })

    private fun text(id: Long, value: String) = element(id, value.toByteArray())

    private val header = element(0x1A45DFA3L, text(0x4282L, "matroska"))

    private fun subtitleTrack(number: Long, codec: String) =
        element(0xAEL, uint(0xD7L, number), uint(0x83L, 17), text(0x86L, codec), text(0x22B59CL, "ger"))

    /**
     * The first byte is a 1-byte track vint, so track must stay below 128; the time is a signed
     * 16-bit value, so -100 is written as 0xFF 0x9C.
     */
    private fun simpleBlock(track: Int, relativeMs: Int, payload: String) =
        element(0xA3L, byteArrayOf((0x80 or track).toByte(), (relativeMs shr 8).toByte(), relativeMs.toByte(), 0x80.toByte()) + payload.toByteArray())

    @Test
    fun liveStreamsWithUnknownSizesAndAssBlocksAreRead() {
        // Segment and clusters of unknown size (as a live stream writes them), a 10 µs tick, ASS
        // payloads, and blocks without a duration.
        val bytes = header + element(
            0x18538067L,
            element(0x1549A966L, uint(0x2AD7B1L, 10_000L)),
            element(0x1654AE6BL, subtitleTrack(2, "S_TEXT/ASS")),
            element(0x1F43B675L, uint(0xE7L, 100_000L), simpleBlock(2, 50, "0,0,Default,,0,0,0,,{\\i1}Hallo\\Nda{\\i0}"), unknownSize = true),
            element(0x1F43B675L, uint(0xE7L, 300_000L), simpleBlock(2, -100, "1,0,Default,,0,0,0,,Zwei, drei"), unknownSize = true),
            unknownSize = true,
        )
        // In the second cluster, 300,000 ticks is 3,000 ms and -100 ticks is -1 ms, giving 2,999.
        // Blocks without a duration are expected to end 1 ms after they start. The ASS fields
        // before the text and the override tags are dropped, and \N becomes a newline.
        val (track, cues) = MatroskaReader.readSubtitleTracks(bytes)!!.single()
        assertEquals(2, track.number)
        assertEquals("ger", track.language)
        assertEquals("embedded:2:ger", ReferenceFetcher.trackId(track))
        // 100,000 ticks of 10 µs = 1,000 ms; +50 ticks = 0.5 ms is cut to whole ms.
        assertEquals(listOf(SubtitleCue(1_000L, 1_001L, "Hallo\nda"), SubtitleCue(2_999L, 3_000L, "Zwei, drei")), cues)
    }

    @Test
    fun aBufferCutInsideAClusterKeepsTheCuesBefore_andOtherFilesAreNoMatroska() {
        val whole = header + element(
            0x18538067L,
            element(0x1654AE6BL, subtitleTrack(1, "S_TEXT/UTF8")),
            element(0x1F43B675L, uint(0xE7L, 1_000L), simpleBlock(1, 0, "one")),
            element(0x1F43B675L, uint(0xE7L, 5_000L), simpleBlock(1, 0, "two")),
        )
        // Dropping the last 3 bytes cuts into the second cluster's "two" payload, so only the
        // first cue should come back.
        val cut = whole.copyOf(whole.size - 3)
        assertEquals(listOf("one"), MatroskaReader.readSubtitleTracks(cut)!!.single().second.map { it.text })
        // Bytes that do not open with the EBML header id give null rather than an empty list.
        assertNull(MatroskaReader.readSubtitleTracks(ByteArray(32) { 1 }))
        // "bytes=0-1" is the request Range form, not a Content-Range, so it is rejected. The next
        // two forms parse with the unknown start/end or total left null.
        assertNull(ReferenceFetcher.parseContentRange("bytes=0-1"))
        assertEquals(ContentRange(null, null, 1000L), ReferenceFetcher.parseContentRange("bytes */1000"))
        assertEquals(ContentRange(0L, 99L, null), ReferenceFetcher.parseContentRange("bytes 0-99/*"))
    }
}
