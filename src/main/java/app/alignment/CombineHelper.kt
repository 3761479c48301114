/*
 * Aligns a target subtitle track to a reference track, either as one constant delay or as a
 * cue-by-cue retiming under a linear time map. buildActivity rasterises cues into coarse (500 ms)
 * and fine (100 ms) activity bitmaps plus sorted start times. buildCurve scores every coarse shift
 * with correlateAt, picks an anchor through pickAnchor and matchRange, then refines it on the fine
 * bitmap with bestCandidate. alignDelayOnly checks that a constant shift holds across thirds of
 * the target, and retime applies that shift. alignGroups runs a banded dynamic programme pairing
 * cue groups and smooths their offsets, and assessConfidence then re-gates that result with
 * stricter thresholds.
 */
package app.alignment

import app.player.SubtitleCue
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Group shapes tried by the dynamic programme in alignGroups: each gives how many reference and
 * target cues one group step consumes, and every cue beyond one per side adds 0.10 to that step's
 * cost.
 */
internal val OFFSETS = arrayOf(
    GroupShape(1, 1),
    GroupShape(1, 2),
    GroupShape(2, 1),
    GroupShape(1, 3),
    GroupShape(3, 1),
    GroupShape(2, 2),
)

/**
 * Rasterises cues into fixed-size bins after scaling their times, marking a bin active when any
 * cue touches it, and returns the flags with a packed bit copy, the active bin list and a prefix
 * count. Returns null for a non-finite scale, a scale outside 0.94..1.06, no cues, a non-positive
 * bin size, or any mapped end past 8 hours.
 */
internal fun buildIndex(
    cues: List<SubtitleCue>,
    scale: Double,
    binSizeMs: Long,
): ActivityTimeline? {
    if (!scale.isFinite() || scale !in 0.94..1.06 || cues.isEmpty() || binSizeMs <= 0L) return null
    val spans = ArrayList<Pair<Long, Long>>(cues.size)
    var latest = 0L
    for (cue in cues) {
        val start = cue.startTimeMs.coerceAtLeast(0L)
        // Each cue lasts at least 1 ms and at most 20 s: a 1000..1000 cue becomes 1000..1001, and
        // a 0..60000 cue becomes 0..20000.
        val end = cue.endTimeMs.coerceAtLeast(start + 1L).coerceAtMost(start + 20_000L)
        val mappedStart = (start * scale).roundToLong().coerceAtLeast(0L)
        val mappedEnd = (end * scale).roundToLong().coerceAtLeast(mappedStart + 1L)
        if (mappedEnd > 8L * 60L * 60L * 1000L) return null
        spans += mappedStart to mappedEnd
        latest = maxOf(latest, mappedEnd)
    }
    // Enough bins to hold the latest end time, and at least one: latest end 1000 with 500 ms bins
    // gives ceil(1001 / 500) = 3 bins.
    val binCount = max(1, ceil((latest + 1L) / binSizeMs.toDouble()).toInt())
    val active = BooleanArray(binCount)
    for ((start, end) in spans) {
        val startBin = (start / binSizeMs).toInt().coerceIn(0, binCount - 1)
        // The end bin is exclusive and rounded up, so a partly covered bin counts as active, and
        // it is at least startBin + 1, so every span marks a bin: span 250..1001 with 500 ms bins
        // marks bins 0, 1 and 2.
        val endBin = ceil(end / binSizeMs.toDouble()).toInt().coerceIn(startBin + 1, binCount)
        for (bin in startBin until endBin) active[bin] = true
    }
    var activeCount = 0
    for (isActive in active) if (isActive) activeCount++
    if (activeCount == 0) return null
    val activeBins = IntArray(activeCount)
    // prefix[i] is the number of active bins in [0, i), so any range [a, b] counts as prefix[b +
    // 1] - prefix[a].
    val prefix = IntArray(binCount + 1)
    // One bit per bin, with bin b in word b / 64 at bit b % 64, matching what countSharedBits
    // reads.
    val packed = LongArray((binCount + 63) ushr 6)
    var activeIndex = 0
    for (bin in 0 until binCount) {
        if (active[bin]) {
            activeBins[activeIndex++] = bin
            packed[bin ushr 6] = packed[bin ushr 6] or (1L shl (bin and 63))
            prefix[bin + 1] = prefix[bin] + 1
        } else {
            prefix[bin + 1] = prefix[bin]
        }
    }
    return ActivityTimeline(
        bins = active,
        packed = packed,
        activeBins = activeBins,
        prefix = prefix,
        firstActive = activeBins.first(),
        lastActive = activeBins.last(),
    )
}

/**
 * Takes the highest-scoring candidate as anchor and measures its margin against the best candidate
 * whose intercept lies more than 8 s away; with no such rival, the margin equals the best score.
 * Returns null for an empty list.
 */
internal fun pickAnchor(candidates: ArrayList<ActivityCandidate>): DelaySeed? {
    val best = candidates.maxByOrNull { it.score } ?: return null
    val rival = candidates.asSequence()
        .filter { other ->
            abs(best.interceptMs - other.interceptMs) > 8_000L
        }
        .maxByOrNull { it.score }
    val range = matchRange(candidates, best)
    return DelaySeed(best, best.score - (rival?.score ?: 0.0), null, range.first, range.last)
}

/**
 * Returns the coarse-bin shifts to try. When the target's active span is at least 75% of the
 * reference's, it is ±360 bins; otherwise the range is widened so the target can sit against
 * either end of the reference. Example: reference active 10..2010 and target 0..1000 give
 * -360..1370.
 */
internal fun searchRange(reference: ActivityTimeline, target: ActivityTimeline): IntRange {
    val refSpan = reference.lastActive - reference.firstActive
    val targetSpan = target.lastActive - target.firstActive
    if (targetSpan >= (refSpan * 0.75)) return IntRange(-360, 360)
    val start = min(-360, reference.firstActive - target.firstActive - 360)
    val end = max(360, reference.lastActive - target.lastActive + 360)
    return start..end
}

/**
 * Grows an interval around the best intercept in 500 ms steps for as long as the next step has a
 * same-scale candidate scoring within 0.002 of the best, never going past 3 s from it. Scales are
 * compared for exact equality, and when intercepts repeat, the later candidate's score is the one
 * kept.
 */
