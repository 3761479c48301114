// Stand-in for the markdown renderer's Material 3 entry points (com.mikepenz:multiplatform-markdown-renderer-m3,
// com.mikepenz.markdown.m3), written for this project: the renderer is a Compose library and cannot run on the
// stand-in toolkit, so the markdown source is shown as one text in the paragraph style and text colour.
package com.mikepenz.markdown.m3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import com.mikepenz.markdown.model.MarkdownColors
import com.mikepenz.markdown.model.MarkdownTypography

@Composable
fun Markdown(
    content: String,
    colors: MarkdownColors = markdownColor(),
    typography: MarkdownTypography = markdownTypography(),
    modifier: Modifier = Modifier,
) {
    Text(content, modifier, color = colors.text, style = typography.paragraph)
}

@Composable
fun markdownColor(text: Color = Color.Unspecified): MarkdownColors = MarkdownColors(text)

@Composable
fun markdownTypography(
    h1: TextStyle = MaterialTheme.typography.titleLarge,
    h2: TextStyle = MaterialTheme.typography.titleMedium,
    h3: TextStyle = MaterialTheme.typography.bodyLarge,
    paragraph: TextStyle = MaterialTheme.typography.bodyMedium,
): MarkdownTypography = MarkdownTypography(h1, h2, h3, paragraph)
