/*
 * Retimes sidecar subtitle cues with an AutoSync alignment result and rebinds them to the player
 * through SubtitleBinder. retimeCues first tries a one-to-one index mapping, which works when both
 * lists have the same length and their original times agree. Otherwise it maps each cue's start
 * and end to the nearest boundary of the result, and falls back to the result's scale and
 * intercept. fixOverlaps then trims overlaps that retiming created. resolveAutoSync works on the
 * player's cached or reloaded cues, while applyReplacement loads and parses another subtitle body;
 * both need a confident result and the given subtitle to be active.
 */
package app.alignment

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.text.CuesWithTiming
import app.player.ChannelReloadAction
import app.player.MimeTypeResolver
import app.player.PlayerViewModel2
import app.player.SubtitleBinder
import app.player.SubtitleBodyLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.roundToLong

internal object SidecarRetimer {
    /**
     * Largest gap in ms between a cue time and a boundary's original time that still counts as a
     * match; a wider gap sends mapTimeToSidecar to the affine fallback.
     */
    private const val TIMING_MATCH_TOLERANCE_MS = 500L

    /**
     * Maps each sidecar cue's timing through the alignment result. When both cue lists line up
     * one-to-one, each cue takes its counterpart's timing; otherwise the cue's original start/end
     * are matched against the result's boundaries, and unmatched times fall back to the affine.
     */
    fun retimeCues(
        originalCues: List<CuesWithTiming>,
        result: AutoSyncTimelineRetimeResult,
    ): List<CuesWithTiming> {
        // Each result cue carries both its original and its retimed times, so this list serves as
        // the lookup table for both mapping paths.
        val retimedCues = result.cues
        // Same count: try mapping each cue directly to the cue at the same index.
        if (originalCues.size == retimedCues.size && originalCues.isNotEmpty()) {
            // The list is nullable so that any failed check can null it and break; null after the
            // loop sends control to the boundary path below.
            var indexed: ArrayList<CuesWithTiming>? = ArrayList(originalCues.size)
            for (index in originalCues.indices) {
                val original = originalCues[index]
                val startUs = original.startTimeUs
                // A cue without a start time cannot be compared with its counterpart, so the whole
                // direct mapping is abandoned.
                if (startUs == C.TIME_UNSET) {
                    indexed = null
                    break
                }
                val startMs = startUs / 1_000L
                // End is endTimeUs, else start plus duration; an end at or before the start
                // becomes start + 1 ms, e.g. start 2000 and end 2000 give 2001.
                val endMs = when {
                    original.endTimeUs != C.TIME_UNSET -> original.endTimeUs / 1_000L
                    original.durationUs != C.TIME_UNSET -> startMs + (original.durationUs / 1_000L)
                    else -> {
                        indexed = null
                        break
                    }
                }.let { if (it <= startMs) startMs + 1L else it }
                val retimed = retimedCues[index]
                // Give up on the direct mapping when the original times differ by more than 50 ms.
                if (kotlin.math.abs(startMs - retimed.originalStartTimeMs) > 50L ||
                    kotlin.math.abs(endMs - retimed.originalEndTimeMs) > 50L
                ) {
                    indexed = null
                    break
                }
                // Negative retimed starts clamp to 0, and the end stays at least 1 ms later, so
                // the duration built below is always positive.
                val shiftedStartMs = retimed.startTimeMs.coerceAtLeast(0L)
                val shiftedEndMs = retimed.endTimeMs.coerceAtLeast(shiftedStartMs + 1L)
                // CuesWithTiming takes a start and a duration in microseconds, which is why the ms
                // values are multiplied back by 1000.
                indexed!!.add(CuesWithTiming(
                    original.cues,
                    shiftedStartMs * 1_000L,
                    (shiftedEndMs - shiftedStartMs) * 1_000L,
                ))
            }
            // Overlap trimming runs only when every cue passed the checks; fixOverlaps edits the
            // list in place.
            val exactIndexMapped = indexed?.also { fixOverlaps(originalCues, it) }
            if (exactIndexMapped != null) {
                Log.d("SysalinAutoSyncSidecar", "retime mapped sidecar=${originalCues.size} mapping=direct-index")
                return exactIndexMapped
            }
        }
        // Starts and ends get separate tables, each pairing an original ms value with its retimed
        // ms value.
        val startBoundaries = ArrayList<TimingBoundary>(retimedCues.size)
        val endBoundaries = ArrayList<TimingBoundary>(retimedCues.size)
        for (cue in retimedCues) {
            startBoundaries.add(TimingBoundary(cue.originalStartTimeMs, cue.startTimeMs))
            endBoundaries.add(TimingBoundary(cue.originalEndTimeMs, cue.endTimeMs))
        }
        // Sort once by original time so each lookup below can binary-search the boundaries.
        startBoundaries.sortBy { it.originalMs }
        endBoundaries.sortBy { it.originalMs }
        // These counters are shared across all mapTimeToSidecar calls and are used only for the
        // summary log line.
        val mappedCounts = IntRef()
        val fallbackCounts = IntRef()
        val retimed = ArrayList<CuesWithTiming>(originalCues.size)
        for (cue in originalCues) {
            val startUs = cue.startTimeUs
            // Unlike the direct path, a cue with no start time does not abort here; it is kept
            // with its timing untouched.
            if (startUs == C.TIME_UNSET) {
                retimed.add(cue)
                continue
            }
            val startMs = startUs / 1_000L
            // A missing end is not fatal on this path; it becomes start + 1 ms.
            val endMs = when {
                cue.endTimeUs != C.TIME_UNSET -> cue.endTimeUs / 1_000L
                cue.durationUs != C.TIME_UNSET -> startMs + (cue.durationUs / 1_000L)
                else -> startMs + 1L
            }.let { if (it <= startMs) startMs + 1L else it }
            val mappedStartMs = mapTimeToSidecar(
                mappedCounts,
                fallbackCounts,
                result,
                startMs,
                startBoundaries,
            )
            // If the end maps before the start, e.g. start 5000 and end 4990, the end becomes
            // 5001, giving a duration of 1000 µs.
            val mappedEndMs = mapTimeToSidecar(
                mappedCounts,
                fallbackCounts,
                result,
                endMs,
                endBoundaries,
            ).coerceAtLeast(mappedStartMs + 1L)
            retimed.add(CuesWithTiming(
                cue.cues,
                mappedStartMs * 1_000L,
                (mappedEndMs - mappedStartMs) * 1_000L,
            ))
        }
        // fixOverlaps pairs retimed[i] with originalCues[i]; that holds here because each original
        // cue adds exactly one entry, in order.
        fixOverlaps(originalCues, retimed)
        Log.d(
            "SysalinAutoSyncSidecar",
            "retime mapped sidecar=${originalCues.size} boundaryMapped=${mappedCounts.element} " +
                "affineFallback=${fallbackCounts.element}",
        )
        return retimed
    }

