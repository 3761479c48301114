/*
 * Reads and repairs the start of a Matroska/WebM file and launches an outside video player.
 * parseLayout walks the EBML header, the Segment header and the Segment's top-level children in a
 * byte buffer. It returns a MatroskaHeadLayout whose safePrefixLength is the end of the last
 * complete child it saw. readLayout loads the file head, calls parseLayout, then uses
 * hasTrailingCluster to flag a Cluster found at the file's tail. truncateToOffset and
 * appendCluster then use that layout to cut the file back and append a generated Cluster,
 * rewriting the Segment size in place when it is known.
 */
package app.playback

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.sysalin.livetv.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile

/**
 * Matroska/WebM (EBML) helpers: head layout parsing, truncation and Cluster appending,
 * plus launching an external video player.
 */
internal object MatroskaUtils {

    /**
     * Entry i is the bit i places below the most significant bit of a byte. The first set bit of a
     * vint's lead byte gives its length, and bitMasks[length - 1] is the marker bit that is set or
     * cleared.
     */
    val bitMasks = longArrayOf(0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01)

    /** Parses layout from in-memory bytes (don't re-read from disk). */
    fun parseLayout(bytes: ByteArray): MatroskaHeadLayout? {
        // Anything shorter than 4 bytes cannot hold even the 4-byte EBML header id, so no layout
        // is returned.
        if (bytes.size < 4) return null

        val fileLength = bytes.size.toLong()
        val ebmlHeader = readElementAt(0L, bytes) ?: return null
        if (ebmlHeader.id != EBML_TAG_ID) return null

        // The value knownSize() returns for the EBML header is used as the offset where the
        // Segment begins. If that offset lies past the data, the result is a layout with nothing
        // safe to keep.
        val segmentStart = ebmlHeader.knownSize() ?: return null
        if (segmentStart > fileLength) return MatroskaHeadLayout(safePrefixLength = 0L)

        // When no Segment header can be read there, the safe prefix is only the EBML header.
        val segmentHeader = readElementAt(segmentStart, bytes) ?: return MatroskaHeadLayout(safePrefixLength = segmentStart)
        if (segmentHeader.id != SEGMENT_TAG_ID) return MatroskaHeadLayout(safePrefixLength = segmentStart)

        val segmentDataOffset = segmentStart + segmentHeader.headerLength
        var current = segmentDataOffset
        var afterTracksOffset: Long? = null
        var tracksComplete = false
        var clusterInPrefix = false
        val segmentId = encodeId(SEGMENT_TAG_ID)
        // The Segment size vint starts right after the 4-byte Segment id. For example, a Segment
        // at 40 with an 8-byte size vint has headerLength 12, its vint at 44 with length 8, and
        // its data at 52.
        val segmentSizeVintOffset = segmentStart + segmentId.size
        val segmentVintLength = segmentHeader.headerLength - segmentId.size
        // A known Segment size bounds the walk, but never past the bytes actually held. An
        // unknown-size Segment is walked to the end of the buffer.
        val parseLimit = segmentHeader.knownSize()?.let { minOf(it, fileLength) } ?: fileLength

        // Each pass reads one top-level child at current. Every break leaves current at that
        // child's start, so the child is excluded from safePrefixLength.
        while (current < parseLimit && current < fileLength) {
            val header = readElementAt(current, bytes) ?: break
            val headerOffset = header.offset
            // An unknown-size child, such as an open Cluster still being written, stops the walk
            // because its end cannot be found.
            if (header.unknownSize) break
            val size = header.knownSize() ?: break
            // A child whose end reaches beyond the buffer is incomplete, so the prefix stops
            // before it.
            if (size > fileLength) break
            when (header.id) {
                // Clusters are only noted here. The walk continues past them to later children.
                CLUSTER_TAG_ID -> clusterInPrefix = true
                SEEK_HEAD_TAG_ID -> {
                    // Follow the SeekHead to Tracks; the first Seek entry pointing at Tracks wins.
                    val seekDataStart = (headerOffset + header.headerLength).toInt()
                    // The loop reads Seek entries inside the SeekHead and, inside each entry, its
                    // SeekID and SeekPosition children. Any entry or child whose end falls outside
                    // its parent ends the scan.
                    val seekTracksOffset = header.knownSize()?.let { seekHeadSize ->
                        val seekHeadEnd = minOf(seekHeadSize.toInt(), bytes.size)
                        var cp = seekDataStart.toLong()
                        while (cp + 2 < seekHeadEnd) {
                            val seek = readElementAt(cp, bytes) ?: break
                            val seekEnd = seek.knownSize()
                            if (seekEnd == null || seekEnd > seekHeadEnd) break
                            if (seek.id == SEEK_TAG_ID) {
                                var innerP = seek.offset + seek.headerLength
                                var seekId: Long? = null
                                var seekPosition: Long? = null
                                while (innerP + 2 < seekEnd) {
                                    val inner = readElementAt(innerP, bytes) ?: break
                                    val innerNextOffset = inner.knownSize() ?: break
                                    if (innerNextOffset > seekEnd) break
                                    when (inner.id) {
                                        SEEK_ID_TAG_ID -> seekId = readUnsignedValue(bytes, inner)
                                        SEEK_POSITION_TAG_ID -> seekPosition = readUnsignedValue(bytes, inner)
                                    }
                                    innerP = innerNextOffset
                                }
                                // SeekPosition is relative to the Segment data start. For example,
                                // with data at 52 and SeekPosition 4135, Tracks is expected at
                                // 4187, and return@let yields that offset at once.
                                if (seekId == TRACKS_TAG_ID && seekPosition != null && seekPosition >= 0L) {
                                    return@let segmentDataOffset + seekPosition
                                }
                            }
                            cp = seekEnd
                        }
                        null
                    }
                    if (seekTracksOffset != null) {
                        // tracksComplete stays false here
                        afterTracksOffset = seekTracksOffset
                    }
                }
                // A Tracks element that is actually present replaces any SeekHead-derived offset
                // with its own header offset and marks Tracks as fully inside the prefix.
                TRACKS_TAG_ID -> {
                    afterTracksOffset = headerOffset
                    tracksComplete = true
                }
            }
            // current takes the value knownSize() returns, so the walk moves to the next sibling.
            // That value is also what becomes safePrefixLength when the loop ends.
            current = size
        }
        return MatroskaHeadLayout(
            segmentDataOffset = segmentDataOffset,
            safePrefixLength = current,
            tracksAbsoluteOffset = afterTracksOffset,
            tracksCompleteInPrefix = tracksComplete,
            clusterInPrefix = clusterInPrefix,
            segmentSizeVintOffset = segmentSizeVintOffset,
            segmentSizeVintLength = segmentVintLength,
            segmentUnknownSize = segmentHeader.unknownSize,
        )
    }

