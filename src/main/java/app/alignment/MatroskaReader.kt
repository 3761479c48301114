package app.alignment

import app.playback.MatroskaUtils
import app.player.SubtitleCue

/**
 * Reads Matroska/WebM (EBML) bytes for auto-sync: walks elements, reads unsigned values and turns
 * the subtitle tracks (TrackType 17) and their blocks into cue lists. A buffer cut short (the
 * first megabytes of a large file) gives the cues of the clusters it holds.
 */
object MatroskaReader {
    const val EBML_ID = 0x1A45DFA3L
    const val SEGMENT_ID = 0x18538067L
    const val INFO_ID = 0x1549A966L
    const val TIMECODE_SCALE_ID = 0x2AD7B1L
    const val TRACKS_ID = 0x1654AE6BL
    const val TRACK_ENTRY_ID = 0xAEL
    const val TRACK_NUMBER_ID = 0xD7L
    const val TRACK_TYPE_ID = 0x83L
    const val CODEC_ID = 0x86L
    const val LANGUAGE_ID = 0x22B59CL
    const val LANGUAGE_IETF_ID = 0x22B59DL
    const val NAME_ID = 0x536EL
    const val FLAG_DEFAULT_ID = 0x88L
    const val FLAG_FORCED_ID = 0x55AAL
    const val CLUSTER_ID = 0x1F43B675L
    const val CLUSTER_TIMESTAMP_ID = 0xE7L
    const val SIMPLE_BLOCK_ID = 0xA3L
    const val BLOCK_GROUP_ID = 0xA0L
    const val BLOCK_ID = 0xA1L
    const val BLOCK_DURATION_ID = 0x9BL
    const val TRACK_TYPE_SUBTITLE = 17L
    const val DEFAULT_TIMECODE_SCALE = 1_000_000L

    // Top-level ids: an unknown-size Cluster ends where the next of these starts.
    private val topLevelIds = setOf(CLUSTER_ID, 0x1C53BB6BL, 0x1254C367L, 0x1043A770L, 0x1941A469L, TRACKS_ID, INFO_ID, 0x114D9B74L)

    /** The element whose header starts at [offset], or null when the header is cut off. */
    fun nodeAt(data: ByteArray, offset: Int): AtomNode? {
        val idVint = MatroskaUtils.readVint(data, offset, stripMarker = false) ?: return null
        val sizeVint = MatroskaUtils.readVint(data, offset + idVint.length, stripMarker = true) ?: return null
        val unknown = MatroskaUtils.isUnknownSize(sizeVint.length, sizeVint.value)
        return AtomNode(idVint.value, offset, idVint.length + sizeVint.length, if (unknown) null else sizeVint.value)
    }

    /**
     * Hands each child element of the payload [offset] .. [offset] + [size] to [visit], in order;
     * stops at the first header that is cut off.
     */
    fun forEachChild(data: ByteArray, offset: Int, size: Int, visit: (Any?) -> Any?) {
        val end = minOf(data.size.toLong(), offset.toLong() + size).toInt()
        var position = offset
        while (position < end) {
            val node = nodeAt(data, position) ?: return
            visit(node)
            val length = node.dataSize ?: return
            position = (node.dataStart + length).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        }
    }

    /** A big-endian unsigned payload of one to eight bytes; null when empty, wider or cut off. */
    fun readUnsigned(data: ByteArray, node: AtomNode): Long? {
        val size = node.dataSize ?: return null
        if (size <= 0L || size > 8L || node.dataOffset + size > data.size) return null
        var value = 0L
        for (i in node.dataOffset until node.dataOffset + size.toInt()) value = (value shl 8) or (data[i].toLong() and 0xFFL)
        return value
    }

    /** [readUnsigned] under the name the company callback's element reader calls. */
    fun valueAsLong(parseInput: ByteArray, node: AtomNode): Long? = readUnsigned(parseInput, node)

    /** [readString] under the name the company callback's element reader calls. */
    fun valueAsString(parseInput: ByteArray, node: AtomNode): String? = readString(parseInput, node)

    fun readString(data: ByteArray, node: AtomNode): String? {
        val size = node.dataSize ?: return null
        if (node.dataOffset + size > data.size) return null
        return String(data, node.dataOffset, size.toInt(), Charsets.UTF_8).trimEnd('\u0000')
    }

    /** Timestamp ticks to milliseconds at [timecodeScale] ns a tick; null for a negative scale. */
    fun scaleTimecode(ticks: Long, timecodeScale: Long): Long? =
        if (timecodeScale <= 0L) null else ticks * timecodeScale / 1_000_000L

    /**
     * The subtitle tracks of a Matroska file's first bytes, each with the cues of its blocks, or
     * null when [data] does not start with an EBML header.
     */
    fun readSubtitleTracks(data: ByteArray): List<Pair<MatroskaSubtitleTrack, List<SubtitleCue>>>? {
        val ebml = nodeAt(data, 0) ?: return null
        if (ebml.id != EBML_ID) return null
        val segment = nodeAt(data, (ebml.dataEnd ?: return null).toInt()) ?: return null
        if (segment.id != SEGMENT_ID) return null
        var timecodeScale = DEFAULT_TIMECODE_SCALE
        val tracks = ArrayList<MatroskaSubtitleTrack>()
        val cues = LinkedHashMap<Int, MutableList<SubtitleCue>>()
        var position = segment.dataOffset
        val segmentEnd = segment.dataEnd?.coerceAtMost(data.size.toLong())?.toInt() ?: data.size
        while (position < segmentEnd) {
            val node = nodeAt(data, position) ?: break
            val end = node.dataEnd?.coerceAtMost(segmentEnd.toLong())?.toInt()
            when (node.id) {
                INFO_ID -> forEachChild(data, node.dataOffset, node.readInt(segmentEnd) ?: 0) { child ->
                    child as AtomNode
                    if (child.id == TIMECODE_SCALE_ID) timecodeScale = readUnsigned(data, child) ?: timecodeScale
                }
                TRACKS_ID -> forEachChild(data, node.dataOffset, node.readInt(segmentEnd) ?: 0) { child ->
                    child as AtomNode
                    if (child.id == TRACK_ENTRY_ID) readTrackEntry(data, child, segmentEnd)?.let { tracks += it }
                }
                CLUSTER_ID -> {
                    val clusterEnd = end ?: clusterEndOf(data, node.dataOffset, segmentEnd)
                    readCluster(data, node.dataOffset, clusterEnd, timecodeScale, tracks.map { it.number }.toSet(), cues)
                    position = clusterEnd
                    continue
                }
            }
            position = end ?: break
        }
        return tracks.map { track -> track to cues[track.number].orEmpty().sortedBy { it.startTimeMs } }
    }

