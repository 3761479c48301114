// Stand-in for the UI toolkit (Jetpack Compose ui-text TextRange's collapsed and length in compiled form, under the
// renamed package app.text), written for this project: hands on to TextRange.
package app.text

import androidx.compose.ui.text.TextRange

object TextRangeUtils {
    @JvmStatic fun isCollapsed(range: TextRange): Boolean = range.collapsed
    @JvmStatic fun length(range: TextRange): Int = range.length
}
