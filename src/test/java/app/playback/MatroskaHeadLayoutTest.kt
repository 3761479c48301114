/*
 * Builds tiny Matroska files from EBML elements with MatroskaUtils.wrapElement, then checks what
 * parseLayout reports about them. The checks cover where the segment's data and its size field
 * start, where the tracks element sits, and whether the tracks and a cluster lie wholly in the
 * buffer. They also cover how many leading bytes form a safe prefix made only of whole elements.
 * The fields hold fixed element byte arrays, and file() wraps any of them in a segment placed
 * after the EBML header.
 */
package app.playback

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Matroska head walk over a small file built with the same EBML helpers. */
class MatroskaHeadLayoutTest {
    private val ebml = MatroskaUtils.wrapElement(0x1A45DFA3L, MatroskaUtils.wrapElement(0x4282L, "matroska".toByteArray()))
    private val info = MatroskaUtils.wrapElement(0x1549A966L, ByteArray(10))
    private val tracks = MatroskaUtils.wrapElement(0x1654AE6BL, ByteArray(20) { 1 })
    private val cluster = MatroskaUtils.wrapElement(0x1F43B675L, MatroskaUtils.wrapElement(0xE7L, byteArrayOf(0)))

    private fun file(vararg children: ByteArray): ByteArray {
        // Children are concatenated in the order given, so offsets in the layout follow that
        // order, counted from the start of the file.
        val body = children.fold(ByteArray(0)) { acc, b -> acc + b }
        return ebml + MatroskaUtils.wrapElement(0x18538067L, body)
    }

    @Test
    fun walksTheSegmentToTracksAndClusters() {
        val bytes = file(info, tracks, cluster)
        val layout = MatroskaUtils.parseLayout(bytes)!!
        // Segment id (4 bytes) and a 1-byte size follow the EBML header.
        assertEquals(ebml.size + 5L, layout.segmentDataOffset)
        assertEquals(layout.segmentDataOffset + info.size, layout.tracksAbsoluteOffset)
        assertTrue(layout.tracksCompleteInPrefix)
        assertTrue(layout.clusterInPrefix)
        // For a complete file, the safe prefix is the whole buffer.
        assertEquals(bytes.size.toLong(), layout.safePrefixLength)
        assertEquals(ebml.size + 4L, layout.segmentSizeVintOffset)
        assertEquals(1, layout.segmentSizeVintLength)
        assertFalse(layout.segmentUnknownSize)
    }

    @Test
    fun aCutElementIsLeftOutOfTheSafePrefix() {
        val whole = file(info, tracks, cluster)
        // The buffer ends inside the Cluster: the prefix stops after Tracks.
        val cut = whole.copyOf(whole.size - 2)
        val layout = MatroskaUtils.parseLayout(cut)!!
        // whole.size minus cluster.size is where the cluster begins, because the cluster is the
        // last child.
        assertEquals(whole.size.toLong() - cluster.size, layout.safePrefixLength)
        assertFalse(layout.clusterInPrefix)
    }

    @Test
    fun onlyTheEbmlHeaderIsSafeWithoutASegment() {
        // An info element follows the header with no segment around it, so only the header counts
        // as safe, and no tracks offset is found.
        val layout = MatroskaUtils.parseLayout(ebml + MatroskaUtils.wrapElement(0x1549A966L, ByteArray(4)))!!
        assertEquals(ebml.size.toLong(), layout.safePrefixLength)
        assertNull(layout.tracksAbsoluteOffset)
        // Five bytes with no EBML header give null rather than a layout.
        assertNull(MatroskaUtils.parseLayout(byteArrayOf(1, 2, 3, 4, 5)))
    }
}
