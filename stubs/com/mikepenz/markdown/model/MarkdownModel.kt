// Stand-in for the markdown renderer's model types (com.mikepenz:multiplatform-markdown-renderer,
// com.mikepenz.markdown.model), written for this project: the colours and text styles the
// renderer is given; only the members its callers pass.
package com.mikepenz.markdown.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** The colours the markdown text is drawn in. */
class MarkdownColors(val text: Color)

/** The text styles of the markdown headings and paragraphs. */
class MarkdownTypography(val h1: TextStyle, val h2: TextStyle, val h3: TextStyle, val paragraph: TextStyle)
