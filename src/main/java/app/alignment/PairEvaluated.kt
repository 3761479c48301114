package app.alignment

/**
 * A probe result wrapping one pair's evaluation, tagged with its job.
 */
internal data class PairEvaluated(
    /** The job this result belongs to. */
    val jobId: Int,
    val completed: RetimeCandidateEvaluation
) : ProbeResult()
