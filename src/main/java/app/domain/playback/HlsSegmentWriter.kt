/*
 * Cuts an incoming MPEG transport stream into numbered .ts segment files and keeps an HLS playlist
 * of them in one directory. write rebuilds 188-byte packets from arbitrary chunks, and writePacket
 * reads each header to cache the latest PAT and PMT packets, learn the PCR PID and track the
 * current PCR. A segment opens only once those tables are cached and begins with copies of them;
 * closeSegment records it, trims the optional window and rewrites index.m3u8. Callers finish with
 * closeSegment and then writePlaylist(ended = true).
 */
package app.domain.playback

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.math.min

class HlsSegmentWriter(
    private val directory: File,
    /** Maximum total playlist duration kept visible (sliding window); null = event playlist. */
    private val durationLimit: Double? = null,
    private val onSegment: (durationSeconds: Double) -> Unit,
) {
    val playlistFile = File(directory, "index.m3u8")
    private val segments = mutableListOf<PlaylistSegment>()

    /**
     * Total seconds of segments dropped by the window; totalDuration minus this is what the
     * playlist still lists.
     */
    @Volatile
    var discardedDuration = 0.0
        private set
    /**
     * Number for the next segment file and its media sequence; it is not advanced for a segment
     * deleted as empty.
     */
    private var sequence = 0L
    /**
     * Counts dropped segments that carried a discontinuity, for the playlist's
     * discontinuity-sequence tag.
     */
    private var discontinuitySequence = 0L

    @Volatile
    var totalDuration = 0.0
        private set

    private var output: FileOutputStream? = null
    private var segmentFile: File? = null
    private var segmentStartMillis = 0L
    private var bytesWritten = 0L
    private var discontinuity = false

    /** When set, the next opened segment is marked as a discontinuity. */
    var pendingDiscontinuity = false

    /**
     * Holds a packet across write calls until all 188 bytes arrive; inPacket is set once a sync
     * byte has been seen.
     */
    private val packetBuffer = ByteArray(188)
    private var packetFill = 0
    private var inPacket = false

    /**
     * PMT PIDs listed in the last PAT and the latest PMT packet for each, used as the header of
     * each new segment.
     */
    private val programPids = HashSet<Int>()
    private val pmtPackets = HashMap<Int, ByteArray>()
    private var patPacket: ByteArray? = null
    private var pcrPid = -1
    private var segmentStartPcr = -1L
    private var currentPcr = -1L

    @Throws(IOException::class)
    fun write(buf: ByteArray, length: Int) {
        var position = 0
        while (position < length) {
            if (!inPacket) {
                // While unsynced, bytes are skipped until the 0x47 sync byte, which becomes byte 0
                // of the buffer.
                if (buf[position] == 0x47.toByte()) {
                    inPacket = true
                    packetFill = 0
                } else {
                    position++
                    continue
                }
            }
            val copy = min(188 - packetFill, length - position)
            System.arraycopy(buf, position, packetBuffer, packetFill, copy)
            packetFill += copy
            position += copy
            if (packetFill < 188) continue
            packetFill = 0
            // After a full packet inPacket stays set, so the next packet's first byte is checked
            // only here; a mismatch discards the packet and goes back to scanning for a sync byte.
            if (packetBuffer[0] != 0x47.toByte()) {
                // desynced; drop the corrupted packet
                inPacket = false
                continue
            }
            writePacket(packetBuffer)
        }
    }

    private fun writePacket(packet: ByteArray) {
        // 13-bit PID from bytes 1-2, the payload-unit-start bit, and the adaptation field control
        // bits (2 = adaptation only, 3 = adaptation plus payload).
        val pid = ((packet[1].toInt() and 0x1F) shl 8) or (packet[2].toInt() and 0xFF)
        val payloadUnitStart = packet[1].toInt() and 0x40 != 0
        val adaptationField = (packet[3].toInt() shr 4) and 0x3
        var randomAccess = false
        var pcr = -1L

        if (adaptationField == 2 || adaptationField == 3) {
            val adaptationLength = packet[4].toInt() and 0xFF
            if (adaptationLength > 0) {
                val flags = packet[5].toInt() and 0xFF
                randomAccess = flags and 0x40 != 0
                // The PCR flag counts only if the field is long enough for the flags byte plus six
                // PCR bytes; only the 33-bit base is read.
                if (flags and 0x10 != 0 && adaptationLength >= 7) {
                    pcr = ((packet[6].toLong() and 0xFF) shl 25) or
                        ((packet[7].toLong() and 0xFF) shl 17) or
                        ((packet[8].toLong() and 0xFF) shl 9) or
                        ((packet[9].toLong() and 0xFF) shl 1) or
                        ((packet[10].toLong() and 0x80) shr 7)
                }
            }
        }

        // PID 0 carries the PAT; the newest copy becomes the first packet of every later segment.
        if (pid == 0 && payloadUnitStart) {
            patPacket = packet.copyOf()
            payloadOffset(packet)?.let { start ->
                val pointer = start + 1 + (packet[start].toInt() and 0xFF)
                if (pointer + 8 <= 188) {
                    val sectionLength = ((packet[pointer + 1].toInt() and 0x0F) shl 8) or
                        (packet[pointer + 2].toInt() and 0xFF)
                    val end = min(pointer + 3 + sectionLength - 4, 188)
                    var p = pointer + 8
                    val pids = HashSet<Int>()
                    while (p + 4 <= end) {
                        val programNumber = ((packet[p].toInt() and 0xFF) shl 8) or
                            (packet[p + 1].toInt() and 0xFF)
                        val pmtPid = ((packet[p + 2].toInt() and 0x1F) shl 8) or
                            (packet[p + 3].toInt() and 0xFF)
                        if (programNumber != 0) pids.add(pmtPid)
                        p += 4
                    }
                    // An empty or unchanged PAT keeps the current set; a changed one drops cached
                    // PMTs for programs no longer listed.
                    if (pids.isNotEmpty() && pids != programPids) {
                        programPids.clear()
                        programPids.addAll(pids)
                        pmtPackets.keys.retainAll(pids)
                    }
                }
            }
        } else if (pid in programPids && payloadUnitStart) {
            pmtPackets[pid] = packet.copyOf()
            payloadOffset(packet)?.let { start ->
                val pointer = start + 1 + (packet[start].toInt() and 0xFF)
                if (pointer + 10 <= 188) {
                    // PCR_PID sits at section bytes 8-9; 0x1FFF means no PCR, so the previous
                    // pcrPid is kept.
                    val candidate = ((packet[pointer + 8].toInt() and 0x1F) shl 8) or
                        (packet[pointer + 9].toInt() and 0xFF)
                    if (candidate != 0x1FFF) pcrPid = candidate
                }
            }
        }
        // PCR is taken only from pcrPid, or, while that is unknown, from the first PID that
        // carries one, which then becomes pcrPid.
        if (pcr >= 0 && (pcrPid < 0 || pid == pcrPid)) {
            if (pcrPid < 0) pcrPid = pid
            currentPcr = pcr
        }

        if (output == null) {
            // Never start a segment until the PAT and a PMT are known, so every
            // segment begins with the tables a player needs to lock on.
            if (patPacket != null && pmtPackets.isNotEmpty()) openSegment()
        } else {
            val segmentDuration = segmentDuration()
            // The first segment aims for 2 s, later ones for 6 s. With 6, a random-access packet
            // splits from 6 s, a payload start on the PCR PID from 12 s, and any packet at 18 s.
            val target = if (segments.isEmpty()) 2.0 else 6.0
            val randomAccessSplit = randomAccess &&
                segmentDuration >= target
            val pcrSplit = segmentDuration >= target * 2 && payloadUnitStart && pid == pcrPid
            val max = segmentDuration >= target * 3
            if (randomAccessSplit || pcrSplit || max) {
                closeSegment()
                openSegment()
            }
        }
        // The packet that caused a split goes into the new segment after its tables; bytesWritten
        // counts only packets passed here, not the tables.
        output?.write(packet)
        bytesWritten += 188
    }

    /** Seconds of media in the current segment, from the stream's PCR, falling back to wall-clock time. */
    fun segmentDuration(): Double {
        // The PCR difference is divided by 90 000 Hz; a PCR below the start or a gap of 120 s or
        // more falls back to wall-clock time since the segment opened.
        if (segmentStartPcr >= 0 && currentPcr >= segmentStartPcr) {
            val elapsed = (currentPcr - segmentStartPcr) / 90000.0
            if (elapsed < 120.0) return elapsed
        }
        return (System.currentTimeMillis() - segmentStartMillis) / 1000.0
    }

    /**
     * Control 1 puts the payload right after the 4-byte header and 3 after the adaptation field;
     * 2, 0 or an adaptation field filling the packet give null.
     */
    private fun payloadOffset(packet: ByteArray): Int? {
        val field = (packet[3].toInt() shr 4) and 0x3
        return when (field) {
            1 -> 4
            3 -> {
                val offset = 5 + (packet[4].toInt() and 0xFF)
                if (offset < 188) offset else null
            }
            else -> null
        }
    }

    @Throws(IOException::class)
    fun openSegment() {
        val file = File(directory, "seg$sequence.ts")
        segmentFile = file
        val stream = FileOutputStream(file)
        // If writing the tables fails, the stream is closed and the error rethrown without
        // replacing output.
        try {
            patPacket?.let(stream::write)
            pmtPackets.values.forEach(stream::write)
        } catch (e: IOException) {
            runCatching { stream.close() }
            throw e
        }
        output = stream
        segmentStartPcr = currentPcr
        segmentStartMillis = System.currentTimeMillis()
        bytesWritten = 0
        discontinuity = pendingDiscontinuity
        pendingDiscontinuity = false
    }

    fun closeSegment() {
        val stream = output ?: return
        val file = segmentFile ?: return
        runCatching {
            stream.flush()
            stream.close()
        }
        output = null
        segmentFile = null
        if (bytesWritten == 0L) {
            file.delete()
            return
        }
        val duration = segmentDuration().coerceAtLeast(0.1)
        segments += PlaylistSegment(duration, sequence, file.name, discontinuity)
        totalDuration += duration
        sequence++
        durationLimit?.let { limit ->
            // Drop the oldest segments so the retained window fits the limit.
            var retained = segments.sumOf { it.duration }
            // At least three segments always stay, even above the limit. Example: with limit 30
            // and six 6 s segments (36 s), one is dropped, leaving exactly 30.
            while (segments.size > 3 && retained > limit) {
                val old = segments.removeAt(0)
                if (old.discontinuity) discontinuitySequence++
                retained -= old.duration
                discardedDuration += old.duration
                runCatching { File(directory, old.name).delete() }
            }
        }
        writePlaylist(ended = false)
        onSegment(duration)
    }

    fun writePlaylist(ended: Boolean) {
        if (segments.isEmpty()) return
        // Target duration is the longest segment rounded up but never below 20, e.g. 6.2 s gives
        // 20.
        val target = segments.maxOf { it.duration }.let { kotlin.math.ceil(it).toInt() }.coerceAtLeast(20)
        val playlist = buildString {
            append("#EXTM3U\n")
            append("#EXT-X-VERSION:3\n")
            append("#EXT-X-TARGETDURATION:$target\n")
            append("#EXT-X-MEDIA-SEQUENCE:${segments.first().sequenceNumber}\n")
            if (discontinuitySequence > 0) append("#EXT-X-DISCONTINUITY-SEQUENCE:$discontinuitySequence\n")
            if (durationLimit == null) append("#EXT-X-PLAYLIST-TYPE:EVENT\n")
            segments.forEach { segment ->
                if (segment.discontinuity) append("#EXT-X-DISCONTINUITY\n")
                append("#EXTINF:%.3f,\n".format(Locale.US, segment.duration))
                append(segment.name)
                append('\n')
            }
            if (ended) append("#EXT-X-ENDLIST\n")
        }
        // Writing a temporary file and then renaming it means readers never see a half-written
        // playlist; if the rename fails the file is copied over instead, and any error is ignored.
        val temporary = File(directory, "${playlistFile.name}.tmp")
        runCatching {
            temporary.writeText(playlist)
            if (!temporary.renameTo(playlistFile)) {
                temporary.copyTo(playlistFile, overwrite = true)
                temporary.delete()
            }
        }
    }
}
