// Stand-in for the UI toolkit's text styles under the shortened package u2 (written for this project):
// callers read SubtitleStyle as a TextStyle and pass it on; it is the default TextStyle.
package u2

import androidx.compose.ui.text.TextStyle

object TextStyles {
    val SubtitleStyle: TextStyle = TextStyle()
}
