/*
 * Carries the outcome of one retiming pass: the retimed cues and groups, coverage and skip
 * statistics, a count per group shape, and whether the result counts as confident.
 */
package app.alignment

/**
 * Every field after confident has a default, so a caller may fill in only the core statistics.
 */
data class AutoSyncTimelineRetimeResult(
    val cues: List<AutoSyncRetimedCue>,
    val groups: List<AutoSyncCueGroup>,
    val targetCoverage: Double,
    val referenceCoverage: Double,
    val skippedTargetCues: Int,
    val skippedReferenceCues: Int,
    val longestTargetSkipRun: Int,
    val averageGroupCost: Double,
    val oneToOneGroups: Int,
    val oneToTwoGroups: Int,
    val twoToOneGroups: Int,
    val oneToThreeGroups: Int,
    val threeToOneGroups: Int,
    val twoToTwoGroups: Int,
    val confident: Boolean,
    val alignmentSource: String = "provided",
    val alignmentScale: Double = 1.0,
    val alignmentInterceptMs: Double = 0.0,
    val activityScore: Double = 0.0,
    val activityMargin: Double = 0.0,
    val coverageSegmentsPassed: Int = 0,
    val simpleGroupRatio: Double = 0.0,
    val acceptedWithLongTargetGap: Boolean = false,
    val medianStartResidualMs: Double = 0.0,
    val rejectReason: String? = null,
)
