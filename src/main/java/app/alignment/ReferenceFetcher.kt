package app.alignment

import android.util.Log
import app.player.SubtitleCue
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the auto-sync reference of a stream: the subtitle tracks embedded in the video file,
 * read over HTTP byte ranges (at most 16 requests, 24 MB and 20 s, as [RangeStats] counts them)
 * and parsed with [MatroskaReader] (Matroska/WebM) or [Mp4Reader] (MP4 text tracks, fragmented too). Timelines are kept by stream URL, so the player's prefetch and
 * the later sync share one download.
 */
object ReferenceFetcher {
    const val MAX_BYTES = 25_165_824L
    const val MAX_REQUESTS = 16
    const val CHUNK_BYTES = 4L * 1024 * 1024
    const val DEADLINE_MS = 20_000L
    const val FRAGMENT_WINDOW = 64L * 1024
    const val UNAVAILABLE = "unavailable"

    private val timelines = LinkedHashMap<String, IndexedEmbeddedTimeline>()

    /** The timeline fetched before for [key], or a fresh fetch. */
    suspend fun fetch(key: String, options: Map<Any?, Any?>): IndexedEmbeddedTimeline =
        synchronized(timelines) { timelines[key] } ?: fetchReference(key, options)

    /**
     * Downloads the head of the stream at [key] (with the request headers in [options]) and reads
     * its embedded subtitle tracks. When the download fails or the file is neither Matroska/WebM nor MP4
     * the timeline has no tracks and the source "unavailable" (and is not kept); a file without
     * subtitle tracks gives a timeline with noSubtitleTracks set.
     */
    suspend fun fetchReference(key: String, options: Map<Any?, Any?>): IndexedEmbeddedTimeline = withContext(Dispatchers.IO) {
        val started = System.nanoTime()
        val stats = RangeStats(started + DEADLINE_MS * 1_000_000L)
        val headers = options.entries.mapNotNull { (k, v) -> if (k is String && v != null) k to v.toString() else null }.toMap()
        val unavailable = IndexedEmbeddedTimeline(emptyList(), UNAVAILABLE, 0L, 0, 0L)
        val first = requestRange(key, headers, 0L, CHUNK_BYTES - 1L, stats)
            ?: return@withContext unavailable.copy(rangeRequests = stats.requests)
        stats.bytesDownloaded += first.bytes.size
        // A file the readers cannot make sense of is no reference.
        val tracks: List<ReferenceTrack>? = runCatching {
            if (Mp4Reader.isMp4(first.bytes)) {
                readMp4(key, headers, first, stats)
            } else {
                MatroskaReader.readSubtitleTracks(download(key, headers, first, stats))
                    ?.map { (track, cues) -> ReferenceTrack(trackId(track), cues) }
            }
        }.getOrNull()
        if (tracks == null) {
            return@withContext unavailable.copy(bytesDownloaded = stats.bytesDownloaded, rangeRequests = stats.requests)
        }
        val timeline = IndexedEmbeddedTimeline(
            tracks = tracks,
            source = if (Mp4Reader.isMp4(first.bytes)) "mp4" else "matroska",
            bytesDownloaded = stats.bytesDownloaded,
            rangeRequests = stats.requests,
            loadMs = (System.nanoTime() - started) / 1_000_000L,
            noSubtitleTracks = tracks.isEmpty(),
        )
        Log.d("SysalinAutoSync", "reference url=$key tracks=${tracks.size} bytes=${stats.bytesDownloaded} requests=${stats.requests}")
        synchronized(timelines) { timelines[key] = timeline }
        timeline
    }

    /** The reference id of an embedded track: its number and language. */
    fun trackId(track: MatroskaSubtitleTrack): String =
        "embedded:${track.number}:${track.languageIetf ?: track.language ?: "und"}"

    /** Forgets the fetched timelines. */
    fun clear() = synchronized(timelines) { timelines.clear() }