    fun readLayout(file: File): MatroskaHeadLayout? {
        if (!file.exists() || file.length() < 4L) return null
        return runCatching {
            // At most 4_259_840 bytes of the head are read, so a large file is never fully loaded.
            // parseLayout therefore sees only that much.
            val bytes = ByteArray(
                file.length().coerceAtMost(4_259_840L).toInt(),
            )
            RandomAccessFile(file, "r").use { raf ->
                raf.readFully(bytes)
            }
            // Any I/O failure, including one thrown from hasTrailingCluster, is caught by
            // runCatching and turns into a null layout.
            val layout = parseLayout(bytes) ?: return@runCatching null

            // If parseLayout didn't see a Cluster but the file has one at the tail, flag it
            if (!layout.clusterInPrefix && hasTrailingCluster(file)) {
                // This is a copy of the parsed layout in which only clusterInPrefix is forced to
                // true.
                MatroskaHeadLayout(
                    segmentDataOffset = layout.segmentDataOffset,
                    safePrefixLength = layout.safePrefixLength,
                    tracksAbsoluteOffset = layout.tracksAbsoluteOffset,
                    tracksCompleteInPrefix = layout.tracksCompleteInPrefix,
                    clusterInPrefix = true,
                    segmentSizeVintOffset = layout.segmentSizeVintOffset,
                    segmentSizeVintLength = layout.segmentSizeVintLength,
                    segmentUnknownSize = layout.segmentUnknownSize,
                )
            } else {
                layout
            }
        }.getOrNull()
    }

