package app.alignment

import app.player.SubtitleCue

/**
 * Reads MP4 (ISO BMFF) boxes for auto-sync: finds the movie box among the top-level boxes and
 * turns each text track (handler "sbtl", "text" or "subt") into cues from its sample table alone:
 * times from stts at the track's mdhd timescale, and a sample of more than 2 bytes (a tx3g text
 * longer than its empty length field) is a cue, a smaller one a gap. A fragmented file (its movie
 * box has an mvex box) keeps the samples in movie fragments instead: each moof's track runs give
 * the times and sizes the same way ([readFragment]). The sample data itself is never downloaded.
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

    /** A text track's id, timescale, language and sample table box; null for other tracks. */
    private fun textTrackInfo(data: ByteArray, trak: Mp4ChildRange): TextTrackInfo? {
        val mdia = child(data, trak, "mdia") ?: return null
        val hdlr = child(data, mdia, "hdlr") ?: return null
        if (hdlr.dataStart + 12 > hdlr.end || typeAt(data, hdlr.dataStart + 8) !in textHandlers) return null
        val mdhd = child(data, mdia, "mdhd") ?: return null
        val version = data[mdhd.dataStart].toInt()
        val timescaleAt = mdhd.dataStart + if (version == 1) 20 else 12
        val languageAt = timescaleAt + if (version == 1) 12 else 8
        if (languageAt + 2 > mdhd.end) return null
        val timescale = u32(data, timescaleAt).takeIf { it > 0L } ?: return null
        val trackId = child(data, trak, "tkhd")?.let { tkhd ->
            val at = tkhd.dataStart + if (data[tkhd.dataStart].toInt() == 1) 20 else 12
            if (at + 4 <= tkhd.end) u32(data, at) else null
        } ?: 0L
        return TextTrackInfo(trackId, timescale, language(data, languageAt), child(data, mdia, "minf")?.let { child(data, it, "stbl") })
    }

    private class TextTrackInfo(val trackId: Long, val timescale: Long, val language: String, val stbl: Mp4ChildRange?) {
        val referenceId: String get() = "embedded:$trackId:$language"
    }

    private fun readTextTrack(data: ByteArray, trak: Mp4ChildRange): ReferenceTrack? {
        val info = textTrackInfo(data, trak) ?: return null
        val timescale = info.timescale
        val stbl = info.stbl ?: return null
        val stts = child(data, stbl, "stts") ?: return null
        val stsz = child(data, stbl, "stsz") ?: return null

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
        return ReferenceTrack(info.referenceId, cues)
    }

    private fun moovRange(moov: ByteArray): Mp4ChildRange? =
        children(moov, 0, moov.size).firstOrNull { typeAt(moov, it.start + 4) == "moov" }

    /** True when the movie box (whole, in [moov]) announces movie fragments with an mvex box. */
    fun isFragmented(moov: ByteArray): Boolean {
        val root = moovRange(moov) ?: return false
        return child(moov, root, "mvex") != null
    }

    /** The text tracks of a fragmented file by track id, with the defaults of their trex boxes. */
    fun fragmentTracks(moov: ByteArray): Map<Long, Mp4FragmentTrack> {
        val root = moovRange(moov) ?: return emptyMap()
        // trex: version and flags, track id, sample description index, duration, size, flags.
        val defaults = HashMap<Long, Pair<Long, Long>>()
        child(moov, root, "mvex")?.let { mvex ->
            children(moov, mvex.dataStart, mvex.end).filter { typeAt(moov, it.start + 4) == "trex" && it.dataStart + 20 <= it.end }.forEach { trex ->
                defaults[u32(moov, trex.dataStart + 4)] = u32(moov, trex.dataStart + 12) to u32(moov, trex.dataStart + 16)
            }
        }
        val result = LinkedHashMap<Long, Mp4FragmentTrack>()
        children(moov, root.dataStart, root.end).filter { typeAt(moov, it.start + 4) == "trak" }.forEach { trak ->
            val info = textTrackInfo(moov, trak) ?: return@forEach
            val (duration, size) = defaults[info.trackId] ?: (0L to 0L)
            result[info.trackId] = Mp4FragmentTrack(info.referenceId, info.timescale, duration, size)
        }
        return result
    }

    /**
     * Adds the text samples of one movie fragment box (whole, in [moof]) to [cues] by track id.
     * A track fragment starts at its tfdt decode time, or where the track's previous fragment
     * ended ([nextDecodeTime]); a sample's duration and size come from its run, else from the
     * tfhd defaults, else from the track's trex defaults.
     */
    fun readFragment(
        moof: ByteArray,
        tracks: Map<Long, Mp4FragmentTrack>,
        cues: MutableMap<Long, MutableList<SubtitleCue>>,
        nextDecodeTime: MutableMap<Long, Long>,
    ) {
        val root = children(moof, 0, moof.size).firstOrNull { typeAt(moof, it.start + 4) == "moof" } ?: return
        for (traf in children(moof, root.dataStart, root.end).filter { typeAt(moof, it.start + 4) == "traf" }) {
            val tfhd = child(moof, traf, "tfhd") ?: continue
            if (tfhd.dataStart + 8 > tfhd.end) continue
            val tfhdFlags = s32(moof, tfhd.dataStart) and 0xFFFFFF
            val trackId = u32(moof, tfhd.dataStart + 4)
            val track = tracks[trackId] ?: continue
            // Optional tfhd fields, in order: base data offset (8), sample description index (4),
            // default duration (4), default size (4).
            var at = tfhd.dataStart + 8
            if (tfhdFlags and 0x1 != 0) at += 8
            if (tfhdFlags and 0x2 != 0) at += 4
            var defaultDuration = track.defaultDuration
            var defaultSize = track.defaultSize
            if (tfhdFlags and 0x8 != 0) {
                if (at + 4 > tfhd.end) continue
                defaultDuration = u32(moof, at)
                at += 4
            }
            if (tfhdFlags and 0x10 != 0) {
                if (at + 4 > tfhd.end) continue
                defaultSize = u32(moof, at)
            }
            var time = child(moof, traf, "tfdt")?.takeIf { it.dataStart + 8 <= it.end }?.let { tfdt ->
                if (moof[tfdt.dataStart].toInt() == 1 && tfdt.dataStart + 12 <= tfdt.end) u64(moof, tfdt.dataStart + 4) else u32(moof, tfdt.dataStart + 4)
            } ?: nextDecodeTime[trackId] ?: 0L
            val list = cues.getOrPut(trackId) { ArrayList() }
            for (trun in children(moof, traf.dataStart, traf.end).filter { typeAt(moof, it.start + 4) == "trun" }) {
                if (trun.dataStart + 8 > trun.end) continue
                val flags = s32(moof, trun.dataStart) and 0xFFFFFF
                val count = u32(moof, trun.dataStart + 4)
                // Data offset and first sample flags come before the samples.
                var p = trun.dataStart + 8
                if (flags and 0x1 != 0) p += 4
                if (flags and 0x4 != 0) p += 4
                val perSample = Integer.bitCount(flags and 0xF00) * 4
                var i = 0L
                while (i < count && p + perSample <= trun.end) {
                    var duration = defaultDuration
                    var size = defaultSize
                    if (flags and 0x100 != 0) { duration = u32(moof, p); p += 4 }
                    if (flags and 0x200 != 0) { size = u32(moof, p); p += 4 }
                    if (flags and 0x400 != 0) p += 4
                    if (flags and 0x800 != 0) p += 4
                    val start = time * 1000L / track.timescale
                    time += duration
                    val end = time * 1000L / track.timescale
                    if (size > 2L && end > start) list += SubtitleCue(start, end, "")
                    i++
                }
            }
            nextDecodeTime[trackId] = time
        }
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