internal fun matchRange(candidates: ArrayList<ActivityCandidate>, best: ActivityCandidate): LongRange {
    var first = best.interceptMs
    var last = best.interceptMs
    val nearby = HashMap<Long, Double>()
    for (candidate in candidates) {
        if (candidate.scale == best.scale) {
            nearby[candidate.interceptMs] = candidate.score
        }
    }
    fun hasSimilar(value: Long): Boolean {
        abs(value - best.interceptMs) <= 3_000L || return false
        val score = nearby[value] ?: return false
        return score >= best.score - 0.002
    }
    while (hasSimilar(first - 500L)) first -= 500L
    while (hasSimilar(last + 500L)) last += 500L
    return first..last
}

// Counts bins active in both timelines over [targetStart, targetEnd], with the reference shifted by [shift] bins.
internal fun countSharedBits(
    reference: ActivityTimeline,
    target: ActivityTimeline,
    shift: Int,
    targetStart: Int,
    targetEnd: Int,
): Int {
    // An empty range shares nothing, and no word is read.
    if (targetEnd < targetStart) return 0
    val firstWord = targetStart ushr 6
    val lastWord = targetEnd ushr 6
    var count = 0
    for (word in firstWord..lastWord) {
        val source = reference.packed
        // Target bin t lines up with reference bin t + shift, so this word's 64 target bins read
        // reference bits from 64 * word + shift onward.
        val sourceIndex = (word shl 6) + shift
        // The arithmetic shift and mask give a negative word index for negative positions;
        // getOrElse then yields 0, so reference bins before 0 or past the end count as inactive.
        val sourceWord = sourceIndex shr 6
        val sourceBit = sourceIndex and 63
        var window = source.getOrElse(sourceWord) { 0L }
        // The two-word merge is skipped at bit 0 because a JVM shift by 64 acts as a shift by 0
        // and would OR in the whole next word.
        if (sourceBit != 0) {
            val high = source.getOrElse(sourceWord + 1) { 0L }
            window = (window ushr sourceBit) or (high shl (64 - sourceBit))
        }
        val start = if (word == firstWord) targetStart and 63 else 0
        val end = if (word == lastWord) targetEnd and 63 else 63
        // Keeps bits start..end inclusive, with end 63 handled apart for the same shift-by-64
        // reason: start 5 and end 9 keep bits 5 to 9.
        val mask = (-1L shl start) and (if (end == 63) -1L else (1L shl (end + 1)) - 1L)
        // targetEnd must lie inside the target's packed words, since this index is not
        // bounds-guarded.
        count += java.lang.Long.bitCount(target.packed[word] and window and mask)
    }
    return count
}

/**
 * Recomputes a retime result's confidence from coverage across thirds of the target, the share of
 * simple group shapes, the average group cost, and the activity score and margin. Every failed
 * check adds a reason, and the result is confident only when no reason remains.
 */
internal fun assessConfidence(
    result: AutoSyncTimelineRetimeResult,
    referenceCount: Int,
    targetCount: Int,
    scale: Double,
    intercept: Double,
    score: Double,
    margin: Double,
    delayOnly: Boolean,
    validated: Boolean,
): AutoSyncTimelineRetimeResult {
    val coverage = result.targetCoverage
    val groups = result.groups
    var goodCoverageSegments = 0
    // With fewer than 4 target cues, or no groups, goodCoverageSegments stays 0, so the segment
    // check below fails.
    if (targetCount >= 4 && groups.isNotEmpty()) {
        val covered = BooleanArray(targetCount)
        val groupCosts = Array(3) { ArrayList<Double>() }
        for (group in groups) {
            val start = group.targetStartIndex
            val end = (start + group.targetCount).coerceAtMost(targetCount)
            for (index in start until end) covered[index] = true
            val center = start + (group.targetCount - 1) / 2
            // Each group is filed into the third holding its centre cue: 30 target cues and a
            // group at 12 spanning 3 have centre 13 and slot 13 * 3 / 30 = 1.
            val slot = ((center * 3L) / max(targetCount, 1)).toInt().coerceIn(0, 2)
            groupCosts[slot] += group.cost
        }
        for (slot in 0 until 3) {
            // Thirds are split by integer division, with the last one taking the remainder: 30
            // cues give [0,10), [10,20) and [20,30).
            val start = slot * targetCount / 3
            val end = if (slot == 2) targetCount else (slot + 1) * targetCount / 3
            val size = (end - start).coerceAtLeast(1)
            val coveredRatio = covered.asSequence().drop(start).take(end - start).count { it } / size.toDouble()
            val costs = groupCosts[slot]
            val averageCost = if (costs.isEmpty()) Double.POSITIVE_INFINITY else costs.average()
            val needed = minOf(4, size)
            // A third counts as good when at least 72% of its cues are grouped, its groups average
            // cost 1.35 or less, and at least min(4, size) groups are centred in it.
            if (coveredRatio >= 0.72 && averageCost <= 1.35 && costs.size >= needed) {
                goodCoverageSegments++
            }
        }
    }
    val simpleRatio = if (groups.isEmpty()) {
        0.0
    } else {
        val shortGroups = result.oneToOneGroups +
            result.oneToTwoGroups +
            result.twoToOneGroups +
            result.twoToTwoGroups
        // Three-to-one shapes count as simple only when both coverages reach 0.8 and the cue
        // counts are lopsided the matching way. Example: 160 reference cues to 100 target cues is
        // a ratio of 1.6, so 3:1 groups are counted.
        val countRatio = if (coverage >= 0.8 && result.referenceCoverage >= 0.8) {
            val localReferencePerTarget = referenceCount.toDouble() / max(targetCount, 1)
            val localTargetPerReference = targetCount.toDouble() / max(referenceCount, 1)
            shortGroups +
                (if (localReferencePerTarget >= 1.6) result.threeToOneGroups else 0) +
                (if (localTargetPerReference >= 1.6) result.oneToThreeGroups else 0)
        } else {
            shortGroups
        }
        countRatio.toDouble() / groups.size
    }
    val averagePairCost = result.averageGroupCost
    // Fewer than 8 target cues raise the score and margin floors but need only two good thirds
    // instead of three.
    val approximate = targetCount < 8
    val minimumScore = if (approximate) 0.72 else 0.55
    val minimumMargin = if (approximate) 0.03 else 0.02

    val minimumCoverageSegments = if (approximate) 2 else 3
    // A validated delay-only alignment passes even with a thin margin.
    val marginOk = margin >= minimumMargin || (delayOnly && validated)
    val matchedTargetCues = targetCount - result.skippedTargetCues
    // Covers a result rejected only because of a long run of unmatched target cues while enough
    // other cues matched cheaply. For such a result the earlier reject reasons are dropped below,
    // so the remaining checks decide.
    val longGapStableResult = !result.confident &&
        result.longestTargetSkipRun > 12 &&
        matchedTargetCues >= minOf(20, targetCount) &&
        coverage >= 0.84 &&
        averagePairCost <= 2.35

    val reasons = mutableListOf<String>()
    if (!longGapStableResult) result.rejectReason?.let(reasons::add)
    if (score < minimumScore) reasons += "activityScore=${round3(score)}<$minimumScore"
    if (!marginOk) reasons += "activityMargin=${round3(margin)}<$minimumMargin"
    if (goodCoverageSegments < minimumCoverageSegments) {
        reasons += "coverageSegments=$goodCoverageSegments<$minimumCoverageSegments"
    }
    // These coverage and cost limits are stricter than the 0.84 and 2.35 that alignGroups applies.
    if (coverage < 0.90) reasons += "targetCoverage=${round3(coverage)}<0.9"
    if (averagePairCost > 1.1) reasons += "avgGroupCost=${round3(averagePairCost)}>1.1"
    if (simpleRatio < 0.55) reasons += "simpleRatio=${round3(simpleRatio)}<0.55"

    // Removes repeated reason strings, so the joined rejectReason lists each one once, and it is
    // null when nothing failed.
    val unique = reasons.distinct()
    val confident = unique.isEmpty()
    return result.copy(
        confident = confident,
        alignmentSource = if (delayOnly) "delay-only-validated" else "activity-correlation",
        alignmentScale = scale,
        alignmentInterceptMs = intercept,
        activityScore = score,
        activityMargin = margin,
        coverageSegmentsPassed = goodCoverageSegments,
        simpleGroupRatio = simpleRatio,
        acceptedWithLongTargetGap = confident && longGapStableResult,
        rejectReason = unique.joinToString(",").takeIf(String::isNotEmpty),
    )
}