    fun hasTrailingCluster(file: File): Boolean {
        val fileLength = file.length()
        if (fileLength < 12) return false
        // Only the last 8192 bytes, or the whole file if it is smaller, are searched. Exceptions
        // from reading are not caught here.
        val scanWindow = 8192L.coerceAtMost(fileLength).toInt()
        val bytes = ByteArray(scanWindow)
        val offset = fileLength - scanWindow
        RandomAccessFile(file, "r").use { raf ->
            raf.seek(offset)
            raf.readFully(bytes)
        }
        // Walk the tail as valid EBML: check if a Cluster element spans to EOF.
        for (scanPos in (scanWindow - 12) downTo 0) {
            val elem = readElementAt(scanPos.toLong(), bytes) ?: continue
            val elemSizeInWindow = elem.knownSize()?: continue
            // The end reported inside the window is shifted by the window's file offset so it can
            // be compared with the file length.
            val elemAbsoluteEnd = offset + elemSizeInWindow
            if (elem.id == CLUSTER_TAG_ID && elemAbsoluteEnd == fileLength) {
                return true
            }
        }
        return false
    }

    fun truncateToOffset(file: File, layout: MatroskaHeadLayout): Long? {
        // A prefix of zero or less means nothing is safe to keep, and the file is left untouched.
        if (layout.safePrefixLength <= 0L) return null
        // If the file is already no longer than the prefix, it is not resized and the prefix is
        // returned as is.
        if (layout.safePrefixLength >= file.length()) return layout.safePrefixLength
        return runCatching {
            RandomAccessFile(file, "rw").use { raf ->
                raf.setLength(layout.safePrefixLength)
            }
            layout.safePrefixLength
        }.getOrNull()
    }

    /**
     * Appends a Cluster of placeholder SimpleBlocks at [appendOffset] and, when the Segment
     * size is known, rewrites it to cover the new Cluster. Returns the new end offset or null.
     */
    fun appendCluster(
        file: File,
        layout: MatroskaHeadLayout,
        appendOffset: Long,
    ): Long? {
        val seSizeOffset = layout.segmentSizeVintOffset
        val seSizeLen = layout.segmentSizeVintLength
        val seDataOffset = layout.segmentDataOffset
        // A missing Segment size vint offset, or an append point at or before the Segment data
        // start, cannot produce a valid layout, so nothing is written.
        if (seSizeOffset < 0 || appendOffset <= seDataOffset) return null

        val blocks = ByteArrayOutputStream(960)
        // Each block body below starts with track-number vint 0x81, a 16-bit relative timestamp
        // and flags 0x80, followed by this fixed payload.
        val blockBase = byteArrayOf(0, 0, 0, 1, 'e'.code.toByte(), 0x88.toByte(), 0x84.toByte())
        for (i in 0 until 40) {
            // Timestamps step by 42. For example, i = 1 gives bytes 0x00 0x2A, and i = 39 gives
            // 1638, which is 0x06 0x66.
            val ts = i * 42
            val body = byteArrayOf(0x81.toByte(), (ts shr 8 and 0xFF).toByte(), (ts and 0xFF).toByte(), 0x80.toByte()) + blockBase
            blocks.write(wrapElement(SIMPLE_BLOCK_ID, body))
        }
        // Each block body is 11 bytes, so each SimpleBlock is 13 bytes and the 40 blocks total
        // 520. With the 3-byte Cluster timestamp the body is 523 bytes, which needs the 2-byte
        // size 0x42 0x0B, so the whole Cluster is 4 + 2 + 523 = 529 bytes.
        val clusterBody = wrapElement(CLUSTER_TIMESTAMP_TAG_ID, byteArrayOf(0x00)) + blocks.toByteArray()
        val clusterBytes = wrapElement(CLUSTER_TAG_ID, clusterBody)
        val endAfterCluster = appendOffset + clusterBytes.size

        val newSeBytes = if (layout.segmentUnknownSize) {
            null // unknown-size Segment — no SE rewrite needed
        } else {
            // The new Segment size is re-encoded at the old vint width so it can overwrite the old
            // size without shifting any data. If it does not fit that width, null is returned
            // before the file is touched.
            val newSeSize = (endAfterCluster - seDataOffset).takeIf { it >= 0 } ?: return null
            encodeVint(newSeSize, seSizeLen) ?: return null
        }

        return runCatching {
            RandomAccessFile(file, "rw").use { raf ->
                if (appendOffset > raf.length()) return null
                // Cutting the file to appendOffset first drops any partial data there, so the
                // Cluster becomes the file's last element.
                raf.setLength(appendOffset)
                raf.seek(appendOffset)
                raf.write(clusterBytes)
                if (newSeBytes != null) {
                    // The size rewrite happens only after the Cluster has been written.
                    raf.seek(seSizeOffset)
                    raf.write(newSeBytes)
                }
            }
            endAfterCluster
        }.getOrNull()
    }

