package app.player

import android.content.Context
import android.util.Log
import app.alignment.AtomNode
import app.alignment.MatroskaReader
import app.alignment.Mp4Reader
import app.alignment.ReferenceFetcher
import app.playback.DisplayModes
import app.playback.FrameRateInfo
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import okhttp3.OkHttpClient
import okhttp3.Request

// The frame rate probe's reads (FrameRateProbe): ranged OkHttp downloads into the probe file, and
// the MP4 boxes and Matroska elements of the downloaded bytes, read with the subtitle alignment's readers.

private val probeClient = OkHttpClient()
private val noRedirectClient = probeClient.newBuilder().followRedirects(false).build()

/** The result of one ranged download: a 2xx answer, whether it was a 206, and the file's whole length if told. */
internal class RangeFetch(val ok: Boolean, val rangeSupported: Boolean, val length: Long?)

private fun request(url: String, headers: Map<String, String>) = Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }

internal fun DisplayModes.schemeOf(url: String): String = url.substringBefore("://", "").lowercase()

/** Stream manifests (HLS, DASH) hold no container to probe. */
internal fun DisplayModes.isExcluded(url: String): Boolean =
    url.substringBefore('?').lowercase().let { it.endsWith(".m3u8") || it.endsWith(".mpd") }

/** Whether the server answers [url] with a redirect (HEAD, not followed). */
internal fun DisplayModes.hasRedirect(url: String): Boolean = redirectOf(url) != null

/** The redirect target of [url], or null when it is not redirected. */
internal fun DisplayModes.redirectOf(url: String): String? = runCatching {
    noRedirectClient.newCall(request(url, emptyMap()).head().build()).execute().use { r ->
        if (r.isRedirect) r.header("Location")?.let { r.request.url.resolve(it)?.toString() } else null
    }
}.getOrNull()

/** Warm-up HEAD request; its answer and failure are ignored. */
internal fun DisplayModes.prefetch(url: String, headers: Map<String, String>, isCancelled: () -> Boolean) {
    if (isCancelled()) return
    runCatching { probeClient.newCall(request(url, headers).head().build()).execute().close() }
}

/** The file's length by a HEAD request; -1 when unknown. */
internal fun DisplayModes.contentLength(url: String, headers: Map<String, String>, isCancelled: () -> Boolean): Long {
    if (isCancelled()) return -1L
    return runCatching {
        probeClient.newCall(request(url, headers).head().build()).execute().use { it.header("Content-Length")?.toLongOrNull() ?: -1L }
    }.getOrDefault(-1L)
}

/** Downloads [range] of [url] into [file] at [offset], at most [budget] bytes, until cancelled. */
internal fun DisplayModes.fetchRange(
    url: String, headers: Map<String, String>, range: String, budget: Long, file: File, offset: Long, isCancelled: () -> Boolean,
): RangeFetch = probeClient.newCall(request(url, headers).header("Range", range).build()).execute().use { r ->
    val partial = r.code == 206
    val length = if (partial) ReferenceFetcher.parseContentRange(r.header("Content-Range"))?.total else r.body.contentLength().takeIf { it >= 0L }
    if (!r.isSuccessful) return RangeFetch(false, partial, length)
    RandomAccessFile(file, "rw").use { out ->
        out.seek(offset)
        val input = r.body.byteStream()
        val buffer = ByteArray(64 * 1024)
        var left = budget
        while (left > 0 && !isCancelled()) {
            val read = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
            if (read < 0) break
            out.write(buffer, 0, read)
            left -= read
        }
    }
    RangeFetch(true, partial, length)
}

private fun hint(values: List<String>, marks: List<String>) = values.any { v -> marks.any { v.lowercase().contains(it) } }

internal fun DisplayModes.hasMoovHint(url: String, variantA: String, variantB: String) = hint(listOf(url.substringBefore('?'), variantA, variantB), listOf("mp4", ".m4v", ".mov"))

internal fun DisplayModes.hasMkvHint(url: String, variantA: String, variantB: String) = hint(listOf(url.substringBefore('?'), variantA, variantB), listOf("mkv", "webm", "matroska"))

private fun head(file: File, size: Int): ByteArray = file.inputStream().use { it.readNBytes(size) }

/** The file starts with an MP4 ftyp box. */
internal fun DisplayModes.hasMoovInFile(file: File): Boolean = Mp4Reader.isMp4(head(file, 8))

/** The file starts with an EBML (Matroska) header. */
internal fun DisplayModes.hasMkvInFile(file: File): Boolean = MatroskaReader.nodeAt(head(file, 16), 0)?.id == MatroskaReader.EBML_ID

/** The top-level boxes of [file] (start, header), walking box sizes, as far as their headers lie in the file. */
private fun topBoxes(file: File): List<Pair<Long, app.alignment.Mp4BoxHeader>> = RandomAccessFile(file, "r").use { f ->
    val boxes = ArrayList<Pair<Long, app.alignment.Mp4BoxHeader>>()
    var position = 0L
    val bytes = ByteArray(16)
    while (position + 8 <= f.length()) {
        f.seek(position)
        val n = f.read(bytes)
        val header = Mp4Reader.headerAt(bytes.copyOf(n), 0, f.length() - position) ?: break
        if (header.size < header.headerSize) break
        boxes += position to header
        position += header.size
    }
    boxes
}

/** A whole moov box lies in the file. */
internal fun DisplayModes.hasMoovAtom(file: File): Boolean =
    topBoxes(file).any { (start, h) -> Mp4Reader.typeName(h.type) == "moov" && start + h.size <= file.length() }