/**
 * Checks whether a single constant delay explains the match. It uses a precomputed seed or builds
 * one, refines it on 100 ms bins, and then requires the shift to hold in each third of the
 * target's active span. Returns null when no seed exists, the margin gate is closed without
 * skipConfidenceGate, the refined score is under 0.78, or too few thirds are stable.
 */
internal fun alignDelayOnly(
    referenceActivity: Config,
    targetActivity: Config,
    targetCount: Int,
    allowFallback: Boolean,
    precomputed: DelaySeed?,
    skipConfidenceGate: Boolean,
    isCancelled: (() -> Unit)?,
): AutoSyncDelayOnlyAlignment? {
    fun cancel() = isCancelled?.invoke()

    val computed = precomputed ?: buildCurve(
        referenceActivity = referenceActivity,
        targetActivity = targetActivity,
        isCancelled = isCancelled,
    )?.seed ?: return null
    val coarseAnchor = computed.anchor
    val margin = computed.margin
    // The gate is open with allowFallback or a margin of at least 0.02, and skipConfidenceGate can
    // bypass a closed gate.
    val searchGateOpen = allowFallback || margin >= 0.02
    if (!searchGateOpen && !skipConfidenceGate) return null

    val reference = referenceActivity.fine
    val target = targetActivity.fine
    val prefix = target.prefix
    val first = target.firstActive
    val last = target.lastActive
    // If the fine search finds nothing, the coarse anchor is used, and its coarse-bin score is
    // what the 0.78 check then tests.
    val refined = computed.refined ?: bestCandidate(
        reference = reference,
        target = target,
        scale = 1.0,
        anchorIntercept = coarseAnchor.interceptMs,
        rangeFirst = computed.rangeFirst,
        rangeEnd = computed.rangeEnd,
        referenceCues = referenceActivity.cueStarts,
        targetCues = targetActivity.cueStarts,
        isCancelled = isCancelled,
    ) ?: coarseAnchor
    val anchor = refined.interceptMs.toDouble()
    // Converts the intercept to 100 ms fine bins: 1234 ms gives 12 bins.
    val fineAnchor = (anchor / 100.0).roundToInt()
    if (refined.score < 0.78) return null

    val segmentRadius = 10
    var checkedSegments = 0
    var stableSegments = 0
    for (segment in 0 until 3) {
        // Calls the cancellation hook once per third.
        cancel()
        if (allowFallback) {
            // Thirds split the target's active bins from first to last: first 100 and last 399
            // give 100..199, 200..299 and 300..399.
            val segmentStart = first + ((last - first + 1) * segment / 3)
            val segmentEnd = if (segment == 2) {
                last
            } else {
                first + ((last - first + 1) * (segment + 1) / 3) - 1
            }
            if (segmentEnd < segmentStart) continue
            val sample = prefix[segmentEnd + 1] - prefix[segmentStart]
            if (sample <= 0) continue
            // In the fallback path a third is judged only at the anchor shift, by the share of its
            // active target bins also active in the reference, and it is stable at 0.68 or more.
            val coverage = countSharedBits(
                reference = reference,
                target = target,
                shift = fineAnchor,
                targetStart = segmentStart,
                targetEnd = segmentEnd,
            ) / sample.toDouble()
            checkedSegments++
            if (coverage >= 0.68) stableSegments++
            continue
        }
        // Scores shifts within ±10 fine bins (±1 s) of the anchor, with NaN marking shifts that
        // had no usable overlap.
        val scores = DoubleArray(segmentRadius * 2 + 1) { Double.NaN }
        var best = Double.NEGATIVE_INFINITY
        for (index in -segmentRadius..segmentRadius) {
            val shift = fineAnchor + index
            val segmentStart = first + ((last - first + 1) * segment / 3)
            val segmentEnd = if (segment == 2) {
                last
            } else {
                first + ((last - first + 1) * (segment + 1) / 3) - 1
            }
            if (segmentEnd < segmentStart) continue
            val sample = prefix[segmentEnd + 1] - prefix[segmentStart]
            if (sample <= 0) continue
            val hit = countSharedBits(
                reference = reference,
                target = target,
                shift = shift,
                targetStart = segmentStart,
                targetEnd = segmentEnd,
            )
            // Reference bins the shifted third lands on, clipped to the reference, which supply
            // the recall denominator.
            val referenceSegmentStart = max(0, segmentStart + shift)
            val referenceSegmentEnd = min(reference.bins.lastIndex, segmentEnd + shift)
            val referenceSample = if (referenceSegmentEnd < referenceSegmentStart) {
                0
            } else {
                reference.prefix[referenceSegmentEnd + 1] - reference.prefix[referenceSegmentStart]
            }
            if (referenceSample <= 0) continue
            // Weights precision (hits over target bins) at 0.72 and recall (hits over reference
            // bins) at 0.28, as correlateAt does.
            val score = 0.72 * (hit.toDouble() / sample) + 0.28 * (hit.toDouble() / referenceSample)
            scores[index + segmentRadius] = score
            if (score > best) best = score
        }
        if (best == Double.NEGATIVE_INFINITY) continue
        checkedSegments++
        var segmentBestShift = fineAnchor
        var segmentBestDistance = Int.MAX_VALUE
        // Among shifts within 0.002 of the best, takes the one nearest the anchor, so a flat
        // plateau does not pull the third away from it.
        for (index in -segmentRadius..segmentRadius) {
            val score = scores[index + segmentRadius]
            if (score.isNaN() || score < best - 0.002) continue
            val distance = abs(index)
            if (distance < segmentBestDistance) {
                segmentBestDistance = distance
                segmentBestShift = fineAnchor + index
            }
        }
        // The third is stable when its best score reaches 0.68 and its chosen shift lies within 5
        // bins (500 ms) of the anchor.
        if (best >= 0.68 && abs(segmentBestShift - fineAnchor) <= 5) {
            stableSegments++
        }
    }
    // Fewer than 8 target cues need two checked and stable thirds, while larger tracks need all
    // three.
    val requiredSegments = if (targetCount < 8) 2 else 3
    if (checkedSegments < requiredSegments || stableSegments < requiredSegments) return null

    return AutoSyncDelayOnlyAlignment(
        anchor,
        refined.score,
        margin,
        stableSegments,
        !searchGateOpen && skipConfidenceGate && !allowFallback,
    )
}

