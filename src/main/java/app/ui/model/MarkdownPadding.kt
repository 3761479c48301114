/*
 * Spacing settings for rendering markdown. Block and list gaps and indent are plain floats, and
 * the code block and quote insets are PaddingValues.
 */
package app.ui.model

import androidx.compose.foundation.layout.PaddingValues

/**
 * blockQuoteBar uses absolute padding, so its left and right insets do not swap in right-to-left
 * layouts.
 */
class MarkdownPadding(
    val blockSpacing: Float,
    val listSpacing: Float,
    val itemTopSpacing: Float,
    val itemBottomSpacing: Float,
    val indent: Float,
    val codeBlock: PaddingValues,
    val blockQuote: PaddingValues,
    val blockQuoteText: PaddingValues,
    val blockQuoteBar: PaddingValues.Absolute
)
