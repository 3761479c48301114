package app.alignment

import app.player.SubtitleCue

/**
 * Reads MP4 (ISO BMFF) boxes for auto-sync: finds the movie box among the top-level boxes and
 * turns each text track (handler "sbtl", "text" or "subt") into cues from its sample table alone:
 * times from stts at the track's mdhd timescale, and a sample of more than 2 bytes (a tx3g text
 * longer than its empty length field) is a cue, a smaller one a gap. The sample data itself is
 * never downloaded.
 */
object Mp4Reader {
    private val textHandlers = setOf("sbtl", "text", "subt")

    /** True when [head] starts with an ftyp box. */
    fun isMp4(head: ByteArray): Boolean = head.size >= 8 && typeAt(head, 4) == "ftyp"

    /**
     * The header of the box at [position] in [data]: its type (as the four bytes), whole size and
     * header size; null when the header is cut off. A size of 0 runs to [fileLength].
     */
    fun headerAt(data: ByteArray, position: Int, fileLength: Long?): Mp4BoxHeader? {
        if (position < 0 || position + 8 > data.size) return null
        val size32 = u32(data, position)
        val type = s32(data, position + 4)
        return when (size32) {
            1L -> if (position + 16 > data.size) null else Mp4BoxHeader(type, u64(data, position + 8), 16)
            0L -> Mp4BoxHeader(type, (fileLength ?: data.size.toLong()) - position, 8)
            else -> Mp4BoxHeader(type, size32, 8)
        }
    }

    fun typeName(type: Int): String =
        String(byteArrayOf((type ushr 24).toByte(), (type ushr 16).toByte(), (type ushr 8).toByte(), type.toByte()), Charsets.ISO_8859_1)

    /** The children of the box payload [start] .. [end] of [data]. */
    fun children(data: ByteArray, start: Int, end: Int): List<Mp4ChildRange> {
        val result = ArrayList<Mp4ChildRange>()
        var position = start
        while (position + 8 <= end) {
            val header = headerAt(data, position, end.toLong()) ?: break
            if (header.size < header.headerSize) break
            val childEnd = (position + header.size).coerceAtMost(end.toLong()).toInt()
            result += Mp4ChildRange(position, position + header.headerSize, childEnd, header.headerSize)
            position = childEnd
        }
        return result
    }

    private fun child(data: ByteArray, parent: Mp4ChildRange, type: String): Mp4ChildRange? =
        children(data, parent.dataStart, parent.end).firstOrNull { typeAt(data, it.start + 4) == type }

    /** The text tracks of a movie box (the whole box, header included, in [moov]). */
    fun readTextTracks(moov: ByteArray): List<ReferenceTrack> {
        val root = children(moov, 0, moov.size).firstOrNull { typeAt(moov, it.start + 4) == "moov" } ?: return emptyList()
        return children(moov, root.dataStart, root.end).filter { typeAt(moov, it.start + 4) == "trak" }.mapNotNull { trak ->
            readTextTrack(moov, trak)
        }
    }

    private fun readTextTrack(data: ByteArray, trak: Mp4ChildRange): ReferenceTrack? {
        val mdia = child(data, trak, "mdia") ?: return null
        val hdlr = child(data, mdia, "hdlr") ?: return null
        if (hdlr.dataStart + 12 > hdlr.end || typeAt(data, hdlr.dataStart + 8) !in textHandlers) return null
        val mdhd = child(data, mdia, "mdhd") ?: return null
        val version = data[mdhd.dataStart].toInt()
        val timescaleAt = mdhd.dataStart + if (version == 1) 20 else 12
        val languageAt = timescaleAt + if (version == 1) 12 else 8
        if (languageAt + 2 > mdhd.end) return null
        val timescale = u32(data, timescaleAt).takeIf { it > 0L } ?: return null
        val stbl = child(data, mdia, "minf")?.let { child(data, it, "stbl") } ?: return null
        val stts = child(data, stbl, "stts") ?: return null
        val stsz = child(data, stbl, "stsz") ?: return null
        val trackId = child(data, trak, "tkhd")?.let { tkhd ->
            val at = tkhd.dataStart + if (data[tkhd.dataStart].toInt() == 1) 20 else 12
            if (at + 4 <= tkhd.end) u32(data, at) else null
        } ?: 0L

        // Sample durations, in order, from the (count, delta) runs.
        val durations = ArrayList<Long>()
        val runs = u32(data, stts.dataStart + 4).toInt()
        for (i in 0 until runs) {
            val at = stts.dataStart + 8 + i * 8
            if (at + 8 > stts.end) break
            val count = u32(data, at)
            val delta = u32(data, at + 4)
            repeat(count.coerceAtMost(1_000_000L).toInt()) { durations += delta }
        }
        val fixedSize = u32(data, stsz.dataStart + 4)
        val sampleCount = u32(data, stsz.dataStart + 8).toInt()
        val cues = ArrayList<SubtitleCue>()
        var time = 0L
        for (i in 0 until minOf(sampleCount, durations.size)) {
            val size = if (fixedSize != 0L) fixedSize else {
                val at = stsz.dataStart + 12 + i * 4
                if (at + 4 > stsz.end) break
                u32(data, at)
            }
            val start = time * 1000L / timescale
            time += durations[i]
            val end = time * 1000L / timescale
            if (size > 2L && end > start) cues += SubtitleCue(start, end, "")
        }
        return ReferenceTrack("embedded:$trackId:${language(data, languageAt)}", cues)
    }

    // ISO-639-2/T packed as three 5-bit letters (each minus 0x60).
    private fun language(data: ByteArray, at: Int): String {
        val packed = ((data[at].toInt() and 0xFF) shl 8) or (data[at + 1].toInt() and 0xFF)
        if (packed == 0 || packed == 0x7FFF) return "und"
        return String(charArrayOf(((packed shr 10 and 0x1F) + 0x60).toChar(), ((packed shr 5 and 0x1F) + 0x60).toChar(), ((packed and 0x1F) + 0x60).toChar()))
    }

    fun typeAt(data: ByteArray, at: Int): String? = if (at + 4 > data.size || at < 0) null else String(data, at, 4, Charsets.ISO_8859_1)

    private fun s32(data: ByteArray, at: Int): Int =
        ((data[at].toInt() and 0xFF) shl 24) or ((data[at + 1].toInt() and 0xFF) shl 16) or
            ((data[at + 2].toInt() and 0xFF) shl 8) or (data[at + 3].toInt() and 0xFF)

    private fun u32(data: ByteArray, at: Int): Long = s32(data, at).toLong() and 0xFFFFFFFFL

    private fun u64(data: ByteArray, at: Int): Long = (u32(data, at) shl 32) or u32(data, at + 4)
}