/**
 * Scans intercepts in 100 ms steps around the anchor and returns the best fine-bin correlation, or
 * null if no shift scores. The window is the anchor's ±3 s cut down to the match range widened by
 * 750 ms: anchor 12000 with range 11000..13000 scans 10250..13750.
 */
internal fun bestCandidate(
    reference: ActivityTimeline,
    target: ActivityTimeline,
    scale: Double,
    anchorIntercept: Long,
    rangeFirst: Long,
    rangeEnd: Long,
    referenceCues: LongArray,
    targetCues: LongArray,
    isCancelled: (() -> Unit)?,
): ActivityCandidate? {
    val start = max(rangeFirst - 750L, anchorIntercept - 3_000L)
    val end = min(rangeEnd + 750L, anchorIntercept + 3_000L)
    val candidates = ArrayList<ActivityCandidate>()
    var shift = start
    while (shift <= end) {
        isCancelled?.invoke()
        // Each step is rounded to a whole fine bin, and the stored intercept is that bin times
        // 100, so candidates land on 100 ms multiples.
        val bin = (shift / 100.0).roundToInt()
        val score = correlateAt(reference, target, bin)
        if (score != null) candidates += ActivityCandidate(scale, score, bin * 100L)
        shift += 100L
    }
    val best = candidates.maxByOrNull { it.score } ?: return null
    if (referenceCues.isEmpty() || targetCues.isEmpty()) return best
    val finalists = candidates.filter { it.score >= best.score - 0.002 }
    if (finalists.size < 2) return best
    // Among near-equal candidates, prefer the one whose cue starts line up best.
    var bestCues = averageProximity(referenceCues, targetCues, scale, best.interceptMs)
    var bestFinalist = best
    for (candidate in finalists) {
        if (candidate === best) continue
        val score = averageProximity(
            referenceCues = referenceCues,
            targetCues = targetCues,
            scale = scale,
            offsetMs = candidate.interceptMs,
        )
        // The comparison is strict, so on equal proximity the top-scoring candidate is kept.
        if (score > bestCues) {
            bestCues = score
            bestFinalist = candidate
        }
    }
    return bestFinalist
}

/**
 * Looks at the next two groups from start in the given direction, and the first one-to-one group
 * with valid cues decides. It passes when the reference start minus the mapped target start is
 * within 500 ms of windowOffset. Running off the group list, or finding no such group, returns
 * false.
 */
internal fun isConsistent(
    reference: List<SubtitleCue>,
    target: List<SubtitleCue>,
    actualGroups: List<AutoSyncCueGroup>,
    start: Int,
    direction: Int,
    windowOffset: Long,
    scale: Double,
    intercept: Double,
): Boolean {
    for (cursor in 1 until 3) {
        val index = start + direction * cursor
        if (index !in actualGroups.indices) return false
        val group = actualGroups[index]
        if (group.referenceCount != 1 || group.targetCount != 1) continue
        val referenceIndex = group.referenceStartIndex
        val targetIndex = group.targetStartIndex
        if (referenceIndex !in reference.indices || targetIndex !in target.indices) continue
        val comparableReference = reference[referenceIndex]
        val comparableTarget = target[targetIndex]
        if (!isValidCue(comparableReference) || !isValidCue(comparableTarget)) continue
        val referenceStart = comparableReference.startTimeMs
        val targetStart = mapTime(scale, intercept, comparableTarget.startTimeMs)
        return abs(referenceStart - targetStart - windowOffset) <= 500L
    }
    return false
}

