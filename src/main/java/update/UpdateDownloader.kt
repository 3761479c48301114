package update

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import update.model.DownloadRequest
import yb.VersionChecker

/**
 * Downloads update APKs into the cache's updates folder (the FileProvider's "updates" path).
 * A download is written to a .part file and renamed to update-<version>.apk only when complete,
 * so a complete APK file is always a finished download.
 */
class UpdateDownloader(
    context: Context,
    private val httpClient: UpdateHttpClient,
) {
    private val directory = File(context.applicationContext.cacheDir, "updates")

    /**
     * Downloads the request's APK, reporting the share done (0..1, or null while the size is
     * unknown) as it goes. Earlier APKs are removed once the new one is complete.
     */
    suspend fun download(request: DownloadRequest, onProgress: (Float?) -> Unit): Result<File> = withContext(Dispatchers.IO) {
        runCatching {
            directory.mkdirs()
            val target = fileFor(request.version)
            val partial = File(directory, target.name + ".part")
            val call = Request.Builder().url(request.apkUrl).get().build()
            httpClient.okHttpClient.newCall(call).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Update download failed: HTTP ${response.code}")
                val body = response.body
                val total = body.contentLength().takeIf { it > 0L } ?: request.sizeBytes.takeIf { it > 0L }
                var written = 0L
                body.byteStream().use { input ->
                    partial.outputStream().use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            written += read
                            onProgress(total?.let { (written.toFloat() / it).coerceIn(0f, 1f) })
                        }
                    }
                }
                if (total != null && written != total) {
                    partial.delete()
                    throw IOException("Update download incomplete: $written of $total bytes")
                }
            }
            if (!partial.renameTo(target)) throw IOException("Could not store the update file")
            apkFiles().filter { it != target }.forEach { it.delete() }
            target
        }.onFailure { if (it is CancellationException) throw it }
    }

    /** The newest complete download that is newer than this build, as (version, APK), or null. */
    fun pendingDownload(): Pair<String, File>? =
        apkFiles()
            .mapNotNull { file -> versionOf(file)?.let { it to file } }
            .filter { (version, _) -> VersionChecker.isNewer(version, AppVersion.CURRENT) }
            .maxWithOrNull { a, b -> compareValues(VersionParser.parse(a.first), VersionParser.parse(b.first)) }

    /** Removes unfinished downloads and APKs that are not newer than this build. */
    fun pruneStaleDownloads() {
        directory.listFiles()?.forEach { file ->
            val stale = when {
                file.name.endsWith(".part") -> true
                file.name.endsWith(".apk") -> versionOf(file)?.let { !VersionChecker.isNewer(it, AppVersion.CURRENT) } ?: true
                else -> false
            }
            if (stale) file.delete()
        }
    }

    private fun fileFor(version: String) = File(directory, "$PREFIX$version.apk")

    private fun apkFiles(): List<File> =
        directory.listFiles()?.filter { it.isFile && it.name.startsWith(PREFIX) && it.name.endsWith(".apk") }.orEmpty()

    private fun versionOf(file: File): String? =
        file.name.removePrefix(PREFIX).removeSuffix(".apk").takeIf { VersionParser.parse(it) != null }

    private companion object {
        const val PREFIX = "update-"
    }
}
