package app.alignment

/** The evaluation outcome: the best match, if any, and the evidence gathered per reference key. */
internal data class AlignmentResult(
    /** The chosen match, if any. */
    val best: Match?,
    /** Evidence gathered per reference key. */
    val evidenceByReferenceKey: Map<String, Evidence>
) {
    /**
     * Replaces the generated form so output reads Result( rather than the class name.
     */
    override fun toString(): String =
        "Result(best=$best, evidenceByReferenceKey=$evidenceByReferenceKey)"
}
