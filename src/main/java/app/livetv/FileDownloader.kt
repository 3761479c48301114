/*
 * Downloads url into target with conditional HTTP caching. The previous response's ETag and
 * Last-Modified are kept in a sibling .meta file and sent back as validators. The body streams
 * into a .tmp file, with throttled progress when a label is given, and replaces target only when
 * its bytes differ. download returns true when target was replaced, false on a 304 or unchanged
 * content, and throws on failure.
 */
package app.livetv

import app.util.StringUtils
import java.io.File
import okhttp3.Request

internal class FileDownloader(
    private val url: String,
    private val target: File,
    private val userAgent: String,
    private val client: LiveTvRepository,
    private val progressLabel: String?,
) {
    suspend fun download(): Boolean {
        require(url.isNotBlank()) { "No URL set" }
        target.parentFile?.mkdirs()
        val metaFile = File(target.parentFile, StringUtils.concat(target.name, ".meta"))
        // Cached validators are only used when the target file is still present
        val (savedEtag, savedLastModified) = if (target.exists() && metaFile.exists()) {
            // Line one holds the ETag and line two the Last-Modified value, matching the format
            // written after a download; a missing line becomes empty, and an empty value sends no
            // header.
            val parts = metaFile.readLines()
            (parts.getOrNull(0) ?: "") to (parts.getOrNull(1) ?: "")
        } else {
            "" to ""
        }
        val request = Request.Builder()
            .url(url)
            .apply {
                val effectiveUa = userAgent.ifBlank {
                    "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36"
                }
                header("User-Agent", effectiveUa)
                if (savedEtag.isNotBlank()) header("If-None-Match", savedEtag)
                if (savedLastModified.isNotBlank()) header("If-Modified-Since", savedLastModified)
            }
            .build()
        client.httpClient.newCall(request).execute().use { response ->
            if (response.code == 304) {
                // If target disappeared, a 304 cannot be served locally; since OkHttp counts only
                // 2xx as successful, it falls through to the error below.
                if (target.exists()) {
                    target.setLastModified(System.currentTimeMillis())
                    return false
                }
            }
            if (!response.isSuccessful) {
                error(LiveTvRepository.httpErrorMessage(response.code))
            }
            val body = response.body ?: error("Empty response")
            val tmp = File(target.parentFile, target.name + ".tmp")
            // An unknown length (-1) or zero becomes null, so progress then shows only the bytes
            // received so far, with no total.
            val contentLength = body.contentLength().takeIf { it > 0L }
            body.byteStream().use { input ->
                tmp.outputStream().use { output ->
                    val buffer = ByteArray(65536)
                    var downloaded = 0L
                    var lastProgressEmit = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read.toLong()
                        if (progressLabel != null) {
                            val now = System.currentTimeMillis()
                            // Progress is emitted at most once every 750 ms; the first chunk
                            // always reports, because lastProgressEmit starts at 0.
                            if (now - lastProgressEmit > 750) {
                                val got = LiveTvRepository.formatBytes(client, downloaded)
                                val total = contentLength?.let { " of " + LiveTvRepository.formatBytes(client, it) }.orEmpty()
                                LiveTvRepository.reportProgress(client, "$progressLabel… $got$total")
                                lastProgressEmit = now
                            }
                        }
                    }
                }
            }
            if (tmp.length() == 0L) {
                tmp.delete()
                error("Empty response")
            }
            // A failure writing the metadata is ignored, so it never aborts an otherwise complete
            // download.
            runCatching {
                val responseEtag = response.header("ETag").orEmpty()
                val responseLastModified = response.header("Last-Modified").orEmpty()
                metaFile.writeText("$responseEtag\n$responseLastModified")
            }

            val hadOldFile = target.exists()
            val oldSize = target.length()
            val newSize = tmp.length()
            // Sizes are compared first, so the byte-by-byte comparison runs only when the lengths
            // match.
            if (hadOldFile && oldSize == newSize && LiveTvRepository.sameContent(target, tmp)) {
                tmp.delete()
                target.setLastModified(System.currentTimeMillis())
                return false
            }
            // If renameTo fails, for example across file systems, the temp file is copied over
            // target and then deleted.
            if (!tmp.renameTo(target)) {
                tmp.copyTo(target, overwrite = true)
                tmp.delete()
            }
            LiveTvRepository.markUpdated(target)
            return true
        }
    }
}
