package app.ui.model

import layout.BarPadding
import layout.PaddingSpec

/**
 * Plain spacing holder with no defaults, so every value must be supplied.
 */
class MarkdownPadding(
    val blockSpacing: Float,
    val listSpacing: Float,
    val itemTopSpacing: Float,
    val itemBottomSpacing: Float,
    val indent: Float,
    val codeBlock: PaddingSpec,
    val blockQuote: PaddingSpec,
    val blockQuoteText: PaddingSpec,
    val blockQuoteBar: BarPadding
)
