package app.alignment

/** The request a completed pair evaluation answers: its score, target, source and whether it was flagged. */
class AlignmentRequest(
    val score: Double = 0.0,
    val target: RequestTarget = RequestTarget(TargetKey(""), 0.0, 0.0),
    val source: RequestSource = RequestSource(SourceEntry(0)),
    val flagged: Boolean = false,
) {
    /** The candidate group the evaluation belongs to (CompletionHandler kind 9 matches by it). */
    var group: CandidateGroup? = null
}
