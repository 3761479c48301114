/*
 * Tries to read a remote video's frame-rate info by downloading byte ranges into a temporary cache
 * file and passing that file to DisplayModes parsers. Only http or https URLs that DisplayModes
 * does not exclude are probed, with an http(s) redirect target used in place of the original when
 * one resolves. A 4 MiB head range is fetched first: MKV content goes only to probeMkv, and other
 * content is parsed from the head. For moov-hinted MP4 the range after mdat is fetched and probed
 * as a sparse file, then as a compacted head-plus-tail file. Failures and cancellation end in
 * null, and the temp file is deleted when the method returns.
 */
package app.player

import android.util.Log
import app.playback.DisplayModes
import app.playback.FrameRateInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Holds one source's URL, headers and the two variant strings that are passed to the MKV and moov
 * URL-hint checks.
 */
internal class FrameRateProbe(
    private val owner: PlayerViewModel2,
    private var sourceUrl: String,
    private val headers: LinkedHashMap<String, String>,
    private val variantA: String,
    private val variantB: String
) {
    /**
     * Must run in a coroutine whose context has a Job, because isCancelled dereferences it; that
     * lambda is handed to each network helper so it can stop early.
     */
    suspend fun probe(scope: CoroutineScope): FrameRateInfo? {
        val currentJob = scope.coroutineContext[Job]
        val context = owner.context
        val prefix = "FrameRateUtils"
        val isCancelled = { !currentJob!!.isActive }

        var url = sourceUrl
        val scheme = DisplayModes.schemeOf(url)
        // Other schemes such as file or content return null before any temp file is made.
        if (scheme != "http" && scheme != "https") return null
        if (DisplayModes.isExcluded(url)) return null

        if (DisplayModes.hasRedirect(url)) {
            val resolved = DisplayModes.redirectOf(url)
            // A redirect target replaces the URL only if it is itself http or https; otherwise the
            // original URL is kept.
            if (resolved != null && (DisplayModes.schemeOf(resolved) == "http" || DisplayModes.schemeOf(resolved) == "https")) {
                url = resolved
            }
        }

        val tempFile = try {
            File.createTempFile("afr_probe_", ".tmp", context.cacheDir)
        } catch (e: Exception) {
            Log.w(prefix, "Failed to create temp file for AFR probe: ${e.message}")
            return null
        }

        try {
            // Pass 0: warm-up request before the ranged fetches
            DisplayModes.prefetch(url, headers, isCancelled)

            // Pass 1: fetch the first 4MB with a 64KB budget margin using OkHttp
            val headBudget = 4L * 1024L * 1024L + 64L * 1024L
            // The inclusive range 0 to 4,194,303 is exactly 4 MiB, and the budget adds 64 KiB,
            // giving 4,259,840 bytes.
            val headRange = "bytes=0-4194303"
            val headResult = DisplayModes.fetchRange(url, headers, headRange, headBudget, tempFile, 0L, isCancelled)
            if (isCancelled()) return null

            val hasMoovUrl = DisplayModes.hasMoovHint(url, variantA, variantB)
            // Each format is decided by URL hints first, then by bytes in the downloaded head;
            // both flags can be true, and MKV is checked first below.
            val isMoovHeader = hasMoovUrl || DisplayModes.hasMoovInFile(tempFile)

            val hasMkvUrl = DisplayModes.hasMkvHint(url, variantA, variantB)
            val isMkv = hasMkvUrl || DisplayModes.hasMkvInFile(tempFile)

            // A failed or empty head fetch skips parsing and goes straight to the tail logic,
            // which runs only for moov-hinted content.
            if (headResult.ok && tempFile.length() > 0L) {
                // Try parsing the downloaded head prefix
                if (isMkv) {
                    val mresult = DisplayModes.probeMkv(context, url, headers, tempFile, headResult.rangeSupported, isCancelled)
                    if (mresult != null) return mresult

                    // Leave MKV to the full-URL extractor used for playback.
                    Log.d(prefix, "MKV OkHttp probe exhausted; aborting for full-URL NextLib/extractor fallback")
                    return null
                } else {
                    // MP4 heads are probed only when they hold the 'moov' atom.
                    if (isMoovHeader && !DisplayModes.hasMoovAtom(tempFile)) {
                        Log.d(prefix, "Pass 1 head 4MB does not contain 'moov' atom; proceeding directly to Pass 2 tail probe")
                    } else {
                        // Also reached when there is no moov hint at all, so non-MP4 heads are
                        // parsed here too.
                        val pass1Result = DisplayModes.probeFile(context, tempFile, isQuietMissingTag = false)
                        if (pass1Result != null) {
                            Log.d(prefix, "OkHttp AFR probe Pass 1 (head 4MB) succeeded: FPS=${pass1Result.fps}")
                            return pass1Result
                        }
                    }
                }
            }

            // MP4 only: fetch the range after 'mdat' and probe head plus tail
            if (isMoovHeader) {
                // The tail pass relies on byte ranges, so it is skipped when the head response did
                // not honour Range.
                if (!headResult.rangeSupported) {
                    Log.w(prefix, "CDN did not satisfy Range (no HTTP 206); skipping MP4 tail probe")
                    return null
                }

                if (isCancelled()) return null

                val totalSize = headResult.length ?: DisplayModes.contentLength(url, headers, isCancelled)
                // A file of 4 MiB or less was wholly covered by the head fetch, so there is no
                // separate tail to get.
                if (totalSize <= 4L * 1024L * 1024L) return null

                val tailStart = DisplayModes.mdatEnd(url, headers, tempFile, totalSize, isCancelled)
                // A null or out-of-file mdat end means there is nothing after the media data to
                // fetch.
                if (tailStart != null && tailStart < totalSize) {
                    val maxDownload = 128L * 1024L * 1024L
                    val downloadRemaining = totalSize - tailStart
                    // Example: total 500 MiB with tailStart at 300 MiB leaves 200 MiB, capped to
                    // 128 MiB, giving bytes=314572800-448790527.
                    val downloadSize = minOf(downloadRemaining, maxDownload)

                    val tailRange = "bytes=$tailStart-${tailStart + downloadSize - 1}"
                    val tailBudget = downloadSize + 64L * 1024L

                    Log.d(prefix, "OkHttp AFR probe Pass 2 fetching range $tailRange (size: $downloadSize bytes)")

                    val freeBytes = try {
                        context.cacheDir.usableSpace
                    } catch (t: Throwable) {
                        0L
                    }
                    // Needs more than 50,000,000 free bytes in the cache dir; if reading the free
                    // space throws, it counts as 0 and this sparse pass is skipped.
                    if (freeBytes > 50_000_000L) {
                        // tailStart is passed as the file offset, where the head used 0, so the
                        // tail keeps its original position.
                        val tailResult = DisplayModes.fetchRange(url, headers, tailRange, tailBudget, tempFile, tailStart, isCancelled)
                        if (tailResult.ok && tailResult.rangeSupported && tempFile.length() > 0) {
                            val sparseResult = DisplayModes.probeFile(context, tempFile, isQuietMissingTag = true)
                            if (sparseResult != null) {
                                Log.d(prefix, "OkHttp AFR probe Pass 2 (sparse head+tail file) succeeded for MP4: FPS=${sparseResult.fps}")
                                return sparseResult
                            }
                        }
                    }

                    if (isCancelled()) return null
                    // The sparse attempt failed, so the file is rebuilt: the head again at offset
                    // 0, then the same tail range placed right after the head's actual byte count.
                    tempFile.delete()

                    val pass1RangeRetry = "bytes=0-4194303"
                    val pass1BudgetRetry = 4L * 1024L * 1024L + 64L * 1024L
                    val retryHeadResult = DisplayModes.fetchRange(url, headers, pass1RangeRetry, pass1BudgetRetry, tempFile, 0L, isCancelled)

                    if (retryHeadResult.ok && retryHeadResult.rangeSupported) {
                        val pass1ByteCount = tempFile.length()
                        val tailResultRetry = DisplayModes.fetchRange(url, headers, tailRange, tailBudget, tempFile, pass1ByteCount, isCancelled)
                        if (tailResultRetry.ok && tailResultRetry.rangeSupported && tempFile.length() > 0) {
                            // compactFile gets the head's byte count as the join point between
                            // head and tail.
                            DisplayModes.compactFile(tempFile, pass1ByteCount)
                            val compactResult = DisplayModes.probeFile(context, tempFile, isQuietMissingTag = true)
                            if (compactResult != null) {
                                Log.d(prefix, "OkHttp AFR probe Pass 2 (compact head+tail file) succeeded for MP4: FPS=${compactResult.fps}")
                                return compactResult
                            }
                        }
                    }
                } else {
                    Log.w(prefix, "MP4 box parsing could not resolve mdat end, aborting probe")
                }
            }
        } catch (t: Throwable) {
            Log.w(prefix, "OkHttp AFR probe failed: ${t.message}")
        } finally {
            // The file is deleted on every return path, including the early returns inside try.
            tempFile.delete()
        }

        return null
    }
}