internal fun isValidCue(cue: SubtitleCue): Boolean {
    return cue.startTimeMs >= 0L && cue.endTimeMs > cue.startTimeMs
}

/**
 * Accepts a reference index in 0..referenceCount that lies within 28 positions of the band
 * expected for the target row, with row 0 accepting any index in that range.
 */
internal fun isWithinBand(referenceIndex: Int, expectedReference: Int, bands: IntArray, referenceCount: Int): Boolean {
    return referenceIndex >= 0 &&
        referenceIndex <= referenceCount &&
        (
            abs(referenceIndex - bands[expectedReference.coerceIn(0, bands.lastIndex)]) <= 28 ||
                expectedReference == 0
            )
}

/**
 * Binary search for the first cue starting at or after timeMs, returning cues.size when every cue
 * starts earlier. The cues must be sorted by start time.
 */
internal fun lowerBound(cues: List<SubtitleCue>, timeMs: Long): Int {
    var low = 0
    var high = cues.size
    while (low < high) {
        val mid = (low + high).ushr(1)
        if (cues[mid].startTimeMs < timeMs) {
            low = mid + 1
        } else {
            high = mid
        }
    }
    return low.coerceIn(0, cues.size)
}

/**
 * Correlates the coarse timelines at every shift from searchRange, keeping the score curve indexed
 * from range.first with NaN where correlateAt gave nothing. It then picks an anchor and refines it
 * with bestCandidate on the fine timelines when the seed lacks a refinement. Each coarse shift is
 * 500 ms of intercept.
 */
internal fun buildCurve(
    referenceActivity: Config,
    targetActivity: Config,
    isCancelled: (() -> Unit)?,
): CurveData? {
    val coarse = referenceActivity.coarse
    val targetCoarse = targetActivity.coarse
    val range = searchRange(coarse, targetCoarse)
    val scores = DoubleArray(range.last - range.first + 1) { Double.NaN }
    val candidates = ArrayList<ActivityCandidate>(scores.size)
    for (shift in range) {
        // Calls the cancellation hook once every 64 shifts rather than on each one.
        if ((shift - range.first) % 64 == 0) isCancelled?.invoke()
        val score = correlateAt(coarse, targetCoarse, shift) ?: continue
        scores[shift - range.first] = score
        candidates += ActivityCandidate(1.0, score, shift * 500L)
    }
    val seed = pickAnchor(candidates) ?: return null
    val refined = if (seed.refined != null) {
        seed
    } else {
        seed.copy(
            refined = bestCandidate(
                reference = referenceActivity.fine,
                target = targetActivity.fine,
                scale = 1.0,
                anchorIntercept = seed.anchor.interceptMs,
                rangeFirst = seed.rangeFirst,
                rangeEnd = seed.rangeEnd,
                referenceCues = referenceActivity.cueStarts,
                targetCues = targetActivity.cueStarts,
                isCancelled = isCancelled,
            ),
        )
    }
    return CurveData(scores, range.first, refined)
}

/**
 * Needs at least 4 cues and builds both timelines at scale 1.0. The start times are clamped to 0
 * and sorted, because averageProximity binary-searches them.
 */
internal fun buildActivity(cues: List<SubtitleCue>): Config? {
    if (cues.size < 4) return null
    val coarse = buildIndex(cues, 1.0, 500L) ?: return null
    val fine = buildIndex(cues, 1.0, 100L) ?: return null
    val starts = LongArray(cues.size) { index -> cues[index].startTimeMs.coerceAtLeast(0L) }.sorted().toLongArray()
    return Config(coarse, fine, starts)
}

/**
 * Relaxes one dynamic programme cell. It stores the new cost, predecessor, group sizes, step code
 * and group cost when the cell is unset or the new cost is lower by more than 1e-9, so ties keep
 * the earlier path. It also lowers the row's first reached column, which alignGroups uses as the
 * row's scan start, and records final-row costs per reference index in lastCosts.
 */
internal fun relax(
    dp: DpTable,
    lastCosts: HashMap<Int, Double>,
    targetCount: Int,
    targetIndex: Int,
    refIndex: Int,
    nextCost: Double,
    previousRef: Int,
    previousTarget: Int,
    referenceCount: Int,
    targetCount2: Int,
    step: Step,
    groupCost: Double,
) {
    val kinds = dp.kinds
    val index = dp.indexOf(targetIndex, refIndex)
    // A negative index is treated as a cell that is not stored, and the step is dropped.
    if (index < 0) return
    val current = dp.costs[index]
    if (kinds[index] != 0.toByte() && nextCost + 1e-9 >= current) return

    dp.costs[index] = nextCost
    dp.prevRef[index] = previousRef
    dp.prevTarget[index] = previousTarget
    dp.referenceCounts[index] = referenceCount.toByte()
    dp.targetCounts[index] = targetCount2.toByte()
    // These codes are decoded in the same order when alignGroups walks back the path, and 0 means
    // unset.
    kinds[index] = when (step) {
        Step.START -> 1
        Step.GROUP -> 2
        Step.SKIP_REFERENCE -> 3
        Step.SKIP_TARGET -> 4
    }.toByte()
    dp.groupCosts[index] = groupCost
    if (refIndex < dp.minColumns[targetIndex]) dp.minColumns[targetIndex] = refIndex
    if (targetIndex == targetCount) lastCosts[refIndex] = nextCost
}

/**
 * Pairs target cues with reference cues under the map time * scale + intercept. A banded dynamic
 * programme with skip and group steps finds the pairing, then each group's target cues are shifted
 * by a median-filtered offset and kept in order. Returns null for fewer than 4 cues on either
 * side, a scale outside 0.85..1.15, a non-finite intercept, an unreachable final row, a broken
 * backtrack, or no groups.
 */