    /**
     * Converts one original time in ms to a retimed time in ms and counts which route produced it.
     */
    private fun mapTimeToSidecar(
        mappedCounts: IntRef,
        fallbackCounts: IntRef,
        result: AutoSyncTimelineRetimeResult,
        originalMs: Long,
        boundaries: ArrayList<TimingBoundary>,
    ): Long {
        if (boundaries.isNotEmpty()) {
            // Binary search for the nearest boundary (lowerBound), then check the ±2 neighbors
            // for the closest-by-original match. `boundaries` is sorted by originalMs at build
            // time (see caller).
            val pivot = boundaries.lowerBound(originalMs)
            var bestBoundary: TimingBoundary? = null
            var bestDiff = Long.MAX_VALUE
            // When every original is below the target, the pivot equals the size; the clamped
            // window still covers the last entries, e.g. size 3 gives 1..2.
            for (i in (pivot - 2).coerceAtLeast(0)..(pivot + 2).coerceAtMost(boundaries.lastIndex)) {
                val candidate = boundaries[i]
                val diff = kotlin.math.abs(candidate.originalMs - originalMs)
                // The strict comparison keeps the earlier index when two candidates are equally
                // close.
                if (diff < bestDiff) {
                    bestDiff = diff
                    bestBoundary = candidate
                }
            }
            val boundary = bestBoundary
            if (boundary != null && bestDiff <= TIMING_MATCH_TOLERANCE_MS) {
                mappedCounts.element += 1
                // A boundary's retimed time can be negative, so it is clamped to 0.
                return boundary.retimedMs.coerceAtLeast(0L)
            }
        }
        fallbackCounts.element += 1
        // Example: scale 1.02 and intercept -300 map 10000 ms to 10200 - 300 = 9900 ms.
        return (originalMs * result.alignmentScale + result.alignmentInterceptMs)
            .roundToLong()
            .coerceAtLeast(0L)
    }

    /** Binary-search the first index whose `originalMs` is ≥ [target]. */
    private fun List<TimingBoundary>.lowerBound(target: Long): Int {
        var lo = 0
        var hi = size
        while (lo < hi) {
            // An unsigned shift halves the sum correctly even if lo + hi overflows Int.
            val mid = (lo + hi) ushr 1
            if (this[mid].originalMs < target) lo = mid + 1 else hi = mid
        }
        // Returns the size when every originalMs is below the target.
        return lo
    }