/** Where the mdat box ends (the tail to fetch starts), from the box headers of the head or fetched past it. */
internal fun DisplayModes.mdatEnd(url: String, headers: Map<String, String>, file: File, totalSize: Long, isCancelled: () -> Boolean): Long? {
    var position = 0L
    while (position + 8 <= totalSize && !isCancelled()) {
        val bytes = if (position + 16 <= file.length()) RandomAccessFile(file, "r").use { f -> ByteArray(16).also { f.seek(position); f.readFully(it) } }
        else runCatching {
            probeClient.newCall(request(url, headers).header("Range", "bytes=$position-${position + 15}").build()).execute().use { r -> if (r.code == 206) r.body.byteStream().readNBytes(16) else null }
        }.getOrNull() ?: return null
        val header = Mp4Reader.headerAt(bytes, 0, totalSize - position) ?: return null
        if (header.size < header.headerSize) return null
        if (Mp4Reader.typeName(header.type) == "mdat") return position + header.size
        position += header.size
    }
    return null
}

/** Shortens the box that runs past [headLength] to end there, so the tail written after the head follows it. */
internal fun DisplayModes.compactFile(file: File, headLength: Long) {
    val (start, h) = topBoxes(file).firstOrNull { (start, h) -> start < headLength && start + h.size > headLength } ?: return
    RandomAccessFile(file, "rw").use { f ->
        if (h.headerSize == 16) { f.seek(start + 8); f.writeLong(headLength - start) } else { f.seek(start); f.writeInt((headLength - start).toInt()) }
    }
}

/** The frame rate of the video track of the file's moov box: samples per second of its stts at its mdhd timescale. */
internal fun DisplayModes.probeFile(context: Context, file: File, isQuietMissingTag: Boolean): FrameRateInfo? {
    val (start, h) = topBoxes(file).firstOrNull { (start, h) -> Mp4Reader.typeName(h.type) == "moov" && start + h.size <= file.length() && h.size < 64L * 1024 * 1024 }
        ?: run {
            if (isQuietMissingTag) Log.d("FrameRateUtils", "No moov box in probe file") else Log.w("FrameRateUtils", "No moov box in probe file")
            return null
        }
    val moov = RandomAccessFile(file, "r").use { f -> ByteArray(h.size.toInt()).also { f.seek(start); f.readFully(it) } }
    val buf = ByteBuffer.wrap(moov)
    fun child(s: Int, e: Int, type: String) = Mp4Reader.children(moov, s, e).firstOrNull { Mp4Reader.typeAt(moov, it.start + 4) == type }
    for (trak in Mp4Reader.children(moov, h.headerSize, moov.size).filter { Mp4Reader.typeAt(moov, it.start + 4) == "trak" }) {
        val mdia = child(trak.dataStart, trak.end, "mdia") ?: continue
        val hdlr = child(mdia.dataStart, mdia.end, "hdlr") ?: continue
        if (Mp4Reader.typeAt(moov, hdlr.dataStart + 8) != "vide") continue
        val mdhd = child(mdia.dataStart, mdia.end, "mdhd") ?: continue
        val timescale = buf.getInt(mdhd.dataStart + if (moov[mdhd.dataStart].toInt() == 1) 20 else 12).toLong() and 0xFFFFFFFFL
        val stbl = child(mdia.dataStart, mdia.end, "minf")?.let { child(it.dataStart, it.end, "stbl") } ?: continue
        val stts = child(stbl.dataStart, stbl.end, "stts") ?: continue
        var samples = 0L
        var duration = 0L
        for (i in 0 until buf.getInt(stts.dataStart + 4)) {
            val at = stts.dataStart + 8 + i * 8
            if (at + 8 > stts.end) break
            val count = buf.getInt(at).toLong() and 0xFFFFFFFFL
            samples += count
            duration += count * (buf.getInt(at + 4).toLong() and 0xFFFFFFFFL)
        }
        if (timescale > 0L && duration > 0L) return FrameRateInfo(normalizeFrameRate(samples.toFloat() * timescale / duration))
    }
    return null
}

/** The frame rate of the first video track of a Matroska head: 1 s over its DefaultDuration (ns a frame). */
internal fun DisplayModes.probeMkv(
    context: Context, url: String, headers: Map<String, String>, file: File, rangeSupported: Boolean, isCancelled: () -> Boolean,
): FrameRateInfo? {
    val data = file.readBytes()
    val ebml = MatroskaReader.nodeAt(data, 0)?.takeIf { it.id == MatroskaReader.EBML_ID } ?: return null
    val segment = MatroskaReader.nodeAt(data, (ebml.dataEnd ?: return null).toInt())?.takeIf { it.id == MatroskaReader.SEGMENT_ID } ?: return null
    var fps: Float? = null
    MatroskaReader.forEachChild(data, segment.dataOffset, segment.readInt(data.size) ?: data.size) { node ->
        node as AtomNode
        if (node.id == MatroskaReader.TRACKS_ID) MatroskaReader.forEachChild(data, node.dataOffset, node.readInt(data.size) ?: 0) { entry ->
            entry as AtomNode
            var type: Long? = null
            var frameNs: Long? = null
            MatroskaReader.forEachChild(data, entry.dataOffset, entry.readInt(data.size) ?: 0) { field ->
                field as AtomNode
                if (field.id == MatroskaReader.TRACK_TYPE_ID) type = MatroskaReader.readUnsigned(data, field)
                if (field.id == 0x23E383L) frameNs = MatroskaReader.readUnsigned(data, field)
            }
            if (fps == null && type == 1L) frameNs?.takeIf { it > 0L }?.let { fps = normalizeFrameRate(1_000_000_000f / it) }
        }
    }
    return fps?.let { FrameRateInfo(it) }
}