internal fun alignGroups(
    reference: List<SubtitleCue>,
    target: List<SubtitleCue>,
    scale: Double,
    intercept: Double,
    exactReferenceStarts: Set<Long>,
    isCancelled: CoroutineEnsureActive,
): AutoSyncTimelineRetimeResult? {
    if (reference.size < 4 || target.size < 4) return null
    if (!scale.isFinite() || scale !in 0.85..1.15 || !intercept.isFinite()) return null

    val referenceStart = DoubleArray(reference.size)
    val referenceEnd = DoubleArray(reference.size)
    val exactPrefix = IntArray(reference.size + 1)
    for (index in reference.indices) {
        if (index and 0xFF == 0) isCancelled.invoke()
        val cue = reference[index]
        referenceStart[index] = cue.startTimeMs.toDouble()
        referenceEnd[index] = cue.endTimeMs.toDouble()
        // Prefix count of reference cues whose start is an exact start; groups containing one use
        // the start-weighted cost below.
        exactPrefix[index + 1] = exactPrefix[index] +
            if (exactReferenceStarts.isNotEmpty() && cue.startTimeMs in exactReferenceStarts) 1 else 0
    }
    val targetStart = DoubleArray(target.size)
    val targetEnd = DoubleArray(target.size)
    for (index in target.indices) {
        if (index and 0xFF == 0) isCancelled.invoke()
        val cue = target[index]
        targetStart[index] = cue.startTimeMs * scale + intercept
        targetEnd[index] = cue.endTimeMs * scale + intercept
    }
    val bands = IntArray(target.size + 1)
    for (targetIndex in target.indices) {
        // bands[t] is the first reference cue starting at or after target cue t's mapped start,
        // which is the centre of the 28-cue band.
        bands[targetIndex] = lowerBound(reference, targetStart[targetIndex].roundToLong().coerceAtLeast(0L))
    }
    bands[target.size] = lowerBound(reference, targetEnd[target.lastIndex].roundToLong().coerceAtLeast(0L))

    // Dynamic programming over (target, reference) cue positions, limited to a band around the expected reference index.
    val dp = DpTable(target.size, reference.size, bands)
    val lastCosts = HashMap<Int, Double>()
    val initial = dp.indexOf(0, 0)
    check(initial >= 0)
    dp.costs[initial] = 0.0
    dp.kinds[initial] = 1
    dp.minColumns[0] = 0

    for (targetIndex in 0..target.size) {
        isCancelled.invoke()
        val start = if (targetIndex in 0 until dp.rowCount) {
            dp.minColumns[targetIndex].takeIf { it != Integer.MAX_VALUE } ?: continue
        } else {
            continue
        }
        // A row scans from its first reached column to 28 cues past its band, capped at the
        // reference count.
        val maxRow = min(reference.size, bands[targetIndex] + 28)
        for (referenceIndex in start..maxRow) {
            val index = dp.indexOf(targetIndex, referenceIndex)
            if (index < 0 || dp.kinds[index] == 0.toByte()) continue
            val base = dp.costs[index]
            if (referenceIndex < reference.size && referenceIndex + 1 <= maxRow) {
                // Skipping a reference cue costs 1.35 and skipping a target cue costs 1.85, so
                // unmatched target cues are penalised more.
                relax(dp, lastCosts, target.size, targetIndex, referenceIndex + 1, base + 1.35, referenceIndex, targetIndex, 1, 0, Step.SKIP_REFERENCE, 0.0)
            }
            if (targetIndex < target.size && isWithinBand(referenceIndex, targetIndex + 1, bands, reference.size)) {
                relax(dp, lastCosts, target.size, targetIndex + 1, referenceIndex, base + 1.85, referenceIndex, targetIndex, 0, 1, Step.SKIP_TARGET, 0.0)
            }
            for (shape in OFFSETS) {
                val refSpan = shape.referenceCount
                val targetSpan = shape.targetCount
                val nextRef = referenceIndex + refSpan
                val nextTarget = targetIndex + targetSpan
                if (nextRef > reference.size || nextTarget > target.size || !isWithinBand(nextRef, nextTarget, bands, reference.size)) continue
                val refStart = referenceStart[referenceIndex]
                val refEnd = referenceEnd[nextRef - 1]
                val newStart = targetStart[targetIndex]
                val newEnd = targetEnd[nextTarget - 1]
                val refDuration = max(1.0, refEnd - refStart)
                val newDuration = max(1.0, newEnd - newStart)
                // Differences are normalised per 1250 ms for starts and ends, 1500 ms for
                // midpoints and 2000 ms for durations. Example: reference 1000..3000 against
                // mapped target 1500..3000 gives 0.4, 0, 0.167 and 0.25, for a cost of about 0.201
                // without an exact start.
                val startDiff = abs(refStart - newStart) / 1250.0
                val endDiff = abs(refEnd - newEnd) / 1250.0
                val midDiff = abs((refStart + refEnd) * 0.5 - (newStart + newEnd) * 0.5) / 1500.0
                val durationDiff = abs(refDuration - newDuration) / 2000.0
                val groupCost = if (exactPrefix[nextRef] != exactPrefix[referenceIndex]) {
                    0.58 * startDiff + 0.16 * endDiff + 0.16 * midDiff + 0.10 * durationDiff
                } else {
                    0.34 * startDiff + 0.34 * endDiff + 0.18 * midDiff + 0.14 * durationDiff
                }
                // Groups costing more than 8 are never taken.
                if (groupCost.isFinite() && groupCost <= 8.0) {
                    val totalCost = base + groupCost + (refSpan + targetSpan - 2) * 0.10
                    relax(dp, lastCosts, target.size, nextTarget, nextRef, totalCost, referenceIndex, targetIndex, refSpan, targetSpan, Step.GROUP, groupCost)
                }
            }
        }
    }
    // The path ends at the cheapest cell of the last target row.
    val start = lastCosts.minByOrNull { it.value }?.key ?: return null

    val backward = ArrayList<AutoSyncDpBackpointer>()
    var referenceCursor = start
    var targetCursor = target.size
    // A bound on backtrack steps, so corrupt predecessor links end in null instead of looping.
    val maximumSteps = start * 2 + dp.rowCount * 8 + 32
    var safety = 0
    while (referenceCursor != 0 || targetCursor != 0) {
        if (++safety > maximumSteps) return null
        val index = dp.indexOf(targetCursor, referenceCursor)
        if (index < 0 || dp.kinds[index] == 0.toByte()) return null
        val step = when (dp.kinds[index]) {
            1.toByte() -> Step.START
            2.toByte() -> Step.GROUP
            3.toByte() -> Step.SKIP_REFERENCE
            4.toByte() -> Step.SKIP_TARGET
            else -> return null
        }
        // A START code anywhere except the origin means the chain does not lead back to (0, 0).
        if (step == Step.START) return null
        val previousReference = dp.prevRef[index]
        val previousTarget = dp.prevTarget[index]
        backward += AutoSyncDpBackpointer(
            step = step,
            referenceStart = previousReference,
            targetStart = previousTarget,
            referenceCount = dp.referenceCounts[index],
            targetCount = dp.targetCounts[index],
            cost = dp.groupCosts[index],
        )
        referenceCursor = previousReference
        targetCursor = previousTarget
    }
    backward.reverse()
    val path = backward
    val groups = path
        .filter { it.step == Step.GROUP }
        .map { entry ->
            AutoSyncCueGroup(
                entry.referenceStart,
                entry.referenceCount.toInt(),
                entry.targetStart,
                entry.targetCount.toInt(),
                entry.cost,
            )
        }
    if (groups.isEmpty()) return null

    val matchedTarget = BooleanArray(target.size)
    val matchedReference = BooleanArray(reference.size)
    val retimed = ArrayList<AutoSyncRetimedCue>(target.size)
    for (cue in target) {
        val mappedStart = mapTime(scale, intercept, cue.startTimeMs)
        retimed += AutoSyncRetimedCue(
            cue.startTimeMs,
            cue.endTimeMs,
            mappedStart,
            mapTime(scale, intercept, cue.endTimeMs).coerceAtLeast(mappedStart + 1L),
        )
    }
    val groupOffsets = LongArray(groups.size) { index ->
        val group = groups[index]
        // A group's offset is the reference start minus the linearly mapped start of its first
        // target cue.
        reference[group.referenceStartIndex].startTimeMs - retimed[group.targetStartIndex].startTimeMs
    }
    // Median filter over neighbouring group offsets; offsets close to the median are kept as they are.
    val smoothedOffsets = if (groupOffsets.size >= 7) {
        val window = LongArray(7)
        LongArray(groupOffsets.size) { index ->
            val from = max(0, index - 3)
            val to = min(groupOffsets.lastIndex, index + 3)
            val count = to - from + 1
            groupOffsets.copyInto(window, destinationOffset = 0, startIndex = from, endIndex = to + 1)
            window.sort(0, count)
            val median = window[count / 2]
            // With offsets 0, 0, 0, 900, 0, 0, 0 the middle median is 0, so 900 differs by more
            // than 250 and becomes 0. Windows shrink at the ends.
            if (abs(groupOffsets[index] - median) <= 250L) groupOffsets[index] else median
        }
    } else {
        groupOffsets
    }
    for (index in groups.indices) {
        val group = groups[index]
        for (targetPosition in group.targetStartIndex until group.targetStartIndex + group.targetCount) {
            matchedTarget[targetPosition] = true
        }
        for (referencePosition in group.referenceStartIndex until group.referenceStartIndex + group.referenceCount) {
            matchedReference[referencePosition] = true
        }
        val offset = smoothedOffsets[index]
        for (targetPosition in group.targetStartIndex..(group.targetStartIndex + group.targetCount - 1)) {
            val cue = retimed[targetPosition]
            val duration = (cue.endTimeMs - cue.startTimeMs).coerceAtLeast(1L)
            // Every cue in the group moves by the same offset and keeps its duration, with start
            // clamped to 0.
            val start = (cue.startTimeMs + offset).coerceAtLeast(0L)
            retimed[targetPosition] = cue.copy(startTimeMs = start, endTimeMs = start + duration)
        }
    }
    // Makes starts non-decreasing in target order and keeps each end after its start.
    for (index in retimed.indices) {
        val previousStart = if (index == 0) Long.MIN_VALUE else retimed[index - 1].startTimeMs
        val cue = retimed[index]
        val start = max(cue.startTimeMs, previousStart)
        val end = max(cue.endTimeMs, start + 1L)
        if (start != cue.startTimeMs || end != cue.endTimeMs) retimed[index] = cue.copy(startTimeMs = start, endTimeMs = end)
    }
    // Trims an end that now runs past the next cue's start when the two did not overlap
    // originally. The end stays after the start because the next cue starts later.
    fun boundedAgainstOriginalNeighbors() {
        for (index in 0 until retimed.lastIndex) {
            val originalGap = target[index].endTimeMs <= target[index + 1].startTimeMs
            val current = retimed[index]
            val next = retimed[index + 1]
            val crossesNeighbor = current.endTimeMs > next.startTimeMs &&
                next.startTimeMs > current.startTimeMs
            if (originalGap && crossesNeighbor) {
                retimed[index] = current.copy(endTimeMs = next.startTimeMs)
            }
        }
    }

    boundedAgainstOriginalNeighbors()

    val alignedTargetCues = matchedTarget.count { it }
    val alignedReferenceCues = matchedReference.count { it }
    val targetCoverage = alignedTargetCues / target.size.toDouble()
    val referenceCoverage = alignedReferenceCues / reference.size.toDouble()
    val skippedTargetCues = target.size - alignedTargetCues
    val skippedReferenceCues = reference.size - alignedReferenceCues

    // Longest run of consecutive target cues left in no group.
    var longestTargetSkip = 0
    var currentTargetSkip = 0
    for (covered in matchedTarget) {
        if (covered) {
            currentTargetSkip = 0
        } else {
            currentTargetSkip++
            longestTargetSkip = max(longestTargetSkip, currentTargetSkip)
        }
    }

    val averageCost = groups.map(AutoSyncCueGroup::cost).average()
    // Absolute start gaps under the linear map alone, before group offsets; the median reported
    // below is the upper middle.
    val startResiduals = DoubleArray(groups.size) { index ->
        val group = groups[index]
        abs(referenceStart[group.referenceStartIndex] - targetStart[group.targetStartIndex])
    }.also(DoubleArray::sort)
    val minimumTargetCues = min(20, target.size)
    val reasons = mutableListOf<String>()
    if (alignedTargetCues < minimumTargetCues) reasons += "matchedTarget=$alignedTargetCues<$minimumTargetCues"
    if (targetCoverage < 0.84) reasons += "targetCoverage=${round3(targetCoverage)}<0.84"
    if (averageCost > 2.35) reasons += "avgGroupCost=${round3(averageCost)}>2.35"
    if (longestTargetSkip > 12) reasons += "targetSkipRun=$longestTargetSkip>12"
    val uniqueReasons = reasons.toList()
    // Keys read reference count then target count, so "3:1" is three reference cues to one target
    // cue.
    val grouped = groups.groupingBy { "${it.referenceCount}:${it.targetCount}" }.eachCount()
    return AutoSyncTimelineRetimeResult(
        cues = retimed,
        groups = groups,
        targetCoverage = targetCoverage,
        referenceCoverage = referenceCoverage,
        skippedTargetCues = skippedTargetCues,
        skippedReferenceCues = skippedReferenceCues,
        longestTargetSkipRun = longestTargetSkip,
        averageGroupCost = averageCost,
        oneToOneGroups = grouped["1:1"] ?: 0,
        oneToTwoGroups = grouped["1:2"] ?: 0,
        twoToOneGroups = grouped["2:1"] ?: 0,
        oneToThreeGroups = grouped["1:3"] ?: 0,
        threeToOneGroups = grouped["3:1"] ?: 0,
        twoToTwoGroups = grouped["2:2"] ?: 0,
        confident = uniqueReasons.isEmpty(),
        medianStartResidualMs = startResiduals[startResiduals.size / 2],
        rejectReason = uniqueReasons.joinToString(",").takeIf(String::isNotEmpty),
    )
}