    fun wrapElement(id: Long, payload: ByteArray): ByteArray {
        val idBytes = encodeId(id)
        val size = payload.size.toLong()
        require(size >= 0L)
        // Use the shortest size vint that can hold the payload length.
        for (length in 1..8) {
            val sizeVint = encodeVint(size, length) ?: continue
            return idBytes + sizeVint + payload
        }
        error("value too large for EBML vint: $size")
    }

    fun encodeId(id: Long): ByteArray {
        require(id > 0L) { "invalid EBML element id: $id" }
        // The id is stored with its marker bits, so its byte width comes from its numeric
        // magnitude alone.
        val length = when {
            id <= 0xFFL -> 1
            id <= 0xFFFFL -> 2
            id <= 0xFFFFFFL -> 3
            id <= 0xFFFFFFFFL -> 4
            else -> error("EBML element id too large: 0x${id.toString(16)}")
        }
        val out = ByteArray(length)
        var remaining = id
        for (i in length - 1 downTo 0) {
            out[i] = (remaining and 0xFF).toByte()
            remaining = remaining ushr 8
        }
        // Validate wire vint marker bits (EBML ID = vint with leading-zero marker).
        val parsedLen = (0 until 8).firstOrNull { i -> out[0].toLong().and(bitMasks[i]) != 0L }
            ?.let { it + 1 } ?: -1
        require(parsedLen == length) {
            "id 0x${id.toString(16)} is not a canonical EBML ID wire form (width=$length parsedLen=$parsedLen)"
        }
        return out
    }

    private fun encodeVint(value: Long, fixedLength: Int): ByteArray? {
        // Values must fit in 7 bits per byte, and the all-ones value is reserved. For a length of
        // 1 that allows 0..126, and for a length of 2, 0..16382.
        if (value < 0L || fixedLength !in 1..8 || value > (1L shl (7 * fixedLength)) - 1 || isUnknownSize(fixedLength, value)) return null
        val out = ByteArray(fixedLength)
        var remaining = value
        for (i in fixedLength - 1 downTo 0) {
            out[i] = (remaining and 0xFF).toByte()
            remaining = remaining ushr 8
        }
        // The range check leaves the marker bit clear, so adding the mask acts as an OR. For
        // example, 523 at length 2 becomes 0x02 0x0B and then 0x42 0x0B.
        out[0] = out[0].plus(bitMasks[out.lastIndex]).toByte()
        return out
    }

