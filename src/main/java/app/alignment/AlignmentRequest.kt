package app.alignment

/** The request a completed pair evaluation answers; no file in the build reads a member of it. */
class AlignmentRequest {
    /** The candidate group the evaluation belongs to (CompletionHandler kind 9 matches by it). */
    var group: CandidateGroup? = null
}