/**
 * Rounds to three decimals for reason strings: 0.12345 becomes 0.123.
 */
internal fun round3(value: Double): Double = (value * 1000.0).roundToLong() / 1000.0

/**
 * Scores shift shiftBins, where target bin t faces reference bin t + shiftBins. The score is 0.72
 * precision plus 0.28 recall, scaled from 0.85 up to 1 by how much of the target's activity falls
 * inside the overlap. Returns null when the overlap or either denominator is empty.
 */
internal fun correlateAt(
    reference: ActivityTimeline,
    target: ActivityTimeline,
    shiftBins: Int,
): Double? {
    val overlapStart = max(0, -shiftBins)
    // Target bins whose partner exists: shift -5 with target bins 0..99 and reference bins 0..199
    // gives 5..99.
    val overlapEnd = min(target.bins.lastIndex, reference.bins.lastIndex - shiftBins)
    if (overlapEnd < overlapStart) return null
    val targetOverlap = target.prefix[overlapEnd + 1] - target.prefix[overlapStart]
    if (targetOverlap <= 0) return null
    val hit = countSharedBits(
        reference = reference,
        target = target,
        shift = shiftBins,
        targetStart = overlapStart,
        targetEnd = overlapEnd,
    )
    // Recall counts reference activity across the target's whole active span after shifting,
    // clipped to the reference.
    val successfulReferenceStart = max(0, target.firstActive + shiftBins)
    val successfulReferenceEnd = min(reference.bins.lastIndex, target.lastActive + shiftBins)
    if (successfulReferenceEnd < successfulReferenceStart) return null
    val referenceSuccess = reference.prefix[successfulReferenceEnd + 1] - reference.prefix[successfulReferenceStart]
    if (referenceSuccess <= 0) return null
    val precision = hit.toDouble() / targetOverlap
    val recall = hit.toDouble() / referenceSuccess
    val shapeOverlap = (targetOverlap.toDouble() / target.activeBins.size).coerceIn(0.0, 1.0)
    val shapeFactor = 0.85 + 0.15 * shapeOverlap
    return shapeFactor * (0.72 * precision + 0.28 * recall)
}