    // --- Inline EBML element parsing (no sub-byte-array allocations) ---

    fun readElementAt(position: Long, bytes: ByteArray): EbmlElement? {
        if (position < 0L || position >= bytes.size) return null
        val pos = position.toInt()
        // Ids keep their marker bits so they match the id constants. Sizes have the marker
        // stripped, so they are plain byte counts.
        val idVint = readVint(bytes, pos, stripMarker = false) ?: return null
        val sizePos = pos + idVint.length
        if (sizePos >= bytes.size) return null
        val sizeVint = readVint(bytes, sizePos, stripMarker = true) ?: return null
        val payloadSize = sizeVint.value
        val unknownSize = isUnknownSize(sizeVint.length, payloadSize)
        return EbmlElement(
            id = idVint.value,
            offset = position,
            headerLength = idVint.length + sizeVint.length,
            size = if (unknownSize) -1L else payloadSize,
            unknownSize = unknownSize,
        )
    }

    /** True when [rawValue] is the all-ones value reserved for "unknown size" at [vintLength]. */
    fun isUnknownSize(vintLength: Int, rawValue: Long): Boolean {
        val bits = vintLength * 7
        // For lengths 1 to 8, the reserved value is 2^(7·length) − 1. For example, 127 for one
        // byte and 16383 for two.
        return if (bits >= 63) rawValue == 0xFF_FFFF_FFFF_FFFFL else rawValue == (1L shl bits) - 1L
    }

    fun headerAt(position: Long, bytes: ByteArray): EbmlElement? {
        // The result has the same fields as readElementAt, with offset pinned to position.
        val e = readElementAt(position, bytes) ?: return null
        return EbmlElement(
            id = e.id,
            offset = position,
            headerLength = e.headerLength,
            size = e.size,
            unknownSize = e.unknownSize,
        )
    }

    fun readUnsignedValue(bytes: ByteArray, element: EbmlElement): Long? {
        if (element.unknownSize) return null
        val size = element.size
        // Only payloads of 1 to 8 bytes are accepted. An empty payload yields null rather than
        // zero.
        if (size <= 0 || size > 8) return null
        var start = (element.offset + element.headerLength).toInt()
        val end = (element.offset + element.headerLength + size).toInt()
        if (start < 0 || end > bytes.size) return null
        var value = 0L
        // Bytes are combined big-endian. For example, a payload of 0x01 0x02 gives 258.
        while (start < end) value = (value shl 8) or (bytes[start++].toLong() and 0xFF)
        return value
    }

    fun readVint(bytes: ByteArray, index: Int, stripMarker: Boolean): VintValue? {
        if (index !in bytes.indices) return null
        val first = bytes[index].toInt() and 0xFF
        // A lead byte of zero has no marker bit, so it is rejected as an invalid vint.
        val lengthFromMsb = (0 until 8).firstOrNull { i -> (first.toLong() and bitMasks[i]) != 0L }
            ?.let { it + 1 } ?: return null
        // A vint that would run past the buffer end is rejected rather than read short.
        if (index + lengthFromMsb > bytes.size) return null
        var value = bytes[index].toLong() and 0xFF
        if (stripMarker) value = value and bitMasks[lengthFromMsb - 1].inv()
        for (i in 1 until lengthFromMsb) value = (value shl 8) or (bytes[index + i].toLong() and 0xFF)
        return VintValue(value = value, length = lengthFromMsb)
    }

    // EBML element ids.
    private const val EBML_TAG_ID: Long = 0x1A45_DFA3L
    private const val SEGMENT_TAG_ID: Long = 0x1853_8067L
    private const val CLUSTER_TAG_ID: Long = 0x1F43_B675L
    private const val CLUSTER_TIMESTAMP_TAG_ID: Long = 0xE7L
    private const val SIMPLE_BLOCK_ID: Long = 0xA3L
    private const val SEEK_HEAD_TAG_ID: Long = 0x114D_9B74L
    /**
     * Seek, SeekID and SeekPosition are only looked for inside a SeekHead, by the nested loops in
     * parseLayout.
     */
    private const val SEEK_TAG_ID: Long = 0x4DBBL
    private const val SEEK_ID_TAG_ID: Long = 0x53ABL
    private const val SEEK_POSITION_TAG_ID: Long = 0x53ACL
    private const val TRACKS_TAG_ID: Long = 0x1654_AE6BL