    /**
     * Where two consecutive original cues did not overlap but their retimed versions do, shortens
     * the earlier retimed cue so it ends where the next one starts (keeping a positive duration).
     */
    private fun fixOverlaps(
        originalCues: List<CuesWithTiming>,
        retimed: ArrayList<CuesWithTiming>,
    ) {
        // Visits each adjacent pair; lists with zero or one cue give an empty range.
        for (index in 0 until retimed.lastIndex) {
            val originalCurrent = originalCues[index]
            val originalNext = originalCues[index + 1]
            val originalCurrentStart = originalCurrent.startTimeUs
            val originalNextStart = originalNext.startTimeUs
            if (originalCurrentStart == C.TIME_UNSET || originalNextStart == C.TIME_UNSET) continue
            val originalCurrentEnd = originalCurrent.endTimeUs.takeIf { it != C.TIME_UNSET }
                ?: originalCurrent.durationUs.takeIf { it != C.TIME_UNSET }
                    ?.let { originalCurrentStart + it }
                ?: continue
            // Pairs that already overlapped in the source keep their overlap.
            if (originalCurrentEnd > originalNextStart) continue

            val current = retimed[index]
            val next = retimed[index + 1]
            val start = current.startTimeUs
            val nextStart = next.startTimeUs
            if (start == C.TIME_UNSET || nextStart == C.TIME_UNSET) continue
            val currentEnd = current.endTimeUs.takeIf { it != C.TIME_UNSET }
                ?: current.durationUs.takeIf { it != C.TIME_UNSET }?.let { start + it }
                ?: continue
            // Skipped when there is no overlap, or when the next cue starts at or before this one,
            // since trimming could not leave a positive length.
            if (currentEnd <= nextStart || nextStart <= start) continue
            // Example: start 1,000,000 µs, end 3,000,000 µs and next start 2,500,000 µs give a
            // duration of 1,500,000 µs.
            val trimmedDuration = (nextStart - start).coerceAtLeast(1L)
            retimed[index] = CuesWithTiming(current.cues, start, trimmedDuration)
        }
    }

    /**
     * A mutable box lets mapTimeToSidecar increment counters that the caller owns.
     */
    private class IntRef(@JvmField var element: Int = 0)

    suspend fun resolveAutoSync(
        vm: PlayerViewModel2,
        subtitleId: String,
        result: AutoSyncTimelineRetimeResult,
    ): Boolean {
        /**
         * Returns false at once, doing no work, when the alignment is not confident or another
         * subtitle is active.
         */
        if (!result.confident || vm.activeSubtitleId != subtitleId) return false
        val durationMs = SubtitleBinder.cachedDurationMs(vm, subtitleId) ?: return false
        /**
         * Uses the view model's cached cues; when they are empty, ChannelReloadAction runs with a
         * 15 s limit, and a timeout or a null result returns false.
         */
        val cues = vm.cachedCues.ifEmpty {
            withTimeoutOrNull(15_000L, ChannelReloadAction(vm, subtitleId, durationMs, null, 1))
        } ?: return false
        /**
         * ResolveSuspendLambda runs on AlignmentScheduler.dispatcher, off the caller's context.
         */
        val resolved = withContext(AlignmentScheduler.dispatcher, ResolveSuspendLambda(cues, result, null, 0))
        /**
         * The Boolean from bindCues is the method's result; subtitleId is passed both as the id
         * and as the source.
         */
        return SubtitleBinder.bindCues(vm, subtitleId, subtitleId, resolved, durationMs)
    }

    suspend fun applyReplacement(
        vm: PlayerViewModel2,
        subtitleId: String,
        url: String,
        headers: Map<String, String>,
        cachedBody: String?,
        substituteStylesApplied: Boolean,
        result: AutoSyncTimelineRetimeResult,
    ): Boolean {
        if (!result.confident) return false
        val factory = SubtitleBinder.parserFactory
        val mime = MimeTypeResolver.mimeTypeFor(url)
        // SSA replacements are skipped while substitute styles are applied.
        if (mime == MimeTypes.TEXT_SSA && substituteStylesApplied) return false
        // The replacement is used only if SubtitleBinder's parser factory accepts the MIME type
        // that the URL resolves to.
        if (!factory.supportsFormat(Format.Builder().setSampleMimeType(mime).build())) return false
        if (vm.activeSubtitleId != subtitleId) return false
        // This duration is captured before any suspension so it can be compared again before
        // binding.
        val originalDurationMs = SubtitleBinder.cachedDurationMs(vm, subtitleId) ?: return false
        return try {
            // A cached body is reused when given; otherwise SubtitleBodyLoader fetches it on
            // Dispatchers.IO.
            val body = cachedBody?.also {
                Log.d("SysalinAutoSyncSidecar", "replacement using AutoSync cached body url=$url")
            } ?: withContext(Dispatchers.IO, SubtitleBodyLoader(vm, url, headers, null, 1))
            // Parsing runs on AlignmentScheduler.dispatcher, and an empty result keeps the current
            // subtitle.
            val parsed = withContext(AlignmentScheduler.dispatcher, KeyValueSaveLambda(0, body, url, null))
            if (parsed.isEmpty()) {
                Log.w("SysalinAutoSyncSidecar", "replacement parse empty url=$url; keeping $subtitleId")
                return false
            }
            val resolved = withContext(AlignmentScheduler.dispatcher, ResolveSuspendLambda(parsed, result, null, 1))
            // The active subtitle or its duration may change while the method is suspended; in
            // that case it returns false instead of binding cues for a stale state.
            if (vm.activeSubtitleId != subtitleId ||
                SubtitleBinder.cachedDurationMs(vm, subtitleId) != originalDurationMs
            ) return false
            SubtitleBinder.bindCues(vm, subtitleId, url, resolved, originalDurationMs)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            Log.w(
                "SysalinAutoSyncSidecar",
                "replacement preparation failed url=$url: ${error.message}; keeping $subtitleId",
            )
            false
        }
    }

}