/**
 * Averages, over all target starts, a closeness to the nearest reference start. The closeness is 1
 * - d / 201 for d up to 200 ms and 0 beyond, so d = 50 adds about 0.751. Reference starts must be
 * sorted, and bestCandidate skips the call when either array is empty.
 */
internal fun averageProximity(
    referenceCues: LongArray,
    targetCues: LongArray,
    scale: Double,
    offsetMs: Long,
): Double {
    var sum = 0.0
    for (raw in targetCues) {
        val mapped = (raw * scale).roundToLong() + offsetMs
        var insertion = 0
        var high = referenceCues.size
        while (insertion < high) {
            val mid = (insertion + high) ushr 1
            if (referenceCues[mid] < mapped) {
                insertion = mid + 1
            } else {
                high = mid
            }
        }
        val after = if (insertion < referenceCues.size) abs(referenceCues[insertion] - mapped) else Long.MAX_VALUE
        val before = if (insertion > 0) abs(referenceCues[insertion - 1] - mapped) else Long.MAX_VALUE
        val nearest = minOf(after, before)
        if (nearest <= 200L) sum += 1.0 - nearest / 201.0
    }
    return sum / targetCues.size
}

/**
 * Linear map rounded to whole milliseconds and clamped to 0.
 */
internal fun mapTime(scale: Double, intercept: Double, timeMs: Long): Long {
    return (timeMs * scale + intercept).roundToLong().coerceAtLeast(0L)
}

/**
 * Applies the delay-only offset to every source cue and keeps the other result fields. Starts
 * clamp to 0 and ends stay at least 1 ms later: offset -1500 turns 1000..2000 into 0..500.
 */
internal fun retime(
    result: AutoSyncTimelineRetimeResult,
    source: List<SubtitleCue>,
    alignment: AutoSyncDelayOnlyAlignment,
): AutoSyncTimelineRetimeResult {
    val offset = alignment.offsetMs.roundToLong()
    val cues = source.map { cue ->
        val start = (cue.startTimeMs + offset).coerceAtLeast(0L)
        val end = (cue.endTimeMs + offset).coerceAtLeast(start + 1L)
        AutoSyncRetimedCue(cue.startTimeMs, cue.endTimeMs, start, end)
    }
    return result.copy(cues = cues)
}
