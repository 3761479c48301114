/*
 * Failure state that carries the thrown error; toString labels it Error, not ErrorState.
 */
package app.ui.model

data class ErrorState(
    val result: Throwable,
    override val referenceLinkHandler: ReferenceLinkHandler,
) : MarkdownState {
    override fun toString(): String =
        "Error(result=$result, referenceLinkHandler=$referenceLinkHandler)"
}