    // Range requests of CHUNK_BYTES after the first until the file ends or a limit is reached.
    private fun download(url: String, headers: Map<String, String>, first: RangeResponse, stats: RangeStats): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(first.bytes)
        val total = first.totalLength ?: first.bytes.size.toLong()
        while (stats.requests < MAX_REQUESTS && stats.bytesDownloaded < MAX_BYTES && stats.remainingMs() > 0L) {
            val start = out.size().toLong()
            if (start >= total) break
            val end = minOf(start + CHUNK_BYTES, MAX_BYTES) - 1L
            val response = requestRange(url, headers, start, end, stats) ?: break
            if (response.bytes.isEmpty()) break
            out.write(response.bytes)
            stats.bytesDownloaded += response.bytes.size
        }
        return out.toByteArray()
    }

    /**
     * The text tracks of an MP4 file: the top-level boxes are walked from their headers (a header
     * past the bytes at hand is fetched on its own, so an mdat is skipped, not downloaded) until
     * the movie box, which is then read whole.
     */
    private fun readMp4(url: String, headers: Map<String, String>, first: RangeResponse, stats: RangeStats): List<ReferenceTrack>? {
        val total = first.totalLength ?: first.bytes.size.toLong()
        var position = 0L
        while (position < total && stats.requests < MAX_REQUESTS && stats.remainingMs() > 0L) {
            val inHead = position + 16 <= first.bytes.size
            val headerBytes = if (inHead) first.bytes else {
                requestRange(url, headers, position, position + 15, stats)?.bytes?.also { stats.bytesDownloaded += it.size } ?: return null
            }
            val at = if (inHead) position.toInt() else 0
            val header = Mp4Reader.headerAt(headerBytes, at, total - position + at) ?: return null
            if (header.size < header.headerSize) return null
            if (Mp4Reader.typeName(header.type) == "moov") {
                val moov = if (position + header.size <= first.bytes.size) {
                    first.bytes.copyOfRange(position.toInt(), (position + header.size).toInt())
                } else {
                    if (stats.bytesDownloaded + header.size > MAX_BYTES) return null
                    requestRange(url, headers, position, position + header.size - 1L, stats)?.bytes?.also { stats.bytesDownloaded += it.size } ?: return null
                }
                val tracks = Mp4Reader.readTextTracks(moov)
                if (!Mp4Reader.isFragmented(moov)) return tracks
                return readFragments(url, headers, first, stats, position + header.size, total, moov, tracks)
            }
            position += header.size
        }
        return null
    }

    /**
     * The text tracks of a fragmented MP4 file: after the movie box, each movie fragment box is
     * read for the text tracks' sample runs (a window of FRAGMENT_WINDOW bytes from each box
     * header holds a small moof whole, and the media data after it is skipped) until the file ends
     * or the range budget is spent; the cues found by then are the reference.
     */
    private fun readFragments(
        url: String,
        headers: Map<String, String>,
        first: RangeResponse,
        stats: RangeStats,
        start: Long,
        total: Long,
        moov: ByteArray,
        tracks: List<ReferenceTrack>,
    ): List<ReferenceTrack> {
        val fragmentTracks = Mp4Reader.fragmentTracks(moov)
        if (fragmentTracks.isEmpty()) return tracks
        val cues = HashMap<Long, MutableList<SubtitleCue>>()
        val nextDecodeTime = HashMap<Long, Long>()
        // The bytes at hand: the file's head, then the last window fetched.
        var windowStart = 0L
        var window = first.bytes
        var position = start
        while (position + 8 <= total) {
            val needed = minOf(16L, total - position)
            if (position < windowStart || position + needed > windowStart + window.size) {
                if (stats.requests >= MAX_REQUESTS || stats.remainingMs() <= 0L || stats.bytesDownloaded >= MAX_BYTES) break
                val bytes = requestRange(url, headers, position, minOf(position + FRAGMENT_WINDOW, total) - 1L, stats)?.bytes ?: break
                if (bytes.size < needed) break
                stats.bytesDownloaded += bytes.size
                windowStart = position
                window = bytes
            }
            val at = (position - windowStart).toInt()
            val header = Mp4Reader.headerAt(window, at, total - position + at) ?: break
            if (header.size < header.headerSize) break
            if (Mp4Reader.typeName(header.type) == "moof") {
                val end = position + header.size
                val moof = if (end <= windowStart + window.size) {
                    window.copyOfRange(at, (end - windowStart).toInt())
                } else {
                    if (stats.requests >= MAX_REQUESTS || stats.bytesDownloaded + header.size > MAX_BYTES) break
                    requestRange(url, headers, position, end - 1L, stats)?.bytes?.also { stats.bytesDownloaded += it.size } ?: break
                }
                Mp4Reader.readFragment(moof, fragmentTracks, cues, nextDecodeTime)
            }
            position += header.size
        }
        return fragmentTracks.map { (trackId, track) ->
            val fromTable = tracks.firstOrNull { it.id == track.referenceId }?.cues.orEmpty()
            ReferenceTrack(track.referenceId, fromTable + cues[trackId].orEmpty())
        }
    }

    private fun requestRange(url: String, headers: Map<String, String>, start: Long, end: Long, stats: RangeStats): RangeResponse? =
        runCatching {
            stats.requests++
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            connection.setRequestProperty("Range", "bytes=$start-$end")
            try {
                when (connection.responseCode) {
                    206 -> {
                        val range = parseContentRange(connection.getHeaderField("Content-Range"))
                        RangeResponse(connection.inputStream.use { it.readBytes() }, range?.total)
                    }
                    // A server without ranges sends the whole file: keep what the budget allows.
                    200 -> {
                        val bytes = connection.inputStream.use { input ->
                            val buffer = ByteArrayOutputStream()
                            val chunk = ByteArray(64 * 1024)
                            while (buffer.size() < MAX_BYTES) {
                                val read = input.read(chunk)
                                if (read < 0) break
                                buffer.write(chunk, 0, read)
                            }
                            buffer.toByteArray()
                        }
                        if (start == 0L) RangeResponse(bytes, bytes.size.toLong()) else null
                    }
                    else -> null
                }
            } finally {
                connection.disconnect()
            }
        }.getOrNull()

    /** "bytes 0-99/1000" as its three numbers; an unsatisfied range ("bytes *" and a total) has no start or end. */
    fun parseContentRange(value: String?): ContentRange? {
        val match = Regex("""bytes\s+(?:(\d+)-(\d+)|\*)/(\d+|\*)""").find(value ?: return null) ?: return null
        return ContentRange(
            match.groupValues[1].toLongOrNull(),
            match.groupValues[2].toLongOrNull(),
            match.groupValues[3].toLongOrNull(),
        )
    }
}
