/*
 * Successful parse that pairs the syntax tree root with its source text and link handler.
 * linksLookedUp defaults to true, and toString prints Success.
 */
package app.ui.model

import ast.ASTNode

data class SuccessState(
    val node: ASTNode,
    val content: String,
    val linksLookedUp: Boolean = true,
    override val referenceLinkHandler: ReferenceLinkHandler
) : MarkdownState {
    override fun toString(): String =
        "Success(node=$node, content=$content, linksLookedUp=$linksLookedUp, " +
            "referenceLinkHandler=$referenceLinkHandler)"
}
