package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.Text
import app.design.tokens.LocalTidyAppColors

/** [text] in the theme's text colour and [textStyle], at most [maxLines] lines ([VisibilityContent]'s label). */
@Composable
fun ThemedLabel(text: String, modifier: Modifier, textStyle: TextStyle, maxLines: Int) {
    Text(text, modifier, color = LocalTidyAppColors.current.text, maxLines = maxLines, style = textStyle)
}