    private fun readTrackEntry(data: ByteArray, entry: AtomNode, limit: Int): MatroskaSubtitleTrack? {
        var number: Long? = null
        var type: Long? = null
        var codec: String? = null
        var language: String? = null
        var languageIetf: String? = null
        var name: String? = null
        var isDefault = true
        var forced = false
        forEachChild(data, entry.dataOffset, entry.readInt(limit) ?: return null) { child ->
            child as AtomNode
            when (child.id) {
                TRACK_NUMBER_ID -> number = readUnsigned(data, child)
                TRACK_TYPE_ID -> type = readUnsigned(data, child)
                CODEC_ID -> codec = readString(data, child)
                LANGUAGE_ID -> language = readString(data, child)
                LANGUAGE_IETF_ID -> languageIetf = readString(data, child)
                NAME_ID -> name = readString(data, child)
                FLAG_DEFAULT_ID -> isDefault = readUnsigned(data, child) != 0L
                FLAG_FORCED_ID -> forced = readUnsigned(data, child) == 1L
            }
        }
        if (type != TRACK_TYPE_SUBTITLE) return null
        return MatroskaSubtitleTrack(
            number?.toInt() ?: return null, name, language, languageIetf, codec, isDefault, forced,
            hearingImpaired = false, visualImpaired = false, textDescriptions = false, commentary = false,
        )
    }

    /** Where an unknown-size cluster ends: at the next top-level element, or the end of the bytes. */
    private fun clusterEndOf(data: ByteArray, start: Int, limit: Int): Int {
        var position = start
        while (position < limit) {
            val node = nodeAt(data, position) ?: return limit
            if (node.id in topLevelIds) return position
            position = node.dataEnd?.toInt() ?: return limit
        }
        return limit
    }

    private fun readCluster(
        data: ByteArray,
        start: Int,
        end: Int,
        timecodeScale: Long,
        wanted: Set<Int>,
        cues: MutableMap<Int, MutableList<SubtitleCue>>,
    ) {
        var clusterTime = 0L
        forEachChild(data, start, end - start) { child ->
            child as AtomNode
            when (child.id) {
                CLUSTER_TIMESTAMP_ID -> clusterTime = readUnsigned(data, child) ?: 0L
                SIMPLE_BLOCK_ID -> readBlock(data, child, clusterTime, null, timecodeScale, wanted, cues)
                BLOCK_GROUP_ID -> {
                    var block: AtomNode? = null
                    var duration: Long? = null
                    forEachChild(data, child.dataOffset, child.readInt(end) ?: 0) { part ->
                        part as AtomNode
                        if (part.id == BLOCK_ID) block = part
                        if (part.id == BLOCK_DURATION_ID) duration = readUnsigned(data, part)
                    }
                    block?.let { readBlock(data, it, clusterTime, duration, timecodeScale, wanted, cues) }
                }
            }
        }
    }

    // A block: track number (vint), 16-bit signed time relative to the cluster, flags, payload.
    private fun readBlock(
        data: ByteArray,
        block: AtomNode,
        clusterTime: Long,
        durationTicks: Long?,
        timecodeScale: Long,
        wanted: Set<Int>,
        cues: MutableMap<Int, MutableList<SubtitleCue>>,
    ) {
        val size = block.dataSize?.toInt() ?: return
        if (block.dataOffset + size > data.size) return
        val track = MatroskaUtils.readVint(data, block.dataOffset, stripMarker = true) ?: return
        val trackNumber = track.value.toInt()
        if (trackNumber !in wanted) return
        val timeAt = block.dataOffset + track.length
        if (timeAt + 3 > block.dataOffset + size) return
        val relative = ((data[timeAt].toInt() shl 8) or (data[timeAt + 1].toInt() and 0xFF)).toShort().toLong()
        val payloadAt = timeAt + 3
        val text = String(data, payloadAt, block.dataOffset + size - payloadAt, Charsets.UTF_8)
        val startMs = scaleTimecode(clusterTime + relative, timecodeScale) ?: return
        val endMs = durationTicks?.let { scaleTimecode(clusterTime + relative + it, timecodeScale) } ?: (startMs + 1L)
        cues.getOrPut(trackNumber) { ArrayList() } += SubtitleCue(startMs, endMs.coerceAtLeast(startMs + 1L), plainText(text))
    }

    // ASS/SSA blocks carry "ReadOrder,Layer,Style,Name,MarginL,MarginR,MarginV,Effect,Text".
    private fun plainText(text: String): String =
        if (text.count { it == ',' } >= 8 && text.substringBefore(',').toIntOrNull() != null) {
            text.split(',', limit = 9)[8].replace(Regex("\\{[^}]*\\}"), "").replace("\\N", "\n")
        } else {
            text
        }
}
