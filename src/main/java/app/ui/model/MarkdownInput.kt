/*
 * Groups the markdown text with its flavour and parser holders and the link handler. Link lookup
 * is on unless turned off, and toString prints it as Input.
 */
package app.ui.model

import app.wrap.DelegateHolder

data class MarkdownInput(
    val content: String,
    val lookupLinks: Boolean = true,
    val flavour: DelegateHolder,
    val parser: DelegateHolder,
    val referenceLinkHandler: ReferenceLinkHandler
) {
    override fun toString(): String =
        "Input(content=$content, lookupLinks=$lookupLinks, flavour=$flavour, parser=$parser, " +
            "referenceLinkHandler=$referenceLinkHandler)"
}
