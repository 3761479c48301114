// Stand-in for the UI toolkit (Jetpack Compose foundation text selection colours), written for this project.
package androidx.compose.foundation.text.selection

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

class TextSelectionColors(val handleColor: Color, val backgroundColor: Color)

val LocalTextSelectionColors = compositionLocalOf { TextSelectionColors(Color(0xFF4286F4), Color(0x664286F4)) }