    fun launchExternalPlayer(
        context: Context,
        url: String,
        title: String? = null,
        headers: Map<String, String>? = null,
        resumePositionMs: Long = 0L,
        fromStart: Boolean = false,
        subtitles: List<ExternalSubtitle>? = null,
        ws2Tags: String? = null,
    ): Boolean {
        val externalIntent = try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The outside player is chosen by the system through ACTION_VIEW with a generic
                // video type. The extras below repeat the same title, position and subtitle data
                // under several key names.
                setDataAndType(Uri.parse(url), "video/*")
                if (ws2Tags != null) {
                    putExtra("skip_segments", ws2Tags)
                }
                if (title != null) {
                    putExtra("title", title)
                    putExtra(Intent.EXTRA_TITLE, title)
                    putExtra("forcename", title)
                }
                if (!headers.isNullOrEmpty()) {
                    // Headers are passed as an array of "Name: Value" strings.
                    putExtra("headers", headers.map { (k, v) -> "$k: $v" }.toTypedArray())
                }
                // fromStart takes priority over any resume position. A resume position of zero or
                // less adds no position extras at all.
                if (fromStart) {
                    putExtra("position", 0)
                    putExtra("extra_position", 0L)
                    putExtra("startfrom", 0)
                    putExtra("forceresume", false)
                    putExtra("from_start", true)
                } else if (resumePositionMs > 0L) {
                    putExtra("position", resumePositionMs.toInt())
                    putExtra("startfrom", resumePositionMs.toInt())
                    putExtra("forceresume", true)
                    putExtra("from_start", false)
                }
                if (!subtitles.isNullOrEmpty()) {
                    val subUris = subtitles.map { Uri.parse(it.url) }.toTypedArray()
                    val subNames = subtitles.map { it.name }.toTypedArray()
                    val subFilenames = subtitles.map {
                        "${it.language}_${it.name}.srt"
                    }.toTypedArray()
                    val enableUri = subUris.first()
                    // All subtitle URIs are placed in ClipData so that the read-permission grant
                    // covers each of them. Only the first subtitle is marked as enabled.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val clipData = ClipData(
                        "subtitles",
                        arrayOf("application/x-subrip", "text/vtt"),
                        ClipData.Item(subUris.first()),
                    )
                    subUris.drop(1).forEach { clipData.addItem(ClipData.Item(it)) }
                    this.clipData = clipData
                    putExtra("subs", subUris)
                    putExtra("subs.name", subNames)
                    putExtra("subs.filename", subFilenames)
                    putExtra("subs.enable", arrayOf(enableUri))
                    putExtra("subtitle_uri", subUris)
                    putExtra("subtitle_name", subNames)
                    putExtra("subtitles_location", subUris.first())
                    putExtra("forcedsrt", subtitles.first().url)
                }
                // A new task is requested because the given context need not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (_: Exception) {
            false
        }
        // The user is told with a long toast when no outside player could be started.
        if (!externalIntent) {
            Toast.makeText(
                context,
                context.getString(R.string.player_no_external_player),
                Toast.LENGTH_LONG,
            ).show()
        }
        return externalIntent
    }

    fun launchPlayer(
        context: Context,
        url: String,
        title: String? = null,
        headers: Map<String, String>? = null,
        fromStart: Boolean = false,
    ) {
        // Opens the URL without a resume position, subtitles or skip tags, and discards the
        // success result.
        launchExternalPlayer(context, url, title, headers, resumePositionMs = 0L, fromStart = fromStart)
    }

}
