/*
 * Pairs an AlignmentRequest hypothesis with the AlignmentResult computed for it, visible only
 * within this module.
 */
package app.alignment

internal data class CompletedPairEvaluation(
    val hypothesis: AlignmentRequest,
    val evaluation: AlignmentResult,
)
