package app.ui.model

/** What a markdown text is at: loading, parsed ([SuccessState]) or failed ([ErrorState]). */
sealed interface MarkdownState {
    /** Resolves the reference links of the text. */
    val referenceLinkHandler: ReferenceLinkHandler
}
