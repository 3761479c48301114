/*
 * Loading state holding only the link handler; toString prints it as Loading.
 */
package app.ui.model

data class LoadingState(
    override val referenceLinkHandler: ReferenceLinkHandler
) : MarkdownState {
    override fun toString(): String =
        "Loading(referenceLinkHandler=$referenceLinkHandler)"
}
