/*
 * Text styles for each markdown element: six heading levels, body text, code, quotes, lists, links
 * and tables.
 */
package app.ui.model

import androidx.compose.ui.text.TextLinkStyles
import app.text.TextStyle

/**
 * textLink is the only TextLinkStyles field; every other field is a TextStyle.
 */
class MarkdownTypography(
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val h5: TextStyle,
    val h6: TextStyle,
    val text: TextStyle,
    val code: TextStyle,
    val inlineCode: TextStyle,
    val quote: TextStyle,
    val paragraph: TextStyle,
    val ordered: TextStyle,
    val bullet: TextStyle,
    val list: TextStyle,
    val link: TextStyle,
    val textLink: TextLinkStyles,
    val table: TextStyle
)
